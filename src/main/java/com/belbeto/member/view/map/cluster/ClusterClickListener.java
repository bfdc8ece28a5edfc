package com.belbeto.member.view.map.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Hears taps on cluster markers, with the items grouped in the tapped marker.
 */
public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
