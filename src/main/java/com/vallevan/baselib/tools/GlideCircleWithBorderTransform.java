/*
 * Rounds an image's corners inside a Glide load. The CenterCrop parent first crops to the target
 * size. roundCrop then paints that bitmap through a shader onto a pooled or new ARGB_8888 bitmap.
 * With a border color, drawRoundRect fills and then strokes one path inset by half the border
 * width. Without one, a plain rounded rectangle over the whole bitmap is filled. Radius and border
 * width are given in dp and turned into pixels with the system display density.
 */
package com.vallevan.baselib.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideCircleWithBorderTransform extends CenterCrop {
    /**
     * These fields are per instance, so each transform draws with the values given to its own
     * constructor.
     */
    private float mBorderWidth = 0;
    private String mBorderColor = null;
    private float mRadius = 0;
    /**
     * Defaults to a 4 dp radius and no border.
     */
    public GlideCircleWithBorderTransform(Context context) {
        this(context, 4);
    }
    public GlideCircleWithBorderTransform(Context context, int dp) {
        // For example, density 3 and dp 4 give a 12 px radius.
        mRadius = Resources.getSystem().getDisplayMetrics().density * dp;
    }
    public GlideCircleWithBorderTransform(Context context, int dp, String borderColor, float borderWidth) {
        mRadius = Resources.getSystem().getDisplayMetrics().density * dp;
        mBorderColor = borderColor;
        mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
    }
    /**
     * Returns null for a null source; the result has the source's size, which after the crop in
     * transform equals the requested output size.
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        if (!TextUtils.isEmpty(mBorderColor)) {
            Paint paint_border = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the color needs a form such as "#ffffff".
            paint_border.setColor(Color.parseColor(mBorderColor));//设置边框颜色
            paint_border.setStyle(Paint.Style.STROKE);
            paint_border.setStrokeWidth(mBorderWidth);//设置宽度
    
            drawRoundRect(canvas, paint, source.getWidth(), source.getHeight(), paint_border);
        }
        else {
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        }
        return result;
    }
    /**
     * 支持部分圆角切割，绘制某个/几个角为圆角，其他角部分为直角。
     */
    private void drawRoundRect(Canvas canvas, Paint paint, float width, float height, Paint paint_border) {
        // Insetting by half the stroke keeps the whole stroke inside the bitmap: a 2 dp border at
        // density 3 is 6 px wide, so the path is inset 3 px on each side.
        float halfLineWH = mBorderWidth / 2;
        Path path = new Path();
        int roundMark = 0b1111;
        float radius[] = new float[8];
        // Each of the four low bits of roundMark marks one corner, with the lowest bit filling the
        // last corner first; a set bit puts mRadius into both the x and y radius of that corner,
        // so 0b1111 rounds all four.
        for (int i = 3; i >= 0; i--) {
            radius[i * 2] = (roundMark & 1) > 0 ? mRadius : 0;
            radius[i * 2 + 1] = (roundMark & 1) > 0 ? mRadius : 0;
            roundMark >>= 1;
        }
        //mRadius是四个角的角弧度.
        path.addRoundRect(new RectF(halfLineWH, halfLineWH, width - halfLineWH, height - halfLineWH), radius, Path.Direction.CW);
        // The image fill is drawn first and the stroke over it, so the border covers the image
        // edge.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, paint_border);
    }
    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }
    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
