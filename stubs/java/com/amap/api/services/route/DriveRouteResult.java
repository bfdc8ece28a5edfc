// Stand-in for AMap search SDK (DriveRouteResult): answer to a route search the app never starts.
package com.amap.api.services.route;

public class DriveRouteResult {
}
