/*
 * Receives OSS upload results for the publish screen. A pos of -1 marks the compressed video: its
 * URL is stored on the activity and video detection runs on the main thread, with
 * PlayDetectListener finishing the publish. Any other pos is an image's grid index whose result is
 * recorded, and when results match the media count uploadRemote runs on the main thread.
 */
package com.belbeto.member.match.view;

import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.belbeto.member.pinplay.bean.UpFileBean;
import com.belbeto.member.pinplay.utils.PlayOssService;
import com.belbeto.member.tool.UrlUtil;

import java.io.File;
import java.util.List;

/**
 * 上传回调
 */
class OssUploadCallback implements PlayOssService.IOssUploadCallback {
    final MatchWorksPublishActivity activity;
    final File file;

    OssUploadCallback(MatchWorksPublishActivity onePublishAct, File fileP) {
        this.activity = onePublishAct;
        file = fileP;
    }

    @Override
    public void uploadStart() {

    }

    @Override
    public void uploadSuccess(String filePath, int pos) {
        Log.e("OssUpload", "uploadSuccess: pos=" + pos + "上传完成= " + filePath);
        if (pos == -1) {
            this.activity.uploadVideoUrl = UrlUtil.getConverImageUrl(filePath);
            this.activity.runOnUiThread(() -> {
                // Duration is passed in seconds, from the local video's milliseconds.
                this.activity.playPresenter.playDetectVideo(this.activity.uploadVideoUrl, activity.videoUpload.getDuration() / 1000, new PlayDetectListener(this, file));
            });
        } else {
            List<PublishBean> data = activity.adapter.getData();
            LocalMedia media = null;
            if (data != null || data.size() != 0) {
                media = data.get(pos).localMedia;
            }
            activity.picUrl.add(new UpFileBean(filePath, pos, media));
            // E.g. with three images, the third success brings picUrl to 3, equal to the media
            // count, and triggers the publish.
            if (activity.picUrl.size() == activity.getLocaMedialList().size()) {
                activity.runOnUiThread(activity::uploadRemote);
            }
        }
    }

    @Override
    public void uploadFailure() {
        // A failure only closes the progress dialog; nothing is retried.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onProgressCallback(double progress) {
    }
}
