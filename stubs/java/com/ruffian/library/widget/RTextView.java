// Stand-in for RWidgetHelper: TextView whose background is set through getHelper(), or from the
// layout's background_normal / background_unable colours (the unable one shows while disabled).
package com.ruffian.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belbeto.member.R;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.ruffian.library.widget.iface.RHelper;

public class RTextView extends AppCompatTextView implements RHelper<RTextViewHelper> {
    private final RTextViewHelper helper = new RTextViewHelper(this);

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only background_normal and background_unable are read here; the library's RTextView also
        // takes corners, borders, text colours and icons from the layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTextView);
        if (a.hasValue(R.styleable.RTextView_background_normal)) {
            helper.setBackgroundColorNormal(a.getColor(R.styleable.RTextView_background_normal, 0));
        }
        if (a.hasValue(R.styleable.RTextView_background_unable)) {
            helper.setBackgroundColorUnable(a.getColor(R.styleable.RTextView_background_unable, 0));
        }
        a.recycle();
    }

    @Override
    public RTextViewHelper getHelper() {
        return helper;
    }
}
