/*
 * Bottom sheet for editing an activity intro, prefilled from the "introStr" argument. It shows a
 * live character count out of 500 and enables confirm only while the field is non-empty. Close and
 * confirm both dismiss, but only confirm passes the trimmed text to the listener. Tapping outside
 * cancels; the back key does not.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

/**
 * 活动简介编辑弹窗
 */
public class EditActivityIntroDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTvTitle;
    private NoDoubleClickImageView mIvClose;
    private EditText mEdtMsg;
    private TextView mTvSize;
    private NoDoubleClickTextView tvConfirm;
    /**
     * May stay null; onClick checks it before use.
     */
    private EditActivityIntroDialoglistener mEditActivityIntroDialoglistener;

    public void setEditActivityIntroDialoglistener(EditActivityIntroDialoglistener editActivityIntroDialoglistener) {
        mEditActivityIntroDialoglistener = editActivityIntroDialoglistener;
    }

    public interface EditActivityIntroDialoglistener {
        void onConfirm(String content);
    }

    /**
     * introStr may be null or empty, which leaves the field blank.
     */
    public static EditActivityIntroDialog getInstance(String introStr) {
        EditActivityIntroDialog editActivityIntroDialog = new EditActivityIntroDialog();
        Bundle bundle = new Bundle();
        bundle.putString("introStr", introStr);
        editActivityIntroDialog.setArguments(bundle);
        return editActivityIntroDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_acitvity_intro;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View v) {

        Bundle arguments = getArguments();
        // Without arguments it dismisses before any view is bound.
        if (arguments == null) {
            dismiss();
            return;
        }

        mTvTitle = v.findViewById(R.id.tvTitle);
        mIvClose = v.findViewById(R.id.ivClose);
        mEdtMsg = v.findViewById(R.id.edtMsg);
        mTvSize = v.findViewById(R.id.tvSize);
        tvConfirm = v.findViewById(R.id.tvConfirm);

        String introStr = arguments.getString("introStr");
        // An empty intro skips the count update, so the counter and confirm keep their layout
        // state until the first edit.
        if (!TextUtils.isEmpty(introStr)) {
            mEdtMsg.setText(introStr);
            // Moves the cursor to the end; the watcher is not attached yet, so the count is set by
            // the explicit call below.
            mEdtMsg.setSelection(mEdtMsg.getText().length());
            updateMsgNumView(introStr);
        }


        mEdtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the counter and confirm state follow each keystroke.
                updateMsgNumView(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIvClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    private void updateMsgNumView(CharSequence s) {
        // Counts every character, spaces included; for example, 12 characters display "12/500".
        int number = s.length();
        mTvSize.setText(number + "/500");

        // Reads the field rather than s; whitespace-only text enables confirm even though it trims
        // to "" on confirm.
        if (mEdtMsg.getText().toString().length() == 0) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }

    @Override
    protected int getWidth() {
        // -1 and -2 equal LayoutParams MATCH_PARENT and WRAP_CONTENT: full width, height fitted to
        // content.
        return -1;
    }

    @Override
    protected int getHeight() {
        return -2;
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
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog; only the confirm id goes on to report text.
        dismiss();
        if (v.getId() == R.id.tvConfirm) {
            if (null != mEditActivityIntroDialoglistener) {
                // Trimmed before delivery, so " abc " arrives as "abc".
                mEditActivityIntroDialoglistener.onConfirm(mEdtMsg.getText().toString().trim());
            }
        }
    }
}
