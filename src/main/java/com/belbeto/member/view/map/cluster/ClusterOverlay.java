/*
 * The constructor starts a worker thread, registers for camera and marker events and runs a first
 * grouping. recluster reads the map scale on the calling thread, cancels any pending build and
 * posts a new one, so only the latest queued request runs. build copies the items under their
 * lock, groups them, renders icons and posts the marker swap to the main thread, where each new
 * marker carries its Cluster. onDestroy sets a flag both threads check, clears both queues and
 * removes the markers.
 */
package com.belbeto.member.view.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups map items that lie closer than {@code clusterSize} screen pixels into one marker showing
 * their count. Grouping and marker pictures are made on a worker thread (item views may wait for
 * images); markers are swapped on the main thread. Regrouped after every camera move.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    private final AMap aMap;
    private final Context context;
    private final int clusterSize;
    /**
     * Locked on itself, because the worker copies it while callers may change it.
     */
    private final List<ClusterItem> items = new ArrayList<>();
    /**
     * Markers this overlay put on the map; the whole list is replaced on each swap.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final HandlerThread workerThread = new HandlerThread("cluster");
    private final Handler worker;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ClusterRender clusterRender;
    private ClusterClickListener clickListener;
    /**
     * Volatile so that the worker sees the flag set by onDestroy between icons.
     */
    private volatile boolean destroyed;

    private static class Cluster {
        final LatLng center;
        final List<ClusterItem> items = new ArrayList<>();

        Cluster(LatLng center) {
            this.center = center;
        }
    }

    public ClusterOverlay(AMap aMap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        this.aMap = aMap;
        this.clusterSize = clusterSize;
        this.context = context;
        if (clusterItems != null) items.addAll(clusterItems);
        workerThread.start();
        worker = new Handler(workerThread.getLooper());
        aMap.addOnCameraChangeListener(this);
        aMap.addOnMarkerClickListener(this);
        recluster();
    }

    public void setClusterRenderer(ClusterRender render) {
        this.clusterRender = render;
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        this.clickListener = listener;
    }

    public void addClusterItem(ClusterItem item) {
        synchronized (items) {
            items.add(item);
        }
        recluster();
    }

    public void setNewClusterItems(List<ClusterItem> newItems) {
        synchronized (items) {
            items.clear();
            if (newItems != null) items.addAll(newItems);
        }
        recluster();
    }

    public void onDestroy() {
        destroyed = true;
        aMap.removeOnCameraChangeListener(this);
        aMap.removeOnMarkerClickListener(this);
        worker.removeCallbacksAndMessages(null);
        main.removeCallbacksAndMessages(null);
        workerThread.quit();
        for (Marker marker : markers) marker.remove();
        markers.clear();
    }

    private void recluster() {
        if (destroyed) return;
        // The scale is captured now and passed in, so the build uses the camera as it was at this
        // request.
        final float metersPerPixel = aMap.getScalePerPixel();
        // Dropping queued builds keeps only the newest; a build already running still finishes and
        // posts its markers, which the next swap replaces.
        worker.removeCallbacksAndMessages(null);
        worker.post(() -> build(metersPerPixel));
    }

    private void build(float metersPerPixel) {
        List<ClusterItem> snapshot;
        synchronized (items) {
            snapshot = new ArrayList<>(items);
        }
        // Converts the pixel radius to metres: 100 px at 2 m per pixel groups items less than 200
        // m apart.
        double limit = metersPerPixel * clusterSize;
        List<Cluster> clusters = new ArrayList<>();
        for (ClusterItem item : snapshot) {
            Cluster target = null;
            // Greedy grouping: an item joins the first cluster whose centre, the position of the
            // item that founded it, is closer than the limit. The order of items therefore affects
            // the result, and cost grows with items times clusters.
            for (Cluster cluster : clusters) {
                if (AMapUtils.calculateLineDistance(cluster.center, item.getPosition()) < limit) {
                    target = cluster;
                    break;
                }
            }
            if (target == null) {
                target = new Cluster(item.getPosition());
                clusters.add(target);
            }
            target.items.add(item);
        }
        List<MarkerOptions> options = new ArrayList<>();
        for (Cluster cluster : clusters) {
            // Checked once per cluster, because rendering an icon may block on item views.
            if (destroyed) return;
            options.add(new MarkerOptions().position(cluster.center).anchor(0.5f, 0.5f).icon(icon(cluster)));
        }
        main.post(() -> {
            if (destroyed) return;
            for (Marker marker : markers) marker.remove();
            markers.clear();
            for (int i = 0; i < options.size(); i++) {
                Marker marker = aMap.addMarker(options.get(i));
                // The Cluster stored on the marker lets onMarkerClick hand back its items.
                marker.setObject(clusters.get(i));
                markers.add(marker);
            }
        });
    }

    private BitmapDescriptor icon(Cluster cluster) {
        int count = cluster.items.size();
        // A lone item uses its own view if it supplies one; otherwise it falls through to the
        // renderer's picture, with no count drawn.
        if (count == 1) {
            View view = cluster.items.get(0).getDescriptorView(context);
            if (view != null) return BitmapDescriptorFactory.fromView(view);
        }
        Drawable drawable = clusterRender == null ? null : clusterRender.getDrawAble(count);
        // The bitmap side is the drawable's intrinsic width, or clusterSize pixels when there is
        // no drawable or no intrinsic width; the bitmap is square either way.
        int size = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : clusterSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
        }
        if (count > 1) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is a third of the bitmap side, centred vertically by shifting the baseline
            // by half of ascent plus descent.
            paint.setTextSize(size / 3f);
            canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Regrouping waits for the camera to stop, so a drag causes one rebuild rather than one
        // per frame.
        recluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        // Markers this overlay did not make, or markers from an earlier swap, return false and
        // leave the click unconsumed.
        if (!(object instanceof Cluster) || !markers.contains(marker)) return false;
        // The listener gets a copy of the items, not the cluster's own list.
        if (clickListener != null) clickListener.onClick(marker, new ArrayList<>(((Cluster) object).items));
        return true;
    }
}
