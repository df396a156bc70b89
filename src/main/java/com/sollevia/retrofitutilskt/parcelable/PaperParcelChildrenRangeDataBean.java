/*
 * Writes ChildrenRangeDataBean to a Parcel and reads it back. The reader and writer must keep the
 * same types and order, since a Parcel holds no field names.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Two ints in fixed order: begin, then end.
 */
final class PaperParcelChildrenRangeDataBean {
  static final Parcelable.Creator<ChildrenRangeDataBean> CREATOR =
      new Parcelable.Creator<ChildrenRangeDataBean>() {
        @Override
        public ChildrenRangeDataBean[] newArray(int size) {
          return new ChildrenRangeDataBean[size];
        }

        @Override
        public ChildrenRangeDataBean createFromParcel(Parcel in) {
          // Swapping these two reads would silently exchange begin and end.
          int begin = in.readInt();
          int end = in.readInt();
          return new ChildrenRangeDataBean(begin, end);
        }
      };

  private PaperParcelChildrenRangeDataBean() { }

  static void writeToParcel(ChildrenRangeDataBean value, Parcel dest, int flags) {
    dest.writeInt(value.getBegin());
    dest.writeInt(value.getEnd());
  }
}
