/*
 * Bottom popup showing an anchor's avatar, nickname, a formatted count and a collect state.
 * onCreate fills the avatar and name from the LiveBean at once, then asks LiveAnchorPresenter for
 * fuller anchor data. The presenter answers through onRemoteDataCallBack: code -100 carries a
 * LiveAnchorInfoBean that overwrites the views, and code -102 carries a Boolean that triggers a
 * reload and is posted on the ui_follow event bus channel. The presenter is created lazily and
 * dropped on destroy, so a later getPresenter call builds a new one.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveAnchorInfoBean;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.presenter.LiveAnchorPresenter;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * 描述 : 直播信息弹窗
 */
public class LiveAnchorInfoPop extends BottomPopupView implements IPresenterListener {
    private LiveAnchorPresenter presenter;
    private TextView tvCollect;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvFans;

    /**
     * Builds the popup with a shadow and no shift for the keyboard, and destroys it on dismiss so
     * each show starts fresh. The top corners use a 20 dp radius.
     */
    public static void show(Context context, LiveBean liveBean) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .borderRadius(ScreenUtils.dp2px(context, 20))
                .asCustom(new LiveAnchorInfoPop(context, liveBean))
                .show();
    }

    private boolean isCollect;
    private LiveBean liveBean;

    /**
     * Created on first use and bound to this popup's lifecycle, with this popup as the listener
     * for results.
     */
    public LiveAnchorPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveAnchorPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    public LiveAnchorInfoPop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Without a LiveBean there is no anchor id to load, so the popup closes before any view is
        // looked up.
        if (liveBean == null) {
            dismiss();
            return;
        }
        // White background with only the top two corners rounded, reusing the radius passed to the
        // builder.
        getPopupImplView().setBackground(XPopupUtils.createDrawable(Color.parseColor("#FFFFFF"), popupInfo.borderRadius, popupInfo.borderRadius, 0, 0));
        //设置笔画宽度
        TextViewUtils.setStrokeWidth(0.8f, findViewById(R.id.tvName));

        tvCollect = findViewById(R.id.tv_collect);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tvName);
        tvFans = findViewById(R.id.tv_fans);


        findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the floating live window for this bean with an empty callback, then closes
                // the popup.
                LiveUtils.showFloat(liveBean, liveBean1 -> {
                });
                dismiss();
            }
        });
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The order matters: the bean's avatar and name appear at once, and the network result
        // from reload replaces them when it arrives.
        setData();
        reload();
    }

    private void reload() {
        getPresenter().getData(liveBean.getAnchorId());
    }

    private void setData() {
        GlideUtil.load(getContext(), ivHead, UrlUtil.getConverImageUrl(liveBean.getAnchorAvatar()));
        tvName.setText(liveBean.getAnchorNickName());
    }

    /**
     * Holds the last anchor data from the presenter; it is set only when a non-null result
     * arrives.
     */
    private LiveAnchorInfoBean data;

    /**
     * Ignores null so a failed or empty result leaves the values already shown in place.
     */
    private void setData(LiveAnchorInfoBean anchor) {
        if (anchor == null) return;
        data = anchor;
        GlideUtil.load(getContext(), ivHead, UrlUtil.getConverImageUrl(anchor.getAvatar()));
        tvName.setText(anchor.getNickName());
        // Unboxes the count with intValue before formatting it, so it must not be null here.
        tvFans.setText(LiveCommonUtils.countFormat(anchor.getVipCollectShopCount().intValue()));
        // Assigns isCollect and tests it in one step. When collected, the button reads "取消收藏"
        // (un-collect) and is selected; otherwise it reads "收藏" (collect). The button stays hidden
        // until this first result arrives.
        if (isCollect = anchor.getIsCollected()) {
            tvCollect.setText("取消收藏");
            tvCollect.setSelected(true);
        } else {
            tvCollect.setText("收藏");
            tvCollect.setSelected(false);
        }
        tvCollect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object message) {
        switch (requestCode) {
            // -100 is the anchor data result; a null message returns early and changes nothing.
            case -100:
                LiveAnchorInfoBean baseTaSBean = (LiveAnchorInfoBean) message;
                if (baseTaSBean == null) return;
                setData(baseTaSBean);
                break;
            // -102 carries a Boolean. The popup reloads the anchor data so the collect state and
            // count refresh, and broadcasts the value to ui_follow subscribers.
            case -102:
                Boolean b = (Boolean) message;
                reload();
                LiveEventBus.get("ui_follow").post(b);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field means a later getPresenter call creates a new presenter rather than
        // reusing one tied to a destroyed lifecycle.
        presenter = null;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_anchor_info;
    }
}
