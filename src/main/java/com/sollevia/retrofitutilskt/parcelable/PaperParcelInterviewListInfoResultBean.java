/*
 * Converts an InterviewListInfoResultBean to and from a Parcel as eighteen positional values. The
 * order differs from the other interview beans: status comes first as a string, the two longs
 * follow, then four ints, then a mix of strings and ints, with jobSalaryRange carried as a string
 * rather than an int. createFromParcel reads in exactly the order writeToParcel writes, then
 * passes the values to the constructor in that same order.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelInterviewListInfoResultBean {
  static final Parcelable.Creator<InterviewListInfoResultBean> CREATOR =
      new Parcelable.Creator<InterviewListInfoResultBean>() {
        @Override
        public InterviewListInfoResultBean[] newArray(int size) {
          return new InterviewListInfoResultBean[size];
        }

        @Override
        public InterviewListInfoResultBean createFromParcel(Parcel parcel) {
          // This layout cannot be read with another bean's reader: here the first slot is a
          // string, while InterviewDetailInfoDataBean starts with an int id, so mixing creators
          // would misread every value.
          String status = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          long interViewDate = parcel.readLong();
          long createDateTime = parcel.readLong();
          int id = parcel.readInt();
          int jobId = parcel.readInt();
          int jobType = parcel.readInt();
          int jobRequireDegree = parcel.readInt();
          String jobName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String corpName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String interviewLocation = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int cash = parcel.readInt();
          // jobSalaryRange is a string in this record, and writeToParcel writes it with the string
          // adapter at the matching position, between cash and jobRequireWorkYears.
          String jobSalaryRange = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String jobRequireWorkYears = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String cityName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int corpScale = parcel.readInt();
          int themeColor = parcel.readInt();
          double latitude = parcel.readDouble();
          double longitude = parcel.readDouble();
          return new InterviewListInfoResultBean(status, interViewDate, createDateTime, id, jobId, jobType, jobRequireDegree, jobName, corpName, interviewLocation, cash, jobSalaryRange, jobRequireWorkYears, cityName, corpScale, themeColor, latitude, longitude);
        }
      };

  private PaperParcelInterviewListInfoResultBean() {
  }

  static void writeToParcel(InterviewListInfoResultBean value, Parcel dest,
                            int flags) {
    // Write order mirrors the reads above one for one, so inserting a field here without the
    // matching read shifts all later values.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    dest.writeLong(value.getInterViewDate());
    dest.writeLong(value.getCreateDateTime());
    dest.writeInt(value.getId());
    dest.writeInt(value.getJobId());
    dest.writeInt(value.getJobType());
    dest.writeInt(value.getJobRequireDegree());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getInterviewLocation(), dest, flags);
    dest.writeInt(value.getCash());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobSalaryRange(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobRequireWorkYears(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCityName(), dest, flags);
    dest.writeInt(value.getCorpScale());
    dest.writeInt(value.getThemeColor());
    dest.writeDouble(value.getLatitude());
    dest.writeDouble(value.getLongitude());
  }
}
