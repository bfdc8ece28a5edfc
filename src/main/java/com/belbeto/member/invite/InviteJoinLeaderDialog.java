/*
 * A centered confirmation dialog inviting the user to join as a leader, showing a ratio passed
 * through fragment arguments as a percentage. Both buttons are styled in code with the same green
 * and 20dp corners: cancel is outlined and confirm is filled. Confirm notifies the registered
 * listener and then dismisses, while cancel only dismisses. Outside touches cancel the dialog and
 * the back key does not.
 */
package com.belbeto.member.invite;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DpSpUtils;

public class InviteJoinLeaderDialog extends BaseDialog implements View.OnClickListener {
    private String ratio;

    private IDialogClickListener mListener;

    /**
     * The ratio is kept as a string and shown as given with "%" appended; for example, "15"
     * displays as "15%".
     */
    public static InviteJoinLeaderDialog newInstance(String ratio) {
        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        InviteJoinLeaderDialog dialog = new InviteJoinLeaderDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments here so bindView can show it.
        ratio = getArguments().getString("ratio");
    }

    @Override
    public void bindView(View v) {
        TextView title1 = v.findViewById(R.id.title1);

        View btn_bg = v.findViewById(R.id.btn_bg);

        btn_bg.setOnClickListener(this);

        View btn_cancel = v.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        // Both buttons share the color and the 20dp corner radius; cancel gets a stroke of width
        // 2, and confirm gets a solid fill.
        ShapeUtil.setStroke(btn_cancel, "#02B36B", 2, DpSpUtils.dip2px(mContext, 20));
        ShapeUtil.setSolid(btn_bg, "#02B36B", DpSpUtils.dip2px(mContext, 20));

        title1.setText(ratio + "%");
    }


    public void addOnDialogClickListener(IDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bg) {
            // With no listener registered, confirm still dismisses the dialog.
            if (mListener != null) {
                mListener.onBtn();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_invite_join_leader;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public float getPercent() {
        return 0.82f;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface IDialogClickListener {
        void onBtn();
    }
}
