// Stand-in for RWidgetHelper: View whose background is set through getHelper().
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ruffian.library.widget.helper.RBaseHelper;
import com.ruffian.library.widget.iface.RHelper;

public class RView extends View implements RHelper<RBaseHelper> {
    private final RBaseHelper helper = new RBaseHelper(this);

    public RView(Context context) {
        super(context);
    }

    public RView(Context context, AttributeSet attrs) {
        // attrs never reach the helper here; the library's view styles itself from them.
        super(context, attrs);
    }

    @Override
    public RBaseHelper getHelper() {
        return helper;
    }
}
