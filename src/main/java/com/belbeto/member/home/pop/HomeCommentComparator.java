package com.belbeto.member.home.pop;

import com.belbeto.member.home.module.HomeCommentBean;
import com.vallevan.baselib.tools.DateUtils;

import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import java.util.Comparator;

/**
 * Orders HomeCommentBean items like HomeCommentPopup's reply sort (oldest first). Both
 * arguments must be HomeCommentBean, or the casts in compare throw ClassCastException.
 */
public final class HomeCommentComparator implements Comparator {
    /**
     * It holds no state, so one shared instance serves every sort; the constructor is private.
     */
    public static final HomeCommentComparator INSTANCE = new HomeCommentComparator();

    private HomeCommentComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // The body of HomeCommentPopup's reply sort (oldest createTime first).
        return Long.compare(DateUtils.getInstance().getTimestamp(((HomeCommentBean) o1).createTime),
                DateUtils.getInstance().getTimestamp(((HomeCommentBean) o2).createTime));
    }

    @Override
    public Comparator reversed() {
        // Default methods forward to Comparator's own defaults, so reversed and chained
        // comparators use this compare as the primary order.
        return Comparator.super.reversed();
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator.super.thenComparing(comparator);
    }

    @Override
    public Comparator thenComparing(Function function) {
        return Comparator.super.thenComparing(function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator.super.thenComparingDouble(toDoubleFunction);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator.super.thenComparingInt(toIntFunction);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator.super.thenComparingLong(toLongFunction);
    }
}
