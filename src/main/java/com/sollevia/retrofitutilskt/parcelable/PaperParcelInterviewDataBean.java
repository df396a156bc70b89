/*
 * Turns an InterviewDataBean into a flat sequence of Parcel values and back, so the bean can cross
 * Android's Parcelable boundary. writeToParcel pushes fifteen fields in one fixed order, and the
 * CREATOR's createFromParcel pops them in that same order before passing them to the bean's
 * constructor. A Parcel carries no field names, so these two sequences are the whole format, and
 * ints, longs and strings are told apart only by position. The class holds no state and cannot be
 * instantiated, so callers use its static members.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelInterviewDataBean {
  static final Parcelable.Creator<InterviewDataBean> CREATOR =
      new Parcelable.Creator<InterviewDataBean>() {
        @Override
        public InterviewDataBean[] newArray(int size) {
          return new InterviewDataBean[size];
        }

        @Override
        public InterviewDataBean createFromParcel(Parcel parcel) {
          // Reads must follow writeToParcel step for step: swapping two int reads would silently
          // exchange their values, and moving a long past an int would shift every later read.
          int id = parcel.readInt();
          long interViewDate = parcel.readLong();
          String jobName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String corpName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String interviewLocation = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int cash = parcel.readInt();
          int status = parcel.readInt();
          int jobId = parcel.readInt();
          int jobType = parcel.readInt();
          int jobSalaryRange = parcel.readInt();
          String jobRequireWorkYears = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int jobRequireDegree = parcel.readInt();
          String cityName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int corpScale = parcel.readInt();
          long createDateTime = parcel.readLong();
          return new InterviewDataBean(id, interViewDate, jobName, corpName, interviewLocation, cash, status, jobId, jobType, jobSalaryRange, jobRequireWorkYears, jobRequireDegree, cityName, corpScale, createDateTime);
        }
      };

  private PaperParcelInterviewDataBean() {
  }

  static void writeToParcel(InterviewDataBean value, Parcel dest, int flags) {
    dest.writeInt(value.getId());
    dest.writeLong(value.getInterViewDate());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getInterviewLocation(), dest, flags);
    dest.writeInt(value.getCash());
    dest.writeInt(value.getStatus());
    dest.writeInt(value.getJobId());
    dest.writeInt(value.getJobType());
    dest.writeInt(value.getJobSalaryRange());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobRequireWorkYears(), dest, flags);
    dest.writeInt(value.getJobRequireDegree());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCityName(), dest, flags);
    dest.writeInt(value.getCorpScale());
    dest.writeLong(value.getCreateDateTime());
  }
}
