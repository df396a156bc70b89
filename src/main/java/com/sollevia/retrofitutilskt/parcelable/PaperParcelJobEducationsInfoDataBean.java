/*
 * Parcels a JobEducationsInfoDataBean as two strings and five ints, with no nested adapters:
 * school, degree, subject, then begin year, begin month, end year and end month. createFromParcel
 * reads the same sequence and passes it positionally to the constructor.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelJobEducationsInfoDataBean {

  private PaperParcelJobEducationsInfoDataBean() {
  }

  static final Parcelable.Creator<JobEducationsInfoDataBean> CREATOR
      = new Parcelable.Creator<JobEducationsInfoDataBean>() {

    @Override
    public JobEducationsInfoDataBean createFromParcel(Parcel parcel) {
      // The four trailing ints look identical in the parcel. Reordering them on one side only
      // would silently swap begin and end values instead of failing.
      return new JobEducationsInfoDataBean(
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt());
    }

    @Override
    public JobEducationsInfoDataBean[] newArray(int size) {
      return new JobEducationsInfoDataBean[size];
    }
  };

  static void writeToParcel(JobEducationsInfoDataBean value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSchool(), dest, flags);
    dest.writeInt(value.getDegree());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSubject(), dest, flags);
    dest.writeInt(value.getBeginYear());
    dest.writeInt(value.getBeginMonth());
    dest.writeInt(value.getEndYear());
    dest.writeInt(value.getEndMonth());
  }
}
