package com.vallevan.baselib.tools;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the padding out of a compiled nine-patch chunk (Bitmap.getNinePatchChunk()), which
 * NinePatchDrawable takes separately. Chunk layout (native byte order): 4 bytes (wasSerialized,
 * numXDivs, numYDivs, numColors), 2 ints of offsets, then the paddings left, right, top, bottom;
 * the divs and colours that follow are not needed here.
 */
public class NinePatchChunk {
    public final Rect mPaddings = new Rect();

    /**
     * Null when the data is not a serialized chunk.
     */
    public static NinePatchChunk deserialize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        if (buffer.get() == 0) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        buffer.position(12);
        chunk.mPaddings.left = buffer.getInt();
        chunk.mPaddings.right = buffer.getInt();
        chunk.mPaddings.top = buffer.getInt();
        chunk.mPaddings.bottom = buffer.getInt();
        return chunk;
    }
}
