/*
 * Shows a bottom popup holding the beauty-filter control panel, bound to the data factory of the
 * shared renderer instance when that instance has one.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.ui.FaceUnityView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;

public class LiveBeautyPopup extends BottomPopupView {
    private FaceUnityView faceUnityView;

    public LiveBeautyPopup(@NonNull Context context) {
        super(context);
    }

    public static void show(Context context) {

        // In landscape the popup is built without the navigation bar, otherwise with it, and
        // without a shadow behind it in both cases.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .hasNavigationBar(!isLandscape)
                .asCustom(new LiveBeautyPopup(context))
                .show();

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        faceUnityView = (FaceUnityView) findViewById(R.id.fu_show);
        // 相芯美颜控制面板
        FaceUnityDataFactory mFuFactory = FURenderer.getInstance().getFactory();
        // With no factory yet, the panel is left unbound.
        if (mFuFactory != null)
            faceUnityView.bindDataFactory(mFuFactory);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_live_beauty_popup;
    }
}
