/*
 * Single-button message dialog: newInstance stores title and message in the arguments, bindView
 * puts them into two text views, and the one button only dismisses. Centering, full width, wrapped
 * height, the cancel flags and an animation style are supplied to the library base dialog through
 * the overridden getters.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class CenterBtnDialog extends com.vallevan.baselib.tools.BaseDialog {
    private TextView tvMsg;
    private TextView tvTitle;
    private NoDoubleClickTextView tvSure;
    private String msg;
    private String title;

    public static CenterBtnDialog newInstance(String title, String msg) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        CenterBtnDialog fragment = new CenterBtnDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_center_btn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        msg = bundle.getString("msg");

    }

    @Override
    public void bindView(View view) {

        Bundle bundle = getArguments();
        // Without arguments the dialog closes itself at once instead of binding empty text.
        if (bundle == null) {
            dismiss();
            return;
        }
        msg = bundle.getString("msg");
        title = bundle.getString("title");

        tvMsg = view.findViewById(R.id.tvMsg);
        tvTitle = view.findViewById(R.id.tvTitle);

        tvSure = view.findViewById(R.id.tvSure);
        tvMsg.setText(msg);
        tvTitle.setText(title);
        // The button is a no-double-click text view and its only action is dismiss; no result is
        // reported to the caller.
        tvSure.setOnClickListener(v -> {
            dismiss();
        });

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
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

}
