/*
 * Shows a centered card for a shared recommendation, with an image, title, address, slogan and
 * time line, plus a see button that opens the matching detail screen. onCreate fills the views
 * from the ShareRecomondBean and picks the time label and the target by bizType. Type 1 opens an
 * activity detail screen, chosen by whether the viewer is its organizer. Type 2 opens a moment
 * detail screen or a web page, and type 3 opens a live room. The class also implements IPop:
 * callers can show it through popShow and the IShow hook, and learn of dismissal through
 * DismissListener.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.bean.ShareRecomondBean;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.live2.widget.LiveMomentDetailActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.IPop;

public class ShareChildConfigPop extends CenterPopupView implements IPop {
    /**
     * Hook set by setShowListener and run by popShow.
     */
    IShow iShow;
    DismissListener listener;
    private OnShareCallback mListener;
    int gravity = Gravity.CENTER;
    /**
     * Source of all displayed data and targets; it must be non-null by the time onCreate runs.
     */
    ShareRecomondBean shareRecomondBean;

    public ShareChildConfigPop(@NonNull Context context, ShareRecomondBean shareRecomondBean) {
        super(context);
        this.shareRecomondBean = shareRecomondBean;
    }

    @Override
    protected int getPopupWidth() {
        // Uses the screen height as the width in landscape, e.g. 1080 for a 2340x1080 screen held
        // sideways; in portrait it returns 0.
        int popHeight = 0;
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {//是横向布局
            popHeight = XPopupUtils.getScreenHeight(getContext());
        }
        return popHeight;
    }

    public void addOnDialogShareListener(OnShareCallback listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tvThemeTitle);
        ImageView ivTheme = findViewById(R.id.ivTheme);
        ImageView ivSee = findViewById(R.id.ivSee);
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        // The image URL is passed through UrlUtil before Glide loads it.
        GlideUtil.load(getContext(), ivTheme, UrlUtil.getConverImageUrl(shareRecomondBean.getImageUrl()));
        TextView tvLiveTime = findViewById(R.id.tvLiveTime);
        TextView tvAddress = findViewById(R.id.tvAddress);
        TextView tvIntro = findViewById(R.id.tvIntro);
        tvTitle.setText(shareRecomondBean.getTitle());

        tvAddress.setText(shareRecomondBean.getActPlaceAddr());
        tvIntro.setText(shareRecomondBean.getRecommendSlogan());
        final String bizId = shareRecomondBean.getBizId();
        final String vipId = shareRecomondBean.getVipId();
        // Any other bizType leaves the see button without a handler and the time line as laid out.
        switch (shareRecomondBean.getBizType()) {
            case 1://亲子活动
                ivSee.setOnClickListener(v -> {
                    // The viewer counts as organizer when the bean's vipId matches the cached user
                    // id; vipId must be non-null here.
                    if (vipId.equals(CacheHelp.instance().getUserId())) {
                        ActDetailsOrganizeActivity.toActivity(getContext(), bizId);
                    } else {
                        ActDetailjoinedActivity.toActivity(getContext(), bizId);
                    }
                    dismiss();
                });
                tvAddress.setVisibility(View.VISIBLE);
                tvLiveTime.setText("活动时间：" + shareRecomondBean.getStartTime());
                break;
            case 2://现场活动
                ivSee.setOnClickListener(v -> {
                    // subActType 21 opens the moment detail screen and labels the time as activity
                    // time; other values open a web page and label it as sign-up time.
                    if (shareRecomondBean.subActType == 21) {
                        LiveMomentDetailActivity.start(getActivity(), bizId);
                        dismiss();
                    } else {
                        // Coordinates come from the cached play address; with none cached, they
                        // are left unfilled in the URL.
                        AddressData realAddress = CacheHelp.instance().getPlayRealAddress();
                        String lat = "";
                        String lng = "";
                        if (realAddress != null) {
                            lat = realAddress.getAddressLat() + "";
                            lng = realAddress.getAddressLng() + "";
                        }
                        final String token = CacheHelp.instance().getToken();
                        // Token, coordinates and id are formatted into the H5 page query without
                        // encoding.
                        String url = CacheHelp.H5_BASE_URL + String.format("liveEventDetail?token=%s&clientLat=%s&clientLng=%s&id=%s", token, lat, lng, bizId);
                        ActWebView.toActivity(getActivity(), "现场活动", url);
                        dismiss();
                    }

                });
                tvAddress.setVisibility(View.VISIBLE);
                if (shareRecomondBean.subActType == 21) {
                    tvLiveTime.setText("活动时间：" + shareRecomondBean.getStartTime());
                } else {
                    tvLiveTime.setText("报名时间：" + shareRecomondBean.getStartTime());
                }
                break;
            case 3://直播
                ivSee.setOnClickListener(v -> {
                    LiveHomeActivity.startSingle(getContext(), shareRecomondBean.getBizId());
                    dismiss();
                });
                tvAddress.setVisibility(View.GONE);
                // An empty start time hides the line with INVISIBLE, which keeps its space in the
                // layout.
                if (TextUtils.isEmpty(shareRecomondBean.getStartTime())) {
                    tvLiveTime.setVisibility(View.INVISIBLE);
                } else {
                    tvLiveTime.setVisibility(View.VISIBLE);
                    tvLiveTime.setText("直播时间：" + shareRecomondBean.getStartTime());
                }
                break;
        }
    }

    @Override
    public void popShow() {
        // Does nothing until setShowListener has been called.
        if (iShow != null) iShow.show();
    }

    @Override
    public void popDismiss() {
        dismiss();
    }

    @Override
    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Notifies the listener after the base class has handled the dismissal.
        if (listener != null) listener.onDismiss(this);
    }

    @Override
    public void setShowListener(IShow iShow) {
        this.iShow = iShow;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_child_config;
    }

    @Override
    public int getPriority() {
        // Fixed priority of 0 reported through IPop.
        return 0;
    }

    /**
     * Callback stored by addOnDialogShareListener.
     */
    public interface OnShareCallback {
        void onShareBtn();

    }

}
