/*
 * Parcels a CashHistoryListInfo as a status flag, a message string and a list of data beans,
 * writing and reading them in that order.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCashHistoryListInfo {

  // Element adapter for the list below; each bean in data is written and read through it.
  static final TypeAdapter< CashHistoryListInfoDataBean> dataBeanAdapter =
      new ParcelableAdapter<CashHistoryListInfoDataBean>(null);

  // Composes the element adapter into a list adapter, so data takes one slot, after message, in
  // the parcel layout.
  static final TypeAdapter<List< CashHistoryListInfoDataBean>> dataBeanListAdapter =
      new ListAdapter<CashHistoryListInfoDataBean>(dataBeanAdapter);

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

  static void writeToParcel(CashHistoryListInfo info, Parcel parcel, int flags) {
    // status is stored as 1 for true and 0 for false.
    parcel.writeInt(info.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(info.getMessage(), parcel, flags);
    dataBeanListAdapter.writeToParcel(info.getData(), parcel, flags);
  }

  static CashHistoryListInfo readFromParcel(Parcel parcel) {
    boolean status;
    // Because == binds before &, only a stored 1 yields true.
    status = true&parcel.readInt() == 1;
    String message;
    message = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    List< CashHistoryListInfoDataBean> data;
    data = dataBeanListAdapter.readFromParcel(parcel);
    // Arguments are passed in read order: status, message, data.
    return new CashHistoryListInfo(status, message, data);
  }

  static CashHistoryListInfo[] createArray(int size) {
    return new CashHistoryListInfo[size];
  }
}
