/*
 * Converts one favorite-job entry, MyFavoriteJobListInfoDataBeanResult, to and from a Parcel as
 * eleven values in a fixed sequence of ints, strings and one long. writeToParcel emits them, and
 * createFromParcel reads them back in the same sequence before calling the eleven-argument
 * constructor. Any change to one side must be mirrored on the other, since the Parcel carries no
 * field names.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelMyFavoriteJobListInfoDataBeanResult {
  static final Parcelable.Creator<MyFavoriteJobListInfoDataBeanResult> CREATOR =
      new Parcelable.Creator<MyFavoriteJobListInfoDataBeanResult>() {
        @Override
        public MyFavoriteJobListInfoDataBeanResult[] newArray(int size) {
          return new MyFavoriteJobListInfoDataBeanResult[size];
        }

        @Override
        public MyFavoriteJobListInfoDataBeanResult createFromParcel(Parcel in) {
          int jobId = in.readInt();
          String jobName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String corpName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // favorDate is a long and must be read with readLong to match writeLong; reading it as
          // an int would consume only four of its eight bytes and misalign logUrl and every later
          // field.
          long favorDate = in.readLong();
          String logUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String corpLogo = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          int bonus = in.readInt();
          String jobRequireDegree = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String jobRequireWorkYears = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          int jobSalaryRange = in.readInt();
          String jobTreatment = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // The constructor receives these values by position, so the order of the arguments
          // matters as much as the order of the reads.
          return new MyFavoriteJobListInfoDataBeanResult(jobId, jobName, corpName, favorDate, logUrl, corpLogo, bonus, jobRequireDegree, jobRequireWorkYears, jobSalaryRange, jobTreatment);
        }
      };

  private PaperParcelMyFavoriteJobListInfoDataBeanResult() { }

  static void writeToParcel(MyFavoriteJobListInfoDataBeanResult value, Parcel dest, int flags) {
    dest.writeInt(value.getJobId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpName(), dest, flags);
    // Written as a long, eight bytes, which the read side must consume with readLong at the same
    // position.
    dest.writeLong(value.getFavorDate());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLogUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpLogo(), dest, flags);
    dest.writeInt(value.getBonus());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobRequireDegree(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobRequireWorkYears(), dest, flags);
    dest.writeInt(value.getJobSalaryRange());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobTreatment(), dest, flags);
  }
}
