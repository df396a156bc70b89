package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.a.a_2;
import paperparcel.a.b_2;

final class PaperParcelJobTypesListInfo {
  static final paperparcel.a_2<JobType> jobTypeAdapter =
      new b_2<>(null);

  /**
   * Must stay below jobTypeAdapter. Static fields initialise top to bottom, so if the two were
   * swapped this wrapper would receive null.
   */
  static final paperparcel.a_2<List<JobType>> jobTypeListAdapter =
      new a_2<>(jobTypeAdapter);

  static final Parcelable.Creator<JobTypesListInfo> CREATOR =
      new Parcelable.Creator<JobTypesListInfo>() {
        @Override
        public JobTypesListInfo[] newArray(int size) {
          return new JobTypesListInfo[size];
        }

        @Override
        public JobTypesListInfo createFromParcel(Parcel in) {
          // The whole parcel is this one list, so nothing else is read before or after it.
          List<JobType> jobTypes = jobTypeListAdapter.a(in);
          return new JobTypesListInfo(jobTypes);
        }
      };

  private PaperParcelJobTypesListInfo() { }

  static void writeToParcel(JobTypesListInfo value, Parcel dest, int flags) {
    jobTypeListAdapter.a(value.getJobTypes(), dest, flags);
  }
}
