package com.amap.api.maps2d;

import android.view.MotionEvent;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * Stand-in for AMap's map controller (see MapView): camera moves and markers are accepted and
 * not drawn.
 */
public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    OnMapTouchListener touchListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void addMarker(MarkerOptions options) {
    }

    public void clear() {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
