/*
 * Parcels a JobListInfo made of a status flag, a message and a list of JobListInfoDataBean.
 * writeToParcel and createFromParcel handle the three in the same order. The list goes through
 * listConverter, which wraps the element adapter dataConverter.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelJobListInfo {

  private PaperParcelJobListInfo() {
  }

  static final TypeAdapter<JobListInfoDataBean> dataConverter
      = new ParcelableAdapter<>(null);

  /**
   * Static fields initialise in source order, so dataConverter must stay declared above this line.
   * If it were moved below, it would still be null when this list adapter is built.
   */
  static final TypeAdapter<List<JobListInfoDataBean>> listConverter
      = new ListAdapter<>(dataConverter);

  static final Parcelable.Creator<JobListInfo> CREATOR
      = new Parcelable.Creator<JobListInfo>() {

    @Override
    public JobListInfo createFromParcel(Parcel parcel) {
      return new JobListInfo(
              parcel.readInt() == 1,
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              listConverter.readFromParcel(parcel));
    }

    @Override
    public JobListInfo[] newArray(int size) {
      return new JobListInfo[size];
    }
  };

  static void writeToParcel(JobListInfo value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    listConverter.writeToParcel(value.getData(), dest, flags);
  }
}
