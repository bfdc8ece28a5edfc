/*
 * Holds the look and content of one tab in the create screen: four colours, a title, the fragment
 * class with its arguments, a night-theme flag and an optional precondition. executePre runs the
 * precondition until it has once reported success; after that it answers true at once. A false
 * result leaves it pending, so it runs again on the next call.
 */
package com.belbeto.member.create.bean;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belbeto.member.live2.streaming.listener.OnSuccessListener;

public class CreateFrgParam {
    public int navigationColor;
    public int titleColor;
    public int closeColor;
    public int tabColor;
    public int tabTextSelectedColor;
    public String title;
    public Class< ? extends Fragment> fragment;
    public Bundle bundle;
    public boolean nightTheme;
    public OnPreListener precondition;
    /**
     * Set only through executePreComplete; while true, executePre skips the precondition.
     */
    private boolean preComplete;

    public void executePre(OnSuccessListener<Boolean> onSuccessListener) {
        if (onSuccessListener == null) return;
        if (!preComplete && precondition != null) {
            precondition.doPre((success) -> {
                executePreComplete(success);
                onSuccessListener.onSuccess(success);
            });
        } else {
            onSuccessListener.onSuccess(true);
        }
    }

    public void executePreComplete(boolean complete) {
        preComplete = complete;
    }

    public interface OnPreListener {
        void doPre(OnSuccessListener<Boolean> onSuccessListener);
    }
}
