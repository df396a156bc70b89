/*
 * Parcels an ExpectJobInfo as one string followed by five ints, hopeJob1 to hopeJob5, and reads
 * them back in that order.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelExpectJobInfo {

  static final Parcelable.Creator<ExpectJobInfo> CREATOR
      = new Parcelable.Creator<ExpectJobInfo>() {
    @Override
    public ExpectJobInfo createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public ExpectJobInfo[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelExpectJobInfo() {
  }

  static void writeToParcel(ExpectJobInfo info, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(info.getExpectJob(), parcel, flags);
    // The five ints are written one after another with no count or tags, so the reader relies
    // purely on position.
    parcel.writeInt(info.getHopeJob1());
    parcel.writeInt(info.getHopeJob2());
    parcel.writeInt(info.getHopeJob3());
    parcel.writeInt(info.getHopeJob4());
    parcel.writeInt(info.getHopeJob5());
  }

  static ExpectJobInfo readFromParcel(Parcel parcel) {
    String expectJob;
    expectJob = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    int hopeJob1;
    // Each readInt takes the next int in sequence; reading hopeJob2 before hopeJob1 would swap
    // their values without any error.
    hopeJob1 = parcel.readInt();
    int hopeJob2;
    hopeJob2 = parcel.readInt();
    int hopeJob3;
    hopeJob3 = parcel.readInt();
    int hopeJob4;
    hopeJob4 = parcel.readInt();
    int hopeJob5;
    hopeJob5 = parcel.readInt();
    // Arguments mirror the read order: the string first, then the five ints in ascending number.
    return new ExpectJobInfo(expectJob, hopeJob1, hopeJob2, hopeJob3, hopeJob4, hopeJob5);
  }

  static ExpectJobInfo[] createArray(int size) {
    return new ExpectJobInfo[size];
  }
}
