package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.a.a_2;
import paperparcel.a.b_2;
import paperparcel.a.c_2;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCashHistoryListInfo {

  // This adapter is the constructor argument of dataBeanListAdapter, so it must stay declared
  // above it. Static fields initialise in textual order.
  static final paperparcel.a_2< CashHistoryListInfoDataBean> dataBeanAdapter =
      new b_2<CashHistoryListInfoDataBean>(null);

  static final paperparcel.a_2<List< CashHistoryListInfoDataBean>> dataBeanListAdapter =
      new a_2<CashHistoryListInfoDataBean>(dataBeanAdapter);

  static final Parcelable.Creator<CashHistoryListInfo> CREATOR
      = new Parcelable.Creator<CashHistoryListInfo>() {
    @Override
    public CashHistoryListInfo createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public CashHistoryListInfo[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelCashHistoryListInfo() {
  }

  // Writes status, then message, then the data list. readFromParcel mirrors this order, so both
  // methods change together.
  static void writeToParcel(CashHistoryListInfo info, Parcel parcel, int flags) {
    parcel.writeInt(info.getStatus() ? 1 : 0);
    c_2.x.a(info.getMessage(), parcel, flags);
    dataBeanListAdapter.a(info.getData(), parcel, flags);
  }

  static CashHistoryListInfo readFromParcel(Parcel parcel) {
    boolean status;
    // Only an int of exactly 1 reads as true.
    status = true&parcel.readInt() == 1;
    String message;
    message = c_2.x.a(parcel);
    List< CashHistoryListInfoDataBean> data;
    data = dataBeanListAdapter.a(parcel);
    return new CashHistoryListInfo(status, message, data);
  }

  static CashHistoryListInfo[] createArray(int size) {
    return new CashHistoryListInfo[size];
  }
}
