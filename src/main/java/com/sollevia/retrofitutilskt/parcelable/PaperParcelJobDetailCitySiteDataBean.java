/*
 * Packs a JobDetailCitySiteDataBean into nine positional Parcel values and reads them back into
 * the constructor in the same order: zoneId, two strings, status, cityName, two ints, domainPrefix
 * and the isOpen flag. Its layout is identical to the JobBetterCitySiteDataBean one, but the two
 * classes are separate, so a change to one does not reach the other.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelJobDetailCitySiteDataBean {
  static final Parcelable.Creator<JobDetailCitySiteDataBean> CREATOR =
      new Parcelable.Creator<JobDetailCitySiteDataBean>() {
        @Override
        public JobDetailCitySiteDataBean[] newArray(int size) {
          return new JobDetailCitySiteDataBean[size];
        }

        @Override
        public JobDetailCitySiteDataBean createFromParcel(Parcel parcel) {
          int zoneId = parcel.readInt();
          String homeUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String domain = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int status = parcel.readInt();
          String cityName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          int xmlGroup = parcel.readInt();
          int xmlFileNum = parcel.readInt();
          String domainPrefix = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          // The flag is stored as an int, and only 1 reads back as true.
          boolean isOpen = parcel.readInt() == 1;
          return new JobDetailCitySiteDataBean(zoneId, homeUrl, domain, status, cityName, xmlGroup, xmlFileNum, domainPrefix, isOpen);
        }
      };

  private PaperParcelJobDetailCitySiteDataBean() {
  }

  static void writeToParcel(JobDetailCitySiteDataBean value, Parcel dest,
                            int flags) {
    dest.writeInt(value.getZoneId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHomeUrl(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDomain(), dest, flags);
    dest.writeInt(value.getStatus());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCityName(), dest, flags);
    dest.writeInt(value.getXmlGroup());
    dest.writeInt(value.getXmlFileNum());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDomainPrefix(), dest, flags);
    // Writing isOpen as 1 or 0 keeps it consistent with the comparison against 1 when reading.
    dest.writeInt(value.getIsOpen() ? 1 : 0);
  }
}
