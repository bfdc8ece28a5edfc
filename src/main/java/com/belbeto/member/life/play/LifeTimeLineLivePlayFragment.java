/*
 * One page of the feed for a live stream. It reads a position and a SearchLiveEty from its
 * arguments and builds its own LivePlayerWrapper in initView, which pulls the stream URL. It
 * pauses and resumes the player with the fragment, and stops and destroys it when the view goes
 * away. Tapping the video opens the anchor's live home screen.
 */
package com.belbeto.member.life.play;

import android.os.Bundle;
import android.view.View;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.search2.bean.SearchLiveEty;
import com.belbeto.member.tool.LogUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallevan.baselib.base.BaseFragment;

public class LifeTimeLineLivePlayFragment extends BaseFragment implements
        LivePlayerWrapper.OnPlayEventChangedListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Used only in log lines.
     */
    private int position;
    private SearchLiveEty lifePlayBean;
    private LifeCommonView common_view;
    private TXCloudVideoView video_view;
    private LivePlayerWrapper livePlayer;

    /**
     * Stores position under ARG_PARAM1 and the bean under ARG_PARAM2; onCreate reads both back.
     */
    public static LifeTimeLineLivePlayFragment newInstance(int position, SearchLiveEty liveBean) {
        LifeTimeLineLivePlayFragment fragment = new LifeTimeLineLivePlayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putSerializable(ARG_PARAM2, liveBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_PARAM1, 0);
            lifePlayBean = (SearchLiveEty) getArguments().getSerializable(ARG_PARAM2);
        }

    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_time_line_live;
    }

    @Override
    protected void initView(View view) {
        printLog("initView");
        // Lets taps on the video view reach onClick below.
        addOnClickListener(R.id.video_view);
        video_view = view.findViewById(R.id.video_view);
        common_view = view.findViewById(R.id.common_view);

        // lifePlayBean is used without a null check here and below, so the fragment depends on
        // being built through newInstance with a bean.
        common_view.upLiveData(lifePlayBean);

        livePlayer = new LivePlayerWrapper(mContext);
        // Rotation is set from the biz, camera and device types before the view is attached and
        // the pull starts.
        livePlayer.setRotation(lifePlayBean.getBizType(), lifePlayBean.getCameraType(), lifePlayBean.getDeviceType());
        livePlayer.setPlayerView(video_view);
        livePlayer.startPull(lifePlayBean.getPullStreamUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        printLog("onResume");
        // Pairs with pausePlay in onPause, so only the visible page keeps pulling.
        livePlayer.resumePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        printLog("onPause");
        livePlayer.pausePlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        printLog("onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        printLog("onDestroyView");
        // The player is created per view in initView, so it is released here; a recreated view
        // builds a new one.
        livePlayer.stopPlay();
        livePlayer.destroy();
    }

    private void printLog(String hint) {
        LogUtils.d("LifeTimePlayerFragment", "live:" + hint + "=" + position);
    }

    /**
     * Live status changes are not handled.
     */
    @Override
    public void onLiveStatus(int status) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_view) {
            LiveHomeActivity.start(getContext(), lifePlayBean.getAnchorId());
        }
    }
}
