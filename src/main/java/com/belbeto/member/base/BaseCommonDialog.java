/*
 * Base for bottom-sheet dialogs built on BaseDialog: a full-width, content-high window anchored at
 * the bottom and using the DialogAnimations style. It returns false for back-key cancelling and
 * true for cancelling on an outside tap. It also carries the same CommonDialog helpers as the
 * activity and fragment bases, built on this dialog's context so a confirmation can appear over
 * the sheet.
 */
package com.belbeto.member.base;

import android.view.Gravity;
import android.view.ViewGroup;

import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.vallevan.baselib.tools.BaseDialog;


public abstract class BaseCommonDialog extends BaseDialog {
    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean getCancelBack() {
        // This false, together with the true returned below, means that as far as BaseDialog
        // applies these flags, the back key does not cancel the dialog but a tap outside it does.
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    public void showCommonDialog(String title, String content, ICommonListener listener) {
        // Uses the same fixed cancel and confirm labels as the activity base.
        showCommonDialog(title, content, "取消", "确定", listener);
    }

    public void showCommonDialog(String title, String content, String leftText, String rightText, ICommonListener iCommonListener) {
        // Built on getContext(), so call these helpers only once the dialog has a context.
        CommonDialog tipsDialog = new CommonDialog(getContext());
        tipsDialog.setTitleContent(title, content, Gravity.CENTER);
        tipsDialog.setButton(leftText, rightText);
        tipsDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                // The two-button listener is called without a check and must not be null.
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
                // Only the centre callback tolerates a null listener.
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
