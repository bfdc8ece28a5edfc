/*
 * Draws 27 labels in equal-height cells down the view and maps the touch Y to a cell index. The
 * index picked is kept in choose, which both paints the highlight and stops repeat callbacks while
 * the finger stays in one cell. Releasing or cancelling clears the highlight without calling the
 * listener.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A–Z index bar (with "#" last). Touching or sliding over it reports the letter under the
 * finger.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, or -1 when none is highlighted.
     */
    private int choose = -1;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets one 27th of the view's height; for example, a 540 px tall bar gives 20
        // px cells.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF5A5F") : Color.parseColor("#666666"));
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // and centres the glyph vertically in cell i.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The Y fraction is scaled to 27 cells and truncated: y = 250 on a 540 px bar gives 250 /
        // 540 * 27 = 12.5, so index 12, "M". Touches above or below the view give indices outside
        // 0..26, which the check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // The listener fires only on a change of cell, so sliding within one letter
                // reports it once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
                    invalidate();
                }
                break;
        }
        // The view always consumes the event, so move and up events keep arriving after the down.
        return true;
    }
}
