/*
 * Parcels a JobPositionListInfo as a status flag, a message string and a list of strings. Both
 * directions share one order. The string list is handled by dataConverter, a list adapter that
 * applies the string adapter to its elements, so no nested beans are involved.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelJobPositionListInfo {

  private PaperParcelJobPositionListInfo() {
  }

  static final TypeAdapter<List<String>> dataConverter = new ListAdapter<String>
      (StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<JobPositionListInfo> CREATOR
      = new Parcelable.Creator<JobPositionListInfo>() {

    @Override
    public JobPositionListInfo createFromParcel(Parcel parcel) {
      return new JobPositionListInfo(
              parcel.readInt() == 1,
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              dataConverter.readFromParcel(parcel));
    }

    @Override
    public JobPositionListInfo[] newArray(int size) {
      return new JobPositionListInfo[size];
    }
  };

  static void writeToParcel(JobPositionListInfo value, Parcel dest, int flags) {
    // Status is stored as 1 or 0 and is read back as true only when it equals 1.
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    dataConverter.writeToParcel(value.getData(), dest, flags);
  }
}
