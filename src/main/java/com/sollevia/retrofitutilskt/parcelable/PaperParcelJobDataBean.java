/*
 * Flattens a JobDataBean into twelve Parcel slots, nine strings and three booleans encoded as
 * ints, and rebuilds it by reading the slots in the same order. Unlike in the interview beans,
 * identifiers such as jobId and corpId travel as strings here. writeToParcel and createFromParcel
 * share no state, and they stay compatible only through their matching sequence.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelJobDataBean {
  static final Parcelable.Creator<JobDataBean> CREATOR =
      new Parcelable.Creator<JobDataBean>() {
        @Override
        public JobDataBean[] newArray(int size) {
          return new JobDataBean[size];
        }

        @Override
        public JobDataBean createFromParcel(Parcel parcel) {
          String jobId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String jobName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String jobUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String corpId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String corpName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String corpUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          // isEmergency and isNew sit back to back between corpUrl and salaryRange, and each reads
          // true only when its int is 1; writing true then false gives 1, 0, which reads back as
          // true, false.
          boolean isEmergency = parcel.readInt() == 1;
          boolean isNew = parcel.readInt() == 1;
          String salaryRange = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String refreshDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String needPerson = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          boolean isGather = parcel.readInt() == 1;
          return new JobDataBean(jobId, jobName, jobUrl, corpId, corpName, corpUrl, isEmergency, isNew, salaryRange, refreshDate, needPerson, isGather);
        }
      };

  private PaperParcelJobDataBean() {
  }

  static void writeToParcel(JobDataBean value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpUrl(), dest, flags);
    // Each boolean becomes 1 or 0 so that the reader's test against 1 restores it; any other
    // encoding of true would read back as false.
    dest.writeInt(value.getIsEmergency() ? 1 : 0);
    dest.writeInt(value.getIsNew() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSalaryRange(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRefreshDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNeedPerson(), dest, flags);
    dest.writeInt(value.getIsGather() ? 1 : 0);
  }
}
