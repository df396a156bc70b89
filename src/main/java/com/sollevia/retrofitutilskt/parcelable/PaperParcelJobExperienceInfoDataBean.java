/*
 * Parcels a JobExperienceInfoDataBean as corpName and jobName strings, then four ints for begin
 * year, begin month, end year and end month, then a trailing intro string. createFromParcel reads
 * that same sequence and feeds it positionally to the constructor, so the two methods must change
 * together.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelJobExperienceInfoDataBean {

  private PaperParcelJobExperienceInfoDataBean() {
  }

  static final Parcelable.Creator<JobExperienceInfoDataBean> CREATOR
      = new Parcelable.Creator<JobExperienceInfoDataBean>() {

    @Override
    public JobExperienceInfoDataBean createFromParcel(Parcel parcel) {
      return new JobExperienceInfoDataBean(
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel));
    }

    @Override
    public JobExperienceInfoDataBean[] newArray(int size) {
      return new JobExperienceInfoDataBean[size];
    }
  };

  static void writeToParcel(JobExperienceInfoDataBean value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobName(), dest, flags);
    dest.writeInt(value.getBeginYear());
    dest.writeInt(value.getBeginMonth());
    dest.writeInt(value.getEndYear());
    dest.writeInt(value.getEndMonth());
    // intro is written after the four ints rather than beside the other strings, which is why the
    // reader takes its last string read as intro.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getIntro(), dest, flags);
  }
}
