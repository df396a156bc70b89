package com.amap.api.services.route;

import java.util.List;

/** Stand-in for AMap's driving route answer (see RouteSearch, which gives none). */
public class DriveRouteResult {
    public List<DrivePath> getPaths() {
        return null;
    }
}
