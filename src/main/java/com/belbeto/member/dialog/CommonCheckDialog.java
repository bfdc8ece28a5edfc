/*
 * Confirmation dialog with a title, an HTML body, an optional red tip and two buttons. Every
 * newInstance overload fills in defaults and delegates to the five-argument form, which stores all
 * values in the arguments bundle. bindView reads that bundle back into the views. Each button
 * calls its listener method when one is registered and then dismisses.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;

public class CommonCheckDialog extends com.vallevan.baselib.tools.BaseDialog implements View.OnClickListener {

    private OnCheckDialogCallback mListener;
    TextView btnRight;
    TextView btnLeft;

    TextView tvTitle;
    TextView tvContent;
    TextView tvRedTip;

    /**
     * Uses the default title, no tip, and the default left and right labels.
     */
    public static CommonCheckDialog newInstance(String content) {
        return newInstance(content, "提示", "", "取消", "确认");
    }

    public static CommonCheckDialog newInstance(String content, String title) {
        return newInstance(content, title, "", "取消", "确认");
    }

    public static CommonCheckDialog newInstance(String content, String title, String tip) {
        return newInstance(content, title, tip, "取消", "确认");
    }

    /**
     * Four strings mean content, title and both labels, while the three-string form takes a tip
     * instead, so the argument count alone decides the meaning.
     */
    public static CommonCheckDialog newInstance(String content, String title, String leftBtn, String rightBtn) {
        return newInstance(content, title, "", leftBtn, rightBtn);
    }

    /**
     * Keys btn_l and btn_r hold the left and right labels; bindView reads the same keys, so
     * renaming one means changing both places.
     */
    public static CommonCheckDialog newInstance(String content, String title, String tip, String leftBtn, String rightBtn) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("title", title);
        args.putString("tip", tip);
        args.putString("btn_r", rightBtn);
        args.putString("btn_l", leftBtn);
        CommonCheckDialog fragment = new CommonCheckDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_common_check;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void bindView(View view) {
        btnLeft = view.findViewById(R.id.btn_left);
        btnRight = view.findViewById(R.id.btn_right);
        tvRedTip = view.findViewById(R.id.tv_red_tip);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        tvContent = view.findViewById(R.id.content);
        tvTitle = view.findViewById(R.id.title);
        Bundle bundle = getArguments();
        btnRight.setText(bundle.getString("btn_r"));
        btnLeft.setText(bundle.getString("btn_l"));

        // A null or empty title hides the title view rather than leaving a blank line.
        if (TextUtils.isEmpty(bundle.getString("title"))) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bundle.getString("title"));
        }
        // Newlines become <br> before HTML parsing, which would otherwise collapse them; "a\nb"
        // becomes "a<br>b" and shows on two lines.
        tvContent.setText(Html.fromHtml(bundle.getString("content").replace("\n", "<br>")));

        // Same rule as the title: the tip shows only when non-empty, and overloads without a tip
        // pass "".
        if (TextUtils.isEmpty(bundle.getString("tip"))) {
            tvRedTip.setVisibility(View.GONE);
        } else {
            tvRedTip.setVisibility(View.VISIBLE);
            tvRedTip.setText(bundle.getString("tip"));
        }
    }

    /**
     * Takes effect only after bindView has found the button; called earlier, the colour is
     * silently dropped. The right-button setter below behaves the same way.
     */
    public void setLeftBtnColor(int color) {
        if (btnLeft != null) {
            btnLeft.setTextColor(color);
        }
    }

    public void setRightBtnColor(int color) {
        if (btnRight != null) {
            btnRight.setTextColor(color);
        }
    }

    /**
     * One listener at a time; a later call replaces it.
     */
    public void addOnDialogClickListener(OnCheckDialogCallback mListener) {
        this.mListener = mListener;
    }


    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public float getPercent() {
        return 0.75f;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }


    @Override
    protected int getAnimations() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss whether or not a listener is set, and the listener runs first.
        switch (v.getId()) {
            case R.id.btn_left:
                if (mListener != null) {
                    mListener.onClickLeftBtn();
                }
                dismiss();

                break;
            case R.id.btn_right:

                if (mListener != null) {
                    mListener.onClickRightBtn();
                }
                dismiss();
                break;
        }
    }

    public interface OnCheckDialogCallback {
        void onClickRightBtn();

        void onClickLeftBtn();
    }
}
