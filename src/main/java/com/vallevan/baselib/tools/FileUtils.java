package com.vallevan.baselib.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * App-private directories and small file helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Path of the app's external files directory of the given type (e.g.
     * Environment.DIRECTORY_PICTURES), falling back to internal storage; created if missing.
     */
    public static String getFileDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The whole file as bytes, or null when it can't be read.
     */
    public static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes the directory and everything in it. Returns false when something could not be
     * deleted.
     */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
