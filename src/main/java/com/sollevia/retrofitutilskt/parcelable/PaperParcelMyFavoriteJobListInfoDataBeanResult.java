package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.c_2;

/**
 * Eleven fields. writeToParcel and createFromParcel must list them in the same order and with the
 * same read and write widths.
 */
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
          String jobName = c_2.x.a(in);
          String corpName = c_2.x.a(in);
          // favorDate is a long taking eight bytes. Reading it with readInt would misplace every
          // later field, from logUrl onward.
          long favorDate = in.readLong();
          String logUrl = c_2.x.a(in);
          String corpLogo = c_2.x.a(in);
          // bonus and jobSalaryRange are both ints. Reordering them would not fail but would
          // exchange their values.
          int bonus = in.readInt();
          String jobRequireDegree = c_2.x.a(in);
          String jobRequireWorkYears = c_2.x.a(in);
          int jobSalaryRange = in.readInt();
          String jobTreatment = c_2.x.a(in);
          return new MyFavoriteJobListInfoDataBeanResult(jobId, jobName, corpName, favorDate, logUrl, corpLogo, bonus, jobRequireDegree, jobRequireWorkYears, jobSalaryRange, jobTreatment);
        }
      };

  private PaperParcelMyFavoriteJobListInfoDataBeanResult() { }

  static void writeToParcel(MyFavoriteJobListInfoDataBeanResult value, Parcel dest, int flags) {
    dest.writeInt(value.getJobId());
    c_2.x.a(value.getJobName(), dest, flags);
    c_2.x.a(value.getCorpName(), dest, flags);
    // This writeLong must pair with the readLong in createFromParcel.
    dest.writeLong(value.getFavorDate());
    c_2.x.a(value.getLogUrl(), dest, flags);
    c_2.x.a(value.getCorpLogo(), dest, flags);
    dest.writeInt(value.getBonus());
    c_2.x.a(value.getJobRequireDegree(), dest, flags);
    c_2.x.a(value.getJobRequireWorkYears(), dest, flags);
    dest.writeInt(value.getJobSalaryRange());
    c_2.x.a(value.getJobTreatment(), dest, flags);
  }
}
