// Stand-in for AMap location SDK (AMapLocationListener): receives fixes.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
