/*
 * Maps animation progress through a cubic Bezier curve on the y axis only, with inner control
 * values 0.1 and 0.9, giving a slow start, fast middle and slow finish.
 */
package com.belbeto.member.view.truthDare;

import android.view.animation.Interpolator;

public class TruthOrDareInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return cubicBezier(input,
                0, 0,
                0.7F, 0.1F,
                0.4F, 0.9F,
                1, 1);
    }

    /*
    参数t为当前运动的比例(0~1)
    p0-p3 为参与计算的4个控制点，每个控制点有xy两个坐标
    */
    private float cubicBezier(float t, float p0x, float p0y, float p1x, float p1y, float p2x, float p2y, float p3x, float p3y) {
        // Only the y coordinates are used and t is the Bezier parameter itself, so the x values
        // have no effect; at t=0.5 this gives 0.0375+0.3375+0.125=0.5.
        return pow3(1 - t) * p0y + 3 * t * pow2(1 - t) * p1y + 3 * (1 - t) * pow2(t) * p2y + pow3(t) * p3y;
    }

    private float pow2(float v) {
        return v * v;
    }

    private float pow3(float v) {
        return v * v * v;
    }


}
