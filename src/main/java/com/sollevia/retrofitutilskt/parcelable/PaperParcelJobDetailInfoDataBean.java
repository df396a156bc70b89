/*
 * Turns a JobDetailInfoDataBean into a flat run of values in an Android Parcel and back again.
 * writeToParcel appends 42 values taken from the bean's getters. CREATOR.createFromParcel reads
 * the same 42 values in the same sequence and passes them positionally to the bean's constructor.
 * A Parcel stores no field names, so the getter order in writeToParcel, the read order in
 * createFromParcel and the constructor's parameter order must agree exactly. Nested beans and the
 * photo list go through the static adapters declared below, which both directions share.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelJobDetailInfoDataBean {

  /**
   * The private constructor keeps this holder from being instantiated, so callers use only its
   * static members.
   */
  private PaperParcelJobDetailInfoDataBean() {
  }

  /**
   * Adapters for the nested bean fields. Each one appears at one position in writeToParcel and at
   * the same position in createFromParcel, so replacing an adapter means changing both sides
   * together.
   */
  static final TypeAdapter<CorpIndustryDataBean> corpIndustryConverter = new ParcelableAdapter<>(null);

  static final TypeAdapter<JobTypeDataBean> jobTypeConverter = new ParcelableAdapter<>(null);

  static final TypeAdapter<JobDetailCitySiteDataBean> citySiteConverter = new ParcelableAdapter<>(null);

  /**
   * List adapter for corpPhotos that hands every element to the string adapter, so the list is
   * written and read as a sequence of strings.
   */
  static final TypeAdapter<List<String>> corpPhotosConverter = new ListAdapter<String>
      (StaticAdapters.STRING_ADAPTER);

  static final TypeAdapter<InterviewDataBean> interviewConverter = new ParcelableAdapter<>(null);

  static final Parcelable.Creator<JobDetailInfoDataBean> CREATOR
      = new Parcelable.Creator<JobDetailInfoDataBean>() {

    @Override
    public JobDetailInfoDataBean createFromParcel(Parcel parcel) {
      // Reads back in writeToParcel's sequence. For example, the sixth value is the int written
      // for corpIsLicenseAuthed, so 1 becomes true and 0 or any other int becomes false. Skipping
      // or adding a single read shifts every later value, so the int read for jobSalaryRange would
      // then come from the bytes of a neighbouring string.
      return new JobDetailInfoDataBean(
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt() == 1,
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              corpIndustryConverter.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              jobTypeConverter.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt(),
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt() == 1,
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              citySiteConverter.readFromParcel(parcel),
              parcel.readInt() == 1,
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt() == 1,
              parcel.readInt() == 1,
              corpPhotosConverter.readFromParcel(parcel),
              interviewConverter.readFromParcel(parcel),
              parcel.readInt(),
              parcel.readDouble(),
              parcel.readDouble());
    }

    @Override
    public JobDetailInfoDataBean[] newArray(int size) {
      // Returns an array of the requested size whose slots are all null, as the Parcelable.Creator
      // contract asks for typed arrays.
      return new JobDetailInfoDataBean[size];
    }
  };

  /**
   * Writes value's fields into dest in the fixed sequence that createFromParcel expects, and only
   * hands flags on to the adapters. value must not be null, because its getters are called without
   * a check.
   */
  static void writeToParcel(JobDetailInfoDataBean value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpMemberId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpAbout(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpAddress(), dest, flags);
    // Booleans are stored as the int 1 for true and 0 for false, which matches the readInt() == 1
    // test on the read side.
    dest.writeInt(value.getCorpIsLicenseAuthed() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpNature(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpScale(), dest, flags);
    corpIndustryConverter.writeToParcel(value.getCorpIndustry(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobDescription(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobRequireOther(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobTreatment(), dest, flags);
    jobTypeConverter.writeToParcel(value.getJobType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCityJobTypeUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobNature(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobRefresheDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobRequireWorkYears(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobRequireDegree(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobNeedPerson(), dest, flags);
    dest.writeInt(value.getJobSalaryRange());
    dest.writeInt(value.getJobWorkZoneId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobWorkZone(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobLinkWay(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSourceUrl(), dest, flags);
    dest.writeInt(value.getIsAudit() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAuditAdmin(), dest, flags);
    // citySite goes through citySiteConverter between auditAdmin and isGather, the same slot it
    // takes in the constructor call.
    citySiteConverter.writeToParcel(value.getCitySite(), dest, flags);
    dest.writeInt(value.getIsGather() ? 1 : 0);
    dest.writeInt(value.getBonus());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLogoUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMobilePhone(), dest, flags);
    dest.writeInt(value.getIsAppliedInterview() ? 1 : 0);
    dest.writeInt(value.getIsFavorJob() ? 1 : 0);
    corpPhotosConverter.writeToParcel(value.getCorpPhotos(), dest, flags);
    interviewConverter.writeToParcel(value.getInterview(), dest, flags);
    dest.writeInt(value.getThemeColor());
    // The two coordinates are written as full doubles and are the final values written, so they
    // are also the last two reads.
    dest.writeDouble(value.getLatitude());
    dest.writeDouble(value.getLongitude());
  }
}
