/*
 * Writes InterviewListSortEvent to a Parcel and reads it back, with reader and writer keeping the
 * same order and types.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * sortStatus, then isRefresh as an int (1 for true).
 */
final class PaperParcelInterviewListSortEvent {
  static final Parcelable.Creator<InterviewListSortEvent> CREATOR =
      new Parcelable.Creator<InterviewListSortEvent>() {
        @Override
        public InterviewListSortEvent[] newArray(int size) {
          return new InterviewListSortEvent[size];
        }

        @Override
        public InterviewListSortEvent createFromParcel(Parcel in) {
          int sortStatus = in.readInt();
          // Any int other than 1, including 0, reads as false.
          boolean isRefresh = in.readInt() == 1;
          return new InterviewListSortEvent(sortStatus, isRefresh);
        }
      };

  private PaperParcelInterviewListSortEvent() { }

  static void writeToParcel(InterviewListSortEvent value, Parcel dest, int flags) {
    dest.writeInt(value.getSortStatus());
    dest.writeInt(value.isRefresh() ? 1 : 0);
  }
}
