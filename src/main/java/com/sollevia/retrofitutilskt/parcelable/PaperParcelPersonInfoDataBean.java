/*
 * Converts a PersonInfoDataBean to and from a Parcel as fullName, mobilePhone, the gender flag,
 * birthday, workYears and cityName. That order is used on both the write and the read side. The
 * values carry no tags, so the position in this sequence is what identifies each field.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelPersonInfoDataBean {
  static final Parcelable.Creator<PersonInfoDataBean> CREATOR =
      new Parcelable.Creator<PersonInfoDataBean>() {
        @Override
        public PersonInfoDataBean[] newArray(int size) {
          return new PersonInfoDataBean[size];
        }

        @Override
        public PersonInfoDataBean createFromParcel(Parcel in) {
          String fullName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String mobilePhone = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // gender is a boolean stored as 1 or 0; reading treats only 1 as true, so a written
          // false returns false.
          boolean gender = in.readInt() == 1;
          String birthday = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // workYears is an int sitting between two strings; moving its read would shift the
          // decoding of cityName.
          int workYears = in.readInt();
          String cityName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          return new PersonInfoDataBean(fullName, mobilePhone, gender, birthday, workYears, cityName);
        }
      };

  private PaperParcelPersonInfoDataBean() { }

  static void writeToParcel(PersonInfoDataBean value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFullName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMobilePhone(), dest, flags);
    dest.writeInt(value.getGender() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getBirthday(), dest, flags);
    dest.writeInt(value.getWorkYears());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCityName(), dest, flags);
  }
}
