/*
 * Shows a centred confirm-style popup that is configured through the nested Builder and handed to
 * XPopup in Builder.show(). The Builder collects a title, content, button labels, content gravity,
 * a dialog type and three optional callbacks. The popup copies each of these into final fields in
 * its constructor. onCreate then applies them to the new_dialog_common layout, where an empty
 * title, content or button label hides or restyles the matching view. Either button runs its
 * callback first and then dismisses, and the dismiss callback runs from onDismiss after the base
 * class's own handling.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.ruffian.library.widget.RConstraintLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NewCommonPopup extends CenterPopupView {
    //通用type 1-无title 2-普通的title+content 3-带渐变背景title+content
    public static final int TYPE_NO_TITLE = 1;
    public static final int TYPE_TITLE_CONTENT = 2;
    /**
     * Only TYPE_TITLE_CONTENT_GRADIENT changes anything in onCreate; TYPE_NO_TITLE and
     * TYPE_TITLE_CONTENT are never checked, so whether a title shows depends only on the title
     * text being empty.
     */
    public static final int TYPE_TITLE_CONTENT_GRADIENT = 3;

    /**
     * Applied to the content TextView only, and only when content is non-empty; it defaults to
     * Gravity.CENTER from the Builder.
     */
    private final int gravity;
    private final int dialogType;
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence btnCancel;
    private final CharSequence btnConfirm;

    private final onLeftOnClickListener leftListener;
    private final onRightOnClickListener rightListener;
    private final onDismissListener dismissListener;

    /**
     * Takes the Builder's context for the base view and snapshots its display fields and
     * callbacks; the Builder's back-press and touch-outside flags are not copied because show()
     * passes them straight to XPopup.
     */
    public NewCommonPopup(@NonNull Builder builder) {
        super(builder.context);
        gravity = builder.gravity;
        dialogType = builder.dialogType;
        title = builder.title;
        content = builder.content;
        btnCancel = builder.btnCancel;
        btnConfirm = builder.btnConfirm;

        leftListener = builder.leftListener;
        rightListener = builder.rightListener;
        dismissListener = builder.dismissListener;
    }

    @Override
    protected int getPopupWidth() {
        // Orientation is read at measure time from the current resources, so the width follows the
        // configuration in effect when the popup is laid out.
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Example: a 2400x1080 screen turned to landscape reports a height of 1080, so the popup
        // is 1080 px wide, matching its portrait short side instead of stretching across the whole
        // landscape width.
        if (isLandscape) {
            //横屏时以屏幕高度作为弹窗宽度
            return XPopupUtils.getScreenHeight(getContext());
        } else {
            return 0;//保持默认
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RConstraintLayout layoutBg = findViewById(R.id.layout_bg);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        // Replaces the layout's background with a top-to-bottom gradient whose colours come from
        // the dialog_bg array resource; the other types keep the background defined in the layout.
        if (dialogType == TYPE_TITLE_CONTENT_GRADIENT) {
            layoutBg.getHelper().setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            layoutBg.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.dialog_bg));
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        } else {
            // With no title, the content becomes the only text, so it is drawn fake-bold in
            // color_333333 to read as the heading.
            tvTitle.setVisibility(GONE);
            tvContent.getPaint().setFakeBoldText(true);
            tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }

        // An empty content leaves the layout's own text and gravity in place.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setGravity(gravity);
            // Html.fromHtml collapses raw line breaks, so each "\n" becomes "<br/>" first;
            // "Line1\nLine2" becomes "Line1<br/>Line2" and still shows on two lines. toString()
            // drops any spans the caller passed in, and HTML tags in the text are rendered as
            // markup.
            tvContent.setText(Html.fromHtml(content.toString().replaceAll("\n", "<br/>")));
        }

        // An empty or null label hides the button entirely, so passing null for one side of
        // setButton gives a single-button dialog.
        if (!TextUtils.isEmpty(btnCancel)) {
            tvCancel.setText(btnCancel);
        } else {
            tvCancel.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(btnConfirm)) {
            tvConfirm.setText(btnConfirm);
        } else {
            tvConfirm.setVisibility(GONE);
        }

        // The callback runs before dismiss(), so it fires while the popup is still showing;
        // dismiss() then leads to onDismiss and the dismiss callback.
        tvCancel.setOnClickListener(view -> {
            if (leftListener != null) leftListener.leftClick();
            dismiss();
        });

        tvConfirm.setOnClickListener(view -> {
            if (rightListener != null) rightListener.rightClick();
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Called after super.onDismiss, so the dismiss callback runs for every dismissal path,
        // including after either button's own callback.
        if (dismissListener != null) dismissListener.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.new_dialog_common;
    }

    /**
     * SOURCE retention means this only drives lint checks on setDialogType; nothing validates the
     * value at runtime.
     */
    @IntDef(value = {TYPE_NO_TITLE, TYPE_TITLE_CONTENT, TYPE_TITLE_CONTENT_GRADIENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {
    }

    public interface onLeftOnClickListener {
        void leftClick();
    }

    public interface onRightOnClickListener {
        void rightClick();
    }

    public interface onDismissListener {
        void dismiss();
    }

    public static final class Builder {
        private final Context context;
        /**
         * Both flags default to false, so unless the caller enables them the popup closes only
         * through its buttons or code.
         */
        public boolean isDismissOnBackPressed = false;
        public boolean isDismissOnTouchOutside = false;
        private int gravity = Gravity.CENTER;
        private int dialogType = TYPE_TITLE_CONTENT;
        private CharSequence title;
        private CharSequence content;
        private CharSequence btnCancel;
        private CharSequence btnConfirm;
        private onLeftOnClickListener leftListener;
        private onRightOnClickListener rightListener;
        private onDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDismissOnBackPressed(boolean dismissOnBackPressed) {
            isDismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
            isDismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder setTitleContent(CharSequence title, CharSequence content) {
            this.title = title;
            this.content = content;
            return this;
        }

        public Builder setButton(CharSequence btnCancel, CharSequence btnConfirm) {
            this.btnCancel = btnCancel;
            this.btnConfirm = btnConfirm;
            return this;
        }

        public Builder setRightListener(onRightOnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public Builder setLeftListener(onLeftOnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setOnDismissListener(onDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDialogType(@DialogType int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        /**
         * Each call builds a new popup from the Builder's current values. isDestroyOnDismiss(true)
         * discards it after closing, and moveUpToKeyboard(false) keeps it from shifting when a
         * keyboard opens.
         */
        public void show() {
            NewCommonPopup popup = new NewCommonPopup(this);
            new XPopup.Builder(context)
                    .moveUpToKeyboard(false)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(isDismissOnBackPressed)
                    .dismissOnTouchOutside(isDismissOnTouchOutside)
                    .asCustom(popup)
                    .show();

        }
    }
}
