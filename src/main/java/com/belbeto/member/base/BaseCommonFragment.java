/*
 * Gives fragments the same CommonDialog shortcuts as the activity base. One is a two-button dialog
 * that reports to an ICommonListener and defaults to cancel and confirm labels; the other is a
 * one-button dialog whose listener may be null. Each call builds and shows a new dialog on the
 * fragment's context.
 */
package com.belbeto.member.base;

import android.view.Gravity;

import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.vallevan.baselib.base.BaseFragment;

public abstract class BaseCommonFragment extends BaseFragment {

    public void showCommonDialog(String title, String content, ICommonListener listener) {
        showCommonDialog(title, content, "取消", "确定", listener);
    }

    public void showCommonDialog(String title, String content, String leftText, String rightText, ICommonListener iCommonListener) {
        // The dialog uses the fragment's current context, so call this while the fragment is
        // attached to an activity.
        CommonDialog tipsDialog = new CommonDialog(getContext());
        tipsDialog.setTitleContent(title, content, Gravity.CENTER);
        tipsDialog.setButton(leftText, rightText);
        tipsDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                // The two-button listener is used without a check, so it must not be null.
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
        CommonDialog tipsDialog = new CommonDialog(getContext());
        tipsDialog.setTitleContent(title, content, Gravity.CENTER);
        tipsDialog.setCenterButton(centetText);
        tipsDialog.setCenterOnClickListener(new CommonDialog.onCenterOnClickListener() {
            @Override
            public void centerClick() {
                // Only this centre callback tolerates a null listener.
                if (iCommonCenterListener != null) {
                    iCommonCenterListener.onCenterClick();
                }
            }
        });
        tipsDialog.show();
    }

    public interface ICommonCenterListener {
        void onCenterClick();
    }
}
