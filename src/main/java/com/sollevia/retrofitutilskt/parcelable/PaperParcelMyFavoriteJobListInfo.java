/*
 * Converts a MyFavoriteJobListInfo to and from a Parcel as the status flag, the message string,
 * then the nested MyFavoriteJobListInfoDataBean. The nested value is handed to dataBeanAdapter,
 * which relies on that bean's own Parcelable code, so this file only fixes the outer order.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

final class PaperParcelMyFavoriteJobListInfo {
  static final TypeAdapter<MyFavoriteJobListInfoDataBean> dataBeanAdapter =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<MyFavoriteJobListInfo> CREATOR =
      new Parcelable.Creator<MyFavoriteJobListInfo>() {
        @Override
        public MyFavoriteJobListInfo[] newArray(int size) {
          return new MyFavoriteJobListInfo[size];
        }

        @Override
        public MyFavoriteJobListInfo createFromParcel(Parcel in) {
          boolean status = in.readInt() == 1;
          String message = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // Must be read last, matching writeToParcel, because the nested bean's bytes follow the
          // message.
          MyFavoriteJobListInfoDataBean data = dataBeanAdapter.readFromParcel(in);
          return new MyFavoriteJobListInfo(status, message, data);
        }
      };

  private PaperParcelMyFavoriteJobListInfo() { }

  static void writeToParcel(MyFavoriteJobListInfo value, Parcel dest, int flags) {
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    dataBeanAdapter.writeToParcel(value.getData(), dest, flags);
  }
}
