// Stand-in for AMap search SDK (AMapException): the result code of a search; the stand-in searches always succeed.
package com.amap.api.services.core;

public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public int getErrorCode() {
        return CODE_AMAP_SUCCESS;
    }
}
