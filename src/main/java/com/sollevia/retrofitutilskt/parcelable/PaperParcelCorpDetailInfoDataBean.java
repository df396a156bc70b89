/*
 * Flattens a CorpDetailInfoDataBean into a Parcel as twenty-five values in one fixed order and
 * rebuilds it from them. Strings go through the library string adapter, the four flags as 1 or 0
 * ints, nested beans through per-type Parcelable adapters, lists through list adapters built on
 * those, and the two coordinates as raw doubles. readFromParcel must consume exactly what
 * writeToParcel produced, in the same order, since the parcel holds no field names.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCorpDetailInfoDataBean {

  // Adapters for each nested type are static and final, so they are built once and shared across
  // every call.
  static final TypeAdapter<IndustryDataBean> industryAdapter =
      new ParcelableAdapter<IndustryDataBean>(null);

  static final TypeAdapter<JobDataBean> jobAdapter =
      new ParcelableAdapter<JobDataBean>(null);

  // List adapters wrap the element adapters above, so each job or bao job element goes through
  // jobAdapter or baoJobAdapter.
  static final TypeAdapter<List<JobDataBean>> jobListAdapter =
      new ListAdapter<JobDataBean>(jobAdapter);

  static final TypeAdapter<BaoJobDataBean> baoJobAdapter =
      new ParcelableAdapter<BaoJobDataBean>(null);

  static final TypeAdapter<List<BaoJobDataBean>> baoJobListAdapter =
      new ListAdapter<BaoJobDataBean>(baoJobAdapter);

  static final TypeAdapter<JobBetterCitySiteDataBean> citySiteAdapter =
      new ParcelableAdapter<JobBetterCitySiteDataBean>(null);

  static final TypeAdapter<StyleViewDataBean> styleViewAdapter =
      new ParcelableAdapter<StyleViewDataBean>(null);

  // Photos are plain strings, so their list adapter wraps the string adapter rather than a
  // Parcelable one.
  static final TypeAdapter<List<String>> photoListAdapter =
      new ListAdapter<String>(StaticAdapters.STRING_ADAPTER);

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

  static void writeToParcel(CorpDetailInfoDataBean bean, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpAdvantage(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpMemberId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpUrl(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpName(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpNature(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpScale(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpTarget(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getCorpVideo(), parcel, flags);
    // industry sits between corpVideo and linkMan; it is the only nested bean among the leading
    // strings.
    industryAdapter.writeToParcel(bean.getIndustry(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getLinkMan(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getAddress(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getAbout(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getLogoUrl(), parcel, flags);
    // The three flags are written back to back as 1 or 0 ints.
    parcel.writeInt(bean.getIsBrandCorp() ? 1 : 0);
    parcel.writeInt(bean.getIsOpenLogo() ? 1 : 0);
    parcel.writeInt(bean.getIsLicenseAuthed() ? 1 : 0);
    jobListAdapter.writeToParcel(bean.getJobs(), parcel, flags);
    baoJobListAdapter.writeToParcel(bean.getBaoJobs(), parcel, flags);
    citySiteAdapter.writeToParcel(bean.getCitySite(), parcel, flags);
    // isGathered is the fourth flag and is separated from the other three by the job lists and
    // citySite, so reads must follow the same interleaving.
    parcel.writeInt(bean.getIsGathered() ? 1 : 0);
    styleViewAdapter.writeToParcel(bean.getStyleView(), parcel, flags);
    photoListAdapter.writeToParcel(bean.getPhotos(), parcel, flags);
    // Latitude is written before longitude; both are doubles, so swapping the order on either side
    // would compile and run but transpose the coordinates.
    parcel.writeDouble(bean.getLatitude());
    parcel.writeDouble(bean.getLongitude());
  }

  static CorpDetailInfoDataBean readFromParcel(Parcel parcel) {
    String corpAdvantage;
    corpAdvantage = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpId;
    corpId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpMemberId;
    corpMemberId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpUrl;
    corpUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpName;
    corpName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpNature;
    corpNature = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpScale;
    corpScale = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpTarget;
    corpTarget = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String corpVideo;
    corpVideo = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    IndustryDataBean industry;
    // Read right after corpVideo, the ninth string, matching its write position.
    industry = industryAdapter.readFromParcel(parcel);
    String linkMan;
    linkMan = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String address;
    address = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String about;
    about = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    String logoUrl;
    logoUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    boolean isBrandCorp;
    // == is evaluated before &, so this is true & (readInt() == 1): a stored 1 gives true, any
    // other int gives false.
    isBrandCorp = true&parcel.readInt() == 1;
    boolean isOpenLogo;
    isOpenLogo = true&parcel.readInt() == 1;
    boolean isLicenseAuthed;
    isLicenseAuthed = true&parcel.readInt() == 1;
    List<JobDataBean> jobs;
    // Lists are read in write order, jobs then baoJobs, each through its own list adapter.
    jobs = jobListAdapter.readFromParcel(parcel);
    List<BaoJobDataBean> baoJobs;
    baoJobs = baoJobListAdapter.readFromParcel(parcel);
    JobBetterCitySiteDataBean citySite;
    citySite = citySiteAdapter.readFromParcel(parcel);
    boolean isGathered;
    isGathered = true&parcel.readInt() == 1;
    StyleViewDataBean styleView;
    styleView = styleViewAdapter.readFromParcel(parcel);
    List<String> photos;
    photos = photoListAdapter.readFromParcel(parcel);
    double latitude;
    latitude = parcel.readDouble();
    double longitude;
    longitude = parcel.readDouble();
    // Arguments follow the read order and must match the constructor's parameter order; many
    // neighbours are Strings, so a swap there would not be caught by the compiler.
    return new CorpDetailInfoDataBean(corpAdvantage, corpId, corpMemberId, corpUrl, corpName, corpNature, corpScale, corpTarget, corpVideo, industry, linkMan, address, about, logoUrl, isBrandCorp, isOpenLogo, isLicenseAuthed, jobs, baoJobs, citySite, isGathered, styleView, photos, latitude, longitude);
  }

  static CorpDetailInfoDataBean[] createArray(int size) {
    return new CorpDetailInfoDataBean[size];
  }
}
