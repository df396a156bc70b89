package com.amap.api.maps2d;

/** Stand-in for AMap's camera move (see MapView). */
public class CameraUpdate {
}
