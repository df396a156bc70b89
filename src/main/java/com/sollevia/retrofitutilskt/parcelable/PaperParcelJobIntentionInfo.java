/*
 * Writes a JobIntentionInfo to a Parcel as status, message and a nested JobIntentionInfoDataBean,
 * and rebuilds it from the same three values read in the same order. dataConverter handles the
 * nested bean on both the write and the read side.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelJobIntentionInfo {

  private PaperParcelJobIntentionInfo() {
  }

  static final TypeAdapter<JobIntentionInfoDataBean> dataConverter
      = new ParcelableAdapter<>(null);

  static final Parcelable.Creator<JobIntentionInfo> CREATOR
      = new Parcelable.Creator<JobIntentionInfo>() {

    @Override
    public JobIntentionInfo createFromParcel(Parcel parcel) {
      return new JobIntentionInfo(
              parcel.readInt() == 1,
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              dataConverter.readFromParcel(parcel));
    }

    @Override
    public JobIntentionInfo[] newArray(int size) {
      return new JobIntentionInfo[size];
    }
  };

  static void writeToParcel(JobIntentionInfo value, Parcel dest, int flags) {
    // Encoded as the int 1 or 0; the matching read treats only 1 as true.
    dest.writeInt(value.getStatus() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
    dataConverter.writeToParcel(value.getData(), dest, flags);
  }
}
