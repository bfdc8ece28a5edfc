/*
 * Builds a centered XPopup dialog from values given to the constructor and applies them only when
 * onCreate runs. The dialog has an optional title, HTML-rendered content and one or two buttons.
 * CommonDialog creates one of these for each show call, passes its collected settings in, and sets
 * the dialog type before the popup is displayed. In onCreate the title row collapses when it is
 * empty, newlines in the content become HTML breaks, and each button runs its listener and then
 * dismisses. Through IPop, show requests go to a registered IShow, and dismissal is reported to a
 * registered DismissListener with this popup as the argument.
 */
package com.belbeto.member.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.tools.IPop;

/**
 * description: 通用自定义弹窗
 */
@SuppressLint("ViewConstructor")
public class CommonCustomPopup extends CenterPopupView implements IPop {
    /**
     * Read only in onCreate, so it must be set before the popup is shown; only
     * TYPE_TITLE_CONTENT_GRADIENT changes the look here.
     */
    int dialogType;
    /**
     * Applied to the content text only, and only when the content is non-empty.
     */
    int gravity = GravityCompat.START;
    CharSequence title, content, btnCancel, btnConfirm;
    CommonDialog.onLeftOnClickListener cancelListener;
    CommonDialog.onRightOnClickListener confirmListener;
    CommonDialog.onCenterOnClickListener centerListener;

    /**
     * When true, the cancel button is hidden and the confirm button calls the center listener
     * instead of the right one.
     */
    boolean isHideCancel;
    IPop.IShow iShow;
    IPop.DismissListener listener;

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public CommonCustomPopup(Context context, CharSequence title, CharSequence content, int gravity,
                             CharSequence btnCancel, CharSequence btnConfirm, boolean isHideCancel,
                             CommonDialog.onLeftOnClickListener cancelListener,
                             CommonDialog.onRightOnClickListener confirmListener,
                             CommonDialog.onCenterOnClickListener centerListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.gravity = gravity;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.isHideCancel = isHideCancel;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.centerListener = centerListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected int getPopupWidth() {
        // In landscape the width equals the screen height. In portrait it is 80 percent of the
        // screen width, truncated to an int, so a 1080-pixel-wide screen gives 864.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            return XPopupUtils.getScreenHeight(getContext());
        } else { // 竖屏
            return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RLinearLayout layoutBg = findViewById(R.id.layout_bg);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        // Replaces the background with a top-to-bottom gradient whose colors come from the
        // dialog_bg array resource.
        if (dialogType == CommonDialog.TYPE_TITLE_CONTENT_GRADIENT) {
            layoutBg.getHelper().setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            layoutBg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.dialog_bg));
        }

        if (isHideCancel) {
            tvCancel.setVisibility(View.GONE);
        }

        // Without a title, the content is drawn in fake bold and in color_333333 instead.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
            tvContent.getPaint().setFakeBoldText(true);
            tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
        // Empty content leaves the text and gravity defined in the layout.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setGravity(gravity);
            // Html.fromHtml treats raw newlines as ordinary whitespace, so each one is first
            // turned into a break tag: "a\nb" becomes "a<br/>b" and shows on two lines. Because
            // the content is parsed as HTML, any markup in it is rendered rather than shown
            // literally.
            tvContent.setText(Html.fromHtml(content.toString().replaceAll("\n", "<br/>")));
        }
        // Null or empty button text keeps the label from the layout.
        if (!TextUtils.isEmpty(btnCancel)) {
            tvCancel.setText(btnCancel);
        }
        if (!TextUtils.isEmpty(btnConfirm)) {
            tvConfirm.setText(btnConfirm);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.leftClick();
                }
                // Dismisses after the listener runs, whether or not a listener is set.
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the cancel button hidden, the confirm button acts as a single center button
                // and only centerListener fires; otherwise only confirmListener fires.
                if (isHideCancel) {
                    if (centerListener != null) centerListener.centerClick();
                } else if (confirmListener != null) confirmListener.rightClick();
                dismiss();
            }
        });

    }

    @Override
    public int getPriority() {
        // Fixed priority of 0 reported through IPop.
        return 0;
    }

    @Override
    public void popShow() {
        // Does not show the popup itself; it only calls the registered IShow, if there is one.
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
        // The listener is told after XPopup's own dismissal handling, and it receives this popup.
        super.onDismiss();
        if (listener != null) listener.onDismiss(this);
    }

    @Override
    public void setShowListener(IShow iShow) {
        this.iShow = iShow;
    }
}
