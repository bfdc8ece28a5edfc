/*
 * Collects two text entries and hands them to a listener when both are filled in. bindView finds
 * the two buttons and two inputs and routes both button clicks to onClick, which tells them apart
 * by view id. The confirm button checks the inputs in order and stops at the first empty one with
 * a toast; the cancel button only dismisses.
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

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

public class IMGroupImportDialog extends BaseDialog implements View.OnClickListener {


    TextView btnSure, btnCancel;
    EditText edtGroup, edtGroupNum;
    private IMGroupImportDialogListener mListener;

    /**
     * Holds one listener; a later call replaces it, and with none set a valid confirm does
     * nothing.
     */
    public void setmListener(IMGroupImportDialogListener listener) {
        mListener = listener;
    }

    public static IMGroupImportDialog newInstance() {
        Bundle args = new Bundle();
        IMGroupImportDialog fragment = new IMGroupImportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View view) {
        btnSure = view.findViewById(R.id.btn_right);
        btnCancel = view.findViewById(R.id.btn_left);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        edtGroup = view.findViewById(R.id.edtGroup);
        edtGroupNum = view.findViewById(R.id.edtGroupNum);

    }


    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        // Returns 0 rather than R.style.DialogAnimations, which the sibling dialogs use.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_im_import_group;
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


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_right) {

            String groupName = edtGroup.getText().toString();
            String groupNum = edtGroupNum.getText().toString();
            // TextUtils.isEmpty only rejects null or zero length, so input made only of spaces
            // passes; an empty name shows the first toast and the count is then not checked.
            if (TextUtils.isEmpty(groupName)) {
                Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(groupNum)) {
                Toast.makeText(mContext, "请输入内容数量", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog stays open after a valid confirm; closing it is left to the listener or
            // the cancel button.
            if (mListener != null) mListener.onClickRight(groupName, groupNum);


        } else if (i == R.id.btn_left) {
            dismiss();
        }

    }

    public interface IMGroupImportDialogListener {
        void onClickRight(String groupName, String groupNum);
    }
}
