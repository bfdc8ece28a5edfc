package com.belbeto.member.tool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap compression.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * JPEG bytes of the bitmap at the highest quality that fits maxByteSize; when even quality 0
     * is larger, those bytes are returned anyway. recycle frees the bitmap afterwards.
     */
    public static byte[] compressByQualityUnlimit(Bitmap src, long maxByteSize, boolean recycle) {
        if (src == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] best = out.toByteArray();
        if (best.length > maxByteSize) {
            // Binary search for the highest quality that fits.
            int low = 0;
            int high = 100;
            best = null;
            while (low <= high) {
                int mid = (low + high) / 2;
                out.reset();
                src.compress(Bitmap.CompressFormat.JPEG, mid, out);
                if (out.size() <= maxByteSize) {
                    best = out.toByteArray();
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            if (best == null) {
                out.reset();
                src.compress(Bitmap.CompressFormat.JPEG, 0, out);
                best = out.toByteArray();
            }
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return best;
    }
}
