// Stand-in for XPopup: popup placed next to the Builder's atView (below it, or per popupPosition).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        Rect at = atViewRect();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;
        // With no popupPosition, the content always goes below the anchor, even near the bottom of
        // the screen; the library's AttachPopupView shows it above the anchor when there is no
        // room below.
        PopupPosition pos = popupInfo.popupPosition == null ? PopupPosition.Bottom : popupInfo.popupPosition;
        lp.setMargins(0, 0, 0, 0);
        switch (pos) {
            case Top:
                lp.gravity = Gravity.BOTTOM | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
                lp.bottomMargin = screenH - at.top + popupInfo.offsetY;
                break;
            case Left:
                lp.gravity = Gravity.END | Gravity.TOP;
                lp.rightMargin = screenW - at.left + popupInfo.offsetX;
                lp.topMargin = at.top + popupInfo.offsetY;
                return;
            case Right:
                lp.gravity = Gravity.START | Gravity.TOP;
                lp.leftMargin = at.right + popupInfo.offsetX;
                lp.topMargin = at.top + popupInfo.offsetY;
                return;
            default:
                lp.gravity = Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
                lp.topMargin = at.bottom + popupInfo.offsetY;
        }
        if (!popupInfo.isCenterHorizontal) lp.leftMargin = at.left + popupInfo.offsetX;
    }
}
