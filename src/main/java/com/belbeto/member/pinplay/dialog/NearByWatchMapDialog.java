/*
 * A bottom sheet that picks a roleType from three radio options, where radSort01 is -1, radSort02
 * is 0 and radSort03 is 1. The starting value comes from the arguments, and a radio change
 * listener updates roleType, which the confirm button passes to the listener. Close and confirm
 * both dismiss the dialog, but only when a listener has been set.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class NearByWatchMapDialog extends BaseDialog implements View.OnClickListener {


    private NoDoubleClickTextView tvConfirm;
    private ImageView ivClose;
    private RadioGroup rgSort;
    /**
     * roleType is boxed, so the comparisons with -1, 0 and 1 unbox it, and onConfirm also receives
     * it unboxed.
     */
    private Integer roleType;
    private DialogListener dialogListener;


    public NearByWatchMapDialog setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }


    /**
     * putInt unboxes roleType, so passing null throws a NullPointerException here.
     */
    public static NearByWatchMapDialog getInstance(Integer roleType) {
        NearByWatchMapDialog dialog = new NearByWatchMapDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("roleType", roleType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(View view) {
        // The value falls back to -1, the radSort01 option, when the key is missing.
        roleType = getArguments().getInt("roleType", -1);
        initView(view);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, both buttons do nothing, and that includes not dismissing the
        // dialog.
        if (dialogListener == null) return;
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                dialogListener.onClose();
                break;
            case R.id.tvConfirm:
                dismiss();
                dialogListener.onConfirm(roleType);
                break;

        }
    }


    private void initView(View view) {
        tvConfirm = view.findViewById(R.id.tvConfirm);
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        rgSort = view.findViewById(R.id.rg_sort);
        // The listener is attached before the initial check() below, so that call fires it and
        // stores the same value again. A roleType outside -1..1 leaves every option unchecked and
        // keeps its value until the user picks one.
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.radSort01:
                        roleType = -1;
                        break;
                    case R.id.radSort02:
                        roleType = 0;
                        break;

                    case R.id.radSort03:
                        roleType = 1;
                        break;
                }
            }
        });
        if (roleType == -1) {
            rgSort.check(R.id.radSort01);
        } else if (roleType == 0) {
            rgSort.check(R.id.radSort02);
        } else if (roleType == 1) {
            rgSort.check(R.id.radSort03);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_nearbymap_watch_type;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        return -1;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }


    public interface DialogListener {
        void onClose();

        void onConfirm(int roleType);
    }
}
