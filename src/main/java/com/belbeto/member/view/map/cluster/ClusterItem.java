package com.belbeto.member.view.map.cluster;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.model.LatLng;

/**
 * A point that the cluster overlay groups with its neighbours.
 */
public interface ClusterItem {
    LatLng getPosition();

    /**
     * The marker view of the item when it stands alone, or null for the renderer's picture. Called
     * on the overlay's worker thread, so it may wait for images.
     */
    View getDescriptorView(Context context);
}
