/*
 * Confirmation sheet with a single stop button: tapping it passes 0 to the callback, if one was
 * given, and closes the sheet. KidSolitaireJoinPop shows it before sending the stop request and
 * ignores the value. Closing the sheet in any other way sends nothing.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;

public class KidSolitaireStopPop extends BottomPopupView {


    private Context context;
    private PopCallback<Integer> callback;

    public KidSolitaireStopPop(@NonNull Context context, PopCallback<Integer> callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    public static void show(Context context, PopCallback<Integer> callback) {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(new KidSolitaireStopPop(context, callback))
                .show();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // btn_stop is the only control wired here, so the stop request goes out only after this
        // tap.
        findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.callback(0);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_kid_solitaire_stop;
    }
}
