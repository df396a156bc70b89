/*
 * Parcels a CommonResultInfo as a status flag followed by two strings, message and data, and
 * rebuilds it in the same order.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCommonResultInfo {

  static final Parcelable.Creator<CommonResultInfo> CREATOR
      = new Parcelable.Creator<CommonResultInfo>() {
    @Override
    public CommonResultInfo createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public CommonResultInfo[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelCommonResultInfo() {
  }

  static void writeToParcel(CommonResultInfo info, Parcel parcel, int flags) {
    // The flag is stored as an int, 1 for true and 0 for false.
    parcel.writeInt(info.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(info.getMessage(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(info.getData(), parcel, flags);
  }

  static CommonResultInfo readFromParcel(Parcel parcel) {
    boolean status;
    // Parsed as true & (readInt() == 1), so a stored 1 gives true and 0 gives false.
    status = true&parcel.readInt() == 1;
    String message;
    message = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String data;
    // data is the second string read, after message, matching the write order.
    data = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    return new CommonResultInfo(status, message, data);
  }

  static CommonResultInfo[] createArray(int size) {
    return new CommonResultInfo[size];
  }
}
