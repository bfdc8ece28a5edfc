/*
 * Bottom sheet for choosing between two charging modes: code 1 for the AA row and code 2 for the
 * free row. The mode currently in effect comes in as type. bindView puts the check mark on the
 * matching row. A row tap moves the check mark at once, then 200 ms later dismisses and reports
 * the chosen code to the listener. The back icon closes without reporting anything.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.BaseDialog;

/**
 * 选择收费方式
 */
public class ChoosePayTypeDialog extends BaseDialog implements View.OnClickListener {

    private ImageView ivBack;
    private View viewAA;
    private BoldTextView tvAA;
    private ImageView ivChcekAA;
    private View viewFree;
    private BoldTextView tvFree;
    private ImageView ivChcekFree;
    private ChoosePayTypeDialogListener listener;

    public static ChoosePayTypeDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ChoosePayTypeDialog fragment = new ChoosePayTypeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener may stay null; a choice then still closes the dialog but reports nothing.
     */
    public void setListener(ChoosePayTypeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choose_pay_type;
    }

    @Override
    protected int getWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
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
    public void bindView(View view) {
        // getInt returns 0 when the key is missing, which the branch below treats like any value
        // other than 1.
        int type = getArguments().getInt("type");
        ivBack = view.findViewById(R.id.ivBack);
        viewAA = view.findViewById(R.id.viewAA);
        tvAA = view.findViewById(R.id.tvAA);
        ivChcekAA = view.findViewById(R.id.ivChcekAA);
        viewFree = view.findViewById(R.id.viewFree);
        tvFree = view.findViewById(R.id.tvFree);
        ivChcekFree = view.findViewById(R.id.ivChcekFree);
        ivBack.setOnClickListener(this);
        viewAA.setOnClickListener(this);
        viewFree.setOnClickListener(this);

        // Only type 1 checks the AA row; 2, 0 and every other value check the free row.
        if (type == 1) {
            ivChcekAA.setVisibility(View.VISIBLE);
            ivChcekFree.setVisibility(View.GONE);
        } else {
            ivChcekAA.setVisibility(View.GONE);
            ivChcekFree.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                dismiss();
                break;
            case R.id.viewAA:
                ivChcekAA.setVisibility(View.VISIBLE);
                ivChcekFree.setVisibility(View.GONE);
                // The check mark moves immediately, and the 200 ms delay keeps that change on
                // screen before the dialog closes and code 1 is reported.
                viewAA.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (listener != null) {
                            listener.onChooseType(1);
                        }
                    }
                },200);
                break;
            case R.id.viewFree:
                ivChcekAA.setVisibility(View.GONE);
                ivChcekFree.setVisibility(View.VISIBLE);
                // Same sequence as the AA row, reporting code 2 after 200 ms.
                viewFree.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (listener != null) {
                            listener.onChooseType(2);
                        }
                    }
                },200);
                break;
        }
    }

    public interface ChoosePayTypeDialogListener {
        void onChooseType(int type);
    }
}
