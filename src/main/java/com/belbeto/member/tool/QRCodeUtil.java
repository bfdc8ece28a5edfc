/*
 * Renders text as a square QR code bitmap with ZXing, optionally painting dark modules from a
 * foreground image and drawing a centred logo on top. Each convenience overload fills in UTF-8,
 * error level H and margin 4 and delegates to the full method. The full method encodes a matrix,
 * copies it into a pixel array, builds the bitmap, and then passes it to addLogo when a logo is
 * given. A failure to encode yields null.
 */
package com.belbeto.member.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 默认二维码纠错等级为 H 边距为 4 字符集类型 UTF-8 前景色 黑 背景色白
     */
    public static Bitmap createQRCodeBitmap(String content, int size) {
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, null, null, 0);
    }

    /**
     * 默认二维码纠错等级为 H 边距为 4 字符集类型 UTF-8
     */
    public static Bitmap createQRCodeBitmap(String content, int size, int foreground, int background) {
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4",
                foreground, background, null, null, 0);
    }

    /**
     * 默认二维码纠错等级为 H 边距为 4 字符集类型 UTF-8 前景色 黑 背景色白
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap bg, float logoPercent) {
        // Here bg is passed on as the logo image, which is scaled to logoPercent of the code's
        // size.
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, null, bg, logoPercent);
    }

    /**
     * 默认二维码纠错等级为 H 边距为 4 字符集类型 UTF-8 前景色 黑 背景色白
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap foreground) {
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, foreground, null, 0);
    }

    /**
     * Returns null on empty content, a non-positive size or a WriterException; empty hint strings
     * are simply not set, which leaves ZXing's defaults in place.
     */
    public static Bitmap createQRCodeBitmap(String content, int size,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white,
                                            Bitmap foreground, Bitmap bg, float logoPercent) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>0
        if (size <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错率设置
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hst);

            if (foreground != null) {
                // Scaling to size by size lets getPixel(x, y) below be read with the same
                // coordinates as the matrix without going out of bounds.
                foreground = Bitmap.createScaledBitmap(foreground, size, size, false);
            }

            // 二位矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[size * size];
            // 遍历像素 . 注意矩阵宽高相同
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {//黑色像素点
                        if (foreground != null) {
                            // Pixels are stored row by row: with size 3, x 2 and y 1, the pixel
                            // lands at index 1*3+2 = 5.
                            pixels[y * size + x] = foreground.getPixel(x, y);
                        } else {
                            pixels[y * size + x] = color_black;
                        }
                    } else {
                        // Light modules always take color_white, even when a foreground image is
                        // given.
                        pixels[y * size + x] = color_white;
                    }
                }
            }
            // 生成二维码图片的格式,使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // 设置像素点
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (bg != null) {
                // The logo is drawn onto a new bitmap, so the object returned here is not the same
                // as bitmap.
                return addLogo(bitmap, bg, logoPercent);
            }
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo,
                                  float logoPercent) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        //传值不合法时使用0.2F
        if (logoPercent < 0F || logoPercent > 1F) {
            logoPercent = 0.2F;
        }

        //获取原图片和Logo图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        //创建画布
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //画二维码
        canvas.drawBitmap(src, 0, 0, null);
        //给二维码加logo图片
        canvas.scale(srcWidth * logoPercent / logoWidth, srcHeight * logoPercent / logoHeight, srcWidth / 2, srcHeight / 2);
        // Centres use integer division, so an odd size puts the centre half a pixel to the left or
        // up.
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);
        return bitmap;
    }

}
