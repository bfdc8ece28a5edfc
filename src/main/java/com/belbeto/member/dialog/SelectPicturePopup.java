/*
 * Shows a bottom sheet that lets the user pick one image from the album or take one with the
 * camera, and hands the result to an OnSuccessListener as a File. The static show overloads build
 * the popup through XPopup, and onCreate wires the three buttons. When a default type is given,
 * onCreate skips the menu and opens the picker at once. SelectPictureControl runs the picker and
 * reports back through OnSelectPictureCallback into select, which returns the original file,
 * returns the picker's cropped file or starts a uCrop pass. A uCrop result comes back through a
 * LiveEventBus channel keyed by the host Activity's class name and ends in handleActivityResult.
 * Success and cancel both dismiss without animation.
 */
package com.belbeto.member.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import androidx.annotation.IntDef;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.ActivityResultBus;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.tool.BitmapUtil;
import com.belbeto.member.tool.selectPicture.OnSelectPictureCallback;
import com.belbeto.member.tool.selectPicture.SelectPictureControl;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;

@SuppressLint("NonConstantResourceId")
public class SelectPicturePopup extends BottomPopupView implements View.OnClickListener {
    /**
     * Picker to open as soon as the popup is created; EMPTY shows the menu instead.
     */
    @TYPE
    private final int defaultType;
    /**
     * 裁剪由图片选择器完成，不经过 uCrop
     */
    private boolean actMode = true;
    private SelectPictureControl control;
    /**
     * Crop aspect ratio; a zero in either part turns cropping off, see select.
     */
    private final int ratioX;
    private final int ratioY;
    private OnSuccessListener<File> listener;

    /**
     * Shows the menu with a 1:1 crop, so a chosen picture comes back square.
     */
    public static void show(Context context, OnSuccessListener<File> listener) {
        show(context, TYPE.EMPTY, 1, 1, listener);
    }

    public static void show(Context context, int ratioX, int ratioY, OnSuccessListener<File> listener) {
        show(context, TYPE.EMPTY, ratioX, ratioY, listener);
    }

    public static void show(Context context, @TYPE int defaultType, OnSuccessListener<File> listener) {
        show(context, defaultType, 1, 1, listener);
    }

    public static void show(Context context, @TYPE int defaultType, int ratioX, int ratioY, OnSuccessListener<File> listener) {
        // In landscape the popup is shown in view mode; isDestroyOnDismiss makes destroy run after
        // dismissal, which clears control.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isViewMode(isLandscape)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(new SelectPicturePopup(context, defaultType, ratioX, ratioY, listener)).show();
    }

    public SelectPicturePopup(Context context, @TYPE int defaultType, int ratioX, int ratioY, OnSuccessListener<File> listener) {
        super(context);
        this.listener = listener;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.defaultType = defaultType;
        this.control = new SelectPictureControl();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_picture).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        if (getContext() instanceof Activity) {
            // The channel name is the host Activity's simple name plus "_activity_result", e.g.
            // "MainActivity_activity_result", and the popup is the lifecycle owner of the
            // observer. A null event is treated as a cancel. Without an Activity context nothing
            // is observed, so a uCrop result never reaches this popup.
            LiveEventBus.get(((Activity) getContext()).getClass().getSimpleName() + "_activity_result", ActivityResultBus.class).observe(this, bus -> {
                if (bus == null) {
                    cancel();
                } else {
                    handleActivityResult(bus.requestCode, bus.resultCode, bus.data);
                }
            });
        }
        if (defaultType != TYPE.EMPTY) {
            // Hides the sheet so only the picker is seen when a default type skips the menu.
            getRootView().setAlpha(0f);
            showUploadDialog(defaultType);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_camera) {
            showUploadDialog(TYPE.CAMERA);
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_picture) {
            showUploadDialog(TYPE.ALBUM);
        }
    }


    /**
     * 1 来自相册 2 相机拍照
     */
    private void showUploadDialog(@TYPE int type) {
        // control is null after destroy, so a late call does nothing.
        if (control != null) {
            if (type == TYPE.ALBUM) {
                // Both pickers get actMode and the ratio so the picker can crop by itself; a
                // cancel from the picker dismisses this popup.
                control.selectSingle(getContext(), actMode, ratioX, ratioY, new OnSelectPictureCallback() {
                    @Override
                    public void cancel() {
                        SelectPicturePopup.this.cancel();
                    }

                    @Override
                    public void callback(LocalMedia media) {
                        select(media);
                    }
                });
            } else if (type == TYPE.CAMERA) {
                control.camera(getContext(), actMode, ratioX, ratioY, new OnSelectPictureCallback() {
                    @Override
                    public void cancel() {
                        SelectPicturePopup.this.cancel();
                    }

                    @Override
                    public void callback(LocalMedia media) {
                        select(media);
                    }
                });
            }
        }
    }

    private void select(LocalMedia media) {
        // A null media from the picker counts as a cancel.
        if (media == null) {
            cancel();
            return;
        }
        // With actMode the picker has already done the crop: ratio 16:9 returns the cut path,
        // while ratio 0:1 returns the untouched real path.
        if (actMode) {
            //不裁剪图片
            if (ratioX == 0 || ratioY == 0) {
                success(new File(media.getRealPath()));
            } else {
                //裁剪图片
                success(new File(media.getCutPath()));
            }
        } else {
            if (ratioX == 0 || ratioY == 0) {
                success(new File(media.getRealPath()));
            } else {
                // uCrop runs as a separate Activity; its output arrives later through
                // handleActivityResult, not here.
                uCrop(media.getPath());
            }
        }
    }

    /**
     * 裁剪图片
     */
    @Deprecated
    private void uCrop(String originalPath) {
        //原始文件
        Uri origin = !PictureMimeType.isContent(originalPath) && !PictureMimeType.isHasHttp(originalPath)
                ? Uri.fromFile(new File(originalPath)) : Uri.parse(originalPath);
        // The output file gets a generated name with the CROP_ prefix and a .jpg suffix, placed in
        // the sandbox folder.
        String outFileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
        // start needs the context to be an Activity; any other context fails the cast.
        UCrop.of(origin, Uri.fromFile(new File(getSandboxPath(), outFileName)))
                .withAspectRatio(ratioX, ratioY)
                .start((Activity) getContext());
    }

    /**
     * 获取沙盒路径
     */
    private String getSandboxPath() {
        File externalFilesDir = getContext().getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        // The mkdirs result is not checked; the path with a trailing separator is returned either
        // way.
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 圖片裁剪.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CROP is handled; other request codes are ignored and resultCode is not
        // consulted.
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                try {
                    Uri output = UCrop.getOutput(data);
                    // BitmapUtil writes the cropped Uri out to a file; a null file or a missing
                    // source ends in cancel.
                    File file = BitmapUtil.writeIps(getContext(), output);
                    if (file == null) {
                        cancel();
                    } else {
                        success(file);
                    }
                } catch (FileNotFoundException e) {
                    cancel();
                    e.printStackTrace();
                }
                break;
        }
    }


    private void success(File file) {
        if (listener != null) {
            // The listener gets the file before the popup closes; zero duration dismisses without
            // the slide animation.
            listener.onSuccess(file);
        }
        bottomPopupContainer.setDuration(0);
        dismiss();
    }

    private void cancel() {
        // Closes at once without telling the listener.
        bottomPopupContainer.setDuration(0);
        dismiss();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping control makes showUploadDialog do nothing for any call after destruction.
        control = null;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_picture;
    }

    /**
     * Allowed values for defaultType and for showUploadDialog's type.
     */
    @IntDef({TYPE.EMPTY, TYPE.ALBUM, TYPE.CAMERA})
    public @interface TYPE {
        int EMPTY = 0;
        int ALBUM = 1;
        int CAMERA = 2;
    }
}
