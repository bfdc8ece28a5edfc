// Stand-in for CalendarView: the paints and cell sizes a project month/week view draws with, and the
// tap on a day (onClick selects getIndex(), the day under the finger).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseView extends View implements View.OnClickListener {
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFCCCCCC);
    protected Paint mCurDayTextPaint = textPaint(0xFFEE7521);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSchemePaint = textPaint(0xFFEE7521);
    protected Paint mSelectedPaint = textPaint(0xFFEE7521);
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    CalendarView host;
    private float touchX, touchY;

    public BaseView(Context context) {
        super(context);
        float textSize = CalendarUtil.dipToPx(context, 14);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSelectTextPaint, mSchemeTextPaint}) {
            p.setTextSize(textSize);
            p.setTextAlign(Paint.Align.CENTER);
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mItemHeight = CalendarUtil.dipToPx(context, 56);
        setOnClickListener(this);
    }

    private static Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        return p;
    }

    protected void onPreviewHook() {
    }

    protected void onLoopStart(int x, int y) {
    }

    /** Sizes the cells for the current width and lets the subclass adjust its paints. */
    void prepare(int width) {
        mItemWidth = width / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        onPreviewHook();
    }

    /** The day at the last touch, or null outside the days. */
    protected Calendar getIndex() {
        if (host == null || mItemWidth == 0 || mItemHeight == 0) return null;
        int col = (int) (touchX / mItemWidth), row = (int) (touchY / mItemHeight);
        return host.dayAt(this, row, col);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        Calendar day = getIndex();
        if (day != null && host != null) host.onDayClick(day);
    }
}
