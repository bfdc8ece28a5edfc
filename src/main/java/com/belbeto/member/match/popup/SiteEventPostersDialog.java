/*
 * Shows an event poster in a bottom sheet, built from a CreateEventsDto, with sharing, download
 * and cancel actions. The static show wraps a new instance in an XPopup builder. onCreate then
 * binds the views and fills the poster text, the code image and the cover picture from the DTO.
 * Clicks go to the ITPostersListener together with the view to act on.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * 海报的样式
 */
public class SiteEventPostersDialog extends BottomPopupView {
    private ConstraintLayout mLinPosters;
    CreateEventsDto eventsDto;
    private ImageView ivSunCode;
    private TextView mTvActTitle, tvCancel, tvActStartTime, mTvdeadLine, mTvLocation, mTvWeixinShare, mTvDownload;
    private ITPostersListener mListener;
    private Guideline mGuidelineQr2;
    private Guideline mGuidelineQr1;
    private Guideline mGuideline2;
    private Guideline mGuideline1;
    private Guideline mGuideline3;
    private ImageView mIvCover;


    public interface ITPostersListener {
        void shareWeixin(View view);

        void downLoad(View view);
    }

    public SiteEventPostersDialog(Context context, CreateEventsDto eventsDto, ITPostersListener listener) {
        super(context);
        this.eventsDto = eventsDto;
        this.mListener = listener;
    }

    public static void show(Context context, CreateEventsDto createEventsDto, ITPostersListener itPostersListener) {
        // Each call builds a new instance with a shadowed background and dragging turned off, and
        // the instance is destroyed when dismissed, so every showing binds the DTO it was given.
        new XPopup.Builder(context).hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)  //   关闭后销毁
                .asCustom(new SiteEventPostersDialog(context, createEventsDto, itPostersListener))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bindView();
    }

    public void bindView() {
        tvCancel = findViewById(R.id.tvCancel);
        tvActStartTime = findViewById(R.id.tvActStartTime);
        mGuideline1 = findViewById(R.id.guideline1);
        mGuideline2 = findViewById(R.id.guideline2);
        mTvActTitle = findViewById(R.id.tvActTitle);
        mIvCover = findViewById(R.id.ivCover);
        mTvLocation = findViewById(R.id.tvLocation);
        mTvdeadLine = findViewById(R.id.tvdeadLine);
        mGuideline3 = findViewById(R.id.guideline3);
        ivSunCode = findViewById(R.id.ivSunCode);
        mLinPosters = findViewById(R.id.lin_posters);
        mTvWeixinShare = findViewById(R.id.tv_weixin_share);
        mTvDownload = findViewById(R.id.tv_download);
        RTextView tvAppRedCard = findViewById(R.id.tv_app_lmwz);
        // This button passes itself, not the poster layout, to shareWeixin and then closes;
        // mListener is called without a null check, so the constructor needs a non-null listener.
        tvAppRedCard.setOnClickListener(v -> {
            mListener.shareWeixin(tvAppRedCard);
            dismiss();
        });
        //分享到微信
        mTvWeixinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the poster container, so the listener gets the whole poster view
                // rather than the button.
                mListener.shareWeixin(mLinPosters);
                dismiss();
            }
        });
        //取消
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        //下载海报
        mTvDownload.setOnClickListener(v -> {
            // Download leaves the sheet open, unlike both share actions, so the user can still
            // share afterwards.
            mListener.downLoad(mLinPosters);

        });

        //封面图
        mTvActTitle.setText(eventsDto.getThemeName());
        // The deadline row is made visible before it is filled.
        mTvdeadLine.setVisibility(View.VISIBLE);
        mTvLocation.setText("举办地点：" + eventsDto.getActPlaceAddr());
        mTvdeadLine.setText("报名截止：" + eventsDto.getSignUpEndTime());
        tvActStartTime.setText("举办时间：" + eventsDto.getHoldTime());
        // The getSunCode() value is turned into an image URL by UrlUtil and loaded with a circular
        // crop.
        GlideUtil.loadCircle(getContext(), ivSunCode, UrlUtil.getConverImageUrl(eventsDto.getSunCode()));
        //默认为普通活动
        String coverUrl = "https://oss.example/miniprogram/vip/play/20240112/1705050827529.png";
        // An actType of 1 picks the first cover image, and any other value picks the second.
        GlideUtil.loadRounded2(getContext(), mIvCover, eventsDto.getActType()==1?coverUrl:"https://oss.example/miniprogram/vip/play/20240112/1705050832803.png",12);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_poster_site_event;
    }
}
