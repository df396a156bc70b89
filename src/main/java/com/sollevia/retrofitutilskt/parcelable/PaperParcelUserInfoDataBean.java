/*
 * Turns a UserInfoDataBean into Parcel data and back again for its Parcelable support.
 * writeToParcel writes fullName, avatarUrl and hopeJobs through the string adapter, then writes
 * rank as an int. CREATOR reads them back in that same order, so a change to one side must be made
 * to the other as well.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

/**
 * Fields in fixed order: fullName, avatarUrl, hopeJobs, rank.
 */
final class PaperParcelUserInfoDataBean {
  static final Parcelable.Creator<UserInfoDataBean> CREATOR =
      new Parcelable.Creator<UserInfoDataBean>() {
        @Override
        public UserInfoDataBean[] newArray(int size) {
          return new UserInfoDataBean[size];
        }

        @Override
        public UserInfoDataBean createFromParcel(Parcel in) {
          String fullName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String avatarUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String hopeJobs = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // The int is read last because it was written last; reading it before the strings would
          // shift every field.
          int rank = in.readInt();
          return new UserInfoDataBean(fullName, avatarUrl, hopeJobs, rank);
        }
      };

  private PaperParcelUserInfoDataBean() { }

  static void writeToParcel(UserInfoDataBean value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFullName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAvatarUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHopeJobs(), dest, flags);
    dest.writeInt(value.getRank());
  }
}
