package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.c_2;

/**
 * Six fields, written and read in the same order: fullName, mobilePhone, gender, birthday,
 * workYears, cityName.
 */
final class PaperParcelPersonInfoDataBean {
  static final Parcelable.Creator<PersonInfoDataBean> CREATOR =
      new Parcelable.Creator<PersonInfoDataBean>() {
        @Override
        public PersonInfoDataBean[] newArray(int size) {
          return new PersonInfoDataBean[size];
        }

        @Override
        public PersonInfoDataBean createFromParcel(Parcel in) {
          String fullName = c_2.x.a(in);
          String mobilePhone = c_2.x.a(in);
          // gender is a boolean carried as an int, 1 or 0. Only 1 reads back as true.
          boolean gender = in.readInt() == 1;
          String birthday = c_2.x.a(in);
          int workYears = in.readInt();
          String cityName = c_2.x.a(in);
          return new PersonInfoDataBean(fullName, mobilePhone, gender, birthday, workYears, cityName);
        }
      };

  private PaperParcelPersonInfoDataBean() { }

  static void writeToParcel(PersonInfoDataBean value, Parcel dest, int flags) {
    c_2.x.a(value.getFullName(), dest, flags);
    c_2.x.a(value.getMobilePhone(), dest, flags);
    dest.writeInt(value.getGender() ? 1 : 0);
    c_2.x.a(value.getBirthday(), dest, flags);
    // Swapping two adjacent string fields here or in the reader would not fail; the values would
    // silently trade places.
    dest.writeInt(value.getWorkYears());
    c_2.x.a(value.getCityName(), dest, flags);
  }
}
