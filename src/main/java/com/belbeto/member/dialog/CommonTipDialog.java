/*
 * Shows a centered one-button tip dialog on BaseDialog. Its content, title and button label travel
 * in the fragment arguments and are bound to the views in bindView. The newInstance overloads fill
 * in defaults step by step, so a call with content alone gets the default title and label.
 * Pressing the button calls the callback's right-button method and then dismisses.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

public class CommonTipDialog extends BaseDialog implements View.OnClickListener {

    TextView btnSure;
    private OnCheckDialogCallback mListener;
    TextView tvContent;
    TextView tvTitle;


    public static CommonTipDialog newInstance(String content) {
        // Default title "提示" is used when only content is given.
        return newInstance(content, "提示");
    }

    public static CommonTipDialog newInstance(String content, String title) {
        return newInstance(content, title, "确认");
    }

    /**
     * Values are stored only in the arguments bundle and read back in bindView, not kept in
     * fields.
     */
    public static CommonTipDialog newInstance(String content,String title,String btn) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("title", title);
        bundle.putString("btn", btn);
        CommonTipDialog dialog = new CommonTipDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_common_tip;
    }

    @Override
    public float getPercent() {
        return 0.75f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View v) {
        btnSure = v.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        tvContent = v.findViewById(R.id.content);
        tvTitle = v.findViewById(R.id.title);

        final Bundle bundle = getArguments();
        btnSure.setText(bundle.getString("btn"));
        // A null or empty title hides the title view instead of leaving a blank row.
        if (TextUtils.isEmpty(bundle.getString("title"))) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bundle.getString("title"));
        }
        tvContent.setText(bundle.getString("content"));
    }

    /**
     * Takes effect only after bindView; earlier calls are dropped because the color is not stored.
     */
    public void setBtnColor(int color){
        if(btnSure != null){
            btnSure.setTextColor(color);
        }
    }

    public void setContentLeftGravity() {
        // Requires bindView to have run, since tvContent is assigned there.
        tvContent.setGravity(Gravity.LEFT);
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
        return 0;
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
    public boolean getCancelBack() {
        return true;
    }


    public void addOnDialogClickListener(OnCheckDialogCallback listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_sure) {
            if (mListener != null) {
                // Only onClickRightBtn is called here, and the dialog is dismissed whether or not
                // a callback is set.
                mListener.onClickRightBtn();
            }
            dismiss();
        }
    }


    public interface OnCheckDialogCallback {
        void onClickLeftBtn();

        void onClickRightBtn();

    }

}
