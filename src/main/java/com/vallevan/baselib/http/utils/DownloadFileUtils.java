/*
 * Returns a newly created empty file for a download to write into. It goes in the app-specific
 * external downloads directory or, when that is unavailable, in a downloads folder under internal
 * files. A failure to make the folder, replace an old file or create the new one is thrown as
 * IOException. AppContextUtils.init must have run first, because the context comes from there.
 */
package com.vallevan.baselib.http.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Local files for downloads.
 */
public class DownloadFileUtils {

    private DownloadFileUtils() {
    }

    /**
     * An empty file in the app's download directory, named after the URL's last path segment
     * (any earlier file of that name is replaced).
     */
    public static File getFileFromUrl(String url) throws IOException {
        Context context = AppContextUtils.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is not available, hence the
            // internal fallback.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (name != null) {
            // getName keeps only the text after the last separator, so the file lands directly
            // inside dir.
            name = new File(name).getName();
        }
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            // A null URL, a URL with no path, or a bare "." or ".." segment falls back to the
            // current time in milliseconds as the name.
            name = String.valueOf(System.currentTimeMillis());
        }
        File file = new File(dir, name);
        // An existing file of the same name is deleted first, so createNewFile below returns true
        // for a fresh, empty file.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        if (!file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }
}
