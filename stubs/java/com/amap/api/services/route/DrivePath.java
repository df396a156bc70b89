package com.amap.api.services.route;

/** Stand-in for one AMap driving route (see RouteSearch, which gives none). */
public abstract class DrivePath {
    public abstract float getDistance();
}
