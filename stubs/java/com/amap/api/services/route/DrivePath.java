package com.amap.api.services.route;

/** Stand-in for one AMap driving route (see RouteSearch, which gives none). */
public class DrivePath {
    public float getDistance() {
        return 0;
    }
}
