// Stand-in for AMap search SDK (WalkPath): a walking path and its length in metres.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final float distance;
    private final List<WalkStep> steps;

    WalkPath(float distance, List<WalkStep> steps) {
        this.distance = distance;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
