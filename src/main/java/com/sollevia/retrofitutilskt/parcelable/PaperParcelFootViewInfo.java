/*
 * Parcels a FootViewInfo as its single tips string and rebuilds it from that one value, with the
 * CREATOR handing reading to readFromParcel and arrays to createArray.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelFootViewInfo {

  static final Parcelable.Creator<FootViewInfo> CREATOR
      = new Parcelable.Creator<FootViewInfo>() {
    @Override
    public FootViewInfo createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public FootViewInfo[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelFootViewInfo() {
  }

  static void writeToParcel(FootViewInfo info, Parcel parcel, int flags) {
    // tips is the only value written, so readFromParcel reads exactly one string.
    StaticAdapters.STRING_ADAPTER.writeToParcel(info.getTips(), parcel, flags);
  }

  static FootViewInfo readFromParcel(Parcel parcel) {
    String tips;
    tips = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    return new FootViewInfo(tips);
  }

  static FootViewInfo[] createArray(int size) {
    // Returns an array of nulls of the requested size, as Parcelable.Creator.newArray expects.
    return new FootViewInfo[size];
  }
}
