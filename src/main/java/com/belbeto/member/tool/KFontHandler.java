package com.belbeto.member.tool;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import org.xml.sax.XMLReader;

/**
 * Html tag handler for &lt;kfont&gt;...&lt;/kfont&gt;: the enclosed text is set in the given
 * typeface, or in bold when the typeface is null.
 */
public class KFontHandler implements Html.TagHandler {
    private static final String TAG = "kfont";
    private final Typeface typeface;
    private int start = -1;

    public KFontHandler(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (start >= 0 && start < output.length()) {
            Object span = typeface != null ? new TypefaceSpan(typeface) : new StyleSpan(Typeface.BOLD);
            output.setSpan(span, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = -1;
        }
    }
}
