package com.belbeto.member.base;

import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment counterpart of PictureSelectAct: picks pictures or videos with PictureSelector and
 * hands the pick to analyticalSelectResults (nothing when the user cancels).
 */
public abstract class PictureSelectFragment extends BaseFragment {
    /**
     * SelectMimeType of the next gallery or camera run.
     */
    public int chooseMode = SelectMimeType.ofImage();

    /**
     * The gallery's whole new selection, or the items passed to takeCamera plus the new shot.
     */
    protected abstract void analyticalSelectResults(ArrayList<LocalMedia> result);

    /**
     * Choices for the subclass's own picture menu: album and camera unless overridden.
     */
    public List<MoreActionBean> createMoreList() {
        List<MoreActionBean> list = new ArrayList<>();
        list.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片"));
        list.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_CAMERA, "拍照"));
        return list;
    }

    /**
     * @param isCamera whether the gallery shows its camera tile
     */
    public void openGallery(int maxSelectNum, List<LocalMedia> selected, boolean isCamera) {
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new PictureSelectAct.ImageFileCompressEngine())
                .setMaxSelectNum(maxSelectNum)
                .isDisplayCamera(isCamera)
                .setSelectedData(selected == null ? new ArrayList<>() : selected)
                .forResult(PictureSelectAct.onPicked(null, this::deliver));
    }

    public void takeCamera(List<LocalMedia> selected) {
        PictureSelector.create(this)
                .openCamera(chooseMode == SelectMimeType.ofVideo() ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setCompressEngine(new PictureSelectAct.ImageFileCompressEngine())
                .forResult(PictureSelectAct.onPicked(selected, this::deliver));
    }

    private void deliver(ArrayList<LocalMedia> result) {
        if (result != null && isAdded()) {
            analyticalSelectResults(result);
        }
    }
}
