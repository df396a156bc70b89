package com.amap.api.services.route;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * Stand-in for AMap's route planning server, which can't be had here: every driving route query
 * is answered with no result (a null result and a code other than
 * com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS).
 */
public class RouteSearch {
    public static final int DrivingDefault = 0;
    private static final int NO_RESULT = -1;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // Answers at once, inside the call, unlike AMap's search, which answers later.
        listener.onDriveRouteSearched(null, NO_RESULT);
    }

    public static class FromAndTo {
        public FromAndTo(LatLonPoint from, LatLonPoint to) {
        }
    }

    public static class DriveRouteQuery {
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
