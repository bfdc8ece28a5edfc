/*
 * Static shortcuts that build, configure and show a CommonDialog. Each dialog has a title,
 * centered content, and either two buttons or one center button, and every button click is
 * forwarded to the caller's listener. The Context is read from the WeakReference at the moment the
 * method is called.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.view.Gravity;

import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.pinplay.constants.ICommonListener;

import java.lang.ref.WeakReference;

public class DialogHelper {

    /**
     * Two-button form. It returns nothing, so the caller keeps no handle to dismiss this dialog.
     */
    public static void showCommonDialog(WeakReference<Context> context, String title, String content, String leftStr, String rightStr, ICommonListener iCommonListener) {
        CommonDialog commonDialog = new CommonDialog(context.get());
        commonDialog.setTitleContent(title, content, Gravity.CENTER);
        commonDialog.setButton(leftStr, rightStr);
        commonDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                // The left and right clicks go straight to the listener without a null check.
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
     * Single-button form. It returns the shown dialog so the caller can keep it or close it, and
     * it accepts a null listener because the click is checked.
     */
    public static CommonDialog showCommonDialog(WeakReference<Context> context, String title, String content, String centerStr, StatusBarAct.ICommonCenterListener iCommonListener) {
        CommonDialog commonDialog = new CommonDialog(context.get());
        commonDialog.setTitleContent(title, content, Gravity.CENTER);
        commonDialog.setCenterButton(centerStr);
        commonDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
            @Override
            public void centerClick() {
                if (iCommonListener != null) iCommonListener.onCenterClick();
            }
        });
        commonDialog.show();
        return commonDialog;
    }
}
