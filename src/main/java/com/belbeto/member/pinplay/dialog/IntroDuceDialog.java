/*
 * Bottom-anchored, full-width dialog showing a message passed in through its arguments, with long
 * text scrollable, and closed by a confirm button or a close icon.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class IntroDuceDialog extends BaseDialog {

    private TextView tvMsg;
    private NoDoubleClickTextView tvSure;
    private NoDoubleClickImageView ivClose;

    public static IntroDuceDialog getInstance(String msg) {
        IntroDuceDialog introDuceDialog = new IntroDuceDialog();
        Bundle bundle = new Bundle();
        // The message is stored as a Serializable but read back with getString, which works
        // because the stored value is a String.
        bundle.putSerializable("msg", msg);
        introDuceDialog.setArguments(bundle);
        return introDuceDialog;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_introduce;
    }

    @Override
    public void bindView(View v) {
        tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvSure = (NoDoubleClickTextView) v.findViewById(R.id.tvSure);
        ivClose = (NoDoubleClickImageView) v.findViewById(R.id.ivClose);

        setCancelable(false);//无法点击返回键和点击外部关闭对话框。
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        String defText = getArguments().getString("msg");
        // Lets text longer than the view scroll inside it.
        tvMsg.setMovementMethod(new ScrollingMovementMethod());
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(defText)) tvMsg.setText(defText);
    }

    @Override
    protected int getGravity() {
        // Together with getWidth and getHeight, this places the dialog across the bottom edge at
        // the height of its content.
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
