package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.c_2;

final class PaperParcelPushMessageInfo {
  static final Parcelable.Creator<PushMessageInfo> CREATOR =
      new Parcelable.Creator<PushMessageInfo>() {
        @Override
        public PushMessageInfo[] newArray(int size) {
          return new PushMessageInfo[size];
        }

        @Override
        public PushMessageInfo createFromParcel(Parcel in) {
          // Order: msgName, msgContent, msgType, msgUrl, msgTime.
          String msgName = c_2.x.a(in);
          String msgContent = c_2.x.a(in);
          int msgType = in.readInt();
          String msgUrl = c_2.x.a(in);
          // msgTime is a long and must be read with readLong to match writeLong. An int read would
          // leave four bytes unread.
          long msgTime = in.readLong();
          return new PushMessageInfo(msgName, msgContent, msgType, msgUrl, msgTime);
        }
      };

  private PaperParcelPushMessageInfo() { }

  static void writeToParcel(PushMessageInfo value, Parcel dest, int flags) {
    c_2.x.a(value.getMsgName(), dest, flags);
    c_2.x.a(value.getMsgContent(), dest, flags);
    dest.writeInt(value.getMsgType());
    c_2.x.a(value.getMsgUrl(), dest, flags);
    dest.writeLong(value.getMsgTime());
  }
}
