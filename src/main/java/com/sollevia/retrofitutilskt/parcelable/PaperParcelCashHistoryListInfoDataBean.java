/*
 * Writes CashHistoryListInfoDataBean to a Parcel and reads it back. createFromParcel must read
 * exactly the types, in exactly the order, that writeToParcel writes, or every later field is
 * misread. The class only holds these statics and is never instantiated.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields in fixed order: created, deposit, status.
 */
final class PaperParcelCashHistoryListInfoDataBean {
  static final Parcelable.Creator<CashHistoryListInfoDataBean> CREATOR =
      new Parcelable.Creator<CashHistoryListInfoDataBean>() {
        @Override
        public CashHistoryListInfoDataBean[] newArray(int size) {
          return new CashHistoryListInfoDataBean[size];
        }

        @Override
        public CashHistoryListInfoDataBean createFromParcel(Parcel in) {
          // A long first, which takes 8 bytes, then two ints of 4 bytes each.
          long created = in.readLong();
          int deposit = in.readInt();
          int status = in.readInt();
          return new CashHistoryListInfoDataBean(created, deposit, status);
        }
      };

  private PaperParcelCashHistoryListInfoDataBean() { }

  static void writeToParcel(CashHistoryListInfoDataBean value, Parcel dest, int flags) {
    dest.writeLong(value.getCreated());
    dest.writeInt(value.getDeposit());
    dest.writeInt(value.getStatus());
  }
}
