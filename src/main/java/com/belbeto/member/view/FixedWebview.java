/*
 * A WebView whose constructors all pass the incoming context through getFixedContext before
 * calling the WebView constructor.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixedWebview extends WebView {

    public FixedWebview(Context context) {
        super(getFixedContext(context));
    }

    public FixedWebview(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public FixedWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public FixedWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public static Context getFixedContext(Context context) {
        // Only on API 21 and 22 is the context replaced, by one created from an empty
        // Configuration; on every other version the given context is returned unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context;
    }
}
