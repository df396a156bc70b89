package com.amap.api.maps2d.model;

/** Stand-in for AMap's marker description (see com.amap.api.maps2d.MapView). */
public class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
