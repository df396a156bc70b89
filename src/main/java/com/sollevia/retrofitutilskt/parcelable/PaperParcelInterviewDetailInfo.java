/*
 * Flattens an InterviewDetailInfo into three slots, a status flag, a message string and a nested
 * InterviewDetailInfoDataBean, and rebuilds it from the same three slots in the same order. The
 * nested bean is handed to DATA_ADAPTER, so its fields follow the message inside the same parcel.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelInterviewDetailInfo {
  static final TypeAdapter<InterviewDetailInfoDataBean> DATA_ADAPTER =
      new ParcelableAdapter<InterviewDetailInfoDataBean>(null);

  static final Parcelable.Creator<InterviewDetailInfo> CREATOR =
      new Parcelable.Creator<InterviewDetailInfo>() {
        @Override
        public InterviewDetailInfo[] newArray(int size) {
          return new InterviewDetailInfo[size];
        }

        @Override
        public InterviewDetailInfo createFromParcel(Parcel parcel) {
          // The boolean travels as an int: true is written as 1, and only 1 reads back as true, so
          // a 0 or a stray 2 yields false.
          boolean status = parcel.readInt() == 1;
          String message = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          InterviewDetailInfoDataBean data = DATA_ADAPTER.readFromParcel(parcel);
          return new InterviewDetailInfo(status, message, data);
        }
      };

  private PaperParcelInterviewDetailInfo() {
  }

  static void writeToParcel(InterviewDetailInfo value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    DATA_ADAPTER.writeToParcel(value.getData(), dest, flags);
  }
}
