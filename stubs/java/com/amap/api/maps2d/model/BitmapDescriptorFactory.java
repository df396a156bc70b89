package com.amap.api.maps2d.model;

import android.view.View;

/** Stand-in for AMap's marker images (see com.amap.api.maps2d.MapView): nothing is drawn. */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
