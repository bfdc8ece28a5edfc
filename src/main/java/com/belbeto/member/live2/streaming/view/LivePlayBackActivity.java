/*
 * Plays a recorded stream by placing one LiveFragment into the layout's fragment container.
 * startPlayBack puts the stream id and video URL into the intent, and initData reads them back.
 * showFragment then builds a LiveVipDetailBean with live status 10000 and the playback URL, and
 * the fragment receives it under the "data" argument key.
 */
package com.belbeto.member.live2.streaming.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.streaming.bean.LiveVipDetailBean;
import com.belbeto.member.live2.streaming.view.play.LiveFragment;

public class LivePlayBackActivity extends StatusBarAct {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_VIDEO_URL = "video_url";

    private String streamId;
    private String videoUrl;

    public static void startPlayBack(Context context, String streamId, String videoUrl) {
        Intent intent = new Intent(context, LivePlayBackActivity.class);
        intent.putExtra(EXTRA_ID, streamId);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        context.startActivity(intent);

    }

    @Override
    protected void initData() {
        super.initData();
        getData(getIntent());
        showFragment();
    }

    private void getData(Intent intent) {
        streamId = intent.getStringExtra(EXTRA_ID);
        videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL);
    }

    /**
     * replace rather than add, so a repeated call swaps the fragment instead of stacking a second
     * one.
     */
    private void showFragment() {
        FragmentTransaction transaction = getFragmentTransaction();
        LiveFragment liveRoomFragment = new LiveFragment();
        Bundle bundle = new Bundle();
        LiveVipDetailBean bean = new LiveVipDetailBean();
        bean.setLiveStatus(10000);
        bean.setPlaybackUrl(videoUrl);
        bundle.putSerializable("data", bean);
        liveRoomFragment.setArguments(bundle);
        transaction.replace(R.id.fragment, liveRoomFragment);
        transaction.commit();
    }

    private FragmentTransaction getFragmentTransaction() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fade animations apply to both the entering and leaving fragment of this transaction.
        transaction.setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        return transaction;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_playback;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

}
