/*
 * Builds a PopupWindow in code: a rounded, dark horizontal bar with one text item per action, in
 * list order. Tapping an item dismisses the window and passes the item's list index and its action
 * to the listener. show measures the bar and places it centred above the anchor, or below the
 * anchor when there is no room above.
 */
package com.belbeto.member.im.tuichat.component.popmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A dark pop-up row of actions shown above (or below) the tapped view; a tap on an action reports
 * it and closes the menu.
 */
public class ChatCustomPopMenu {

    public interface OnItemPopupClickListener {
        void onClick(int index, ChatPopMenuAction action);
    }

    private final PopupWindow popupWindow;

    public ChatCustomPopMenu(Context context, List<ChatPopMenuAction> actions, OnItemPopupClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(6 * density);
        content.setBackground(background);
        // Focusable, with outside touches enabled, so a tap outside the bar closes it.
        popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        int padding = Math.round(10 * density);
        for (int i = 0; i < actions.size(); i++) {
            final int index = i;
            ChatPopMenuAction action = actions.get(i);
            TextView item = new TextView(context);
            item.setText(action.getActionName());
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                // Dismissed before the listener runs, so the menu is already gone when the
                // listener acts.
                popupWindow.dismiss();
                if (listener != null) listener.onClick(index, action);
            });
            content.addView(item);
        }
    }

    public void show(View anchor) {
        View content = popupWindow.getContentView();
        // The window is not shown yet, so the bar is measured unconstrained to learn its size for
        // placement.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centres the bar over the anchor: an anchor at x 100 that is 200 px wide, with a 120 px
        // bar, gives 100 + 40 = 140; x is clamped at 0 on the left.
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight();
        // A negative y means the bar would go above the top of the screen, so it goes just under
        // the anchor instead.
        if (y < 0) y = location[1] + anchor.getHeight();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
