/*
 * Photo action sheet anchored to the bottom at full width, with two option rows and a cancel row.
 * Both option rows share the one listener given to addClickListen, so the caller tells them apart
 * by view id, while cancel only dismisses.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belbeto.member.R;

public class PhotoDialog extends com.vallevan.baselib.tools.BaseDialog {

    /**
     * bindView reads this once, so addClickListen must be called before the view is bound. A later
     * call does not reach views that are already bound, and a null listener leaves the option rows
     * without a click handler.
     */
    private View.OnClickListener listener;

    public static PhotoDialog newInstance() {
        PhotoDialog dialog = new PhotoDialog();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View v) {

        // The same listener serves both rows; the clicked View passed to it carries dialog_head or
        // dialog_choose as its id.
        v.findViewById(R.id.dialog_head).setOnClickListener(listener);
        v.findViewById(R.id.dialog_choose).setOnClickListener(listener);
        v.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_photo;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Only stores the listener, and the option rows pick it up when bindView runs.
     */
    public void addClickListen(View.OnClickListener listen) {
        listener = listen;
    }

}
