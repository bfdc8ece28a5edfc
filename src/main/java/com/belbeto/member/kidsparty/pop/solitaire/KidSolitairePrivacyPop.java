/*
 * Bottom sheet with two buttons that report the user's choice through the callback and then close
 * the sheet: btn_open sends 1 and btn_close sends 0. It is opened through show(), which turns off
 * dragging, auto focus and keyboard lift.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;

public class KidSolitairePrivacyPop extends BottomPopupView {


    private Context context;
    private PopCallback<Integer> callback;

    public KidSolitairePrivacyPop(@NonNull Context context, PopCallback<Integer> callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    public static void show(Context context, PopCallback<Integer> callback) {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(new KidSolitairePrivacyPop(context, callback))
                .show();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be null, and the sheet closes either way.
                if (callback != null) {
                    callback.callback(1);
                }
                dismiss();
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the sheet in any other way sends no value at all, so a caller cannot
                // tell that case apart from never having asked.
                if (callback != null) {
                    callback.callback(0);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_kid_solitaire_privacy;
    }
}
