/*
 * Plays one live stream as a tappable preview card with audio paused. newInstance packs the
 * stream's HomeLiveTypeBean into the arguments, and onCreate unpacks it. initView builds the
 * Tencent player around the card's video view, and normalLoad fills the title, address and avatar
 * and starts the stream. Video is paused in onPause and resumed in onResume from the second resume
 * on; the stream is stopped when the view is destroyed. A tap opens the anchor's live room, or the
 * login screen when no one is logged in.
 */
package com.belbeto.member.kidsparty.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.HomeLiveTypeBean;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.GlideUtil;

public class LifeLivePlayFragment extends BaseFragment {

    private ImageView ic_live_ing;
    private HomeLiveTypeBean mData;
    /**
     * Created in initView; null until then, which the lifecycle methods check before use.
     */
    private V2TXLivePlayer mLivePlayer;

    public static LifeLivePlayFragment newInstance(HomeLiveTypeBean data) {
        LifeLivePlayFragment fragment = new LifeLivePlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.item_life_banner_live;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = (HomeLiveTypeBean) getArguments().getSerializable("data");
        }
    }

    @Override
    protected void initView(View mRoot) {
        ic_live_ing = (ImageView) mRoot.findViewById(R.id.ic_live_ing);
        TXCloudVideoView videoView = (TXCloudVideoView) mRoot.findViewById(R.id.video_view);
        mLivePlayer = new V2TXLivePlayerImpl(mContext);
        mLivePlayer.setRenderView(videoView);
        mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
        mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);  // 顺时针旋转270度
        mLivePlayer.setCacheParams(1, 5);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the tap only opens the login screen and does not go on to the
                // live room.
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                LiveHomeActivity.start(getContext(), mData.getAnchorId());
            }
        });
    }

    /**
     * Lets the first onResume pass without calling resumeVideo; only later resumes undo the
     * pauseVideo done in onPause.
     */
    private boolean isFirst = true;


    @Override
    protected void normalLoad() {
        // Without arguments nothing is filled in and the stream never starts.
        if (mData != null) {
            setText(R.id.tv_title, mData.getShopShort());
            setText(R.id.tv_subTitle, mData.getActPlaceAddr());
            GlideUtil.load(mContext, (ImageView) getView(R.id.iv_head), UrlUtil.getConversionUrl(mData.getShopHeadLogo()));
            GlideUtil.load(mContext, ic_live_ing, R.drawable.ic_live_ing);
            mLivePlayer.startLivePlay(mData.getMixedFlowAddr());
            //先暂停音频播放
            mLivePlayer.pauseAudio();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLivePlayer != null) {
            if (!isFirst) {
                mLivePlayer.resumeVideo();
            }
            // Cleared only when a player exists, so the skip applies to the first resume after the
            // player is created.
            isFirst = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("LifeLivePlayFragment", "onPause");
        if (mLivePlayer != null) {
            mLivePlayer.pauseVideo();
        }
    }

    /**
     * Stops the stream together with the view, since the player renders into this view's
     * TXCloudVideoView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay();
        }
    }
}
