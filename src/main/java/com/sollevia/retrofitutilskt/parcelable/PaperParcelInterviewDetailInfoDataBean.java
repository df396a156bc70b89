/*
 * Writes and reads an InterviewDetailInfoDataBean as eighteen positional Parcel values, with
 * createFromParcel consuming exactly the sequence writeToParcel produces. The first fifteen slots
 * line up by name with InterviewDataBean's layout, except that status travels here as a string
 * rather than an int. Three more values close the record: themeColor, latitude and longitude. The
 * record has no markers, so the two methods must change together whenever a field is added,
 * removed or retyped.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelInterviewDetailInfoDataBean {
  static final Parcelable.Creator<InterviewDetailInfoDataBean> CREATOR =
      new Parcelable.Creator<InterviewDetailInfoDataBean>() {
        @Override
        public InterviewDetailInfoDataBean[] newArray(int size) {
          return new InterviewDetailInfoDataBean[size];
        }

        @Override
        public InterviewDetailInfoDataBean createFromParcel(Parcel parcel) {
          int id = parcel.readInt();
          long interViewDate = parcel.readLong();
          String jobName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String corpName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String interviewLocation = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int cash = parcel.readInt();
          // Status is read as a string here; a writer that put an int in this slot would misalign
          // every later read in this record.
          String status = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int jobId = parcel.readInt();
          int jobType = parcel.readInt();
          int jobSalaryRange = parcel.readInt();
          String jobRequireWorkYears = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int jobRequireDegree = parcel.readInt();
          String cityName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int corpScale = parcel.readInt();
          long createDateTime = parcel.readLong();
          // These three values are read last because writeToParcel writes them last, and latitude
          // and longitude each take a double slot.
          int themeColor = parcel.readInt();
          double latitude = parcel.readDouble();
          double longitude = parcel.readDouble();
          return new InterviewDetailInfoDataBean(id, interViewDate, jobName, corpName, interviewLocation, cash, status, jobId, jobType, jobSalaryRange, jobRequireWorkYears, jobRequireDegree, cityName, corpScale, createDateTime, themeColor, latitude, longitude);
        }
      };

  private PaperParcelInterviewDetailInfoDataBean() {
  }

  static void writeToParcel(InterviewDetailInfoDataBean value, Parcel dest,
                            int flags) {
    dest.writeInt(value.getId());
    dest.writeLong(value.getInterViewDate());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getInterviewLocation(), dest, flags);
    dest.writeInt(value.getCash());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    dest.writeInt(value.getJobId());
    dest.writeInt(value.getJobType());
    dest.writeInt(value.getJobSalaryRange());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobRequireWorkYears(), dest, flags);
    dest.writeInt(value.getJobRequireDegree());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCityName(), dest, flags);
    dest.writeInt(value.getCorpScale());
    dest.writeLong(value.getCreateDateTime());
    // These three writes end the record, so any field appended later must be read after longitude
    // in createFromParcel.
    dest.writeInt(value.getThemeColor());
    dest.writeDouble(value.getLatitude());
    dest.writeDouble(value.getLongitude());
  }
}
