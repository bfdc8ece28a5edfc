// Stand-in for ZzHorizontalProgressBar: the platform horizontal ProgressBar (setMax/setProgress).
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ZzHorizontalProgressBar extends ProgressBar {
    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Library-specific XML attributes have no effect here.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
