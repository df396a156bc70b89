package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.c_2;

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

  // Field order here must match readFromParcel exactly. A Parcel is read back in the order it was
  // written, so inserting or moving one field shifts every later value.
  static void writeToParcel(BaoJobDataBean bean, Parcel parcel, int flags) {
    c_2.x.a(bean.getJobId(), parcel, flags);
    c_2.x.a(bean.getJobName(), parcel, flags);
    c_2.x.a(bean.getJobUrl(), parcel, flags);
    c_2.x.a(bean.getCorpId(), parcel, flags);
    c_2.x.a(bean.getCorpName(), parcel, flags);
    c_2.x.a(bean.getCorpUrl(), parcel, flags);
    // Booleans are written as int 1 or 0. On reading, any value other than 1 becomes false.
    parcel.writeInt(bean.getIsEmergency() ? 1 : 0);
    parcel.writeInt(bean.getIsNew() ? 1 : 0);
    // salaryRange, requireDegree and requireWorkYears are copied as raw ints with no range check.
    parcel.writeInt(bean.getSalaryRange());
    c_2.x.a(bean.getRefreshDate(), parcel, flags);
    c_2.x.a(bean.getNeedPerson(), parcel, flags);
    parcel.writeInt(bean.getIsGather() ? 1 : 0);
    parcel.writeInt(bean.getRequireDegree());
    parcel.writeInt(bean.getRequireWorkYears());
    c_2.x.a(bean.getTreatment(), parcel, flags);
  }

  static BaoJobDataBean readFromParcel(Parcel parcel) {
    String jobId;
    jobId = c_2.x.a(parcel);
    String jobName;
    jobName = c_2.x.a(parcel);
    String jobUrl;
    jobUrl = c_2.x.a(parcel);
    String corpId;
    corpId = c_2.x.a(parcel);
    String corpName;
    corpName = c_2.x.a(parcel);
    String corpUrl;
    corpUrl = c_2.x.a(parcel);
    boolean isEmergency;
    // The leading true& changes nothing: true & (x == 1) is just x == 1.
    isEmergency = true&parcel.readInt() == 1;
    boolean isNew;
    isNew = true&parcel.readInt() == 1;
    int salaryRange;
    salaryRange = parcel.readInt();
    String refreshDate;
    refreshDate = c_2.x.a(parcel);
    String needPerson;
    needPerson = c_2.x.a(parcel);
    boolean isGather;
    isGather = true&parcel.readInt() == 1;
    int requireDegree;
    requireDegree = parcel.readInt();
    int requireWorkYears;
    requireWorkYears = parcel.readInt();
    String treatment;
    treatment = c_2.x.a(parcel);
    return new BaoJobDataBean(jobId, jobName, jobUrl, corpId, corpName, corpUrl, isEmergency, isNew, salaryRange, refreshDate, needPerson, isGather, requireDegree, requireWorkYears, treatment);
  }

  static BaoJobDataBean[] createArray(int size) {
    return new BaoJobDataBean[size];
  }
}
