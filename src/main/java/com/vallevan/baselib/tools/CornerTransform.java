/*
 * Glide bitmap step that crops the image to the requested size and paints it through a shader into
 * a rounded rectangle. It then paints square patches over any corners that are switched off. Glide
 * matches cached results by equals, hashCode and the disk key. All three are built from one string
 * of class name, radius and the four flags, so instances with the same settings share cache
 * entries, and changing any setting gives new ones. The context argument is not kept.
 */
package com.vallevan.baselib.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops to the target size and rounds the chosen corners with the
 * given radius in px (all four unless setNeedCorner says otherwise).
 */
public class CornerTransform extends BitmapTransformation {
    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the image to cover outWidth x outHeight and trims the overflow, so the
        // rounded shape fills the target exactly.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marking the bitmap as having alpha keeps the pixels outside the rounded corners
        // transparent instead of opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Source and result have the same size, so the shader maps pixels one to one and each
        // later patch repaints the same image pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Square off the corners that should stay sharp.
        float w2 = width / 2f;
        float h2 = height / 2f;
        // Example: setNeedCorner(true, true, false, false) on a 200x100 image repaints
        // (0,50)-(100,100) and (100,50)-(200,100), leaving only the top corners rounded.
        if (!leftTop) canvas.drawRect(0, 0, w2, h2, paint);
        if (!rightTop) canvas.drawRect(w2, 0, width, h2, paint);
        if (!leftBottom) canvas.drawRect(0, h2, w2, height, paint);
        if (!rightBottom) canvas.drawRect(w2, h2, width, height, paint);
        return result;
    }

    private String key() {
        // Example: radius 8 with the top corners only gives the class name followed by
        // "8.0truetruefalsefalse". getClass makes a CustomCornerTransform key differ from a
        // CornerTransform key with the same settings.
        return getClass().getName() + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This key must change whenever the output changes; otherwise Glide would serve a
        // disk-cached bitmap rounded with old settings.
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Equality through the key keeps equals and hashCode consistent, which Glide's memory
        // cache keys rely on.
        return o instanceof CornerTransform && ((CornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
