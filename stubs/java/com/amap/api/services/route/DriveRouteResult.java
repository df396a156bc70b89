package com.amap.api.services.route;

import java.util.List;

/** Stand-in for AMap's driving route answer (see RouteSearch, which gives none). */
public abstract class DriveRouteResult {
    public abstract List<DrivePath> getPaths();
}
