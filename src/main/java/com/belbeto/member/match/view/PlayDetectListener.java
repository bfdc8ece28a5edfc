/*
 * Finishes the video path after the uploaded video is checked: success deletes the local file it
 * was given and calls uploadRemote, failure only closes the progress dialog.
 */
package com.belbeto.member.match.view;

import com.belbeto.member.pinplay.constants.IPlayListener;

import java.io.File;

class PlayDetectListener implements IPlayListener.IPlayCommon {
    final OssUploadCallback outer;
    final File file;

    PlayDetectListener(OssUploadCallback o, File file) {
        this.outer = o;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        file.delete();
        this.outer.activity.uploadRemote();
    }

    @Override
    public void onFail() {
        if (outer.activity.progressDialog != null) {
            outer.activity.progressDialog.dismiss();
        }
    }
}
