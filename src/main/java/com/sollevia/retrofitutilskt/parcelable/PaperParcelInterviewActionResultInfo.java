package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a.c_2;
import paperparcel.a_2;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelInterviewActionResultInfo {

  static final a_2<InterviewActionResultInfoDataBean> dataBeanAdapter =
      new b_2<InterviewActionResultInfoDataBean>(null);

  static final Parcelable.Creator<InterviewActionResultInfo> CREATOR
      = new Parcelable.Creator<InterviewActionResultInfo>() {
    @Override
    public InterviewActionResultInfo createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public InterviewActionResultInfo[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelInterviewActionResultInfo() {
  }

  // Writes status, message, then the nested data bean. readFromParcel must use this same order.
  static void writeToParcel(InterviewActionResultInfo info, Parcel parcel, int flags) {
    parcel.writeInt(info.getStatus() ? 1 : 0);
    c_2.x.a(info.getMessage(), parcel, flags);
    dataBeanAdapter.a(info.getData(), parcel, flags);
  }

  static InterviewActionResultInfo readFromParcel(Parcel parcel) {
    boolean status;
    // 1 reads as true; any other int reads as false. The true& prefix has no effect.
    status = true&parcel.readInt() == 1;
    String message;
    message = c_2.x.a(parcel);
    InterviewActionResultInfoDataBean data;
    data = dataBeanAdapter.a(parcel);
    return new InterviewActionResultInfo(status, message, data);
  }

  static InterviewActionResultInfo[] createArray(int size) {
    return new InterviewActionResultInfo[size];
  }
}
