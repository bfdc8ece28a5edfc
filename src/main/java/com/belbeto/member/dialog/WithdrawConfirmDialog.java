/*
 * Centred confirmation dialog with two buttons, an optional title and a content message.
 * newInstance stores both strings in the arguments. bindView finds the views and fills them, then
 * gives each button a handler that closes the dialog and reports which button was pressed to the
 * optional listener.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.BaseDialog;

public class WithdrawConfirmDialog extends BaseDialog {
    private BoldTextView mTitle;
    private TextView mContent;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    /**
     * Optional: when it is null, the buttons still close the dialog but report nothing.
     */
    private WithdrawConfirmDialogListener mWithdrawConfirmDialogListener;

    public void setWithdrawConfirmDialogListener(WithdrawConfirmDialogListener withdrawConfirmDialogListener) {
        mWithdrawConfirmDialogListener = withdrawConfirmDialogListener;
    }

    public static WithdrawConfirmDialog newInstance(String title, String content) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);

        WithdrawConfirmDialog fragment = new WithdrawConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View v) {
        // The views are looked up first because the lines below use the fields that initView
        // assigns.
        initView(v);
        Bundle arguments = getArguments();
        String title = arguments.getString("title");
        String content = arguments.getString("content");
        // This code only ever makes the title visible, so with an empty or null title it keeps the
        // visibility given in the layout.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        // The content is set every time, even when it is null.
        mContent.setText(content);
        AppUtils.preventRepeatedClick(mBtnLeft, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener is called
                // while the dialog is already closing; the right button follows the same order.
                dismiss();
                if (mWithdrawConfirmDialogListener != null) {
                    mWithdrawConfirmDialogListener.onClick(true);
                }
            }
        });
        AppUtils.preventRepeatedClick(mBtnRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mWithdrawConfirmDialogListener != null) {
                    mWithdrawConfirmDialogListener.onClick(false);
                }
            }
        });
    }

    private void initView(View v) {
        mTitle = v.findViewById(R.id.title);
        mContent = v.findViewById(R.id.content);
        mBtnLeft = v.findViewById(R.id.btn_left);
        mBtnRight = v.findViewById(R.id.btn_right);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_withdraw_confirm;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public float getPercent() {
        return 0.75f;
    }

    public interface WithdrawConfirmDialogListener {
        /**
         * Receives true when the left button was pressed and false when the right one was.
         */
        void onClick(boolean clickLeftBtn);
    }
}
