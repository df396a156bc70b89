/*
 * Converts a PersonInfo to and from a Parcel as a status flag, a message string and a nested
 * PersonInfoDataBean. The nested bean is handled by dataBeanAdapter through that bean's own
 * Parcelable code. Both directions follow the same three-step order.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

final class PaperParcelPersonInfo {
  static final TypeAdapter<PersonInfoDataBean> dataBeanAdapter =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<PersonInfo> CREATOR =
      new Parcelable.Creator<PersonInfo>() {
        @Override
        public PersonInfo[] newArray(int size) {
          return new PersonInfo[size];
        }

        @Override
        public PersonInfo createFromParcel(Parcel in) {
          // true is written as 1, and only 1 reads back as true.
          boolean status = in.readInt() == 1;
          String message = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          PersonInfoDataBean data = dataBeanAdapter.readFromParcel(in);
          return new PersonInfo(status, message, data);
        }
      };

  private PaperParcelPersonInfo() { }

  static void writeToParcel(PersonInfo value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    dataBeanAdapter.writeToParcel(value.getData(), dest, flags);
  }
}
