/*
 * Extends the library's classic load-more footer so that, when inflated from XML, its title, arrow
 * and progress indicator draw white.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class LiveClassicsFooter extends ClassicsFooter {
    public LiveClassicsFooter(Context context) {
        super(context);
    }

    /**
     * Only this XML constructor recolors; the one-argument constructor keeps the library's default
     * colors.
     */
    public LiveClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText.setTextColor(Color.parseColor("#ffffff"));
        mArrowDrawable.setColor(Color.parseColor("#ffffff"));
        mProgressDrawable.setColor(Color.parseColor("#ffffff"));

    }
}
