/*
 * Draws a string as a single column of characters, one per row, and can highlight one character by
 * drawing it with a second paint. Measuring sizes the column from the widest single character and
 * from the bounds height of the whole string. Drawing splits the padded height evenly among the
 * characters and records the row boundaries in a coordinates array. Callers map a touch y value
 * back to a row with getPickedCharIndex, which needs that array filled by a draw first, and then
 * pass the row to setCurrPickedCharIndex to repaint the highlight.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.belbeto.member.R;

public class VerticalStraightTextView extends View {

    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * Colour of the highlighted character, as ARGB with full alpha.
     */
    private static final int DEFAULT_TEXT_COLOR_PICKED = 0xFF990000;
    /**
     * Applied as raw pixels by init, and used as the fallback for the text_size attribute.
     */
    private static final int DEFAULT_TEXT_SIZE = 15;
    private static final int DEFAULT_CHAR_SPACE = 0;

    private String mText = "";
    /**
     * Every setter keeps this equal to mText.length(), and both measuring and drawing loop over
     * it.
     */
    private int mTextLength = 0;
    /**
     * Extra pixels between rows; getCharHeight and measureHeight both include it.
     */
    private int mCharGap = 0;

    private TextPaint mTextPaint;
    private TextPaint mTextPaintPicked;

    /**
     * Both sizes are only set in onMeasure, so they are zero until the first layout pass.
     */
    private int mCharWidth = 0;
    private int mCharHeight = 0;
    /**
     * -1 means no highlight; onDraw compares this value against each row index, so any value
     * outside the text highlights nothing.
     */
    private int currPickedCharIndex = -1;
    /**
     * Row boundaries built by onDraw: entry 0 is 0, entry i+1 lies between rows i and i+1, and the
     * last entry is the view height, so three characters give four entries.
     */
    private float[] coordinates = null;

    /**
     * Returns the array itself, which is still null before the first draw with non-empty text.
     */
    public float[] getCoordinates() {
        return coordinates;
    }

    public VerticalStraightTextView(Context context) {
        super(context);
        init();
    }

    public VerticalStraightTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
        // Attributes are read after init so that the paints already exist to receive colours and
        // size.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.verticalstraighttextview);

        // Only attributes actually set on the view are visited, so unset ones keep the values from
        // init.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.verticalstraighttextview_text:
                    mText = a.getString(attr);
                    if (mText == null) {
                        mText = "";
                    }
                    mTextLength = mText.length();
                    break;
                case R.styleable.verticalstraighttextview_char_gap:
                    // The fallback converts DEFAULT_CHAR_SPACE from pixels to pixels, so it stays
                    // 0.
                    mCharGap = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                                    DEFAULT_CHAR_SPACE, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.verticalstraighttextview_text_color:
                    mTextPaint.setColor(a.getColor(attr, DEFAULT_TEXT_COLOR));
                    break;
                case R.styleable.verticalstraighttextview_text_color_picked:
                    mTextPaintPicked.setColor(a.getColor(attr, DEFAULT_TEXT_COLOR_PICKED));
                    break;
                case R.styleable.verticalstraighttextview_text_size:
                    int textSize = a.getDimensionPixelOffset(attr, DEFAULT_TEXT_SIZE);
                    // A size of zero or less leaves both paints at the default size.
                    if (textSize > 0) {
                        mTextPaint.setTextSize(textSize);
                        mTextPaintPicked.setTextSize(textSize);
                    }
                    break;
            }
        }
        // The TypedArray cannot be read after recycle, so this must come after the loop.
        a.recycle();
        requestLayout();
        invalidate();
    }

    private void init() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(DEFAULT_TEXT_SIZE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // The copy is taken before any colour is set, so both paints share anti-aliasing, size and
        // centre alignment but get their own colours.
        mTextPaintPicked = new TextPaint(mTextPaint);

        mTextPaint.setColor(DEFAULT_TEXT_COLOR);
        mTextPaintPicked.setColor(DEFAULT_TEXT_COLOR_PICKED);
    }

    /**
     * Null is stored as the empty string; layout is requested only on a real change, because the
     * row count and the widest character decide the size.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        if (!mText.equals(text)) {
            mText = text;
            mTextLength = mText.length();
            requestLayout();
            invalidate();
        }
    }

    /**
     * Both paints get the new size so the highlighted character stays the same size as the others.
     */
    public void setTextSize(int size) {
        if (mTextPaint.getTextSize() != size) {
            mTextPaint.setTextSize(size);
            mTextPaintPicked.setTextSize(size);
            requestLayout();
            invalidate();
        }
    }

    /**
     * A colour change needs only a redraw, because size does not depend on colour.
     */
    public void setTextColor(int color) {
        if (color != mTextPaint.getColor()) {
            mTextPaint.setColor(color);
            invalidate();
        }
    }

    public void setTextColorPicked(int color) {
        if (color != mTextPaintPicked.getColor()) {
            mTextPaintPicked.setColor(color);
            invalidate();
        }
    }

    /**
     * This is the row pitch used for measuring, and onDraw uses it to push each row's centre down
     * by half its value.
     */
    public int getCharHeight() {
        return mCharHeight + mCharGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("1218", "onMeasure");
        float charWidth = 0;
        // The width is the widest single character measured alone, rounded up: widths of 9.2 and
        // 11.4 give 12.
        for (int i = 0; i < mTextLength; i++) {
            charWidth = Math.max(mTextPaint.measureText(mText.substring(i, i + 1)), charWidth);
        }
        mCharWidth = (int) Math.ceil(charWidth);

        Rect textBounds = new Rect();
        // The bounds of the whole string cover its tallest and deepest glyphs, so every row gets
        // that same height.
        mTextPaint.getTextBounds(mText, 0, mTextLength, textBounds);
        mCharHeight = textBounds.height();

        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY ignores the content; UNSPECIFIED falls through and returns the content width
        // unclamped.
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }

        int result = getPaddingLeft() + getPaddingRight() + mCharWidth;
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }

        int result = getPaddingTop() + getPaddingBottom();
        if (mTextLength > 0) {
            // Gaps go only between rows: four characters 20 px high with a 5 px gap give 4*25-5 =
            // 95, plus padding.
            result += mTextLength * (mCharHeight + mCharGap) - mCharGap;
        }

        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("1218", "onDraw");
        // With empty text nothing is drawn and coordinates keeps its previous contents.
        if (mTextLength == 0) {
            return;
        }

        int height = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();
        int textHeight = this.getMeasuredHeight();

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        //center
        int x = paddingLeft + (width - paddingLeft - getPaddingRight()) / 2;

        int len = height - paddingTop - paddingBottom;
        // Integer division gives each row an equal share, and any remainder is left at the bottom:
        // 100 px for 3 characters gives 33 px each, leaving 1.
        int perLen = len / mTextLength;

        // The array holds one entry per character plus one closing boundary.
        if(coordinates == null||coordinates.length != mTextLength) coordinates = new float[mTextLength + 1];
        // The first boundary is the top of the view, not the top padding.
        coordinates[0] = 0f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < mTextLength; i++) {
            //初始位置向左上移动
            float charY = paddingTop + i * perLen;
            //初始位置再向右下移动
            charY += (getCharHeight() / 2);
            // Each inner boundary sits half a row below a row's glyph centre.
            if(i < mTextLength-1) coordinates[i+1] = charY + perLen/2;
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyph on
            // charY: ascent -14 and descent 4 give baseline = charY + 5.
            float baseline = charY - (fm.ascent + fm.descent) / 2;
            // Only the row equal to currPickedCharIndex uses the picked paint.
            if (currPickedCharIndex != i) {
                canvas.drawText(mText, i, i + 1, x, baseline, mTextPaint);
            } else {
                canvas.drawText(mText, i, i + 1, x, baseline, mTextPaintPicked);
            }
        }
        // 对最后一个值做处理，防止越界
        if(coordinates.length > mTextLength) coordinates[mTextLength] = height;
    }

    /**
     * Binary search that assumes an ascending array of at least two entries and returns left such
     * that coordinates[left] <= y < coordinates[left+1]; y below the first entry gives 0, and y at
     * or past the last gives length-2. With [0,40,73,100] and y=50, middle 1 sets left=1, middle 2
     * sets right=2, and the result is 1.
     */
    public int getPickedCharIndex(float[] coordinates, float y) {
        int left = 0;
        int right = coordinates.length - 1;
        while (left != right - 1) {
            int middle = (left + right) / 2;
            if (y < coordinates[middle]) {
                right = middle;
            } else {
                left = middle;
            }
        }
        return left;
    }

    public int getPickedCharIndex(float y) {
        // If y is strictly inside the row already picked, that row is returned without searching,
        // so repeated moves within one row are cheap.
        if (currPickedCharIndex > -1 && currPickedCharIndex + 1 < coordinates.length
                && coordinates[currPickedCharIndex] < y && y < coordinates[currPickedCharIndex + 1]) {
            return currPickedCharIndex;
        }
        // The same search as the overload above, run on the field, so a draw must have filled
        // coordinates first.
        int left = 0;
        int right = coordinates.length - 1;
        while (left != right - 1) {
            int middle = (left + right) / 2;
            if (y < coordinates[middle]) {
                right = middle;
            } else {
                left = middle;
            }
        }
        return left;
    }

    /**
     * A redraw happens only on a change; passing -1 clears the highlight.
     */
    public void setCurrPickedCharIndex(int index) {
        if (currPickedCharIndex != index) {
            currPickedCharIndex = index;
            invalidate();
        }
    }
}
