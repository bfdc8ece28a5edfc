/*
 * A text view that sizes every compound drawable to one configured width and height, and can
 * center a left icon together with its text. The constructor reads db_width, db_height (25 px by
 * default) and db_center from XML, then resizes whichever drawables the layout set.
 * setDrawableLeft and setDrawableRight replace all four slots with a single icon. onDraw shifts
 * the canvas to center the icon and text only while drawableLeft is set and centering is on.
 */
package com.vallevan.baselib.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallevan.baselib.R;

/**
 * 封装一些常用的设置方法
 */
public class DrawableTextView extends AppCompatTextView {
    /**
     * The icon onDraw checks before centering. Each setter updates it so that it tracks the left
     * slot.
     */
    Drawable drawableLeft;
    private float mImg_width;
    private float mImg_height;
    private boolean mCenter;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        mImg_width = typedArray.getDimension(R.styleable.DrawableTextView_db_width, 25f);
        mImg_height = typedArray.getDimension(R.styleable.DrawableTextView_db_height, 25f);
        mCenter = typedArray.getBoolean(R.styleable.DrawableTextView_db_center, true);
        typedArray.recycle();
        // 创建draw
        drawable();
    }

    private void drawable() {
        // 左图
        drawableLeft = getCompoundDrawables()[0];
        // When no absolute left drawable is set, this falls back to the relative start slot; the
        // right side likewise falls back to end. setCompoundDrawables below then places both in
        // the absolute left and right slots.
        if (drawableLeft == null) {
            drawableLeft = getCompoundDrawablesRelative()[0];
        }
        // 右图
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight == null) {
            drawableRight = getCompoundDrawablesRelative()[2];
        }
        // 上图
        Drawable drawableTop = getCompoundDrawables()[1];
        // 底图
        Drawable drawableBottom = getCompoundDrawables()[3];

        if (drawableLeft != null) {
            // Every drawable gets the same bounds, regardless of its intrinsic size or aspect
            // ratio.
            drawableLeft.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
        }
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
        }
        // All four drawables are set together, so none of them is dropped.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    /**
     * 设置右图
     *
     * @param drawable
     */
    public void setDrawableRight(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
        }
        // This clears the other three slots, so drawableLeft is cleared too.
        drawableLeft = null;
        setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置左图
     *
     * @param drawable
     */
    public void setDrawableLeft(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
        }
        drawableLeft = drawable;
        // Passes null for the other three slots, so any right, top or bottom icon is removed.
        setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 居中显示
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (drawableLeft != null && mCenter) {
            // 获取文字与图标水平方向的间距
            int drawablePadding = getCompoundDrawablePadding();
            // 获取文字宽度
            int textWidth = (int) getPaint().measureText(getText().toString().trim());
            // 总宽度 = 图标宽度 + 间距 + 文字宽度
            int bodyWidth = (int) mImg_width + drawablePadding + textWidth;
            // Shifts by half the free width. Example: a view width of 300 with icon 25, padding 10
            // and text 65 gives a body of 100 and a shift of 100 px. The text is trimmed and
            // measured as a single line.
            canvas.translate((getWidth() - bodyWidth) / 2f, 0);
        }
        super.onDraw(canvas);
    }
}
