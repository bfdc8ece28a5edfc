/*
 * Shows a centered explanation card for one of two play types, selected by an integer passed
 * through the arguments. bindView fills the title, text and image for type 2 or for any other
 * value. The confirm button is the only way out, because outside taps and the back key are both
 * turned off by the overrides below.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class PlayTypeGuideDialog extends BaseDialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivCover;
    private NoDoubleClickTextView tvConfirm;
    private int type;

    public static PlayTypeGuideDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        PlayTypeGuideDialog dialog = new PlayTypeGuideDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(View v) {
        Bundle bundle = getArguments();
        // Without arguments the dialog closes before any view is looked up, so the confirm
        // listener is never attached.
        if (null == bundle) {
            dismiss();
            return;
        }
        type = bundle.getInt("type");//type=2:送礼约，type！=2：心愿约
        tvTitle = v.findViewById(R.id.tvTitle);
        tvContent = v.findViewById(R.id.tvContent);
        ivCover = v.findViewById(R.id.ivCover);
        tvConfirm = v.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
        // Only 2 selects the first variant; every other value, including the 0 that getInt returns
        // for a missing key, falls through to the second.
        if (type == 2) {
            tvTitle.setText("送礼约-玩法示意");
            tvContent.setText("活动结束24小时后，和你约会的人得到礼物");
            ivCover.setImageResource(R.drawable.ic_explain_gift);
        } else {
            tvTitle.setText("心愿约-玩法示意");
            tvContent.setText("活动结束24小时后，得到TA送出的礼物");
            ivCover.setImageResource(R.drawable.ic_explain_wish);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm only dismisses the card; nothing is reported back to the caller.
        switch (v.getId()) {
            case R.id.tvConfirm:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_play_type_guide;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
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

    /**
     * With both cancel options off, tvConfirm is the only control that closes the card.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }


}
