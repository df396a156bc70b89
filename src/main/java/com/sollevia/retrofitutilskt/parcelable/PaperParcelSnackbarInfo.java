/*
 * Converts a SnackbarInfo, which holds only its tip string, to and from a Parcel with the shared
 * string adapter on both sides.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelSnackbarInfo {
  static final Parcelable.Creator<SnackbarInfo> CREATOR =
      new Parcelable.Creator<SnackbarInfo>() {
        @Override
        public SnackbarInfo[] newArray(int size) {
          return new SnackbarInfo[size];
        }

        @Override
        public SnackbarInfo createFromParcel(Parcel in) {
          // The single string is the whole payload, so this read consumes everything writeToParcel
          // wrote.
          String tip = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          return new SnackbarInfo(tip);
        }
      };

  private PaperParcelSnackbarInfo() { }

  static void writeToParcel(SnackbarInfo value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTip(), dest, flags);
  }
}
