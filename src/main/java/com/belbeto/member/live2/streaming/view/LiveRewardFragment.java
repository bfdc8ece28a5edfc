/*
 * Shows one reward offered in a live room and lets the viewer request it through
 * LiveRewardPresenter. The arguments supply the room, the reward item and the reward set it
 * belongs to. setData fills the name, avatar frame, optional image, optional description and
 * price, and it disables confirm once the item's reward flag is 1. A tap on confirm asks the
 * presenter to reward; the -102 callback sets that flag, redraws the views and posts
 * "live_reward_suc" on LiveEventBus.
 */
package com.belbeto.member.live2.streaming.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveRewardBean;
import com.belbeto.member.live2.streaming.presenter.LiveRewardPresenter;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveRewardFragment extends BaseFragment implements IPresenterListener {
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvPrice;
    private ImageView ivImg;
    private View layoutImg;
    private View tvConfirm;
    private LiveAvatarFrame liveAvatarFrame;
    private LiveBean liveBean;
    private LiveRewardBean.BroadcastRewardsDTO bean;
    private LiveRewardBean liveRewardBean;
    /**
     * Argument keys read in initData; callers must store the three serialized beans under them.
     */
    public static final String LIVE_DATA = "live_data";
    public static final String DATA = "data";
    public static final String REWARD = "reward";

    private LiveRewardPresenter presenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_reward;
    }

    /**
     * Created lazily with this fragment's lifecycle and reused for every later confirm tap.
     */
    public LiveRewardPresenter getPresenter() {
        if (presenter == null)
            presenter = new LiveRewardPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, all three beans stay null and setData returns without filling the
        // views.
        if (getArguments() != null) {
            liveBean = (LiveBean) getArguments().getSerializable(LIVE_DATA);
            bean = (LiveRewardBean.BroadcastRewardsDTO) getArguments().getSerializable(DATA);
            liveRewardBean = (LiveRewardBean) getArguments().getSerializable(REWARD);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvName = view.findViewById(R.id.tv_name);
        liveAvatarFrame = view.findViewById(R.id.layout_avatar_frame);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvPrice = view.findViewById(R.id.tv_price);
        ivImg = view.findViewById(R.id.iv_img);
        layoutImg = view.findViewById(R.id.layout_img);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        // setData needs the views found above; it is public, so callers can redraw later with
        // other beans.
        setData(liveRewardBean, bean);
        addOnClickListener(R.id.tv_confirm);
    }

    public void setData(LiveRewardBean rewardBean, LiveRewardBean.BroadcastRewardsDTO bean) {
        // Both beans are required; if either is null, the views keep their previous content.
        if (bean == null || rewardBean == null) return;
        tvName.setText(bean.getRewardTitle());
        liveAvatarFrame.load(rewardBean.getAvatar(), rewardBean.getRewardIcon(), ScreenUtils.dp2px(getContext(), 6));
        // The image and description sections collapse when their text is empty or null.
        if (TextUtils.isEmpty(bean.getRewardImage())) {
            layoutImg.setVisibility(View.GONE);
        } else {
            layoutImg.setVisibility(View.VISIBLE);
            GlideUtil.load(ivImg.getContext(), ivImg, bean.getRewardImage());
        }
        if (TextUtils.isEmpty(bean.getRewardContent()))
            tvDesc.setVisibility(View.GONE);
        else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(bean.getRewardContent());
        }

        tvPrice.setText(String.valueOf(bean.getKfbUnitPrice()));
        // Confirm stays enabled for any reward value other than 1.
        tvConfirm.setEnabled(bean.getReward() != 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            getPresenter().reward(getChildFragmentManager(), liveBean, bean);
        }
    }

    @Override
    public void onRemoteDataCallBack(int method, Object data) {
        switch (method) {
            case -102:
                // Marks the item as rewarded locally, so the button disables without a reload,
                // then posts the success event with no payload.
                bean.setReward(1);
                setData(liveRewardBean, bean);
                LiveEventBus.get("live_reward_suc").post(null);
                break;
        }
    }
}
