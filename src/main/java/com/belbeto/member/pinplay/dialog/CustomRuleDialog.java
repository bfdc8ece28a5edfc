/*
 * Shows rule text from a string resource with a back button that closes the dialog; each "/S" in
 * the text becomes a double quote before display.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.view.BoldTextView;

public class CustomRuleDialog extends BaseCommonDialog {

    private ImageView ivBack;
    private BoldTextView tvTitle;
    private TextView tvRule;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_cust_rule;
    }

    public static CustomRuleDialog newInstance() {
        Bundle bundle = new Bundle();
        CustomRuleDialog dialog = new CustomRuleDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(View v) {
        ivBack = v.findViewById(R.id.ivBack);
        tvRule = v.findViewById(R.id.tvRule);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Neither character in "/S" is special in a regex, so replaceAll matches the two-character
        // sequence literally.
        String rule = getResources().getString(R.string.play_lucy_bag_rule).replaceAll("/S", "\"");
        tvRule.setText(rule);
    }

}
