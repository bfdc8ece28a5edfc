// Stand-in for XPopup: full-width popup that opens right below (or above, per popupPosition) the atView.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        Rect at = atViewRect();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.setMargins(0, 0, 0, 0);
        if (popupInfo.popupPosition == PopupPosition.Top) {
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = getResources().getDisplayMetrics().heightPixels - at.top;
        } else {
            lp.gravity = Gravity.TOP;
            lp.topMargin = at.bottom;
        }
    }
}
