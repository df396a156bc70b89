/*
 * Converts a SearchResultTotalInfo to and from a Parcel as the status flag, the message string and
 * a nested SearchResultTotalInfoDataBean. writeToParcel and createFromParcel use the same order.
 * The nested bean is encoded through dataBeanAdapter, which depends on that bean's own Parcelable
 * code.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

final class PaperParcelSearchResultTotalInfo {
  static final TypeAdapter<SearchResultTotalInfoDataBean> dataBeanAdapter =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<SearchResultTotalInfo> CREATOR =
      new Parcelable.Creator<SearchResultTotalInfo>() {
        @Override
        public SearchResultTotalInfo[] newArray(int size) {
          return new SearchResultTotalInfo[size];
        }

        @Override
        public SearchResultTotalInfo createFromParcel(Parcel in) {
          // true goes out as 1, and only 1 comes back as true.
          boolean status = in.readInt() == 1;
          String message = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          SearchResultTotalInfoDataBean data = dataBeanAdapter.readFromParcel(in);
          return new SearchResultTotalInfo(status, message, data);
        }
      };

  private PaperParcelSearchResultTotalInfo() { }

  static void writeToParcel(SearchResultTotalInfo value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    dataBeanAdapter.writeToParcel(value.getData(), dest, flags);
  }
}
