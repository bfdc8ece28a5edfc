// Stand-in for AMap Track SDK (AMapTrackClient): without the track service every terminal's latest
// point is the LocationSetting position. The answer arrives on the main looper.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.LocationSetting;
import com.amap.api.track.query.entity.LatestPoint;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;

public class AMapTrackClient {

    public AMapTrackClient(Context context) {
    }

    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        String[] s = LocationSetting.parts();
        Point point = new Point(Double.parseDouble(s[0]), Double.parseDouble(s[1]));
        new Handler(Looper.getMainLooper()).post(() -> listener.onLatestPointCallback(new LatestPointResponse(new LatestPoint(point))));
    }
}
