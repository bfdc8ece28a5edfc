// Stand-in for Tencent LiteAV (IntArrayOps): comparison of int arrays used by the project's IntArrayComparator.
package com.tencent.liteav.videoproducer.capture.intarray;

import java.util.Arrays;

final class IntArrayOps {

    /** Element by element; a proper prefix sorts first. */
    static int compareArrays(int[] a, int[] b) {
        return Arrays.compare(a, b);
    }
}
