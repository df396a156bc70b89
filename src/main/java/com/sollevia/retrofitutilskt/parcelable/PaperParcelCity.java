/*
 * Parcels a City as its area id, area name and county list, in that order, with read order
 * mirroring write order.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCity {

  // Per-county adapter; the list adapter below delegates each element to it.
  static final TypeAdapter<County> countyAdapter =
      new ParcelableAdapter<County>(null);

  static final TypeAdapter<List<County>> countyListAdapter =
      new ListAdapter<County>(countyAdapter);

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

  static void writeToParcel(City city, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(city.getAreaId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(city.getAreaName(), parcel, flags);
    // The county list goes last, so any field added before it needs the same insertion in
    // readFromParcel.
    countyListAdapter.writeToParcel(city.getCounties(), parcel, flags);
  }

  static City readFromParcel(Parcel parcel) {
    String areaId;
    // areaId is read before areaName because it was written first; both are strings, so swapping
    // them would not fail, just mislabel the city.
    areaId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String areaName;
    areaName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    List<County> counties;
    counties = countyListAdapter.readFromParcel(parcel);
    return new City(areaId, areaName, counties);
  }

  static City[] createArray(int size) {
    return new City[size];
  }
}
