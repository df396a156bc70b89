/*
 * Converts a StyleViewDataBean to and from a Parcel as two strings, viewName then viewCss. Since
 * both are strings, swapping the order on only one side would decode without error but would
 * exchange the two values.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelStyleViewDataBean {
  static final Parcelable.Creator<StyleViewDataBean> CREATOR =
      new Parcelable.Creator<StyleViewDataBean>() {
        @Override
        public StyleViewDataBean[] newArray(int size) {
          return new StyleViewDataBean[size];
        }

        @Override
        public StyleViewDataBean createFromParcel(Parcel in) {
          String viewName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String viewCss = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          return new StyleViewDataBean(viewName, viewCss);
        }
      };

  /**
   * The private constructor keeps this holder from being instantiated, so it is used through its
   * static members.
   */
  private PaperParcelStyleViewDataBean() { }

  static void writeToParcel(StyleViewDataBean value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getViewName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getViewCss(), dest, flags);
  }
}
