/*
 * Shows a centered progress bar with a text line. The text starts from the string passed to
 * newInstance, and callers can update both the text and the bar through setContent. onCreate reads
 * the text back from the arguments Bundle, and bindView looks up both views and applies it.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

/**
 * Describe: 进度条dialog
 */

public class ProgressDialog extends BaseDialog {

    private ProgressBar progressBar;
    private TextView tv;
    private String content;

    public static ProgressDialog newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        ProgressDialog fragment = new ProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getArguments().getString("content");
    }

    @Override
    public void bindView(View v) {
        tv = v.findViewById(R.id.tv);
        progressBar = v.findViewById(R.id.progressBar);
        // An empty or null content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_progress;
    }

    @Override
    protected int getAnimations() {
        // Returns 0 rather than a style resource id.
        return 0;
    }

    @Override
    protected int getHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    /**
     * tv and progressBar are only assigned in bindView, so calling this before the view is bound
     * throws a NullPointerException. progress goes straight to ProgressBar.setProgress, which
     * clamps it to the bar's range.
     */
    public void setContent(String content, int progress) {
        tv.setText(content);
        progressBar.setProgress(progress);
    }
}
