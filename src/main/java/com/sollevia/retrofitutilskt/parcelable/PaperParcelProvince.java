package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.a.a_2;
import paperparcel.a.b_2;
import paperparcel.a.c_2;

final class PaperParcelProvince {
  static final paperparcel.a_2<City> cityAdapter =
      new b_2<>(null);

  /**
   * Must follow cityAdapter. Static fields initialise in source order, so if the two were swapped
   * this wrapper would receive null.
   */
  static final paperparcel.a_2<List<City>> cityListAdapter =
      new a_2<>(cityAdapter);

  static final Parcelable.Creator<Province> CREATOR =
      new Parcelable.Creator<Province>() {
        @Override
        public Province[] newArray(int size) {
          return new Province[size];
        }

        @Override
        public Province createFromParcel(Parcel in) {
          String areaId = c_2.x.a(in);
          String areaName = c_2.x.a(in);
          // cities is the last field. Both string reads must come before it, just as both strings
          // are written first.
          List<City> cities = cityListAdapter.a(in);
          return new Province(areaId, areaName, cities);
        }
      };

  private PaperParcelProvince() { }

  static void writeToParcel(Province value, Parcel dest, int flags) {
    c_2.x.a(value.getAreaId(), dest, flags);
    c_2.x.a(value.getAreaName(), dest, flags);
    cityListAdapter.a(value.getCities(), dest, flags);
  }
}
