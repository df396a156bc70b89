/*
 * Converts a MyFavoriteJobListInfoDataBean to and from a Parcel as a list of result entries, the
 * newestDate string and an int count. The list goes through resultListAdapter, which wraps
 * resultAdapter and so delegates each element to MyFavoriteJobListInfoDataBeanResult's Parcelable
 * code.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelMyFavoriteJobListInfoDataBean {
  static final TypeAdapter<MyFavoriteJobListInfoDataBeanResult> resultAdapter =
      new ParcelableAdapter<>(null);

  /**
   * Wraps resultAdapter, so it must stay declared after it.
   */
  static final TypeAdapter<List<MyFavoriteJobListInfoDataBeanResult>> resultListAdapter =
      new ListAdapter<>(resultAdapter);

  static final Parcelable.Creator<MyFavoriteJobListInfoDataBean> CREATOR =
      new Parcelable.Creator<MyFavoriteJobListInfoDataBean>() {
        @Override
        public MyFavoriteJobListInfoDataBean[] newArray(int size) {
          return new MyFavoriteJobListInfoDataBean[size];
        }

        @Override
        public MyFavoriteJobListInfoDataBean createFromParcel(Parcel in) {
          List<MyFavoriteJobListInfoDataBeanResult> result = resultListAdapter.readFromParcel(in);
          String newestDate = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // count is a separate field, not derived from the list, so nothing here ties it to the
          // list's size; a bean with three results and count 10 round-trips unchanged.
          int count = in.readInt();
          return new MyFavoriteJobListInfoDataBean(result, newestDate, count);
        }
      };

  private PaperParcelMyFavoriteJobListInfoDataBean() { }

  static void writeToParcel(MyFavoriteJobListInfoDataBean value, Parcel dest, int flags) {
    resultListAdapter.writeToParcel(value.getResult(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNewestDate(), dest, flags);
    dest.writeInt(value.getCount());
  }
}
