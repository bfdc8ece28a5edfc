// Stand-in for Android-PickerView: a picker shown in a bottom dialog. Its content is the caller's layout
// (setLayoutRes; the wheels go into the LinearLayout with id "optionspicker"/"timepicker" when the layout
// has one, else under it) or a default bar with cancel, title and confirm above the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * Always shows the picker in a Dialog pinned to the bottom of the window, unlike
 * Android-PickerView, whose pickers by default are added to the activity's decor view and use a
 * dialog only when dialog mode is set.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Dialog dialog;
    protected final LinearLayout wheels;

    protected BasePickerView(PickerOptions options, String wheelsId) {
        this.options = options;
        Context context = options.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View found = null;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            int id = context.getResources().getIdentifier(wheelsId, "id", context.getPackageName());
            found = id != 0 ? custom.findViewById(id) : null;
            root.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            root.setBackgroundColor(Color.WHITE);
            root.addView(defaultBar(context));
        }
        if (found instanceof LinearLayout) {
            wheels = (LinearLayout) found;
        } else {
            wheels = new LinearLayout(context);
            root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(options.cancelable);
    }

    private View defaultBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = barText(context, "取消", options.cancelColor, options.subCalSize, pad);
        TextView title = barText(context, options.titleText, options.titleColor, options.titleSize, pad);
        TextView submit = barText(context, "确定", options.submitColor, options.subCalSize, pad);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        return bar;
    }

    private static TextView barText(Context context, String text, int color, int sp, int pad) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(sp);
        t.setGravity(Gravity.CENTER);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /** A wheel styled from the builder's options, added to the wheels row. */
    protected WheelView addWheel() {
        WheelView w = new WheelView(options.context);
        style(w);
        wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return w;
    }

    protected void style(WheelView w) {
        w.setCyclic(false);
        w.setTextSize(options.textSizeContent);
        w.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        w.setItemsVisibleCount(options.itemsVisibleCount);
        w.isCenterLabel(options.centerLabel);
        w.setAlphaGradient(options.alphaGradient);
        if (options.dividerColor != null) w.setDividerColor(options.dividerColor);
        if (options.textColorCenter != null) w.setTextColorCenter(options.textColorCenter);
    }

    /** Hands the current pick to the builder's listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
