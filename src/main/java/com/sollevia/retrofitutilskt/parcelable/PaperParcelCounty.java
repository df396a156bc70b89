package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.c_2;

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

  // Writes areaId before areaName. Both are strings, so reordering one side only swaps them
  // silently.
  static void writeToParcel(County county, Parcel parcel, int flags) {
    c_2.x.a(county.getAreaId(), parcel, flags);
    c_2.x.a(county.getAreaName(), parcel, flags);
  }

  static County readFromParcel(Parcel parcel) {
    String areaId;
    areaId = c_2.x.a(parcel);
    String areaName;
    areaName = c_2.x.a(parcel);
    return new County(areaId, areaName);
  }

  static County[] createArray(int size) {
    return new County[size];
  }
}
