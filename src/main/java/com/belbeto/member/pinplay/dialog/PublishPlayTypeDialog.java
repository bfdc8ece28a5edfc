/*
 * Lets the user choose one of three publish types from a full-height sheet and reports the choice
 * as a number. bindView sends the close button and the three options to onClick. onClick dismisses
 * first and then maps each option to its code for the listener.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

public class PublishPlayTypeDialog extends BaseDialog implements View.OnClickListener {
    private PublishPlayTypeDialogListener listener;

    public void setListener(PublishPlayTypeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The arguments Bundle stays empty; bindView reads nothing from it.
     */
    public static PublishPlayTypeDialog newInstance() {
        Bundle bundle = new Bundle();
        PublishPlayTypeDialog dialog = new PublishPlayTypeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.ivClose).setOnClickListener(this);
        v.findViewById(R.id.tvTogether).setOnClickListener(this);
        v.findViewById(R.id.tvGift).setOnClickListener(this);
        v.findViewById(R.id.tvWish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The codes are fixed by view id: tvTogether gives 1, tvGift gives 2 and tvWish gives 3.
        switch (v.getId()) {
            case R.id.ivClose:
                if (null != listener) {
                    listener.onClose();
                }
                break;
            case R.id.tvTogether:
                if (null != listener) {
                    listener.onClickPublishType(1);
                }
                break;
            case R.id.tvGift:
                if (null != listener) {
                    listener.onClickPublishType(2);
                }
                break;
            case R.id.tvWish:
                if (null != listener) {
                    listener.onClickPublishType(3);
                }
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.diaolog_publish_play_type;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * The height is MATCH_PARENT here, unlike the wrap-content sheets beside it, so the layout
     * fills the screen vertically.
     */
    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    /**
     * Outside taps and the back key are both ignored, so the sheet closes only through one of its
     * four controls.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    /**
     * onClose fires only for the close button; the three type options call onClickPublishType
     * instead.
     */
    public interface PublishPlayTypeDialogListener {
        void onClickPublishType(int type);

        void onClose();
    }
}
