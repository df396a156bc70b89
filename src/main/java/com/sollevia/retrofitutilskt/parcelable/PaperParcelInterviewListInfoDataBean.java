/*
 * Serializes an InterviewListInfoDataBean as an error code followed by a list of
 * InterviewListInfoResultBean entries. RESULT_LIST_ADAPTER wraps RESULT_ADAPTER, so the list hands
 * each element to the per-item adapter. Both directions handle the int first and the list second.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelInterviewListInfoDataBean {
  static final TypeAdapter<InterviewListInfoResultBean> RESULT_ADAPTER =
      new ParcelableAdapter<InterviewListInfoResultBean>(null);

  /**
   * Built from RESULT_ADAPTER, so that field must stay declared above this one: static fields
   * initialize in textual order, and a reference to a field declared later would see null here.
   */
  static final TypeAdapter<List<InterviewListInfoResultBean>> RESULT_LIST_ADAPTER =
      new ListAdapter<InterviewListInfoResultBean>(PaperParcelInterviewListInfoDataBean.RESULT_ADAPTER);

  static final Parcelable.Creator<InterviewListInfoDataBean> CREATOR =
      new Parcelable.Creator<InterviewListInfoDataBean>() {
        @Override
        public InterviewListInfoDataBean[] newArray(int size) {
          return new InterviewListInfoDataBean[size];
        }

        @Override
        public InterviewListInfoDataBean createFromParcel(Parcel parcel) {
          int errorCode = parcel.readInt();
          List<InterviewListInfoResultBean> result = RESULT_LIST_ADAPTER.readFromParcel(parcel);
          return new InterviewListInfoDataBean(errorCode, result);
        }
      };

  private PaperParcelInterviewListInfoDataBean() {
  }

  static void writeToParcel(InterviewListInfoDataBean value, Parcel dest,
                            int flags) {
    dest.writeInt(value.getErrorCode());
    RESULT_LIST_ADAPTER.writeToParcel(value.getResult(), dest, flags);
  }
}
