package com.amap.api.maps2d.model;

/** Stand-in for AMap's map coordinate (see com.amap.api.maps2d.MapView, which draws nothing). */
public class LatLng {
    /**
     * The coordinates are dropped, while AMap's LatLng keeps them in its latitude and longitude
     * fields.
     */
    public LatLng(double latitude, double longitude) {
    }
}
