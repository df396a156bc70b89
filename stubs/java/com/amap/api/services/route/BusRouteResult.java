package com.amap.api.services.route;

/** Stand-in for AMap's bus route answer (see RouteSearch); nothing asks for one. */
public class BusRouteResult {
}
