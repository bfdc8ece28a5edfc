/*
 * Centered popup showing an optional title, an HTML body with a chosen gravity, and one confirm
 * button that dismisses it. It also implements IPop: popShow hands showing to a registered IShow
 * callback, popDismiss dismisses, and onDismiss reports to the registered DismissListener.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.tool.KFontHandler;
import com.vallevan.baselib.tools.IPop;

public class CommonChildHintPopup extends CenterPopupView implements IPop {

    CharSequence title;
    CharSequence content;

    /**
     * The START default is overwritten by the constructor argument.
     */
    int gravity = Gravity.START;


    IShow iShow;
    DismissListener listener;


    public CommonChildHintPopup(Context context, CharSequence title, CharSequence content, int gravity) {
        super(context);
        this.title = title;
        this.content = content;
        this.gravity = gravity;
    }



    /**
     * In landscape the width is set to the screen height, which is then the shorter side; in
     * portrait this returns 0.
     */
    @Override
    protected int getPopupWidth() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? XPopupUtils.getScreenHeight(getContext())
                : 0;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);


        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(GONE);
        }

        // An empty body leaves the content view untouched and its gravity unchanged; KFontHandler
        // is the tag handler for the HTML parse.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setGravity(gravity);
            tvContent.setText(Html.fromHtml(content.toString(), null, new KFontHandler(null)));
        }
        tvConfirm.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
                CommonChildHintPopup.this.dismiss();
            }

        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_child_hint_common;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void popShow() {
        // Does nothing until setShowListener has been called; showing is left entirely to the
        // IShow callback.
        if (iShow != null){
            iShow.show();
        }
    }

    @Override
    public void popDismiss() {
        dismiss();
    }

    @Override
    public void setDismissListener(DismissListener dismissListener) {
        listener = dismissListener;
    }

    /**
     * Runs after the library's own dismiss handling and passes this popup to the listener.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    @Override
    public void setShowListener(IShow show) {
        iShow = show;
    }
}
