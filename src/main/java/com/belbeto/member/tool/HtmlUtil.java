/*
 * Formats a string resource with the given arguments, then parses the result as HTML into a
 * TextView.
 */
package com.belbeto.member.tool;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class HtmlUtil {
    public static void setHtml(Context context, TextView textView, int resId, Object ... objs) {
        textView.setText(Html.fromHtml(String.format(context.getResources().getString(resId),objs)));
    }
}
