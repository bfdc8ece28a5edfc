// Stand-in for RWidgetHelper: FrameLayout whose background is set through getHelper().
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ruffian.library.widget.helper.RBaseHelper;
import com.ruffian.library.widget.iface.RHelper;

public class RFrameLayout extends FrameLayout implements RHelper<RBaseHelper> {
    /**
     * The helper gets no AttributeSet, so RWidgetHelper attributes in XML are ignored. The library
     * reads them into its helper.
     */
    private final RBaseHelper helper = new RBaseHelper(this);

    public RFrameLayout(Context context) {
        super(context);
    }

    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RBaseHelper getHelper() {
        return helper;
    }
}
