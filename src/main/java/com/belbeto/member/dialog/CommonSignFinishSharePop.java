/*
 * Shows a centered XPopup dialog with an optional title, plain-text content and two buttons: one
 * runs the share callback and closes, the other only closes. Text comes in through the constructor
 * and is applied in onCreate to the dialog_sign_finish_share layout. Through IPop, show requests
 * go to a registered IShow, and dismissal is reported with this popup to a registered
 * DismissListener.
 */
package com.belbeto.member.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.IPop;

/**
 * description: 签到完成通用分享弹窗
 */
@SuppressLint("ViewConstructor")
public class CommonSignFinishSharePop extends CenterPopupView implements IPop {
    IPop.IShow iShow;
    IPop.DismissListener listener;
    private OnShareCallback mListener;

    /**
     * Fixed to center with no setter, and applied to the content only.
     */
    int gravity = Gravity.CENTER;
    CharSequence content;
    CharSequence title;

    public CommonSignFinishSharePop(Context context, CharSequence content, CharSequence title) {
        super(context);
        this.content = content;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sign_finish_share;
    }

    @Override
    protected int getPopupWidth() {
        // In landscape the width equals the screen height; in portrait 0 is returned to XPopup.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            return XPopupUtils.getScreenHeight(getContext());
        } else { // 竖屏
            return 0;
        }
    }

    /**
     * Must be set before the share button is tapped; without it, the button only dismisses.
     */
    public void addOnDialogShareListener(OnShareCallback mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        // Despite the variable names, tvCancel holds the share button and tvConfirm holds the
        // later button.
        TextView tvCancel = findViewById(R.id.btn_share);
        TextView tvConfirm = findViewById(R.id.tvLater);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setGravity(gravity);
            // Set via toString as plain text, so styling spans in a CharSequence are dropped and
            // no HTML is parsed.
            tvContent.setText(content.toString());
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_share
                if (mListener != null) mListener.onShareBtn();
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvLater
                dismiss();
            }
        });

    }

    @Override
    public int getPriority() {
        // Fixed priority of 0 for IPop.
        return 0;
    }

    @Override
    public void popShow() {
        if (iShow != null) iShow.show();
    }

    @Override
    public void popDismiss() {
        dismiss();
    }

    @Override
    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDismiss() {
        // The listener runs after XPopup's own dismissal work.
        super.onDismiss();
        if (listener != null) listener.onDismiss(this);
    }

    @Override
    public void setShowListener(IShow iShow) {
        this.iShow = iShow;
    }

    public interface OnShareCallback {
        void onShareBtn();
    }
}
