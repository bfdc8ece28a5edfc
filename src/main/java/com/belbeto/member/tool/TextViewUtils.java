/*
 * Gives each TextView passed in the same stroke width and switches its paint to fill-and-stroke,
 * which thickens the drawn glyphs; a null array is ignored.
 */
package com.belbeto.member.tool;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

public class TextViewUtils {

    public static void setStrokeWidth(float f, TextView...view ) {
        if (view != null) {
            for (TextView t : view) {
                TextPaint paint = t.getPaint();
                paint.setStrokeWidth(f);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
        }
    }

}
