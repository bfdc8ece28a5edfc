/*
 * Callback for picture selection results; every method defaults to a no-op, so implementers
 * override only the cases they use.
 */
package com.belbeto.member.tool.selectPicture;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public interface OnSelectPictureCallback {
    default void callback(LocalMedia media) {

    }

    default void callback(ArrayList<LocalMedia> data) {

    }

    default void cancel() {

    }
}
