/*
 * Starts QR and barcode scanning and dispatches the result. scan checks login, asks for camera
 * permission, then opens the zxing CaptureActivity for a result with REQUEST_CODE_SCAN. The host
 * activity or fragment must forward its onActivityResult here. There the scanned content is read
 * as URL parameters and routed to a shop page or a live room.
 */
package com.belbeto.member.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class ScanUtils {

    public static final int REQUEST_CODE_SCAN = 111;


    /**
     * Nothing happens when the user is not logged in. With a null fragment, context must be an
     * Activity, because it is cast in order to start the scanner.
     */
    public static void scan(Context context, Fragment fragment) {
        if (CacheHelp.instance().notLogin(context)){
            return;
        }
        PermissionStatusUtil.instance().showPermissionCamera(context, "是否授权摄像头权限实现扫一扫功能", new PermissionStatusUtil.IPermissionCallBack() {
            @Override
            public void call(Object obj) {
                Intent intent = new Intent(context, CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setScanLineColor(R.color.main);
                config.setFullScreenScan(false);
                config.setShowAlbum(false);
                // The scanner reads its settings from the "zxingConfig" extra, here with no album
                // button and no full-screen scan.
                intent.putExtra("zxingConfig", config);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
            }
        });
    }


    /**
     * Returns true for every OK result of the scan request, including missing data or unrecognized
     * content, so callers can tell the result was consumed. Cancelled scans and other requests
     * return false.
     */
    public static boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        //扫描二维码/条码回传
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The scanner returns the decoded text under the "codedContent" extra.
                String content = data.getStringExtra("codedContent");
                if (TextUtils.isEmpty(content)) {
                    CustomToast.showToast(context, "无法识别二维码， 请确认是否正确");
                } else {
                    String pathType = UrlUtil.getParam(content, "pathType");
                    String shopId = UrlUtil.getParam(content, "shopId");
                    // pathType 0 opens a shop: the store status is fetched first, and status 1
                    // opens the shop info page while any other status opens the store home page.
                    // pathType 1 opens the live room for anchorId, and any other value shows the
                    // unrecognized-code toast.
                    if ("0".equals(pathType)) {
                        new PlayPresenter(context,CommonUtils.getLifecycle(context),null).isOpenLifeCircle(shopId, storeStatus -> {
                            if(storeStatus.status==1){
                                ShopInfoActivity.toActivity(context,shopId);
                            }else {
                                StoreHomeActivity.toStoreHomeActivity(context,shopId,"","");
                            }

                        });
                    } else if ("1".equals(pathType)) {
                        LiveHomeActivity.startSingle(context,UrlUtil.getParam(content, "anchorId"));
                    } else {
                        CustomToast.showToast(context, "无法识别二维码， 请确认是否正确");
                    }
                }
            }
            return true;
        }
        return false;

    }

}
