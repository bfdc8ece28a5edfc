package com.belbeto.member;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Robolectric's ViewAnimator shadow divides by the child count when a flipper with no children
 * flips; Android itself just stays on no child. The app's flippers start flipping before their
 * data arrives, so the tests use this shadow (robolectric.properties).
 */
@Implements(ViewAnimator.class)
public class EmptySafeViewAnimatorShadow extends ShadowViewAnimator {
    @RealObject
    private ViewAnimator realAnimator;

    @Implementation
    @Override
    protected void showNext() {
        if (realAnimator.getChildCount() > 0) super.showNext();
    }

    @Implementation
    @Override
    protected void showPrevious() {
        if (realAnimator.getChildCount() > 0) super.showPrevious();
    }
}
