/*
 * Packs a JobBetterCitySiteDataBean into nine positional Parcel values and unpacks them in the
 * same order into the constructor. The layout matches PaperParcelJobDetailCitySiteDataBean field
 * for field, but each class builds its own bean type, so an edit to one layout has to be made to
 * the other by hand if the two are to stay alike.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelJobBetterCitySiteDataBean {
  static final Parcelable.Creator<JobBetterCitySiteDataBean> CREATOR =
      new Parcelable.Creator<JobBetterCitySiteDataBean>() {
        @Override
        public JobBetterCitySiteDataBean[] newArray(int size) {
          return new JobBetterCitySiteDataBean[size];
        }

        @Override
        public JobBetterCitySiteDataBean createFromParcel(Parcel parcel) {
          int zoneId = parcel.readInt();
          String homeUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String domain = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int status = parcel.readInt();
          String cityName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int xmlGroup = parcel.readInt();
          int xmlFileNum = parcel.readInt();
          String domainPrefix = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          // isOpen is the last slot and is stored as an int; only the value 1 reads back as true,
          // and writeToParcel ensures that by writing 1 or 0.
          boolean isOpen = parcel.readInt() == 1;
          return new JobBetterCitySiteDataBean(zoneId, homeUrl, domain, status, cityName, xmlGroup, xmlFileNum, domainPrefix, isOpen);
        }
      };

  private PaperParcelJobBetterCitySiteDataBean() {
  }

  static void writeToParcel(JobBetterCitySiteDataBean value, Parcel dest,
                            int flags) {
    // zoneId leads and isOpen closes the record, matching the read order in createFromParcel.
    dest.writeInt(value.getZoneId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHomeUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDomain(), dest, flags);
    dest.writeInt(value.getStatus());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCityName(), dest, flags);
    dest.writeInt(value.getXmlGroup());
    dest.writeInt(value.getXmlFileNum());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDomainPrefix(), dest, flags);
    dest.writeInt(value.getIsOpen() ? 1 : 0);
  }
}
