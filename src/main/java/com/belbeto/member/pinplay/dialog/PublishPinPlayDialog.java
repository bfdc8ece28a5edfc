/*
 * Presents a bottom sheet with two publish choices and a close button, and forwards the tapped
 * choice to a listener set through setPublishPinPlayDialogListener. All three controls share one
 * click handler. It always dismisses first, then calls the matching listener method if a listener
 * is present.
 */
package com.belbeto.member.pinplay.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class PublishPinPlayDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Assigned in bindView; each of the three is registered with this class's onClick.
     */
    private NoDoubleClickTextView mTvPublishPinPlay, mTvPublishDynamic;
    private NoDoubleClickImageView mIvClose;
    private PublishPinPlayDialogListener mPublishPinPlayDialogListener;

    public void setPublishPinPlayDialogListener(PublishPinPlayDialogListener publishPinPlayDialogListener) {
        mPublishPinPlayDialogListener = publishPinPlayDialogListener;
    }

    @Override
    public void bindView(View v) {
        mTvPublishPinPlay = v.findViewById(R.id.tvPublishPinPlay);
        mTvPublishDynamic = v.findViewById(R.id.tvPublishDynamic);
        mIvClose = v.findViewById(R.id.ivClose);

        mTvPublishPinPlay.setOnClickListener(this);
        mTvPublishDynamic.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_publish_pin_play;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }


    /**
     * Dismissing comes before the listener check, so any of the three controls closes the sheet
     * even when no listener is set; the close button also reports onClose.
     */
    @Override
    public void onClick(View view) {
        dismiss();
        if (null == mPublishPinPlayDialogListener) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvPublishPinPlay:
                mPublishPinPlayDialogListener.onPublishPinPlay();
                break;
            case R.id.tvPublishDynamic:
                mPublishPinPlayDialogListener.onPublishDynamic();
                break;
            case R.id.ivClose:
                mPublishPinPlayDialogListener.onClose();
                break;
        }
    }

    /**
     * Exactly one method fires per tap, matching the control that was tapped.
     */
    public interface PublishPinPlayDialogListener {
        void onPublishPinPlay();

        void onPublishDynamic();

        void onClose();
    }
}
