package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a.c_2;
import paperparcel.a_2;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCorpDetailInfo {

  // Adapter for the nested data bean. It is created once and reused for every read and write.
  static final a_2<CorpDetailInfoDataBean> dataBeanAdapter =
      new b_2<CorpDetailInfoDataBean>(null);

  static final Parcelable.Creator<CorpDetailInfo> CREATOR
      = new Parcelable.Creator<CorpDetailInfo>() {
    @Override
    public CorpDetailInfo createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public CorpDetailInfo[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelCorpDetailInfo() {
  }

  // The nested bean goes last, after status and message, and readFromParcel must consume it last
  // as well.
  static void writeToParcel(CorpDetailInfo info, Parcel parcel, int flags) {
    parcel.writeInt(info.getStatus() ? 1 : 0);
    c_2.x.a(info.getMessage(), parcel, flags);
    dataBeanAdapter.a(info.getData(), parcel, flags);
  }

  static CorpDetailInfo readFromParcel(Parcel parcel) {
    boolean status;
    // Only an int of exactly 1 reads as true.
    status = true&parcel.readInt() == 1;
    String message;
    message = c_2.x.a(parcel);
    CorpDetailInfoDataBean data;
    data = dataBeanAdapter.a(parcel);
    return new CorpDetailInfo(status, message, data);
  }

  static CorpDetailInfo[] createArray(int size) {
    return new CorpDetailInfo[size];
  }
}
