/*
 * Gives every popup built on the XPopup base class a layout id passed to its constructor, and
 * places it by screen orientation. In landscape the content is 375dp wide and full height, docked
 * to the end edge. In portrait it docks to the bottom.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;

public class BasePopupView extends com.lxj.xpopup.core.BasePopupView {
    public int layoutId;

    public BasePopupView(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getInnerLayoutId() {
        return layoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View popupImplView = getPopupImplView();
        if (isLandscape(getContext()) ) {
            // Uses LinearLayout params, which the parent of the popup content view must accept.
            popupImplView.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(375), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (isLandscape(getContext())) {
            // Gravity is set only when the base class has created its dialog; otherwise the
            // default placement stays.
            if (dialog != null) {
                dialog.getWindow().setGravity(Gravity.END);
            }
        } else {
            if (dialog != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        }
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
