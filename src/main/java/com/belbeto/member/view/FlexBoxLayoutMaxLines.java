/*
 * Keeps its own line limit in place of FlexboxLayout's. The constructor moves any limit the parent
 * read into maxLines and sets the parent's limit to -1. On each call, getFlexLinesInternal reports
 * the line count to the listener and then cuts the line list down to maxLines. It remembers the
 * last kept line and the earlier count, so a list that was already cut still reports its full
 * count.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 扩展FlexboxLayout实现显示的maxLine的功能+每行监听回调。
 */
public class FlexBoxLayoutMaxLines extends FlexboxLayout {
    private int maxLines = -1;
    public IFlexboxLineListener listener;
    // Last line kept by the most recent trim, and the line count before that trim.
    private FlexLine trimmedLastLine;
    private int untrimmedLines;

    public FlexBoxLayoutMaxLines(Context context) {
        this(context, null);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super.getMaxLine is needed because this class's getMaxLine always returns -1; the parent
        // is then set to -1 so it applies no limit of its own.
        setMaxLine(super.getMaxLine());
        super.setMaxLine(-1); // 设置默认值为-1
    }

    @Override
    public void setMaxLine(int maxLine) {
        this.maxLines = maxLine;
    }

    public int getMaxLines() {
        return maxLines;
    }

    @Override
    @Deprecated
    public int getMaxLine() {
        // Callers of the parent API see no limit; getMaxLines returns the stored value.
        return -1;
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> flexLines = super.getFlexLinesInternal();
        int numLines = flexLines.size();
        // An identity match on the last line means this list was cut before. For example, 5 lines
        // cut to 2 and then queried again still report 5, not 2.
        if (numLines > 0 && flexLines.get(numLines - 1) == trimmedLastLine) {
            // This list was trimmed earlier, so report the count it had before.
            numLines = untrimmedLines;
        }
        if (listener != null) {
            listener.lines(numLines);
        }
        // Only a positive limit trims, so -1 or 0 keep every line. The lines from index maxLines
        // onward are cleared in place.
        if (maxLines > 0 && flexLines.size() > maxLines) {
            untrimmedLines = flexLines.size();
            flexLines.subList(maxLines, flexLines.size()).clear();
            trimmedLastLine = flexLines.get(maxLines - 1);
        }
        return flexLines;
    }

    public void addIFlexboxLineListener(IFlexboxLineListener l) {
        listener = l;
    }

    public interface IFlexboxLineListener {
        void lines(int num);
    }

    @Override
    public void addView(View child) {
        // A null child is ignored rather than passed to the parent.
        if (child == null) {
            return;
        }
        super.addView(child);
    }
}
