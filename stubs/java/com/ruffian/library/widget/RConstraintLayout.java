// Stand-in for RWidgetHelper: ConstraintLayout whose background is set through getHelper().
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ruffian.library.widget.helper.RBaseHelper;
import com.ruffian.library.widget.iface.RHelper;

public class RConstraintLayout extends ConstraintLayout implements RHelper<RBaseHelper> {
    /**
     * The helper is built without the AttributeSet. Unlike the library, which passes the XML
     * attributes to its helper, RWidgetHelper attributes in layouts are not read here.
     */
    private final RBaseHelper helper = new RBaseHelper(this);

    public RConstraintLayout(Context context) {
        super(context);
    }

    public RConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RBaseHelper getHelper() {
        return helper;
    }
}
