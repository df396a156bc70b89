package com.amap.api.location;

import android.location.Location;

/** Stand-in for an AMap location fix (see AMapLocationClient): a point and the name of its place, with no street known. */
public class AMapLocation extends Location {
    private final String aoiName;

    AMapLocation(double latitude, double longitude, String aoiName) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        this.aoiName = aoiName;
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getAoiName() {
        return aoiName;
    }
}
