package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.a.a_2;
import paperparcel.a.b_2;
import paperparcel.a.c_2;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCorpDetailInfoDataBean {

  // Each list adapter below takes the element adapter declared just above it, so those pairs must
  // keep their order.
  static final paperparcel.a_2<IndustryDataBean> industryAdapter =
      new b_2<IndustryDataBean>(null);

  static final paperparcel.a_2<JobDataBean> jobAdapter =
      new b_2<JobDataBean>(null);

  static final paperparcel.a_2<List<JobDataBean>> jobListAdapter =
      new a_2<JobDataBean>(jobAdapter);

  static final paperparcel.a_2<BaoJobDataBean> baoJobAdapter =
      new b_2<BaoJobDataBean>(null);

  static final paperparcel.a_2<List<BaoJobDataBean>> baoJobListAdapter =
      new a_2<BaoJobDataBean>(baoJobAdapter);

  static final paperparcel.a_2<JobBetterCitySiteDataBean> citySiteAdapter =
      new b_2<JobBetterCitySiteDataBean>(null);

  static final paperparcel.a_2<StyleViewDataBean> styleViewAdapter =
      new b_2<StyleViewDataBean>(null);

  static final paperparcel.a_2<List<String>> photoListAdapter =
      new a_2<String>(c_2.x);

  static final Parcelable.Creator<CorpDetailInfoDataBean> CREATOR
      = new Parcelable.Creator<CorpDetailInfoDataBean>() {
    @Override
    public CorpDetailInfoDataBean createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public CorpDetailInfoDataBean[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelCorpDetailInfoDataBean() {
  }

  // Twenty-five fields in a fixed sequence, which readFromParcel reads back in the same order. A
  // new field must go at the same position here, in readFromParcel, and in the constructor call.
  static void writeToParcel(CorpDetailInfoDataBean bean, Parcel parcel, int flags) {
    c_2.x.a(bean.getCorpAdvantage(), parcel, flags);
    c_2.x.a(bean.getCorpId(), parcel, flags);
    c_2.x.a(bean.getCorpMemberId(), parcel, flags);
    c_2.x.a(bean.getCorpUrl(), parcel, flags);
    c_2.x.a(bean.getCorpName(), parcel, flags);
    c_2.x.a(bean.getCorpNature(), parcel, flags);
    c_2.x.a(bean.getCorpScale(), parcel, flags);
    c_2.x.a(bean.getCorpTarget(), parcel, flags);
    c_2.x.a(bean.getCorpVideo(), parcel, flags);
    industryAdapter.a(bean.getIndustry(), parcel, flags);
    c_2.x.a(bean.getLinkMan(), parcel, flags);
    c_2.x.a(bean.getAddress(), parcel, flags);
    c_2.x.a(bean.getAbout(), parcel, flags);
    c_2.x.a(bean.getLogoUrl(), parcel, flags);
    // The three flags are written as int 1 or 0. Only exactly 1 reads back as true.
    parcel.writeInt(bean.getIsBrandCorp() ? 1 : 0);
    parcel.writeInt(bean.getIsOpenLogo() ? 1 : 0);
    parcel.writeInt(bean.getIsLicenseAuthed() ? 1 : 0);
    jobListAdapter.a(bean.getJobs(), parcel, flags);
    baoJobListAdapter.a(bean.getBaoJobs(), parcel, flags);
    citySiteAdapter.a(bean.getCitySite(), parcel, flags);
    parcel.writeInt(bean.getIsGathered() ? 1 : 0);
    styleViewAdapter.a(bean.getStyleView(), parcel, flags);
    photoListAdapter.a(bean.getPhotos(), parcel, flags);
    // Latitude, then longitude, both doubles. Swapping them on one side alone would not fail; it
    // would only exchange the coordinates.
    parcel.writeDouble(bean.getLatitude());
    parcel.writeDouble(bean.getLongitude());
  }

  static CorpDetailInfoDataBean readFromParcel(Parcel parcel) {
    String corpAdvantage;
    // The first nine values are all strings, so any reordering here goes unnoticed at runtime and
    // lands values in the wrong fields.
    corpAdvantage = c_2.x.a(parcel);
    String corpId;
    corpId = c_2.x.a(parcel);
    String corpMemberId;
    corpMemberId = c_2.x.a(parcel);
    String corpUrl;
    corpUrl = c_2.x.a(parcel);
    String corpName;
    corpName = c_2.x.a(parcel);
    String corpNature;
    corpNature = c_2.x.a(parcel);
    String corpScale;
    corpScale = c_2.x.a(parcel);
    String corpTarget;
    corpTarget = c_2.x.a(parcel);
    String corpVideo;
    corpVideo = c_2.x.a(parcel);
    IndustryDataBean industry;
    industry = industryAdapter.a(parcel);
    String linkMan;
    linkMan = c_2.x.a(parcel);
    String address;
    address = c_2.x.a(parcel);
    String about;
    about = c_2.x.a(parcel);
    String logoUrl;
    logoUrl = c_2.x.a(parcel);
    boolean isBrandCorp;
    isBrandCorp = true&parcel.readInt() == 1;
    boolean isOpenLogo;
    isOpenLogo = true&parcel.readInt() == 1;
    boolean isLicenseAuthed;
    isLicenseAuthed = true&parcel.readInt() == 1;
    List<JobDataBean> jobs;
    jobs = jobListAdapter.a(parcel);
    List<BaoJobDataBean> baoJobs;
    baoJobs = baoJobListAdapter.a(parcel);
    JobBetterCitySiteDataBean citySite;
    citySite = citySiteAdapter.a(parcel);
    boolean isGathered;
    // isGathered sits between citySite and styleView, matching its slot in writeToParcel.
    isGathered = true&parcel.readInt() == 1;
    StyleViewDataBean styleView;
    styleView = styleViewAdapter.a(parcel);
    List<String> photos;
    photos = photoListAdapter.a(parcel);
    double latitude;
    latitude = parcel.readDouble();
    double longitude;
    longitude = parcel.readDouble();
    return new CorpDetailInfoDataBean(corpAdvantage, corpId, corpMemberId, corpUrl, corpName, corpNature, corpScale, corpTarget, corpVideo, industry, linkMan, address, about, logoUrl, isBrandCorp, isOpenLogo, isLicenseAuthed, jobs, baoJobs, citySite, isGathered, styleView, photos, latitude, longitude);
  }

  static CorpDetailInfoDataBean[] createArray(int size) {
    return new CorpDetailInfoDataBean[size];
  }
}
