/*
 * Converts a JobTypeDataBean to and from a Parcel, writing id, name, listOrder, parentId and then
 * the nested childrenRange. createFromParcel reads them back in that same order for the
 * constructor. The nested value goes through the shared childrenRangeAdapter, so its own layout is
 * settled by ChildrenRangeDataBean's Parcelable code rather than here.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

final class PaperParcelJobTypeDataBean {
  /**
   * One static adapter serves both directions, so the nested value is encoded and decoded the same
   * way.
   */
  static final TypeAdapter<ChildrenRangeDataBean> childrenRangeAdapter =
      new ParcelableAdapter<>(null);

  static final Parcelable.Creator<JobTypeDataBean> CREATOR =
      new Parcelable.Creator<JobTypeDataBean>() {
        @Override
        public JobTypeDataBean[] newArray(int size) {
          return new JobTypeDataBean[size];
        }

        @Override
        public JobTypeDataBean createFromParcel(Parcel in) {
          int id = in.readInt();
          String name = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          int listOrder = in.readInt();
          int parentId = in.readInt();
          // Read after the three ints because writeToParcel writes the nested bean last.
          ChildrenRangeDataBean childrenRange = childrenRangeAdapter.readFromParcel(in);
          return new JobTypeDataBean(id, name, listOrder, parentId, childrenRange);
        }
      };

  private PaperParcelJobTypeDataBean() { }

  static void writeToParcel(JobTypeDataBean value, Parcel dest, int flags) {
    dest.writeInt(value.getId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    dest.writeInt(value.getListOrder());
    dest.writeInt(value.getParentId());
    childrenRangeAdapter.writeToParcel(value.getChildrenRange(), dest, flags);
  }
}
