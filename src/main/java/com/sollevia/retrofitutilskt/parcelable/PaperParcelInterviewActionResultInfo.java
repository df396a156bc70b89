/*
 * Parcels an InterviewActionResultInfo as a status flag, a message string and one nested data
 * bean, in the same layout as PaperParcelCorpDetailInfo but with a different bean type.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelInterviewActionResultInfo {

  // Static and final, so the nested bean adapter is created once when the class loads and reused
  // for every parcel.
  static final TypeAdapter<InterviewActionResultInfoDataBean> dataBeanAdapter =
      new ParcelableAdapter<InterviewActionResultInfoDataBean>(null);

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

  static void writeToParcel(InterviewActionResultInfo info, Parcel parcel, int flags) {
    // status travels as an int, 1 for true and 0 for false.
    parcel.writeInt(info.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(info.getMessage(), parcel, flags);
    dataBeanAdapter.writeToParcel(info.getData(), parcel, flags);
  }

  static InterviewActionResultInfo readFromParcel(Parcel parcel) {
    boolean status;
    // Since == binds tighter than &, only a stored 1 becomes true.
    status = true&parcel.readInt() == 1;
    String message;
    message = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    InterviewActionResultInfoDataBean data;
    // The bean is read last because it was written last.
    data = dataBeanAdapter.readFromParcel(parcel);
    return new InterviewActionResultInfo(status, message, data);
  }

  static InterviewActionResultInfo[] createArray(int size) {
    return new InterviewActionResultInfo[size];
  }
}
