/*
 * A TabLayout that replaces each tab's content, as it is added through addTab, with a custom
 * layout holding a text label and an indicator view. addTab builds that view from the tab's text
 * and the layout's current text colors before passing the tab to TabLayout. The indicator's
 * background is a state list that shows a drawable only when the tab is selected.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;

public class FixTabLayout  extends TabLayout {

    public FixTabLayout(Context context) {
        super(context);
    }

    public FixTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        tab.setCustomView(createTabCustomView(tab.getText(), tab.view));
        super.addTab(tab, position, setSelected);
    }

    private View createTabCustomView(CharSequence charSequence, View view) {
        // tab.view serves only as the parent for layout params; attachToRoot is false, so
        // TabLayout attaches the result as the custom view.
        View tabIndicator = LayoutInflater.from(getContext()).inflate(R.layout.item_tablayout, (LinearLayout) view, false);
        TextView mContent = (TextView) tabIndicator.findViewById(R.id.layout_extend_tab_tv_content);
        mContent.setText(charSequence);
        // getTabTextColors() is a ColorStateList, so the label's color follows the tab's selected
        // state.
        mContent.setTextColor(getTabTextColors());
        tabIndicator.findViewById(R.id.layout_extend_tab_indicator).setBackground(createStateListDrawable());

        return tabIndicator;
    }

    private StateListDrawable createStateListDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(R.drawable.solid_ffa565fe_r_1));
        // The empty state array matches any state, so it must come after the selected entry,
        // because StateListDrawable uses the first entry that matches.
        drawable.addState(new int[]{}, new ColorDrawable());
        return drawable;
    }
}
