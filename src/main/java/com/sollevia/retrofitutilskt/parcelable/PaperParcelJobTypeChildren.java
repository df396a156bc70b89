/*
 * Converts a JobTypeChildren to and from an Android Parcel. writeToParcel emits id, name,
 * categoryName and the check flag in that order, and CREATOR's createFromParcel reads them back in
 * the same order to call the four-argument constructor. The two orders must stay identical, since
 * a Parcel holds no field names.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelJobTypeChildren {
  static final Parcelable.Creator<JobTypeChildren> CREATOR =
      new Parcelable.Creator<JobTypeChildren>() {
        @Override
        public JobTypeChildren[] newArray(int size) {
          return new JobTypeChildren[size];
        }

        @Override
        public JobTypeChildren createFromParcel(Parcel in) {
          int id = in.readInt();
          String name = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String categoryName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // The flag travels as an int: true is written as 1, and only 1 reads back as true.
          boolean check = in.readInt() == 1;
          return new JobTypeChildren(id, name, categoryName, check);
        }
      };

  private PaperParcelJobTypeChildren() { }

  static void writeToParcel(JobTypeChildren value, Parcel dest, int flags) {
    dest.writeInt(value.getId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCategoryName(), dest, flags);
    dest.writeInt(value.isCheck() ? 1 : 0);
  }
}
