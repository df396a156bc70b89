package com.amap.api.services.geocoder;

/** Stand-in for AMap's reverse geocoding answer (see GeocodeSearch); nothing asks for one. */
public class RegeocodeResult {
}
