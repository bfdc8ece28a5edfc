/*
 * Fixed 136 dp square dialog that shows a text line and a progress bar for a download. The initial
 * text comes from the newInstance arguments. While the dialog is shown, callers push new text and
 * progress through the setContent overloads.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;

public class DownloadProgressDialog extends com.vallevan.baselib.tools.BaseDialog {

    private String content;
    private TextView tv;
    private ProgressBar progressBar;

    public static DownloadProgressDialog newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        DownloadProgressDialog dd = new DownloadProgressDialog();
        dd.setArguments(bundle);
        return dd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the dialog was not created through newInstance with content.
        content = getArguments().getString("content");
    }

    @Override
    protected int getWidth() {
        // Width and height both use the same 136 dp conversion, so the dialog is square on every
        // screen density.
        return SizeUtils.dp2px(136f);
    }

    @Override
    protected int getHeight() {
        return SizeUtils.dp2px(136f);
    }

    @Override
    protected int getAnimations() {
        return 0;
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

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_progress_download;
    }

    @Override
    public void bindView(View v) {
        tv = v.findViewById(R.id.tv);
        progressBar = v.findViewById(R.id.progressBar);
        // When content is null or empty, the text from the layout stays in place.
        if (!TextUtils.isEmpty(content)) tv.setText(content);
    }

    /**
     * tv and progressBar exist only after bindView, so updates must come after the view is bound.
     */
    public void setContent(String content, int progress) {
        tv.setText(content);
        progressBar.setProgress(progress);
    }

    /**
     * Changes only the label and leaves the bar's progress as it was.
     */
    public void setContent(String content) {
        tv.setText(content);
    }


}
