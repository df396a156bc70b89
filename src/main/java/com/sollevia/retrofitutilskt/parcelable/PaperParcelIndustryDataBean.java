/*
 * Parcels an IndustryDataBean as an int id then a name string, with the CREATOR delegating to
 * readFromParcel and createArray.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

@SuppressWarnings({"unchecked", "NullableProblems"})
final class PaperParcelIndustryDataBean {

  static final Parcelable.Creator<IndustryDataBean> CREATOR
      = new Parcelable.Creator<IndustryDataBean>() {
    @Override
    public IndustryDataBean createFromParcel(Parcel source) {
      return readFromParcel(source);
    }

    @Override
    public IndustryDataBean[] newArray(int size) {
      return createArray(size);
    }
  };

  private PaperParcelIndustryDataBean() {
  }

  static void writeToParcel(IndustryDataBean bean, Parcel parcel, int flags) {
    // The int is written before the string, and readFromParcel reads them in that same order.
    parcel.writeInt(bean.getId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(bean.getName(), parcel, flags);
  }

  static IndustryDataBean readFromParcel(Parcel parcel) {
    int id;
    id = parcel.readInt();
    String name;
    name = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
    // Constructor arguments are (id, name), matching the read order.
    return new IndustryDataBean(id, name);
  }

  static IndustryDataBean[] createArray(int size) {
    return new IndustryDataBean[size];
  }
}
