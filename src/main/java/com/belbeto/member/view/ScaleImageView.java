/*
 * Image view that keeps the drawable's aspect ratio by taking the width offered by the parent and
 * deriving the height from it. Without a drawable of positive intrinsic size, it measures like a
 * normal ImageView.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height is rounded up. A 1080px width and a 200x100 drawable give 540, and a
            // 1000px width with a 300x100 drawable gives 333.33, rounded up to 334. The spec's
            // size is used whatever its mode.
            int height = (int) Math.ceil((float) measuredWidth * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            setMeasuredDimension(measuredWidth, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
