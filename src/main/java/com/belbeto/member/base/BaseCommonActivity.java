/*
 * Gives activities shortcuts for showing a CommonDialog, either with two buttons wired to an
 * ICommonListener or with one centre button. It can also open WebviewDialog as a fragment dialog.
 * Each call builds a new dialog with its title and content centred.
 */
package com.belbeto.member.base;

import android.view.Gravity;

import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.WebviewDialog;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.vallevan.baselib.base.BaseActivity;

public abstract class BaseCommonActivity extends BaseActivity {
    public void showCommonDialog(String title, String content, ICommonListener listener) {
        // Falls back to the fixed cancel and confirm labels for the left and right buttons.
        showCommonDialog(title, content, "取消", "确定", listener);
    }

    public void showCommonDialog(String title, String content, String leftText, String rightText, ICommonListener iCommonListener) {
        CommonDialog tipsDialog = new CommonDialog(this);
        tipsDialog.setTitleContent(title, content, Gravity.CENTER);
        tipsDialog.setButton(leftText, rightText);
        tipsDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                // The listener is called without a null check, so callers of the two-button forms
                // must pass one.
                iCommonListener.onLeftClick();
            }
        });
        tipsDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                iCommonListener.onRightClick();
            }
        });
        tipsDialog.show();
    }

    public void showCommonDialog(String title, String content, String centetText, StatusBarAct.ICommonCenterListener iCommonCenterListener) {
        CommonDialog tipsDialog = new CommonDialog(this);
        tipsDialog.setTitleContent(title, content, Gravity.CENTER);
        tipsDialog.setCenterButton(centetText);
        tipsDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
            @Override
            public void centerClick() {
                // A null listener is accepted here, unlike in the two-button form.
                if (iCommonCenterListener != null) {
                    iCommonCenterListener.onCenterClick();
                }
            }
        });
        tipsDialog.show();
    }

    public void showWebviewDialog(int source, String url) {
        // Passes source and url through to WebviewDialog with the third flag set to true, and
        // shows it on this activity's support fragment manager.
        WebviewDialog.newInstance(source, url, true).show(getSupportFragmentManager());
    }
}
