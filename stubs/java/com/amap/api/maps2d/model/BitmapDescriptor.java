package com.amap.api.maps2d.model;

/** Stand-in for AMap's marker image (see com.amap.api.maps2d.MapView). */
public class BitmapDescriptor {
}
