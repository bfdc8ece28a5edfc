/*
 * Drives PictureSelector from an activity: openGallery and takeCamera build a selection model from
 * fields set beforehand (chooseMode, crop flag and ratio, video limit) and give it a callback from
 * onPicked. That callback merges any kept items with the pick and passes the list to deliver,
 * which calls the subclass only for a real pick but posts on the bus in both cases.
 * showMoreActionDialog sets chooseMode and asks for the needed permission before opening either
 * source. Images pass through the nested compress engine, which writes downscaled, upright JPEGs
 * into the cache folder.
 */
package com.belbeto.member.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Base screen that picks pictures or videos with PictureSelector (gallery or camera). The pick
 * arrives in analyticalSelectResults and is also posted on the LiveEventBus channel
 * "select_picture" (null when the user cancels) for SelectPictureControl.
 */
public abstract class PictureSelectAct extends StatusBarAct {
    /**
     * Cap for the album choice in the menu; both video choices allow one item.
     */
    private static final int MAX_IMAGES = 9;

    /**
     * SelectMimeType of the next gallery or camera run; subclasses set it before opening.
     */
    public int chooseMode = SelectMimeType.ofImage();
    public PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
    /**
     * Picked images go through the crop screen, at aspect_ratio_x:aspect_ratio_y when both are set,
     * else square.
     */
    public boolean isNeedCrop;
    public int aspect_ratio_x;
    public int aspect_ratio_y;
    /**
     * 0 or less leaves PictureSelector's own video limits in place.
     */
    private int limitVideoSecond;

    /**
     * The pick: for the gallery the whole new selection (the preselected items included), for the
     * camera the items passed to takeCamera plus the new shot.
     */
    protected abstract void analyticalSelectResults(ArrayList<LocalMedia> result);

    public void setNeedCrop(boolean needCrop) {
        isNeedCrop = needCrop;
    }

    /**
     * Longest video, in seconds, that the gallery offers and the camera records.
     */
    public void setLimitVideoSecond(int second) {
        limitVideoSecond = second;
    }

    public void openGallery(int maxSelectNum, List<LocalMedia> selected) {
        openGallery(maxSelectNum, selected, true);
    }

    /**
     * @param isCamera whether the gallery shows its camera tile
     */
    public void openGallery(int maxSelectNum, List<LocalMedia> selected, boolean isCamera) {
        // Gallery and video caps share maxSelectNum; a null selected becomes an empty list, so the
        // picker starts with nothing ticked.
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(chooseMode)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectorUIStyle(selectorStyle)
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxSelectNum)
                .isDisplayCamera(isCamera)
                .setSelectedData(selected == null ? new ArrayList<>() : selected);
        // Crop and video limit are added only when set, so with the defaults the model carries
        // neither.
        if (isNeedCrop) {
            model.setCropEngine(cropEngine());
        }
        if (limitVideoSecond > 0) {
            model.setFilterVideoMaxSecond(limitVideoSecond).setRecordVideoMaxSecond(limitVideoSecond);
        }
        // kept is null here because the gallery's result already holds the preselected items given
        // through setSelectedData.
        model.forResult(onPicked(null, this::deliver));
    }

    public void takeCamera(List<LocalMedia> selected) {
        // Any mode other than video, such as ofAll(), opens the camera for stills.
        PictureSelectionCameraModel model = PictureSelector.create(this)
                .openCamera(chooseMode == SelectMimeType.ofVideo() ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine());
        if (isNeedCrop) {
            model.setCropEngine(cropEngine());
        }
        if (limitVideoSecond > 0) {
            model.setRecordVideoMaxSecond(limitVideoSecond);
        }
        // selected goes in as kept, so the screen's existing items come back ahead of the new
        // shot.
        model.forResult(onPicked(selected, this::deliver));
    }

    /**
     * The choices of showMoreActionDialog; subclasses narrow or widen them.
     */
    public List<MoreActionBean> createMoreList() {
        List<MoreActionBean> list = new ArrayList<>();
        list.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片"));
        list.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_CAMERA, "拍照"));
        return list;
    }

    /**
     * Bottom menu of createMoreList(); the chosen item opens the gallery or camera after the
     * permission it needs. selected are the items already on the screen.
     */
    public void showMoreActionDialog(ArrayList<LocalMedia> selected) {
        // chooseMode is written before the permission request, so the later openGallery or
        // takeCamera uses the menu's mode, and the field stays changed afterwards.
        MoreActionDialog.showMoreDiaolog(this, createMoreList(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean bean) {
                PermissionStatusUtil util = PermissionStatusUtil.instance();
                switch (bean.type) {
                    case MoreActionBean.ACTION_ALBUM:
                        chooseMode = SelectMimeType.ofImage();
                        // Up to MAX_IMAGES with the gallery's camera tile hidden; openGallery runs
                        // from the callback handed to the permission helper.
                        util.showPermissionStorage(PictureSelectAct.this, "是否授权存储权限实现选择图片功能", o -> openGallery(MAX_IMAGES, selected, false));
                        break;
                    case MoreActionBean.ACTION_TAKE_VIDEO:
                        chooseMode = SelectMimeType.ofVideo();
                        // Video from the gallery is capped at a single item.
                        util.showPermissionStorage(PictureSelectAct.this, "是否授权存储权限实现选择视频功能", o -> openGallery(1, selected, false));
                        break;
                    case MoreActionBean.ACTION_TAKE_CAMERA:
                        chooseMode = SelectMimeType.ofImage();
                        util.showPermissionCamera(PictureSelectAct.this, "是否授权摄像头权限实现拍照功能", o -> takeCamera(selected));
                        break;
                    case MoreActionBean.ACTION_TAKE_VIDEO_CAM:
                        chooseMode = SelectMimeType.ofVideo();
                        util.showPermissionCamera(PictureSelectAct.this, "是否授权摄像头权限实现录制功能", o -> takeCamera(selected));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClose() {
            }
        });
    }

    private ImageCropEngine cropEngine() {
        // For example 4 and 3 give a 4:3 crop, while 4 and 0 fall back to the one-argument engine.
        return aspect_ratio_x > 0 && aspect_ratio_y > 0
                ? new ImageCropEngine(this, aspect_ratio_x, aspect_ratio_y) : new ImageCropEngine(this);
    }

    private void deliver(ArrayList<LocalMedia> result) {
        // The subclass handles the list first, then the bus gets the same list, so listeners see
        // it after the screen has.
        if (result != null) {
            analyticalSelectResults(result);
        }
        LiveEventBus.get("select_picture", ArrayList.class).post(result);
    }

    /**
     * PictureSelector callback that hands kept + picked (null on cancel) to the consumer.
     */
    static OnResultCallbackListener<LocalMedia> onPicked(List<LocalMedia> kept, Consumer<ArrayList<LocalMedia>> consumer) {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // A fresh list each time, so the kept list passed in is not changed; kept [a,b]
                // with result [c] gives [a,b,c].
                ArrayList<LocalMedia> all = kept == null ? new ArrayList<>() : new ArrayList<>(kept);
                if (result != null) {
                    all.addAll(result);
                }
                // A pick with no kept items and an empty result still arrives as an empty list,
                // not null.
                consumer.accept(all);
            }

            @Override
            public void onCancel() {
                consumer.accept(null);
            }
        };
    }

    public interface ICheckPermissions {
        void onAllSuccess();
    }

    /**
     * Scales each picked image that is longer than 1920 px on a side down to at most that and
     * stores it as a JPEG in the cache folder. Smaller and unreadable images keep their original.
     */
    public static class ImageFileCompressEngine implements CompressFileEngine {
        /**
         * Longest side allowed, in pixels; an image whose longest side is exactly 1920 is left as
         * is.
         */
        private static final int MAX_SIDE = 1920;

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // One answer per source uri, in order; images left uncompressed are answered with a
            // null path.
            for (Uri uri : source) {
                // PictureSelector matches the answer by the media's path: a plain file path, or
                // the content uri as text.
                String key = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                call.onCallback(key, compress(context, uri));
            }
        }

        private static String compress(Context context, Uri uri) {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // First pass reads only the size without building pixels; the stream is opened
                // anew for each pass because each read consumes it.
                bounds.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                // An undecodable stream leaves both sizes at -1, so it also returns null here.
                if (Math.max(bounds.outWidth, bounds.outHeight) <= MAX_SIDE) {
                    return null;
                }
                int orientation;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    // Orientation is read from the original because the decoded bitmap carries no
                    // EXIF; a missing tag counts as normal.
                    orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // The sample size doubles until the longest side divided by it is at most 1920,
                // e.g. 5000 px gives 2 (2500) then 4 (1250), so the result can fall well under the
                // cap.
                while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                // decodeStream yields null for data it cannot decode, and the original then stays.
                if (bitmap == null) {
                    return null;
                }
                bitmap = applyOrientation(bitmap, orientation);
                File dir = new File(context.getCacheDir(), "compress");
                dir.mkdirs();
                // The name joins the time and the uri's hash, so images compressed in the same
                // millisecond still get separate files.
                File out = new File(dir, "CMP_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
                try (OutputStream os = new FileOutputStream(out)) {
                    // Always JPEG at quality 80 whatever the source format, so transparency is not
                    // kept.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                }
                // Recycled once written, since only the file path is handed back.
                bitmap.recycle();
                return out.getAbsolutePath();
            } catch (Exception e) {
                // Any failure, such as a missing file or an I/O or decode error, returns null so
                // that image keeps its original.
                return null;
            }
        }

        private static Bitmap applyOrientation(Bitmap bitmap, int orientation) {
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setScale(1, -1);
                    break;
                // Transpose is a 90-degree turn followed by a horizontal mirror; transverse below
                // does the same with -90.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                default:
                    return bitmap;
            }
            // filter=true smooths the resampling; createBitmap can return the same object when
            // nothing changes, which is why the source is recycled only when they differ.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }
    }
}
