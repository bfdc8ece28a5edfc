/*
 * set only rebuilds the point list: the start, then every point of every step's polyline in order,
 * then the end, each converted to LatLng, skipping nulls. Nothing is drawn until addToMap, which
 * removes the current line and adds one polyline through those points.
 */
package com.belbeto.member.view.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on the map as one line from the start, through every step of the path, to
 * the end. Setting a new route and adding it replaces the previous line.
 */
public class WalkRouteOverlay {
    private final Context context;
    private final AMap aMap;
    /**
     * Points from the last set call; they are kept, so addToMap can redraw the same route again.
     */
    private final List<LatLng> points = new ArrayList<>();
    private Polyline polyline;

    public WalkRouteOverlay(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
    }

    public void set(WalkPath path, LatLonPoint start, LatLonPoint end) {
        points.clear();
        if (start != null) points.add(toLatLng(start));
        if (path != null && path.getSteps() != null) {
            for (WalkStep step : path.getSteps()) {
                if (step.getPolyline() == null) continue;
                for (LatLonPoint point : step.getPolyline()) points.add(toLatLng(point));
            }
        }
        if (end != null) points.add(toLatLng(end));
    }

    public void addToMap() {
        removeFromMap();
        // A line needs at least two points; with fewer, nothing is drawn and the old line stays
        // removed.
        if (points.size() < 2) return;
        // Width is 6 dp converted to pixels; for example, density 3 gives 18 px.
        float width = 6 * context.getResources().getDisplayMetrics().density;
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(width).color(Color.parseColor("#FF01BA6E")));
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            // Cleared so that a second call does nothing.
            polyline = null;
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
