/*
 * Blends per-tab colours while a pager scrolls between tabs. Each method reads one colour field of
 * CreateFrgParam for position and for the next tab, and interpolates between them by
 * positionOffset. On the last tab, or beyond it, it returns the last tab's colour. The list must
 * not be empty.
 */
package com.belbeto.member.create.utils;

import android.animation.ArgbEvaluator;

import com.belbeto.member.create.bean.CreateFrgParam;

import java.util.List;

public class CreateColorUtils {
    public static int interpolatedNavigationColor(List<CreateFrgParam> mTabParams, int position, float positionOffset) {
        int color;
        // Example: with three tabs, position 0 and offset 0.5 give the midpoint of the colours of
        // tabs 0 and 1. Position 2 takes the else branch and returns tab 2's colour, ignoring the
        // offset.
        if (position < mTabParams.size() - 1) {
            int startColor = mTabParams.get(position).navigationColor;
            int endColor = mTabParams.get(position + 1).navigationColor;
            // ArgbEvaluator interpolates each channel on its own, alpha included, and returns an
            // Integer that the cast unboxes.
            color = (int) new ArgbEvaluator().evaluate(positionOffset, startColor, endColor);
        } else {
            color = mTabParams.get(mTabParams.size() - 1).navigationColor;
        }
        return color;
    }

    public static int interpolatedTitleColor(List<CreateFrgParam> mTabParams, int position, float positionOffset) {
        int color;
        if (position < mTabParams.size() - 1) {
            int startColor = mTabParams.get(position).titleColor;
            int endColor = mTabParams.get(position + 1).titleColor;
            color = (int) new ArgbEvaluator().evaluate(positionOffset, startColor, endColor);
        } else {
            color = mTabParams.get(mTabParams.size() - 1).titleColor;
        }
        return color;
    }

    public static int interpolatedCloseColor(List<CreateFrgParam> mTabParams, int position, float positionOffset) {
        int color;
        if (position < mTabParams.size() - 1) {
            int startColor = mTabParams.get(position).closeColor;
            int endColor = mTabParams.get(position + 1).closeColor;
            color = (int) new ArgbEvaluator().evaluate(positionOffset, startColor, endColor);
        } else {
            color = mTabParams.get(mTabParams.size() - 1).closeColor;
        }
        return color;
    }

    public static int interpolatedTabColor(List<CreateFrgParam> mTabParams, int position, float positionOffset) {

        int color;
        if (position < mTabParams.size() - 1) {
            int startColor = mTabParams.get(position).tabColor;
            int endColor = mTabParams.get(position + 1).tabColor;
            color = (int) new ArgbEvaluator().evaluate(positionOffset, startColor, endColor);
        } else {
            color = mTabParams.get(mTabParams.size() - 1).tabColor;
        }
        return color;
    }
}
