/*
 * Parcels a CorpIndustryDataBean as an int id followed by a name string, the same layout
 * PaperParcelIndustryDataBean uses.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelCorpIndustryDataBean {

  static final Parcelable.Creator<CorpIndustryDataBean> CREATOR
      = new Parcelable.Creator<CorpIndustryDataBean>() {
    @Override
    public CorpIndustryDataBean createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public CorpIndustryDataBean[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelCorpIndustryDataBean() {
  }

  static void writeToParcel(CorpIndustryDataBean bean, Parcel parcel, int flags) {
    // id goes first as a raw int, so readFromParcel must read the int before the string.
    parcel.writeInt(bean.getId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getName(), parcel, flags);
  }

  static CorpIndustryDataBean readFromParcel(Parcel parcel) {
    int id;
    id = parcel.readInt();
    String name;
    name = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    // Arguments are passed as (id, name), the order the constructor takes.
    return new CorpIndustryDataBean(id, name);
  }

  static CorpIndustryDataBean[] createArray(int size) {
    return new CorpIndustryDataBean[size];
  }
}
