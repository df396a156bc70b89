package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.a.a_2;
import paperparcel.a.b_2;
import paperparcel.a.c_2;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCity {

  // countyListAdapter takes this adapter as its constructor argument, so this declaration must
  // stay above it.
  static final paperparcel.a_2<County> countyAdapter =
      new b_2<County>(null);

  static final paperparcel.a_2<List<County>> countyListAdapter =
      new a_2<County>(countyAdapter);

  static final Parcelable.Creator<City> CREATOR
      = new Parcelable.Creator<City>() {
    @Override
    public City createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public City[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelCity() {
  }

  // Writes areaId, areaName, then counties. areaId and areaName are both strings, so reordering
  // only one side swaps them without any error.
  static void writeToParcel(City city, Parcel parcel, int flags) {
    c_2.x.a(city.getAreaId(), parcel, flags);
    c_2.x.a(city.getAreaName(), parcel, flags);
    countyListAdapter.a(city.getCounties(), parcel, flags);
  }

  static City readFromParcel(Parcel parcel) {
    String areaId;
    areaId = c_2.x.a(parcel);
    String areaName;
    areaName = c_2.x.a(parcel);
    List<County> counties;
    counties = countyListAdapter.a(parcel);
    return new City(areaId, areaName, counties);
  }

  static City[] createArray(int size) {
    return new City[size];
  }
}
