/*
 * Shows a centered popup that can't be cancelled by the user, closes itself after a delay and then
 * notifies an optional callback. The static show methods build the view and hand it to XPopup.
 * onCreate binds the text view and starts the countdown, and onDismiss fires the callback.
 */
package com.belbeto.member.userinfo;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;

public class ProgressPop extends CenterPopupView {
    private long delay;
    private TextView content;
    private PopCallback<Object> clickListener;

    public static ProgressPop show(Context context){
        // Uses a 2000 ms auto-dismiss and no callback.
        return ProgressPop.show(context,2000,null);
    }

    public static ProgressPop show(Context context, long time, PopCallback<Object> callback) {
        // In landscape the status bar and navigation bar flags are turned off for the popup.
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ProgressPop loadingPopupView = new ProgressPop(context,time,callback);
        // Outside taps, the back key and dragging are all disabled, so the popup stays up until
        // the timed dismissal or an explicit dismiss(). Destroy-on-dismiss means an instance is
        // not shown again after it closes.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .hasStatusBar(!landscape)
                .hasNavigationBar(!landscape)
                .asCustom(loadingPopupView)
                .show();
        return loadingPopupView;
    }

    public ProgressPop(@NonNull Context context, long time, PopCallback<Object> callback) {
        super(context);
        this.clickListener=callback;
        this.delay=time;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        content = (TextView) findViewById(R.id.tv);
        // delay is in milliseconds. For example, the one-argument show passes 2000, so the popup
        // closes about two seconds after it is created.
        delayDismiss(delay);
    }

    /**
     * content is assigned only in onCreate, so this must be called after the popup has been
     * created.
     */
    public void setContent(CharSequence sequence){
        content.setText(sequence);
        content.setVisibility(VISIBLE);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Passes null because the callback carries no result. It runs on every dismissal, whether
        // timed or explicit.
        if (clickListener!=null){
            clickListener.callback(null);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_progress;
    }
}
