// Stand-in for Android-PickerView (WheelView): draws the adapter's items around the current one; a drag
// or a tap on an item moves the selection and tells the OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Draws the items flat in a straight column, unlike Android-PickerView's WheelView, which draws
 * them on a curved, drum-like surface.
 */
public class WheelView extends View {
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem, visibleCount = 7, dividerWidth = 1;
    private int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, dividerColor = 0xFFD5D5D5;
    private float textSize, lineSpacingMultiplier = 1.6f, dragOffset, downY;
    private boolean cyclic = true, centerLabel = true, alphaGradient, dragged;
    private String label;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        return cyclic ? ((currentItem % count) + count) % count : Math.max(0, Math.min(currentItem, count - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    /** Linked option wheels; the stand-in draws them like any wheel. */
    public void setIsOptions(boolean options) {
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private String text(int index) {
        Object item = adapter.getItem(index);
        String s = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        return s;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float itemH = itemHeight(), centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerWidth);
        canvas.drawLine(0, centerY - itemH / 2, getWidth(), centerY - itemH / 2, paint);
        canvas.drawLine(0, centerY + itemH / 2, getWidth(), centerY + itemH / 2, paint);
        if (count == 0) return;
        paint.setTextSize(textSize);
        int shift = Math.round(dragOffset / itemH);
        float rest = dragOffset - shift * itemH;
        int half = visibleCount / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = getCurrentItem() + shift + k;
            if (cyclic) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            float y = centerY + k * itemH - rest;
            boolean center = k == 0;
            paint.setColor(center ? textColorCenter : textColorOut);
            if (alphaGradient && !center) paint.setAlpha(Math.max(40, 255 - Math.abs(k) * 60));
            String s = text(index) + (label != null && (center || !centerLabel) ? label : "");
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(s, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /**
     * Jumps straight to the nearest item when the finger lifts, with no fling, unlike
     * Android-PickerView's WheelView, which keeps scrolling with inertia after a fling and
     * animates into place.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = downY - event.getY();
                dragged |= Math.abs(dragOffset) > itemHeight() / 4;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag moves by the items dragged over; a tap picks the item under the finger.
                float steps = dragged ? dragOffset : event.getY() - getHeight() / 2f;
                dragOffset = 0;
                int target = currentItem + Math.round(steps / itemHeight());
                if (!cyclic) target = Math.max(0, Math.min(target, getItemsCount() - 1));
                currentItem = target;
                invalidate();
                if (listener != null && event.getActionMasked() == MotionEvent.ACTION_UP) listener.onItemSelected(getCurrentItem());
                return true;
        }
        return super.onTouchEvent(event);
    }
}
