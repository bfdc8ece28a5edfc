/*
 * A ViewPager subclass that only forwards its code and XML constructors to ViewPager and adds no
 * behaviour of its own.
 */
package com.belbeto.member.my.dialog.gift;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class GiftViewPager extends ViewPager {
    public GiftViewPager(@NonNull Context context) {
        super(context);
    }

    public GiftViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
