/*
 * Shows a kids-party data overview page that can be saved as an image. The back button is pushed
 * below the status bar by its height, and the save button renders the scroll view to bytes and
 * saves them only after storage permission is confirmed.
 */
package com.belbeto.member.kidsparty.view;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.tools.StatusBar;

public class KidsPartyDataOverviewActivity extends StatusBarAct {
    private ImageView ivBack;


    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivBack = findViewById(R.id.ivBack);
        // The top margin equals the status bar height, so the back button sits just below the bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams.topMargin = StatusBar.getStatusBarHeight(this);
        ivBack.setLayoutParams(layoutParams);
        AppUtils.preventRepeatedClick(ivBack, v -> {
            finish();
        });
        AppUtils.preventRepeatedClick(getView(R.id.ivSavePhoto), v -> {
            // The image is taken before the permission prompt, so the saved picture is the view as
            // it was when tapped; null means nothing was captured and nothing happens.
            final byte[] bytes = ImageSaveUtil.getViewBitmap(getView(R.id.nestedScrollview));
            if (bytes == null)
                return;

            PermissionStatusUtil.instance().showPermissionStorage(this, "是否授权存储权限实现保存图片功能",
                    o -> ImageSaveUtil.saveBill(bytes, this)
            );
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_data_overview_kids_party;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }
}
