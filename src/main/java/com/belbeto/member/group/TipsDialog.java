/*
 * Shows a centered dialog with a title, content and one button that only dismisses it. The layout
 * is set up once in the constructor; show(title, content) fills the texts before showing, and
 * setButtonText changes the button label. Null strings are shown as empty text.
 */
package com.belbeto.member.group;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belbeto.member.R;

public class TipsDialog extends Dialog {


    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvSure;

    public TipsDialog(Context context) {
        this(context, R.style.public_dialog_no_padding);
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_tips, null));
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The width is 80% of the screen, for example 1080px gives 864px; the height wraps the
        // content.
        float singleScreenWidth = context.getResources().getDisplayMetrics().widthPixels * 0.8f;
        //指定dialog的宽高
        dialogWindow.setLayout((int) singleScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Texts are set before showing, so a reused dialog shows the latest values.
     */
    public void show(String title, String content) {
        tvTitle.setText(formatNullString(title));
        tvContent.setText(formatNullString(content));
        show();
    }

    public void setButtonText(String btnText) {
        tvSure.setText(formatNullString(btnText));
    }

    /**
     * Maps null to "" so a missing title or content gives a blank line.
     */
    private String formatNullString(String s) {
        return s == null ? "" : s;
    }

}
