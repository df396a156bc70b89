/*
 * Writes SearchResultTotalInfoDataBean to a Parcel and reads it back. createFromParcel must mirror
 * writeToParcel's order; both fields are ints, so a swap would go unnoticed.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Two ints in fixed order: count, then highSalary.
 */
final class PaperParcelSearchResultTotalInfoDataBean {
  static final Parcelable.Creator<SearchResultTotalInfoDataBean> CREATOR =
      new Parcelable.Creator<SearchResultTotalInfoDataBean>() {
        @Override
        public SearchResultTotalInfoDataBean[] newArray(int size) {
          // newArray only allocates, leaving every slot null.
          return new SearchResultTotalInfoDataBean[size];
        }

        @Override
        public SearchResultTotalInfoDataBean createFromParcel(Parcel in) {
          int count = in.readInt();
          int highSalary = in.readInt();
          return new SearchResultTotalInfoDataBean(count, highSalary);
        }
      };

  private PaperParcelSearchResultTotalInfoDataBean() { }

  static void writeToParcel(SearchResultTotalInfoDataBean value, Parcel dest, int flags) {
    dest.writeInt(value.getCount());
    dest.writeInt(value.getHighSalary());
  }
}
