/*
 * Converts a LoginCommonResultInfo to and from a Parcel as a status flag followed by the message
 * and data strings. writeToParcel and createFromParcel keep the same order, which is the only
 * thing tying each value to its field.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelLoginCommonResultInfo {
  static final Parcelable.Creator<LoginCommonResultInfo> CREATOR =
      new Parcelable.Creator<LoginCommonResultInfo>() {
        @Override
        public LoginCommonResultInfo[] newArray(int size) {
          return new LoginCommonResultInfo[size];
        }

        @Override
        public LoginCommonResultInfo createFromParcel(Parcel in) {
          // status is stored as 1 for true and 0 for false; reading compares with 1, so a written
          // true comes back true.
          boolean status = in.readInt() == 1;
          String message = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String data = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          return new LoginCommonResultInfo(status, message, data);
        }
      };

  private PaperParcelLoginCommonResultInfo() { }

  static void writeToParcel(LoginCommonResultInfo value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getData(), dest, flags);
  }
}
