/*
 * Two-button dialog with no arguments: the first button only dismisses, the second notifies the
 * optional listener through onBtnTwo and then dismisses. Size, gravity and cancel flags come from
 * the overridden getters that the library base dialog reads.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;

public class ChangeDialog extends com.vallevan.baselib.tools.BaseDialog implements View.OnClickListener {


    private IDialogClickListener mListener;


    /**
     * The bundle is empty but set, so getArguments() yields a bundle rather than null.
     */
    public static ChangeDialog newInstance() {
        Bundle args = new Bundle();
        ChangeDialog fragment = new ChangeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_change;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void bindView(View view) {
        TextView btn1 = view.findViewById(R.id.btn1);
        TextView btn2 = view.findViewById(R.id.btn2);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    /**
     * Holds one listener; a later call replaces the earlier one. If none is registered when the
     * second button is tapped, the tap only dismisses.
     */
    public void addOnDialogClickListener(IDialogClickListener mListener) {
        this.mListener = mListener;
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
        return 0.79f;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and do nothing; the listener runs while the
        // dialog is still showing, then dismiss follows.
        switch (v.getId()) {
            case R.id.btn1:
                dismiss();
                break;
            case R.id.btn2:
                if (mListener != null) {
                    mListener.onBtnTwo();
                }
                dismiss();
                break;
        }
    }

    /**
     * Callback for the second button only; the first button reports nothing.
     */
    public interface IDialogClickListener {
        void onBtnTwo();
    }
}
