package com.belbeto.member.tool;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Uri helpers.
 */
public class UriUt {
    public static final UriUt INSTANCE = new UriUt();

    private UriUt() {
    }

    /**
     * The display name of a content Uri, else its last path segment; null when neither exists.
     */
    public String uriToFileName(Uri uri, Context context) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // fall back to the path
            }
        }
        return uri.getLastPathSegment();
    }
}
