/*
 * Parcels a BannerInfo as two string lists, images then titles; the CREATOR hands reading to
 * readFromParcel and array allocation to createArray.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelBannerInfo {

  // One list-of-strings adapter is shared by both fields, since both have the same type.
  static final TypeAdapter<List<String>> stringListAdapter =
      new ListAdapter<String>(StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<BannerInfo> CREATOR
      = new Parcelable.Creator<BannerInfo>() {
    @Override
    public BannerInfo createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public BannerInfo[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelBannerInfo() {
  }

  static void writeToParcel(BannerInfo info, Parcel parcel, int flags) {
    // Write order is the wire format: readFromParcel must read the image list first and the title
    // list second, or the two lists come back swapped.
    stringListAdapter.writeToParcel(info.getImageList(), parcel, flags);
    stringListAdapter.writeToParcel(info.getTitleList(), parcel, flags);
  }

  static BannerInfo readFromParcel(Parcel parcel) {
    List<String> imageList;
    imageList = stringListAdapter.readFromParcel(parcel);
    List<String> titleList;
    titleList = stringListAdapter.readFromParcel(parcel);
    return new BannerInfo(imageList, titleList);
  }

  static BannerInfo[] createArray(int size) {
    return new BannerInfo[size];
  }
}
