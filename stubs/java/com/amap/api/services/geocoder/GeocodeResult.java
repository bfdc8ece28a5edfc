// Stand-in for AMap search SDK (GeocodeResult): answer to a forward geocode (never requested by the app).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
