/*
 * Flattens a BaoJobDataBean into a Parcel as fifteen values in a fixed order and rebuilds it from
 * them: strings go through the library string adapter, booleans as 1 or 0 ints, and numbers as raw
 * ints. writeToParcel and readFromParcel must stay in lockstep, since a Parcel carries no field
 * names and one missing or reordered value shifts every later read.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelBaoJobDataBean {

  static final Parcelable.Creator<BaoJobDataBean> CREATOR
      = new Parcelable.Creator<BaoJobDataBean>() {
    @Override
    public BaoJobDataBean createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public BaoJobDataBean[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelBaoJobDataBean() {
  }

  static void writeToParcel(BaoJobDataBean bean, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getJobId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getJobName(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getJobUrl(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpName(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpUrl(), parcel, flags);
    // Booleans travel as ints: true is written as 1, false as 0.
    parcel.writeInt(bean.getIsEmergency() ? 1 : 0);
    parcel.writeInt(bean.getIsNew() ? 1 : 0);
    parcel.writeInt(bean.getSalaryRange());
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getRefreshDate(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getNeedPerson(), parcel, flags);
    parcel.writeInt(bean.getIsGather() ? 1 : 0);
    parcel.writeInt(bean.getRequireDegree());
    parcel.writeInt(bean.getRequireWorkYears());
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getTreatment(), parcel, flags);
  }

  static BaoJobDataBean readFromParcel(Parcel parcel) {
    String jobId;
    jobId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String jobName;
    jobName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String jobUrl;
    jobUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpId;
    corpId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpName;
    corpName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpUrl;
    corpUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    boolean isEmergency;
    // == binds tighter than &, so this is true & (readInt() == 1): a stored 1 gives true, while 0
    // or any other int gives false.
    isEmergency = true&parcel.readInt() == 1;
    boolean isNew;
    isNew = true&parcel.readInt() == 1;
    int salaryRange;
    salaryRange = parcel.readInt();
    String refreshDate;
    refreshDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String needPerson;
    needPerson = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    boolean isGather;
    // isGather sits after the two strings refreshDate and needPerson, just as on the write side;
    // reading it earlier would take a string's bytes as an int.
    isGather = true&parcel.readInt() == 1;
    int requireDegree;
    requireDegree = parcel.readInt();
    int requireWorkYears;
    requireWorkYears = parcel.readInt();
    String treatment;
    treatment = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    // Constructor arguments follow the read order; the positional list must match BaoJobDataBean's
    // constructor, and because several neighbours share the types String and int, a swap would
    // compile silently.
    return new BaoJobDataBean(jobId, jobName, jobUrl, corpId, corpName, corpUrl, isEmergency, isNew, salaryRange, refreshDate, needPerson, isGather, requireDegree, requireWorkYears, treatment);
  }

  static BaoJobDataBean[] createArray(int size) {
    return new BaoJobDataBean[size];
  }
}
