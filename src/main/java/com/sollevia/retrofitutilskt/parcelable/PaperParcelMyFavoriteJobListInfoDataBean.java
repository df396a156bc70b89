package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.a.a_2;
import paperparcel.a.b_2;
import paperparcel.a.c_2;

final class PaperParcelMyFavoriteJobListInfoDataBean {
  static final paperparcel.a_2<MyFavoriteJobListInfoDataBeanResult> resultAdapter =
      new b_2<>(null);

  /**
   * Declared after resultAdapter because static fields initialise in source order. Reversed, it
   * would be built around null.
   */
  static final paperparcel.a_2<List<MyFavoriteJobListInfoDataBeanResult>> resultListAdapter =
      new a_2<>(resultAdapter);

  static final Parcelable.Creator<MyFavoriteJobListInfoDataBean> CREATOR =
      new Parcelable.Creator<MyFavoriteJobListInfoDataBean>() {
        @Override
        public MyFavoriteJobListInfoDataBean[] newArray(int size) {
          return new MyFavoriteJobListInfoDataBean[size];
        }

        @Override
        public MyFavoriteJobListInfoDataBean createFromParcel(Parcel in) {
          List<MyFavoriteJobListInfoDataBeanResult> result = resultListAdapter.a(in);
          String newestDate = c_2.x.a(in);
          // count is read on its own and is never checked against the size of result.
          int count = in.readInt();
          return new MyFavoriteJobListInfoDataBean(result, newestDate, count);
        }
      };

  private PaperParcelMyFavoriteJobListInfoDataBean() { }

  static void writeToParcel(MyFavoriteJobListInfoDataBean value, Parcel dest, int flags) {
    // Writes result, newestDate, count in that order to mirror createFromParcel.
    resultListAdapter.a(value.getResult(), dest, flags);
    c_2.x.a(value.getNewestDate(), dest, flags);
    dest.writeInt(value.getCount());
  }
}
