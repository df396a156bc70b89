package com.amap.api.location;

import android.location.Location;

/** Stand-in for an AMap location fix (see AMapLocationClient): a point, with no street known. */
public class AMapLocation extends Location {
    AMapLocation(double latitude, double longitude) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getAoiName() {
        return "";
    }
}
