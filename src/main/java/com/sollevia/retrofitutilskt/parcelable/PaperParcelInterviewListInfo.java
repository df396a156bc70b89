/*
 * Flattens an InterviewListInfo into a status flag, a message and a nested
 * InterviewListInfoDataBean, and reads them back in that order. DATA_ADAPTER carries the nested
 * bean, so the nested bean's own layout follows the message in the same parcel.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelInterviewListInfo {
  static final TypeAdapter<InterviewListInfoDataBean> DATA_ADAPTER =
      new ParcelableAdapter<InterviewListInfoDataBean>(null);

  static final Parcelable.Creator<InterviewListInfo> CREATOR =
      new Parcelable.Creator<InterviewListInfo>() {
        @Override
        public InterviewListInfo[] newArray(int size) {
          return new InterviewListInfo[size];
        }

        @Override
        public InterviewListInfo createFromParcel(Parcel parcel) {
          boolean status = parcel.readInt() == 1;
          String message = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          InterviewListInfoDataBean data = DATA_ADAPTER.readFromParcel(parcel);
          return new InterviewListInfo(status, message, data);
        }
      };

  private PaperParcelInterviewListInfo() {
  }

  static void writeToParcel(InterviewListInfo value, Parcel dest, int flags) {
    // Status is stored as 1 or 0, and createFromParcel compares the int against 1, so true must be
    // written as exactly 1.
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    DATA_ADAPTER.writeToParcel(value.getData(), dest, flags);
  }
}
