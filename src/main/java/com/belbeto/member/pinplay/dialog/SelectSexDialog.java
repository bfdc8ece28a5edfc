/*
 * Shows a centered, full-width dialog that asks the user to choose between woman and man. Back and
 * outside taps cannot close it, so the dialog ends only when one of the two choices is tapped.
 * Each tap closes the dialog and passes 0 for woman or 1 for man to the listener, if one is set.
 */
package com.belbeto.member.pinplay.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class SelectSexDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContnet;
    private Guideline mGuideline;
    private NoDoubleClickTextView mTvSelectWoman;
    private NoDoubleClickTextView mTvSelectMan;
    /**
     * May be null; each click checks it before calling, and the dialog closes either way.
     */
    private PublishSelectSexDialogListener mPublishPinPlayDialogListener;

    public void setPublishPinPlayDialogListener(PublishSelectSexDialogListener publishPinPlayDialogListener) {
        mPublishPinPlayDialogListener = publishPinPlayDialogListener;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelOutside() {
        // Returning false here and in getCancelBack keeps the dialog open on outside touches and
        // the back key.
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_sex_pin_play;
    }

    @Override
    public void bindView(View v) {
        mTvTitle = (TextView) v.findViewById(R.id.tvTitle);
        mTvContnet = (TextView) v.findViewById(R.id.tvContnet);
        mGuideline = (Guideline) v.findViewById(R.id.guideline);
        mTvSelectWoman = (NoDoubleClickTextView) v.findViewById(R.id.tvSelectWoman);
        mTvSelectMan = (NoDoubleClickTextView) v.findViewById(R.id.tvSelectMan);
        mTvSelectWoman.setOnClickListener(this);
        mTvSelectMan.setOnClickListener(this);
        // Makes the dialog non-cancelable once more after the views are bound, in line with the
        // two getters above.
        setCancelable(false);
    }

    @Override
    protected int getWidth() {
        // -1 is the value of LayoutParams.MATCH_PARENT, so the dialog spans the screen width.
        return -1;
    }

    @Override
    protected int getHeight() {
        // -2 is the value of LayoutParams.WRAP_CONTENT, so the height follows the layout's
        // content.
        return -2;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the switch, so any registered click closes the dialog even when
        // no listener is set.
        this.dismiss();
        switch (v.getId()) {
            case R.id.tvSelectWoman:
                if (mPublishPinPlayDialogListener != null) mPublishPinPlayDialogListener.onSelectSex(0);
                break;
            case R.id.tvSelectMan:
                if (mPublishPinPlayDialogListener != null) mPublishPinPlayDialogListener.onSelectSex(1);
                break;
        }
    }

    public interface PublishSelectSexDialogListener {
        void onSelectSex(int sex);
    }
}
