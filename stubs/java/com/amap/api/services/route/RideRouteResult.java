package com.amap.api.services.route;

/** Stand-in for AMap's ride route answer (see RouteSearch); nothing asks for one. */
public class RideRouteResult {
}
