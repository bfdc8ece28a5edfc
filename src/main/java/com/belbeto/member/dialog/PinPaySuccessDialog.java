/*
 * Notice dialog shown after a group-buy payment; its message depends on a flag given at creation.
 * newInstance stores the flag in the arguments bundle, and onCreate reads it back. bindView fills
 * the text and makes the bottom button dismiss the dialog. The dialog fills the screen, is
 * centered, and closes on back or on an outside tap.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

public class PinPaySuccessDialog extends BaseDialog {

    private LinearLayout mLlTop;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvBottom;

    private int mFullFlag;


    /**
     * Flag 1 means the group is complete and waits for the merchant to stock up; 2 means the group
     * is full but other members still have to pay.
     */
    public static PinPaySuccessDialog newInstance(int fullFlag) {
        Bundle args = new Bundle();
        args.putInt("fullFlag", fullFlag);
        PinPaySuccessDialog fragment = new PinPaySuccessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFullFlag = getArguments().getInt("fullFlag");
    }

    @Override
    public void bindView(View view) {
        initView(view);
    }

    private void initView(View view) {
        mLlTop = (LinearLayout) view.findViewById(R.id.llTop);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvContent = (TextView) view.findViewById(R.id.tvContent);
        mTvBottom = (TextView) view.findViewById(R.id.tvBottom);

        // Any flag other than 1 or 2 leaves the content text from the layout.
        if (mFullFlag == 1) {
            mTvContent.setText("恭喜拼单成功，请等待商家备货~");
        } else if (mFullFlag == 2) {
            mTvContent.setText("团人数已满，待其余成员支付后即可拼成");
        }

        mTvBottom.setText("我知道啦");
        mTvBottom.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pin_pay_success;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

}
