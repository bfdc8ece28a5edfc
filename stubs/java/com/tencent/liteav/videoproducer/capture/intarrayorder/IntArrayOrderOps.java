// Stand-in for Tencent LiteAV (IntArrayOrderOps): comparison of int arrays used by the project's IntArrayOrderComparator.
package com.tencent.liteav.videoproducer.capture.intarrayorder;

import java.util.Arrays;

final class IntArrayOrderOps {

    /** Element by element; a proper prefix sorts first. */
    static int compareArrays(int[] a, int[] b) {
        return Arrays.compare(a, b);
    }
}
