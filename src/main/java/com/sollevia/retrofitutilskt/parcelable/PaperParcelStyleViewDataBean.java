package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.c_2;

/**
 * Two strings in fixed order: viewName, then viewCss.
 */
final class PaperParcelStyleViewDataBean {
  static final Parcelable.Creator<StyleViewDataBean> CREATOR =
      new Parcelable.Creator<StyleViewDataBean>() {
        @Override
        public StyleViewDataBean[] newArray(int size) {
          return new StyleViewDataBean[size];
        }

        @Override
        public StyleViewDataBean createFromParcel(Parcel in) {
          // Both fields are strings, so reading them in the wrong order would not fail but would
          // exchange them.
          String viewName = c_2.x.a(in);
          String viewCss = c_2.x.a(in);
          return new StyleViewDataBean(viewName, viewCss);
        }
      };

  private PaperParcelStyleViewDataBean() { }

  static void writeToParcel(StyleViewDataBean value, Parcel dest, int flags) {
    c_2.x.a(value.getViewName(), dest, flags);
    c_2.x.a(value.getViewCss(), dest, flags);
  }
}
