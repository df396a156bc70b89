package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a.c_2;
import paperparcel.a_2;

final class PaperParcelPersonInfo {
  static final a_2<PersonInfoDataBean> dataBeanAdapter =
      new b_2<>(null);

  /**
   * Reads status, message, then data. The same order is written by writeToParcel below.
   */
  static final Parcelable.Creator<PersonInfo> CREATOR =
      new Parcelable.Creator<PersonInfo>() {
        @Override
        public PersonInfo[] newArray(int size) {
          return new PersonInfo[size];
        }

        @Override
        public PersonInfo createFromParcel(Parcel in) {
          // Only a stored 1 becomes true, matching the 1 or 0 written for status.
          boolean status = in.readInt() == 1;
          String message = c_2.x.a(in);
          PersonInfoDataBean data = dataBeanAdapter.a(in);
          return new PersonInfo(status, message, data);
        }
      };

  private PaperParcelPersonInfo() { }

  /**
   * data goes through the shared dataBeanAdapter, the same one CREATOR uses to read it back.
   */
  static void writeToParcel(PersonInfo value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    c_2.x.a(value.getMessage(), dest, flags);
    dataBeanAdapter.a(value.getData(), dest, flags);
  }
}
