/*
 * Shows CommonDialog confirm popups on an Activity and dismisses the one still showing when an
 * observed lifecycle is destroyed. Each show call overwrites the stored dialog reference, so
 * dismiss and onDestroy act only on the most recently shown dialog. The automatic close on destroy
 * happens only once the helper is registered as an observer on a lifecycle.
 */
package com.belbeto.member.pinplay.dialog;

import android.app.Activity;
import android.view.Gravity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.pinplay.constants.ICommonListener;

public class CommonDialogHelper implements DefaultLifecycleObserver {
    private CommonDialog commonDialog;


    /**
     * Two-button version that forwards left and right taps to iCommonListener; the listener must
     * not be null, since both taps call it without a check.
     */
    public void showCommonDialog(Activity activity, String title, String content, String left, String right, ICommonListener iCommonListener) {
        commonDialog = new CommonDialog(activity);
        commonDialog.setTitleContent(title, content, Gravity.CENTER);

        commonDialog.setButton(left, right);
        commonDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                iCommonListener.onLeftClick();
            }
        });
        commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                iCommonListener.onRightClick();
            }
        });
        commonDialog.show();


    }

    /**
     * Single-button version; a null listener is allowed, and a tap then reaches nothing in this
     * helper.
     */
    public void showCommonDialog(Activity activity, String title, String content, String center, StatusBarAct.ICommonCenterListener iCommonCenterListener) {
        commonDialog = new CommonDialog(activity);
        commonDialog.setTitleContent(title, content, Gravity.CENTER);

        commonDialog.setCenterButton(center);
        commonDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
            @Override
            public void centerClick() {
                if (iCommonCenterListener != null) {
                    iCommonCenterListener.onCenterClick();
                }
            }
        });
        commonDialog.show();


    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (commonDialog!=null){
            commonDialog.dismiss();
        }
    }

    public void dismiss() {
        if (commonDialog!=null){
            commonDialog.dismiss();
        }
    }

}
