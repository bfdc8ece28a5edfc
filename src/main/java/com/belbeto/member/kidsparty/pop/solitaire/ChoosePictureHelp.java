/*
 * Lets the user pick a single image or video once storage permission is granted, and separately
 * uploads a file or Uri under the "play/report/" prefix. start checks permission, then either
 * shows an image-or-video chooser or goes straight to images, and choose opens the picker. The
 * picked item is passed to the constructor's callback. Uploading is a two-step sequence the caller
 * drives: getAliToken shows the progress dialog and makes sure a token is held. upLoad then sends
 * the data and reports the stored path, or null on failure, and the caller closes the dialog with
 * dismissProgressDialog.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.belbeto.member.base.ImageCropEngine;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.BitmapUtil;
import com.belbeto.member.tool.OssService;
import com.vallevan.baselib.tools.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoosePictureHelp {

    private int chooseMode;
    private Context context;
    private OssService ossService;
    private PopCallback<LocalMedia> mCallback;
    private AliTokenEty aliTokenEty;
    private ProgressDialog progressDialog;
    /**
     * When true, start offers the image-or-video dialog; when false, it opens the picker for
     * images only. Set through showChooseDialog.
     */
    private boolean showDialog = true;

    public ChoosePictureHelp(Context context, PopCallback<LocalMedia> callBack) {
        this.mCallback = callBack;
        this.context = context;
    }

    /**
     * Maps the current picker mode to 2 for images, 3 for video and 1 for any other value.
     */
    public int getChooseMode() {
        if (chooseMode == SelectMimeType.ofImage())
            return 2;
        if (chooseMode == SelectMimeType.ofVideo())
            return 3;
        return 1;
    }

    public void start() {
        checkPermissions();
    }

    /**
     * Opens a single-selection picker with previews and no camera entry, excluding WebP and GIF;
     * the result goes to MeOnResultCallbackListener.
     */
    private void choose() {
        PictureSelector.create(context)
                .openGallery(chooseMode)
                .setCompressEngine(new PictureSelectAct.ImageFileCompressEngine())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(new ImageCropEngine(context))
                .setSelectLimitTipsListener(null)
                //图片视频通用
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isDisplayCamera(false)
                .isWebp(false)
                .isGif(false)
                .setMaxSelectNum(1)
                .forResult(new MeOnResultCallbackListener());
    }


    private class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // A null or empty result is ignored; otherwise only the first item is used, matching
            // the one-item limit.
            if (result == null || result.size() == 0) return;
            LocalMedia media = result.get(0);
            //判断是不是视频
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                //判断视频是否超过15s
                if (media.getDuration() / 1000 > 15) {
                    CustomToast.showToast(context, "视频文件暂时支持最大15s时长");
                    return;
                }
            }
            mCallback.callback(media);
        }

        @Override
        public void onCancel() {
            Log.i("PictureSelector", "PictureSelector Cancel");
        }
    }

    private void checkPermissions() {
        PermissionStatusUtil.instance().showPermissionStorage(context, "是否授权存储权限实现选择图片功能", new PermissionStatusUtil.IPermissionCallBack() {
            @Override
            public void call(Object o) {
                // Runs only once the permission callback fires. choose needs chooseMode set first,
                // which happens here or in the dialog.
                if (showDialog)
                    showMoreActionDialog();
                else {
                    chooseMode = SelectMimeType.ofImage();
                    choose();
                }
            }
        });
    }

    private List<MoreActionBean> createMoreList() {
        return Arrays.asList(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片"), new MoreActionBean(MoreActionBean.ACTION_TAKE_VIDEO, "选择视频"));
    }


    private void showMoreActionDialog() {
        MoreActionDialog.showMoreDiaolog(context, createMoreList(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean action) {
                // Any other action type leaves chooseMode as it was before choose runs.
                switch (action.type) {
                    case MoreActionBean.ACTION_TAKE_VIDEO:
                        chooseMode = SelectMimeType.ofVideo();
                        break;
                    case MoreActionBean.ACTION_ALBUM:
                        chooseMode = SelectMimeType.ofImage();
                        break;
                }
                choose();
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Each call creates a new dialog and replaces the stored reference; the dialog cannot be
     * cancelled by back or by an outside touch.
     */
    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(context, "", "正在上传");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showChooseDialog(boolean showMoreDialog) {
        showDialog = showMoreDialog;
    }

    /**
     * Shows the progress dialog first and leaves it open on success, so the caller must dismiss it
     * after the upload. On a null reply the dialog is closed and the callback is not called. The
     * callback value is always null and only signals that aliTokenEty is set.
     */
    public void getAliToken(BasePresenter presenter, PopCallback<String> callback) {
        showProgressDialog();
        if (aliTokenEty == null) {
            presenter.getStsToken(new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int type, Object entity) {
                    if (entity == null) {
                        dismissProgressDialog();
                        return;

                    }
                    ObjectEty ety = (ObjectEty) entity;
                    aliTokenEty = (AliTokenEty) ety.getData();
                    callback.callback(null);
                }
            });
        } else {
            callback.callback(null);
        }
    }

    /**
     * Requires aliTokenEty, so getAliToken must have succeeded first. The service and its listener
     * are created on the first call only, so that listener keeps the callback and presenter from
     * that call; later calls only refresh the credentials.
     */
    public void upLoad(File file, Uri uri, BasePresenter presenter, PopCallback<String> callback) {
        if (ossService == null) {
            ossService = new OssService(context, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.upload-host.example", "media-pro-bucket");
            ossService.setUploadCallback(new OssService.IOssUploadCallback() {

                @Override
                public void uploadStart() {

                }

                @Override
                public void uploadSuccess(String path) {
                    if (callback != null) {
                        PictureThreadUtils.runOnUiThread(() -> callback.callback(path));
                    }
                }

                @Override
                public void uploadFailure() {
                    // Failure is reported as a null path on the UI thread, and a new token is
                    // fetched for the next upload; without a callback neither happens.
                    if (callback != null) {
                        PictureThreadUtils.runOnUiThread(() -> callback.callback(null));
                        //重新获取token
                        presenter.getStsToken(new IPresenterListener() {
                            @Override
                            public void onRemoteDataCallBack(int type, Object entity) {
                                if (entity == null) return;
                                ObjectEty ety = (ObjectEty) entity;
                                aliTokenEty = (AliTokenEty) ety.getData();
                            }
                        });
                    }
                }

                @Override
                public void onProgressCallback(double progress) {

                }
            });
        } else {
            ossService.updateKeyToken(aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken());
        }
        // Both branches store under the "play/report/" prefix, and a Uri gets its name from
        // BitmapUtil.
        if (file != null) {
            ossService.upload("play/report/", file.getName(), file.getPath());
        } else {
            ossService.upload(uri, "play/report/" , BitmapUtil.getFileName2Uri(context, uri), null);
        }
    }
}
