/*
 * Writes InterviewActionResultInfoDataBean to a Parcel as its single int and reads it back. The
 * private constructor leaves the class as a holder of these static members.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One int: errorCode.
 */
final class PaperParcelInterviewActionResultInfoDataBean {
  static final Parcelable.Creator<InterviewActionResultInfoDataBean> CREATOR =
      new Parcelable.Creator<InterviewActionResultInfoDataBean>() {
        @Override
        public InterviewActionResultInfoDataBean[] newArray(int size) {
          return new InterviewActionResultInfoDataBean[size];
        }

        @Override
        public InterviewActionResultInfoDataBean createFromParcel(Parcel in) {
          int errorCode = in.readInt();
          return new InterviewActionResultInfoDataBean(errorCode);
        }
      };

  private PaperParcelInterviewActionResultInfoDataBean() { }

  static void writeToParcel(InterviewActionResultInfoDataBean value, Parcel dest, int flags) {
    // createFromParcel reads back this one int, so adding a field means changing both methods in
    // the same order.
    dest.writeInt(value.getErrorCode());
  }
}
