package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a.c_2;
import paperparcel.a_2;

final class PaperParcelMyFavoriteJobListInfo {
  /**
   * Shared by both directions, so data must go through this same adapter when writing and when
   * reading.
   */
  static final a_2<MyFavoriteJobListInfoDataBean> dataBeanAdapter =
      new b_2<>(null);

  static final Parcelable.Creator<MyFavoriteJobListInfo> CREATOR =
      new Parcelable.Creator<MyFavoriteJobListInfo>() {
        @Override
        public MyFavoriteJobListInfo[] newArray(int size) {
          return new MyFavoriteJobListInfo[size];
        }

        @Override
        public MyFavoriteJobListInfo createFromParcel(Parcel in) {
          // status is stored as 1 or 0; any value other than 1 reads as false.
          boolean status = in.readInt() == 1;
          String message = c_2.x.a(in);
          MyFavoriteJobListInfoDataBean data = dataBeanAdapter.a(in);
          return new MyFavoriteJobListInfo(status, message, data);
        }
      };

  private PaperParcelMyFavoriteJobListInfo() { }

  /**
   * Writes status, message, data in the order createFromParcel reads them. A mismatch would shift
   * every later read.
   */
  static void writeToParcel(MyFavoriteJobListInfo value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    c_2.x.a(value.getMessage(), dest, flags);
    dataBeanAdapter.a(value.getData(), dest, flags);
  }
}
