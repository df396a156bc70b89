/*
 * Moves a JobExperienceInfo through a Parcel as a status boolean, a message string and a nested
 * JobExperienceInfoDataBean. writeToParcel and createFromParcel visit these three in one shared
 * order. dataConverter is the single adapter used for the nested bean in both directions.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelJobExperienceInfo {

  private PaperParcelJobExperienceInfo() {
  }

  static final TypeAdapter<JobExperienceInfoDataBean> dataConverter
      = new ParcelableAdapter<>(null);

  static final Parcelable.Creator<JobExperienceInfo> CREATOR
      = new Parcelable.Creator<JobExperienceInfo>() {

    @Override
    public JobExperienceInfo createFromParcel(Parcel parcel) {
      return new JobExperienceInfo(
              parcel.readInt() == 1,
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              dataConverter.readFromParcel(parcel));
    }

    @Override
    public JobExperienceInfo[] newArray(int size) {
      return new JobExperienceInfo[size];
    }
  };

  static void writeToParcel(JobExperienceInfo value, Parcel dest, int flags) {
    // true is written as 1 and false as 0; createFromParcel maps 1 back to true and everything
    // else to false.
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    dataConverter.writeToParcel(value.getData(), dest, flags);
  }
}
