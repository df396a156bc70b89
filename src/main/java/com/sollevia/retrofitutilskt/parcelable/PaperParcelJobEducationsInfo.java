/*
 * Parcels a JobEducationsInfo made of a status flag, a message string and one nested
 * JobEducationsInfoDataBean. writeToParcel writes them in that order, and CREATOR reads them back
 * in the same order into the constructor. dataConverter handles the nested bean on both sides.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelJobEducationsInfo {

  private PaperParcelJobEducationsInfo() {
  }

  static final TypeAdapter<JobEducationsInfoDataBean> dataConverter
      = new ParcelableAdapter<>(null);

  static final Parcelable.Creator<JobEducationsInfo> CREATOR
      = new Parcelable.Creator<JobEducationsInfo>() {

    @Override
    public JobEducationsInfo createFromParcel(Parcel parcel) {
      return new JobEducationsInfo(
              parcel.readInt() == 1,
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              dataConverter.readFromParcel(parcel));
    }

    @Override
    public JobEducationsInfo[] newArray(int size) {
      return new JobEducationsInfo[size];
    }
  };

  static void writeToParcel(JobEducationsInfo value, Parcel dest, int flags) {
    // Status goes out as 1 or 0, and on reading only 1 counts as true.
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    dataConverter.writeToParcel(value.getData(), dest, flags);
  }
}
