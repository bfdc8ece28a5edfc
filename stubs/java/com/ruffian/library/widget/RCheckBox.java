// Stand-in for RWidgetHelper: CheckBox used in layouts; the code only uses the plain CheckBox API on it.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class RCheckBox extends AppCompatCheckBox {
    public RCheckBox(Context context) {
        super(context);
    }

    public RCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
