/*
 * Shows a share poster for one invite id. The id comes from the launching intent, every onResume
 * asks PlayPresenter for the share data, and code 311 fills in the two images, the title and the
 * time range. The save button asks for storage permission and then renders the poster layout into
 * a bitmap and saves it. The saved image is whatever is on screen at that moment.
 */
package com.belbeto.member.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.InviteGuestShareBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class InvitedGuestPosterActivity extends StatusBarAct implements IPresenterListener {
    PlayPresenter mPresenter;//网络相关请求

    String mId;

    ConstraintLayout mClPoster;
    ImageView mImgSunCode;
    ImageView mImgContent;
    TextView mTitle;
    TextView mTvTime;
    private ProgressDialog mSaveProgressDialog;


    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        if (getIntent() != null) {
            // Expects the extras bundle that toActivity puts in; the id is null if a caller leaves
            // that key out.
            mId = getIntent().getExtras().getString("id");
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("海报分享");
        mPresenter = new PlayPresenter(this, mLifecycle, this);
        mClPoster = findViewById(R.id.cl_poster);
        mImgSunCode = findViewById(R.id.img_suncode);
        mImgContent = findViewById(R.id.img_content);
        mTvTime = findViewById(R.id.tv_time);
        mTitle = findViewById(R.id.tv_title);
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSharePoster();
            }
        });

    }


    private void onSharePoster() {
        //检测存储权限
        PermissionStatusUtil.instance().showPermissionStorage(InvitedGuestPosterActivity.this, "是否授权存储权限实现保存图片功能", result -> {
            // Runs in the permission callback; the bitmap is drawn from mClPoster as laid out now,
            // so any image Glide hasn't finished loading is missing from the saved picture.
            ImageSaveUtil.saveBill(ImageSaveUtil.getViewBitmap(mClPoster), this);
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume keeps the poster current after returning from another
        // screen; the same id and "2" are sent each time.
        mPresenter.getInviteGuestShare(mId, "2");
    }

    public static void toActivity(Context context, String id) {
        Intent intent = new Intent(context, InvitedGuestPosterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invited_guest_poster;
    }


    @Override
    public void onRemoteDataCallBack(int requestCode, Object o) {
        if (requestCode == 311) {
            if (o == null) return;
            InviteGuestShareBean mData = ((ObjectEty<InviteGuestShareBean>) o).getData();
            // Both image URLs pass through UrlUtil conversion before Glide loads them into the
            // content and QR-code views.
            GlideUtil.load(this, mImgContent, UrlUtil.getConverImageUrl(mData.getShareImageUrl()));
            GlideUtil.load(this, mImgSunCode, UrlUtil.getConverImageUrl(mData.getShareQrCodeUrl()));
            mTitle.setText(mData.getTitle());
            // Built as the label "时间:" (time), two spaces, the start time, "至" (to), then the end
            // time, with no extra spacing around "至".
            mTvTime.setText("时间:  " + mData.getActStartTime() + "至" + mData.getActEndTime());
        }
    }
}
