/*
 * Parcels a County as two strings, area id then area name, the same two leading fields
 * PaperParcelCity writes for a City.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCounty {

  static final Parcelable.Creator<County> CREATOR
      = new Parcelable.Creator<County>() {
    @Override
    public County createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public County[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelCounty() {
  }

  static void writeToParcel(County county, Parcel parcel, int flags) {
    // Both values are strings, so a mismatch between write and read order would not fail but would
    // swap id and name.
    StaticAdapters.STRING_ADAPTER.writeToParcel(county.getAreaId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(county.getAreaName(), parcel, flags);
  }

  static County readFromParcel(Parcel parcel) {
    String areaId;
    areaId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String areaName;
    areaName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    // The constructor takes (areaId, areaName) in that order.
    return new County(areaId, areaName);
  }

  static County[] createArray(int size) {
    return new County[size];
  }
}
