package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for AMap's location client. The device's location can't be had here: the fix comes
 * from the setting amap.location=LAT,LNG (a system property). With no setting there is no fix
 * yet, and the listener is not called.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String setting = System.getProperty("amap.location");
        if (setting == null) return;
        String[] latLng = setting.split(",");
        listener.onLocationChanged(new AMapLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())));
    }
}
