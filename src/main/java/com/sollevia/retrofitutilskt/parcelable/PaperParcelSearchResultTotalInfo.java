package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a.c_2;
import paperparcel.a_2;

final class PaperParcelSearchResultTotalInfo {
  /**
   * Shared between CREATOR and writeToParcel, so data is written and read through the same
   * adapter.
   */
  static final a_2<SearchResultTotalInfoDataBean> dataBeanAdapter =
      new b_2<>(null);

  static final Parcelable.Creator<SearchResultTotalInfo> CREATOR =
      new Parcelable.Creator<SearchResultTotalInfo>() {
        @Override
        public SearchResultTotalInfo[] newArray(int size) {
          return new SearchResultTotalInfo[size];
        }

        @Override
        public SearchResultTotalInfo createFromParcel(Parcel in) {
          // status comes first as an int. Only 1 reads back as true.
          boolean status = in.readInt() == 1;
          String message = c_2.x.a(in);
          SearchResultTotalInfoDataBean data = dataBeanAdapter.a(in);
          return new SearchResultTotalInfo(status, message, data);
        }
      };

  private PaperParcelSearchResultTotalInfo() { }

  /**
   * Writes status, message, data. createFromParcel reads them in this same order.
   */
  static void writeToParcel(SearchResultTotalInfo value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    c_2.x.a(value.getMessage(), dest, flags);
    dataBeanAdapter.a(value.getData(), dest, flags);
  }
}
