/*
 * Collects title, content, button labels, listeners and a dialog type through setters. On each
 * show call it builds a fresh CommonCustomPopup from them and displays it with XPopup. The popup
 * copies the values when it is created, so setters must be called before show, and later changes
 * only affect the next show. The last popup created is kept so that dismiss, isShow and
 * getPopupStatus can query it; each falls back to a closed state when nothing has been shown yet.
 * IPop calls are routed to the registered IShow and DismissListener.
 */
package com.belbeto.member.dialog;

import android.content.Context;

import androidx.core.view.GravityCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.IPop;

/**
 * description: 通用弹窗
 */
public class CommonDialog implements IPop {
    private Context context;
    private CommonCustomPopup commonCustomPopup;
    int mGravity = GravityCompat.START;
    private CharSequence mTitle, mContent, mBtn_left, mBtn_right;
    private onLeftOnClickListener leftListener;
    private onRightOnClickListener rightListener;
    private onCenterOnClickListener centerListener;
    //标题+内容
    public static int TYPE_TITLE_CONTENT = 2;
    /**
     * Plain mutable statics; of these, the popup only tests TYPE_TITLE_CONTENT_GRADIENT.
     */
    public static int TYPE_NO_TITLE = 1;
    public static int TYPE_TITLE_CONTENT_GRADIENT = 3;
    /**
     * Set to true by setCenterButton and not reset by any method here, so later show calls on this
     * instance keep the single-button layout.
     */
    boolean isHideCancel;
    int dialogType;
    IShow iShow;
    DismissListener listener;
    private int sureTextColor = R.color.color_1dd2c6;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setSureTextColor(int sureTextColor) {
        this.sureTextColor = sureTextColor;
    }

    public void setTitleContent(CharSequence mTitle, CharSequence mContent) {
        this.mTitle = mTitle;
        this.mContent = mContent;
    }

    /**
     * 设置标题和内容，并指定内容对齐方式
     */
    public void setTitleContent(CharSequence mTitle, CharSequence mContent, int gravity) {
        this.mTitle = mTitle;
        this.mContent = mContent;
        this.mGravity = gravity;
    }

    public void setButton(CharSequence mBtn_left, CharSequence mBtn_right) {
        this.mBtn_left = mBtn_left;
        this.mBtn_right = mBtn_right;
    }

    /**
     * Stores the label in the right-button slot. The popup then shows it on the confirm view,
     * hides cancel and routes the click to the center listener.
     */
    public void setCenterButton(CharSequence mBtn_right) {
        this.mBtn_right = mBtn_right;
        this.isHideCancel = true;
    }

    public void setLeftOnClickListener(CommonDialog.onLeftOnClickListener mListener) {
        leftListener = mListener;
    }

    public void setRightOnClickListener(onRightOnClickListener mListener) {
        rightListener = mListener;
    }

    public void setCenterOnClickListener(onCenterOnClickListener mListener) {
        centerListener = mListener;
    }


    public void show() {
        commonCustomPopup = new CommonCustomPopup(context, mTitle, mContent, mGravity, mBtn_left, mBtn_right, isHideCancel,
                leftListener, rightListener, centerListener);
        commonCustomPopup.setDialogType(dialogType);
        // Touching outside and pressing back are both disabled, so the dialog closes only through
        // its buttons or dismiss.
        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(commonCustomPopup)
                .show();
        // The dismiss listener is attached after show. The popup passes itself to it, not this
        // CommonDialog.
        commonCustomPopup.setDismissListener(listener);
    }

    //通过builder去弹
    public void show(XPopup.Builder builder) {
        // Unlike the no-argument show, all dismiss behavior here comes from the caller's builder,
        // and the dismiss listener is attached before showing.
        commonCustomPopup = new CommonCustomPopup(context, mTitle, mContent, mGravity, mBtn_left, mBtn_right, isHideCancel,
                leftListener, rightListener, centerListener);
        commonCustomPopup.setDialogType(dialogType);
        commonCustomPopup.setDismissListener(listener);
        builder.asCustom(commonCustomPopup).show();
    }

    /**
     * Acts only on the most recent popup; popups from earlier show calls are no longer referenced
     * here.
     */
    public void dismiss() {
        if (commonCustomPopup != null) {
            commonCustomPopup.dismiss();
        }
    }

    public boolean isShow() {
        if (commonCustomPopup != null) {
            return commonCustomPopup.isShow();
        }
        return false;
    }

    public PopupStatus getPopupStatus() {
        if (commonCustomPopup != null) {
            return commonCustomPopup.popupStatus;
        }
        // Before any show there is no popup, so the status reads as dismissed.
        return PopupStatus.Dismiss;
    }

    public interface onLeftOnClickListener {
        void leftClick();
    }

    public interface onRightOnClickListener {
        void rightClick();
    }

    public interface onCenterOnClickListener {
        void centerClick();
    }

    @Override
    public int getPriority() {
        // Priority comes from the registered IShow, or 0 when none is set.
        if (iShow != null) return iShow.getPriority();
        return 0;
    }

    @Override
    public void popShow() {
        if (iShow != null) {
            iShow.show();
        }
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
    public void setShowListener(IShow iShow) {
        this.iShow = iShow;
    }

}
