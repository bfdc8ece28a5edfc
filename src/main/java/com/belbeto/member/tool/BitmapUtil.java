/*
 * Static image and file helpers that share no state: downscaling a bitmap by its JPEG size, saving
 * a bitmap or a content URI's bytes into the pictures directory from FileUtils.getFileDir, reading
 * or setting a document's display name, testing text for CJK ideographs, and drawing any Drawable
 * into a Bitmap.
 */
package com.belbeto.member.tool;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.vallevan.baselib.tools.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitmapUtil {

    /**
     * Compresses to a quality-100 JPEG only to measure its size in KB, then picks one scale for
     * both axes; e.g. 5000 KB is at least 3072 and gives 0.4, turning 1000x800 into 400x320, while
     * under 1024 KB the scale stays 1.
     */
    public static Bitmap compressMatrix(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        int size = byteArrayOutputStream.toByteArray().length / 1024;
        float scale = 1;
        if (size >= 8 * 1024) {// 8M及以上
            scale = 0.2f;
        } else if (size >= 3 * 1024) {// 3M及以上
            scale = 0.4f;
        } else if (size >= 2 * 1024) {// 2M及以上
            scale = 0.5f;
        } else if (size >= 1 * 1024) {// 1M及以上
            scale = 0.6f;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        byteArrayOutputStream.reset();
        return bitmap2;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG, replacing any file of that name, and recycles the
     * bitmap in every case, so callers must not use it afterwards. The File is returned whether or
     * not the write succeeded.
     */
    public static File writeBitmap(Context context, Bitmap bitmap, String fileName) {
        String path = FileUtils.getFileDir(context, Environment.DIRECTORY_PICTURES);
        File file = new File(path + File.separator + fileName);
        ByteArrayOutputStream gfArrayOS = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, gfArrayOS);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] bytes = gfArrayOS.toByteArray();
            fos.write(bytes);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
            gfArrayOS.reset();
        }


        return file;
    }

    /**
     * Throws FileNotFoundException when the resolver cannot open the URI. Returns null when it
     * opens but yields no stream, or when the copy fails.
     */
    public static File writeIps(Context context, Uri uri) throws FileNotFoundException {
        FileOutputStream fos = null;
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            return null;
        }
        // Only the last path segment of the resolved name is kept, so the copy lands directly in
        // the pictures directory.
        String fileName1 = UriUt.INSTANCE.uriToFileName(uri, context);
        if (fileName1 != null) {
            fileName1 = new File(fileName1).getName();
        }
        String path = FileUtils.getFileDir(context, Environment.DIRECTORY_PICTURES);
        File file = new File(path + "/" + fileName1);
        try {
            fos = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the partial copy before returning null.
            file.delete();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // fos is still null when opening the output file failed; the resulting exception
                // is caught and printed like a close failure.
                Objects.requireNonNull(fos).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    public static String getFileName2Uri(Context context, Uri uri) {
        if (context == null || uri == null) return null;

        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
        if (documentFile == null)
            return null;
        return documentFile.getName();
    }

    /**
     * The three-argument update takes a Bundle and exists only from API 30 (R); on older devices
     * the rename is skipped silently.
     */
    public static void rename(Context context, Uri uri, String docName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, docName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.getContentResolver().update(uri, contentValues, null);
        }
    }

    /**
     * 判断字符串中是否包含中文
     *
     * @param param 待校验字符串
     * @return 是否包含中文
     */
    public static boolean containsChinese(String param) {
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        // Matches one character from U+4E00 to U+9FA5; find succeeds on the first one anywhere, so
        // "abc中" is true and "abc" false.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(param);

        return m.find();
    }

    /**
     * A BitmapDrawable that holds a bitmap returns that same bitmap, not a copy; other drawables
     * are rendered onto a new ARGB_8888 bitmap at their intrinsic size.
     */
    public static Bitmap DrawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;

        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (((BitmapDrawable) drawable).getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // Drawables without an intrinsic size report zero or less, which createBitmap rejects, so
        // they get a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Fills the whole canvas and leaves the drawable's bounds changed for later draws.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
