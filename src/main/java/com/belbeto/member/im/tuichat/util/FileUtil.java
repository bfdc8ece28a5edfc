/*
 * Copies a local video file into the shared Movies collection so the gallery lists it. From
 * Android 10 it goes through a MediaStore row whose output stream gets the bytes; before that it
 * is copied into the public Movies folder and the media scanner is asked to index it. Any
 * exception is logged and returned as false.
 */
package com.belbeto.member.im.tuichat.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the chat module.
 */
public class FileUtil {

    /** Copies a downloaded video into the gallery (Movies); returns whether it worked. */
    public static boolean saveVideoToGallery(Context context, String path) {
        File file = new File(path);
        // A missing source file fails at once, before any row or folder is made.
        if (!file.exists()) return false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                // The MIME type is always video/mp4, whatever the file holds, and the display name
                // is the source file's name.
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) return false;
                try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                if (!dir.exists() && !dir.mkdirs()) return false;
                File dest = new File(dir, file.getName());
                // When the source already is the destination file, the copy is skipped, since
                // opening it for output would empty it before it is read. The scan request still
                // runs.
                if (!dest.getCanonicalPath().equals(file.getCanonicalPath())) {
                    try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    }
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
            }
            return true;
        } catch (Exception e) {
            TUIChatLog.e("FileUtil", "saveVideoToGallery failed: " + e);
            return false;
        }
    }
}
