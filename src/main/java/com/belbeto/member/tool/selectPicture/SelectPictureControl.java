/*
 * Starts a gallery pick or a camera capture on a PictureSelectAct host after asking for storage or
 * camera permission, and hands the result to one stored callback. select and camera set the host's
 * crop flag and aspect ratio, store the callback, then call checkPermissions. Once permission is
 * granted, observe registers an observer on the "select_picture" event bus channel, and only then
 * does the listener open the gallery or camera. The observer removes itself on its first event,
 * reports cancel for a null or empty list, and otherwise calls both callback overloads.
 */
package com.belbeto.member.tool.selectPicture;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.CollectionUtil;

import java.util.ArrayList;

public class SelectPictureControl {
    /**
     * Holds the callback of the latest select or camera call; observe reads it when the event
     * arrives, so a later call's callback replaces an earlier one that is still waiting.
     */
    private OnSelectPictureCallback callback;

    public void selectSingle(Context context, boolean needCorp, int ratio_x, int ratio_y, OnSelectPictureCallback callback) {
        // Passes selection mode 1 and turns the camera entry off.
        select(context, needCorp, ratio_x, ratio_y, 1, false, callback);
    }

    /**
     * @param selectionMode 选择模式
     */
    public void select(Context context, int selectionMode, boolean isCamera, OnSelectPictureCallback callback) {
        // Crop is requested but both ratios are 0, so select turns cropping off all the same.
        select(context, true, 0, 0, selectionMode, isCamera, callback);
    }

    public void select(Context context, boolean needCorp, int ratio_x, int ratio_y, int selectionMode, boolean isCamera, OnSelectPictureCallback callback) {
        // Any other context returns quietly: nothing is stored and the callback never runs.
        if (!(context instanceof PictureSelectAct)) return;
        // Cropping is turned on only when it is requested and both ratio parts are nonzero. For
        // example, true with 1 and 1 gives a 1:1 crop, while a 0 in either part turns crop off and
        // leaves the old ratio fields as they were.
        if (!needCorp || ratio_x == 0 || ratio_y == 0) {
            ((PictureSelectAct) context).setNeedCrop(false);
        } else {
            ((PictureSelectAct) context).setNeedCrop(true);
            ((PictureSelectAct) context).aspect_ratio_x = ratio_x;
            ((PictureSelectAct) context).aspect_ratio_y = ratio_y;
        }
        // Stored before the permission request because the observer registered after the grant
        // reads this field.
        this.callback = callback;
        // Type 1 asks for storage permission; the gallery opens with an empty media list.
        checkPermissions(1, context, object -> ((PictureSelectAct) context).openGallery(selectionMode, new ArrayList<LocalMedia>(), isCamera));
    }

    /**
     * 拍照
     *
     * @param needCorp       是否需要裁剪
     */
    public void camera(Context context, boolean needCorp, int ratio_x, int ratio_y, OnSelectPictureCallback callback) {
        if (!(context instanceof PictureSelectAct)) return;

        if (!needCorp || ratio_x == 0 || ratio_y == 0) {
            ((PictureSelectAct) context).setNeedCrop(false);
        } else {
            ((PictureSelectAct) context).setNeedCrop(true);
            ((PictureSelectAct) context).aspect_ratio_x = ratio_x;
            ((PictureSelectAct) context).aspect_ratio_y = ratio_y;
        }
        this.callback = callback;
        // Type 2 asks for camera permission before the host takes a picture.
        checkPermissions(2, context, object -> ((PictureSelectAct) context).takeCamera(new ArrayList<LocalMedia>()));
    }

    /**
     * A type other than 1 or 2 matches neither branch, so no permission is asked for and the
     * listener never runs.
     */
    private void checkPermissions(int type, Context context, OnSuccessListener listener) {

        if (type == 1) {
            PermissionStatusUtil.instance().showPermissionStorage(context, "是否授权存储权限实现选择图片功能", new PermissionStatusUtil.IPermissionCallBack() {
                @Override
                public void call(Object object) {
                    // observe runs before the listener, so the observer is already in place when
                    // the gallery opens and posts its result.
                    observe();
                    if (listener != null) listener.onSuccess(null);
                }
            });
        } else if (type == 2) {
            PermissionStatusUtil.instance().showPermissionCamera(context, "是否授权摄像头权限实现拍照功能", new PermissionStatusUtil.IPermissionCallBack() {
                @Override
                public void call(Object object) {
                    observe();
                    if (listener != null) listener.onSuccess(null);
                }
            });
        }
    }

    private void observe() {
        // observeForever is not tied to a lifecycle, so the observer stays registered until it
        // removes itself.
        LiveEventBus.get("select_picture", ArrayList.class).observeForever(new Observer<ArrayList>() {
            @Override
            public void onChanged(ArrayList medias) {
                // Removing itself on the first event makes it one-shot: each grant gets at most
                // one delivery.
                LiveEventBus.get("select_picture", ArrayList.class).removeObserver(this);
                if (medias == null) {
                    if (callback != null) callback.cancel();
                    return;
                }
                // An empty list is treated the same as null and reported as a cancel.
                if (CollectionUtil.isEmptyOrNull(medias)) {
                    if (callback != null) callback.cancel();
                    return;
                }
                if (callback != null) {
                    // Both overloads run, the whole list first and then its first item, so an
                    // implementer that overrides both is called twice.
                    callback.callback(medias);
                    callback.callback((LocalMedia) medias.get(0));
                }
            }
        });
    }

}
