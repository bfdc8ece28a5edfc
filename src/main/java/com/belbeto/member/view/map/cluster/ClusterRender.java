package com.belbeto.member.view.map.cluster;

import android.graphics.drawable.Drawable;

/**
 * Gives the background picture of a cluster marker by the number of items in it.
 */
public interface ClusterRender {
    Drawable getDrawAble(int clusterNum);
}
