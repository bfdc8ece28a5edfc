// Stand-in for RWidgetHelper: LinearLayout whose background is set through getHelper().
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ruffian.library.widget.helper.RBaseHelper;
import com.ruffian.library.widget.iface.RHelper;

public class RLinearLayout extends LinearLayout implements RHelper<RBaseHelper> {
    private final RBaseHelper helper = new RBaseHelper(this);

    public RLinearLayout(Context context) {
        super(context);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        // attrs never reach the helper here; the library's widget styles itself from them.
        super(context, attrs);
    }

    @Override
    public RBaseHelper getHelper() {
        return helper;
    }
}
