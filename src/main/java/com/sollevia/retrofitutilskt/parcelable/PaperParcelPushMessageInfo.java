/*
 * Converts a PushMessageInfo to and from a Parcel as msgName, msgContent, msgType, msgUrl and
 * msgTime. writeToParcel and createFromParcel follow the same order. msgType is carried as an int
 * and msgTime as a long, so each must use the matching read and write calls.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelPushMessageInfo {
  static final Parcelable.Creator<PushMessageInfo> CREATOR =
      new Parcelable.Creator<PushMessageInfo>() {
        @Override
        public PushMessageInfo[] newArray(int size) {
          return new PushMessageInfo[size];
        }

        @Override
        public PushMessageInfo createFromParcel(Parcel in) {
          String msgName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String msgContent = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          int msgType = in.readInt();
          String msgUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // Read with readLong to match writeLong; an int read here would take only half of the
          // value's bytes.
          long msgTime = in.readLong();
          return new PushMessageInfo(msgName, msgContent, msgType, msgUrl, msgTime);
        }
      };

  private PaperParcelPushMessageInfo() { }

  static void writeToParcel(PushMessageInfo value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMsgName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMsgContent(), dest, flags);
    dest.writeInt(value.getMsgType());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMsgUrl(), dest, flags);
    dest.writeLong(value.getMsgTime());
  }
}
