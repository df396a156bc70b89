/*
 * Parcels a JobType with an int id, a name, a list of JobTypeChildren and two booleans.
 * writeToParcel and createFromParcel process these five in one order. The children list passes
 * through childrenConverter, which wraps childConverter for the individual items.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelJobType {

  private PaperParcelJobType() {
  }

  static final TypeAdapter<JobTypeChildren> childConverter = new ParcelableAdapter<>(null);

  /**
   * childConverter must be declared above this field, because static fields initialise in source
   * order and it would otherwise still be null here.
   */
  static final TypeAdapter<List<JobTypeChildren>> childrenConverter = new ListAdapter<JobTypeChildren>
      (childConverter);

  static final Parcelable.Creator<JobType> CREATOR
      = new Parcelable.Creator<JobType>() {

    @Override
    public JobType createFromParcel(Parcel parcel) {
      return new JobType(
              parcel.readInt(),
              StaticAdapters.STRING_ADAPTER.readFromParcel(parcel),
              childrenConverter.readFromParcel(parcel),
              parcel.readInt() == 1,
              parcel.readInt() == 1);
    }

    @Override
    public JobType[] newArray(int size) {
      return new JobType[size];
    }
  };

  static void writeToParcel(JobType value, Parcel dest, int flags) {
    dest.writeInt(value.getId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    childrenConverter.writeToParcel(value.getChildren(), dest, flags);
    // The selected and childrenCheck flags are both stored as 1/0 ints, so swapping them on one
    // side would go unnoticed.
    dest.writeInt(value.isSelected() ? 1 : 0);
    dest.writeInt(value.isChildrenCheck() ? 1 : 0);
  }
}
