/*
 * Provides one shared, stateless Comparator for int arrays, handed out by getInstance because the
 * private constructor blocks other instances.
 */
package com.tencent.liteav.videoproducer.capture.intarrayorder;

import java.util.Comparator;

/**
 * 比较器，用于比较整数数组
 */
final class IntArrayOrderComparator implements Comparator<int[]> {

  private static final IntArrayOrderComparator instance = new IntArrayOrderComparator();

  public static Comparator<int[]> getInstance() {
    return instance;
  }

  private IntArrayOrderComparator() {
  }

  @Override
  public int compare(int[] o1, int[] o2) {
    // The sort order, and whatever happens on null or unequal lengths, is decided by
    // IntArrayOrderOps.compareArrays alone.
    return IntArrayOrderOps.compareArrays(o1, o2);
  }
}
