package com.amap.api.services.core;

/** Stand-in for AMap's search result codes (see geocoder.GeocodeSearch). */
public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
