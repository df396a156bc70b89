package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.a.a_2;
import paperparcel.a.c_2;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelBannerInfo {

  // This one adapter is shared by both string lists.
  static final paperparcel.a_2<List<String>> stringListAdapter =
      new a_2<String>(c_2.x);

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

  // Writes the image list, then the title list. readFromParcel must read them in this same order,
  // since a Parcel is read back positionally. Both are List<String>, so swapping one side alone
  // fails silently.
  static void writeToParcel(BannerInfo info, Parcel parcel, int flags) {
    stringListAdapter.a(info.getImageList(), parcel, flags);
    stringListAdapter.a(info.getTitleList(), parcel, flags);
  }

  static BannerInfo readFromParcel(Parcel parcel) {
    List<String> imageList;
    imageList = stringListAdapter.a(parcel);
    List<String> titleList;
    titleList = stringListAdapter.a(parcel);
    return new BannerInfo(imageList, titleList);
  }

  static BannerInfo[] createArray(int size) {
    return new BannerInfo[size];
  }
}
