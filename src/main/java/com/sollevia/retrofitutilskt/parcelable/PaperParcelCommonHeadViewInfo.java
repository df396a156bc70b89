/*
 * Parcels a CommonHeadViewInfo as two strings, title then desc, and the CREATOR rebuilds it
 * through readFromParcel.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCommonHeadViewInfo {

  static final Parcelable.Creator<CommonHeadViewInfo> CREATOR
      = new Parcelable.Creator<CommonHeadViewInfo>() {
    @Override
    public CommonHeadViewInfo createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public CommonHeadViewInfo[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelCommonHeadViewInfo() {
  }

  static void writeToParcel(CommonHeadViewInfo info, Parcel parcel, int flags) {
    // title must be written first; readFromParcel takes the first string as title and the second
    // as desc.
    StaticAdapters.STRING_ADAPTER.writeToParcel(info.getTitle(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(info.getDesc(), parcel, flags);
  }

  static CommonHeadViewInfo readFromParcel(Parcel parcel) {
    String title;
    // Both fields are strings, so a mismatch in order would not throw but would silently swap
    // title and desc.
    title = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String desc;
    desc = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    return new CommonHeadViewInfo(title, desc);
  }

  static CommonHeadViewInfo[] createArray(int size) {
    return new CommonHeadViewInfo[size];
  }
}
