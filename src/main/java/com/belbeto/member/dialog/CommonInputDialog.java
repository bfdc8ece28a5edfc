/*
 * Shows a centered input dialog on BaseDialog that reads text from an edit field and hands
 * non-empty input to a registered callback. The overrides supply BaseDialog's settings, bindView
 * wires both buttons, and onClick decides by view id what happens.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

public class CommonInputDialog extends BaseDialog implements View.OnClickListener {

    TextView btnSure, btnCancel;
    private OnCheckDialogCallback mListener;
    EditText edtInput;


    public static CommonInputDialog newInstance() {
        Bundle bundle = new Bundle();
        CommonInputDialog dialog = new CommonInputDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    protected int getAnimations() {
        return 0;
    }

    /**
     * A back press may close the dialog; a touch outside may not.
     */
    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_common_input;
    }

    @Override
    public float getPercent() {
        // Fraction returned to BaseDialog; width and height are otherwise wrap-content.
        return 0.75f;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void bindView(View v) {
        btnSure = v.findViewById(R.id.btn_right);
        btnCancel = v.findViewById(R.id.btn_left);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // bindView runs before any click can reach onClick, which relies on this field.
        edtInput = v.findViewById(R.id.edt_content);
    }

    public void addOnDialogClickListener(OnCheckDialogCallback listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_right) {
            String content = edtInput.getText().toString();
            // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces is
            // passed on as content.
            if (TextUtils.isEmpty(content)) {
                // On empty input a toast is shown and the dialog stays open.
                Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mListener != null) {
                // The dialog is not dismissed here; closing it after valid input is left to the
                // callback or the left button.
                mListener.onClickRightBtn(content);
            }
        } else if (id == R.id.btn_left) {
            dismiss();
        }

    }

    public interface OnCheckDialogCallback {
        void onClickRightBtn(String content);
    }

}
