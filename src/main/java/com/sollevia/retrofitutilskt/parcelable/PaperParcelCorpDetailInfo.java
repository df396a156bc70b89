/*
 * Parcels a CorpDetailInfo as a status flag, a message string and one nested data bean, in that
 * order.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCorpDetailInfo {

  // Adapter for the single nested bean in data; the bean's own layout goes through it rather than
  // field by field here.
  static final TypeAdapter<CorpDetailInfoDataBean> dataBeanAdapter =
      new ParcelableAdapter<CorpDetailInfoDataBean>(null);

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

  static void writeToParcel(CorpDetailInfo info, Parcel parcel, int flags) {
    parcel.writeInt(info.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(info.getMessage(), parcel, flags);
    // The bean is written last, after the flag and message, and readFromParcel consumes it last.
    dataBeanAdapter.writeToParcel(info.getData(), parcel, flags);
  }

  static CorpDetailInfo readFromParcel(Parcel parcel) {
    boolean status;
    // A stored 1 reads back as true and anything else as false, because == is evaluated before &.
    status = true&parcel.readInt() == 1;
    String message;
    message = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    CorpDetailInfoDataBean data;
    data = dataBeanAdapter.readFromParcel(parcel);
    return new CorpDetailInfo(status, message, data);
  }

  static CorpDetailInfo[] createArray(int size) {
    return new CorpDetailInfo[size];
  }
}
