package com.vallevan.baselib.tools;

import android.content.Context;

/**
 * CornerTransform taking its radius as whole px (GlideUtil.loadCustomCorner converts from dp).
 */
public class CustomCornerTransform extends CornerTransform {

    public CustomCornerTransform(Context context, int radiusPx) {
        super(context, radiusPx);
    }
}
