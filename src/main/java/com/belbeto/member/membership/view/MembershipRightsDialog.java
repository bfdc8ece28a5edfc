/*
 * newInstance stores the right's description and name in the arguments Bundle under "desc" and
 * "name". bindView reads them back when the view is built and makes the button dismiss the dialog.
 * The other overrides make the dialog wrap its content, center it, give it no animation and let it
 * close on the back key or an outside tap.
 */
package com.belbeto.member.membership.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

/**
 * Explains one membership right: its name and description, with a button to close.
 */
public class MembershipRightsDialog extends BaseDialog {

    public static MembershipRightsDialog newInstance(String rightDesc, String rightName) {
        Bundle bundle = new Bundle();
        // These keys must match the ones bindView reads, or the texts come out empty.
        bundle.putString("desc", rightDesc);
        bundle.putString("name", rightName);
        MembershipRightsDialog dialog = new MembershipRightsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_membership_rights;
    }

    @Override
    public void bindView(View v) {
        // If there are no arguments, both texts are set to empty. If a key is missing, getString
        // returns null, and TextView shows null as empty text.
        Bundle bundle = getArguments();
        ((TextView) v.findViewById(R.id.title)).setText(bundle == null ? "" : bundle.getString("name"));
        ((TextView) v.findViewById(R.id.content)).setText(bundle == null ? "" : bundle.getString("desc"));
        v.findViewById(R.id.btn_sure).setOnClickListener(view -> dismiss());
    }

    @Override
    public float getPercent() {
        return 0.75f;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }
}
