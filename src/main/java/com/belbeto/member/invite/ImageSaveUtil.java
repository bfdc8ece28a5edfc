/*
 * Turns views into JPEG bytes and writes such bytes to the shared Pictures collection.
 * getViewBitmap draws a view onto a white bitmap and compresses it, saveImage stores the bytes,
 * and saveBill wraps saveImage with an optional toast of the outcome.
 */
package com.belbeto.member.invite;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.vallevan.baselib.tools.CustomToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves posters and pictures (JPEG bytes) into the phone's gallery.
 */
public class ImageSaveUtil {

    /** Saves and tells the user whether it worked. */
    public static void saveBill(byte[] bytes, Context context) {
        saveBill(bytes, context, true);
    }

    public static void saveBill(byte[] bytes, Context context, boolean showToast) {
        boolean saved = saveImage(bytes, context);
        // The toast text is chosen from the boolean that saveImage returns.
        if (showToast) CustomToast.show(context, saved ? "图片已保存到相册" : "保存失败", 2);
    }

    /** Writes the picture to the gallery (Pictures); returns whether it worked. */
    public static boolean saveImage(byte[] bytes, Context context) {
        // Null or empty bytes, or a null context, fail before anything is written.
        if (bytes == null || bytes.length == 0 || context == null) return false;
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond share a name.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            // From Android 10, a MediaStore row in Pictures gets the bytes. Before that, a file is
            // written to the public Pictures folder and the media scanner is asked to index it.
            // Any exception gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) return false;
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    if (out == null) return false;
                    out.write(bytes);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists() && !dir.mkdirs()) return false;
                File file = new File(dir, name);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The view as drawn now (a scroll view: its whole content), as JPEG bytes; null when it has no size yet. */
    public static byte[] getViewBitmap(View view) {
        // A scroll view with one child is swapped for that child, so the whole scrollable content
        // is drawn, not only the visible part.
        if ((view instanceof ScrollView || view instanceof NestedScrollView) && ((ViewGroup) view).getChildCount() == 1) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG keeps no transparency, so the bitmap is filled white first and see-through areas
        // come out white.
        canvas.drawColor(0xFFFFFFFF);
        view.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses at quality 90; the bitmap is recycled once its bytes are in the stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
