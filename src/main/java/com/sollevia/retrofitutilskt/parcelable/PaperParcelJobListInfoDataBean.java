/*
 * Parcels a JobListInfoDataBean as a flat run of 18 values: ints, strings and one boolean, with no
 * nested adapters. writeToParcel emits them in getter order, and createFromParcel reads the same
 * run back into the constructor positionally. Because strings and ints are interleaved, a single
 * misplaced read would throw off every value after it.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelJobListInfoDataBean {

  private PaperParcelJobListInfoDataBean() {
  }

  static final Parcelable.Creator<JobListInfoDataBean> CREATOR
      = new Parcelable.Creator<JobListInfoDataBean>() {

    @Override
    public JobListInfoDataBean createFromParcel(Parcel parcel) {
      // The read types follow the write side exactly: int, string, string, int, three strings,
      // int, string, three ints, two strings, two ints, string, then the boolean.
      return new JobListInfoDataBean(
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt(),
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              parcel.readInt() == 1);
    }

    @Override
    public JobListInfoDataBean[] newArray(int size) {
      return new JobListInfoDataBean[size];
    }
  };

  static void writeToParcel(JobListInfoDataBean value, Parcel dest, int flags) {
    dest.writeInt(value.getJobId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpName(), dest, flags);
    dest.writeInt(value.getSalaryRange());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpHtmlFileName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHtmlFileName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRefreshed(), dest, flags);
    dest.writeInt(value.getMemberId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSourceUrl(), dest, flags);
    dest.writeInt(value.getEmailStatus());
    // isBaoJob is written with writeInt as is, not through the 1/0 boolean encoding, and is read
    // back as a plain int.
    dest.writeInt(value.isBaoJob());
    dest.writeInt(value.getBonus());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCorpLogo(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getZoneName(), dest, flags);
    dest.writeInt(value.getRequireWorkYears());
    dest.writeInt(value.getRequireDegree());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getJobTreatment(), dest, flags);
    // needSourcePost is the last value: true becomes 1, and the reader turns 1 back into true and
    // anything else into false.
    dest.writeInt(value.getNeedSourcePost() ? 1 : 0);
  }
}
