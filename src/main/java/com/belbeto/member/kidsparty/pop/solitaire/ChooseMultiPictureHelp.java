/*
 * Lets the user pick one or more gallery items, uploads each picked file to object storage, and
 * reports every result to a caller-supplied upload callback. start opens the picker, and
 * MeOnResultCallbackListener records how many items came back and hands each one to upLoadFile.
 * upLoadFile first fetches a temporary token through the presenter if none is held. It then lazily
 * builds one shared OssService whose listener counts finished uploads down and closes the progress
 * dialog when the count reaches zero. The token, service, dialog and counter are fields shared by
 * all uploads of the current selection.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.utils.ToastUtils;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.BitmapUtil;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.OssService;

import java.io.File;
import java.util.ArrayList;

public class ChooseMultiPictureHelp {

    private OssService ossService;
    OssService.IOssUploadCallback uploadCallback;
    BasePresenter presenter;
    AliTokenEty aliTokenEty;
    private Context context;
    ProgressDialog progressDialog;
    /**
     * Number of uploads still outstanding from the latest selection. It is set from the result
     * size and decremented on each success or failure, so 3 picks reach 0 after the third
     * callback.
     */
    int countPhotos;

    /**
     * Single-pick variant, capped at one item and otherwise configured like the maxNum overload.
     * The context, presenter and callback must be stored here before upLoadFile runs, because it
     * reads them.
     */
    public void start(Context activity, CropEngine cropEngine, int chooseMode, BasePresenter presenter, OssService.IOssUploadCallback callback) {
        this.uploadCallback = callback;
        this.context = activity;
        this.presenter = presenter;
        PictureSelector.create(activity)
                .openGallery(chooseMode)
                .setCropEngine(cropEngine)
                .setCompressEngine(new PictureSelectAct.ImageFileCompressEngine())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener(1))
                .isPreviewImage(false)
                .setMaxSelectNum(1)
                .forResult(new MeOnResultCallbackListener());
    }

    public void start(Context activity, CropEngine cropEngine, int chooseMode, int maxNum, BasePresenter presenter, OssService.IOssUploadCallback callback) {
        this.uploadCallback = callback;
        this.context = activity;
        this.presenter = presenter;
        PictureSelector.create(activity)
                .openGallery(chooseMode)
                .setCropEngine(cropEngine)
                .setCompressEngine(new PictureSelectAct.ImageFileCompressEngine())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectLimitTipsListener(new MeOnSelectLimitTipsListener(maxNum))
                .isPreviewImage(false)
                .setMaxSelectNum(maxNum)
                .forResult(new MeOnResultCallbackListener());
    }

    private class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // Set before any upload starts so the listener's countdown knows when the last upload
            // finishes. An empty result leaves it at 0 and starts nothing.
            countPhotos = result.size();
            LogUtils.d("countPhotos:", "" + countPhotos);
            for (LocalMedia media : result) {
                // Prefer the cropped file, then the compressed file, then the original path.
                if (media.isCut()) {
                    String cutPath = media.getCutPath();
                    upLoadFile(new File(cutPath), null);
                } else if (media.isCompressed()) {
                    String compressPath = media.getCompressPath();
                    upLoadFile(new File(compressPath), null);
                } else {
                    String realPath = media.getRealPath();
                    // Content URIs cannot be opened as a File, so they go through the Uri upload
                    // path instead.
                    if (realPath.startsWith("content:")) {
                        Uri data = Uri.parse(realPath);
                        upLoadFile(null, data);
                    } else {
                        File file = new File(realPath);
                        upLoadFile(file, null);
                    }
                }
            }
        }

        @Override
        public void onCancel() {
            Log.i("PictureSelector", "PictureSelector Cancel");
        }
    }

    private class MeOnSelectLimitTipsListener implements OnSelectLimitTipsListener {

        private int maxNum;

        public MeOnSelectLimitTipsListener(int maxNum) {
            this.maxNum = maxNum;
        }

        @Override
        public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int limitType) {
            ToastUtils.showToast(context, String.format("最多选择%d张", maxNum));
            return true;
        }

    }

    ;

    private void upLoadFile(File file, Uri uri) {
        // Without a token, each call asks the presenter for one and re-enters itself once the
        // token arrives. Files handled before the first reply each issue their own request. A null
        // reply ends that call with no upload and no change to the count.
        if (aliTokenEty == null) {
            presenter.getStsToken(new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int type, Object entity) {
                    if (entity == null) return;
                    ObjectEty ety = (ObjectEty) entity;
                    aliTokenEty = (AliTokenEty) ety.getData();
                    upLoadFile(file, uri);
                }
            });
            return;
        }
        // One dialog covers the whole batch; later calls reuse it until the countdown dismisses
        // it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, "", "正在上传");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The service and its listener are built once; later calls only push the current token
        // into it with updateKeyToken.
        if (ossService == null) {
            ossService = new OssService(context, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.upload-host.example", "media-pro-bucket");
            ossService.setUploadCallback(new OssService.IOssUploadCallback() {

                @Override
                public void uploadStart() {

                }

                @Override
                public void uploadSuccess(String path) {
                    countPhotos--;
                    LogUtils.d("countPhotos:", "" + countPhotos);
                    // Only the last outstanding upload closes the dialog, and the caller's
                    // callback is posted to the UI thread.
                    if (progressDialog != null && countPhotos == 0) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (uploadCallback != null) {
                        PictureThreadUtils.runOnUiThread(() -> uploadCallback.uploadSuccess(path));
                    }
                }

                @Override
                public void uploadFailure() {
                    countPhotos--;
                    LogUtils.d("countPhotos:", "" + countPhotos);
                    if (progressDialog != null && countPhotos == 0) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // On failure the caller is told first, then a fresh token is requested and
                    // stored for the next upload. The failed file is not sent again.
                    PictureThreadUtils.runOnUiThread(() -> {
                        if (uploadCallback != null) {
                            uploadCallback.uploadFailure();
                        }
                        //重新获取token
                        presenter.getStsToken(new IPresenterListener() {
                            @Override
                            public void onRemoteDataCallBack(int type, Object entity) {
                                if (entity == null) return;
                                ObjectEty ety = (ObjectEty) entity;
                                aliTokenEty = (AliTokenEty) ety.getData();
                            }
                        });
                    });
                }

                @Override
                public void onProgressCallback(double progress) {

                }
            });
        } else {
            ossService.updateKeyToken(aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken());
        }
        // File uploads pass the file's name and path; Uri uploads pass the Uri with a name that
        // BitmapUtil resolves from it.
        if (file != null) {
            ossService.upload(file.getName(), file.getPath());
        } else {
            ossService.upload(uri, BitmapUtil.getFileName2Uri(context, uri),null);
        }
    }

}
