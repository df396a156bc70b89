/*
 * Converts a SearchJobListHead to and from a Parcel as two ints, mSearchTotal then mSearchType,
 * followed by the mSearchLastDesc string. The two ints have the same width, so swapping their
 * order on only one side would still decode without error but would exchange the two values.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelSearchJobListHead {
  static final Parcelable.Creator<SearchJobListHead> CREATOR =
      new Parcelable.Creator<SearchJobListHead>() {
        @Override
        public SearchJobListHead[] newArray(int size) {
          return new SearchJobListHead[size];
        }

        @Override
        public SearchJobListHead createFromParcel(Parcel in) {
          int mSearchTotal = in.readInt();
          int mSearchType = in.readInt();
          String mSearchLastDesc = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          return new SearchJobListHead(mSearchTotal, mSearchType, mSearchLastDesc);
        }
      };

  private PaperParcelSearchJobListHead() { }

  static void writeToParcel(SearchJobListHead value, Parcel dest, int flags) {
    dest.writeInt(value.getMSearchTotal());
    dest.writeInt(value.getMSearchType());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMSearchLastDesc(), dest, flags);
  }
}
