/*
 * Converts a Province to and from a Parcel as areaId, areaName and its list of City values. The
 * list goes through cityListAdapter, which wraps cityAdapter and hands each City to City's own
 * Parcelable code, so this file controls only the order of the three parts.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelProvince {
  static final TypeAdapter<City> cityAdapter =
      new ParcelableAdapter<>(null);

  /**
   * Wraps cityAdapter and therefore must stay declared after it.
   */
  static final TypeAdapter<List<City>> cityListAdapter =
      new ListAdapter<>(cityAdapter);

  static final Parcelable.Creator<Province> CREATOR =
      new Parcelable.Creator<Province>() {
        @Override
        public Province[] newArray(int size) {
          return new Province[size];
        }

        @Override
        public Province createFromParcel(Parcel in) {
          String areaId = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String areaName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // Read last, since the whole list follows the two strings in the written Parcel.
          List<City> cities = cityListAdapter.readFromParcel(in);
          return new Province(areaId, areaName, cities);
        }
      };

  private PaperParcelProvince() { }

  static void writeToParcel(Province value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAreaId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAreaName(), dest, flags);
    cityListAdapter.writeToParcel(value.getCities(), dest, flags);
  }
}
