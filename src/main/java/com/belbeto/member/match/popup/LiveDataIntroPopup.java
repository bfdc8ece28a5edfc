/*
 * Informational bottom sheet whose only action is a confirm button that dismisses it. show builds
 * a fresh instance each time, with a shadow background, and destroys it on dismiss.
 */
package com.belbeto.member.match.popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.tool.TextViewUtils;

public class LiveDataIntroPopup extends BottomPopupView {
    public LiveDataIntroPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_live_data_intro;
    }

    public static void show(Context context) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(new LiveDataIntroPopup(context))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The title and five label views all get the same stroke width of 0.7 in a single call.
        TextViewUtils.setStrokeWidth(0.7f,
                findViewById(R.id.tv_title),
                findViewById(R.id.tv_guest),
                findViewById(R.id.tv_views),
                findViewById(R.id.tv_order),
                findViewById(R.id.tv_amount),
                findViewById(R.id.tv_income));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
        });
    }
}
