/*
 * Flattens a JobDetailInfo into a status flag, a message string and a nested
 * JobDetailInfoDataBean, then reads them back in that order. The nested bean goes through
 * DATA_ADAPTER, so its fields appear in the parcel right after the message.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelJobDetailInfo {
  static final TypeAdapter<JobDetailInfoDataBean> DATA_ADAPTER =
      new ParcelableAdapter<JobDetailInfoDataBean>(null);

  static final Parcelable.Creator<JobDetailInfo> CREATOR =
      new Parcelable.Creator<JobDetailInfo>() {
        @Override
        public JobDetailInfo[] newArray(int size) {
          return new JobDetailInfo[size];
        }

        @Override
        public JobDetailInfo createFromParcel(Parcel parcel) {
          boolean status = parcel.readInt() == 1;
          String message = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          JobDetailInfoDataBean data = DATA_ADAPTER.readFromParcel(parcel);
          return new JobDetailInfo(status, message, data);
        }
      };

  private PaperParcelJobDetailInfo() {
  }

  static void writeToParcel(JobDetailInfo value, Parcel dest, int flags) {
    // The order here must stay status, message, data to match createFromParcel, and status is
    // encoded as 1 or 0.
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    DATA_ADAPTER.writeToParcel(value.getData(), dest, flags);
  }
}
