// Stand-in for AMap search SDK (BusRouteResult): answer to a route search the app never starts.
package com.amap.api.services.route;

public class BusRouteResult {
}
