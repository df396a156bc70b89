package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for AMap's location client. The device's location can't be had here: the fix comes
 * from the setting amap.location=LAT,LNG,PLACE (a system property; PLACE, the name of the place,
 * may be left out). With no setting there is no fix yet, and the listener is not called.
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
        String[] fix = setting.split(",", 3);
        // Calls the listener once, at once and on this thread, unlike AMap, which reports fixes
        // later and keeps reporting them.
        listener.onLocationChanged(new AMapLocation(Double.parseDouble(fix[0].trim()), Double.parseDouble(fix[1].trim()), fix.length > 2 ? fix[2].trim() : ""));
    }
}
