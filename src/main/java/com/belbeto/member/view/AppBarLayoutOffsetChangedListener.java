/*
 * Turns the raw AppBarLayout offsets into expanded, collapsed and direction states and reports
 * them through onStateChanged. It keeps the last state and the last offset between callbacks, so
 * EXPANDED, COLLAPSED and IDLE are reported only on a change of state, while each change of offset
 * in between reports its direction.
 */
package com.belbeto.member.view;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarLayoutOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    private State mCurrentState = State.EXPANDED;
    private int mCurrentOffset = 0;

    public enum State {
        EXPANDED,//展开
        COLLAPSED,//关闭
        EXPANDED_TO_COLLAPSED,//展开到关闭
        COLLAPSED_TO_EXPANDED,//关闭到展开
        IDLE
    }

    /**
     * Receives the raw offset i together with the new state.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, int i, State state);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // AppBarLayout reports 0 when fully expanded and goes down to minus the total scroll range
        // when collapsed.
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, i, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, i, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            // In between, a larger offset than last time means expanding, e.g. going from -50 to
            // -40 reports COLLAPSED_TO_EXPANDED and then IDLE at once; an unchanged offset while
            // IDLE reports nothing.
            if (mCurrentOffset < i) {
                onStateChanged(appBarLayout, i, State.COLLAPSED_TO_EXPANDED);
                mCurrentState = State.COLLAPSED_TO_EXPANDED;
            } else if (mCurrentOffset > i) {
                onStateChanged(appBarLayout, i, State.EXPANDED_TO_COLLAPSED);
                mCurrentState = State.EXPANDED_TO_COLLAPSED;
            }

            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, i, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
        mCurrentOffset = i;
    }
}
