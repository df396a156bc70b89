/*
 * Converts a JobTypesListInfo, which holds only a list of JobType, to and from a Parcel.
 * jobTypeListAdapter wraps jobTypeAdapter, so the list adapter handles the list as a whole and
 * hands each element to the Parcelable adapter. writeToParcel and createFromParcel both go through
 * this one chain.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelJobTypesListInfo {
  static final TypeAdapter<JobType> jobTypeAdapter =
      new ParcelableAdapter<>(null);

  /**
   * Wraps jobTypeAdapter, so it must stay declared after it.
   */
  static final TypeAdapter<List<JobType>> jobTypeListAdapter =
      new ListAdapter<>(jobTypeAdapter);

  static final Parcelable.Creator<JobTypesListInfo> CREATOR =
      new Parcelable.Creator<JobTypesListInfo>() {
        @Override
        public JobTypesListInfo[] newArray(int size) {
          return new JobTypesListInfo[size];
        }

        @Override
        public JobTypesListInfo createFromParcel(Parcel in) {
          List<JobType> jobTypes = jobTypeListAdapter.readFromParcel(in);
          return new JobTypesListInfo(jobTypes);
        }
      };

  private PaperParcelJobTypesListInfo() { }

  static void writeToParcel(JobTypesListInfo value, Parcel dest, int flags) {
    jobTypeListAdapter.writeToParcel(value.getJobTypes(), dest, flags);
  }
}
