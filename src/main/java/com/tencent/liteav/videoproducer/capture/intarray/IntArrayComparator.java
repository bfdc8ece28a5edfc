/*
 * Supplies one shared, stateless int-array Comparator, reachable only through getInstance because
 * the constructor is private.
 */
package com.tencent.liteav.videoproducer.capture.intarray;

import java.util.Comparator;

/**
 * 比较器，用于比较整数数组
 */
final class IntArrayComparator implements Comparator<int[]> {

  private static final IntArrayComparator instance = new IntArrayComparator();

  public static Comparator<int[]> getInstance() {
    return instance;
  }

  private IntArrayComparator() {
  }

  @Override
  public int compare(int[] o1, int[] o2) {
    // The ordering comes wholly from IntArrayOps.compareArrays, and this method adds no checks of
    // its own.
    return IntArrayOps.compareArrays(o1, o2);
  }
}
