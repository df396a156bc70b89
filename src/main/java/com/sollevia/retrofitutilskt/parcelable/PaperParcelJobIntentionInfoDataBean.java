/*
 * Parcels a JobIntentionInfoDataBean as three booleans stored as 1/0 ints followed by seven plain
 * ints, using only Parcel's own int methods and no adapters. createFromParcel reads ten ints in
 * the write order and turns the first three back into booleans with == 1.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

final class PaperParcelJobIntentionInfoDataBean {

  private PaperParcelJobIntentionInfoDataBean() {
  }

  static final Parcelable.Creator<JobIntentionInfoDataBean> CREATOR
      = new Parcelable.Creator<JobIntentionInfoDataBean>() {

    @Override
    public JobIntentionInfoDataBean createFromParcel(Parcel parcel) {
      return new JobIntentionInfoDataBean(
              parcel.readInt() == 1,
              parcel.readInt() == 1,
              parcel.readInt() == 1,
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt());
    }

    @Override
    public JobIntentionInfoDataBean[] newArray(int size) {
      return new JobIntentionInfoDataBean[size];
    }
  };

  static void writeToParcel(JobIntentionInfoDataBean value, Parcel dest, int flags) {
    dest.writeInt(value.getHopeFullTime() ? 1 : 0);
    dest.writeInt(value.getHopePartTime() ? 1 : 0);
    dest.writeInt(value.getHopePractice() ? 1 : 0);
    dest.writeInt(value.getHopeSalary());
    // The five hopeJob ints and hopeZone1 have the same shape in the parcel, so position alone
    // keeps them apart when read back. For example, swapping hopeJob2 and hopeJob3 on one side
    // would swap their values.
    dest.writeInt(value.getHopeJob1());
    dest.writeInt(value.getHopeJob2());
    dest.writeInt(value.getHopeJob3());
    dest.writeInt(value.getHopeJob4());
    dest.writeInt(value.getHopeJob5());
    dest.writeInt(value.getHopeZone1());
  }
}
