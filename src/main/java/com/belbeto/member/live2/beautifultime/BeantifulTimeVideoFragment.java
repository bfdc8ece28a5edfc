/*
 * Shows one moment passed in as a BeautifulTimeBean. A child fragment in tiktok_container shows
 * either an image banner (momentType 1) or a video player, and overlays show the author, text,
 * likes, follow icons, a live badge, a playback entry and a collection entry. The bean is shared
 * mutable state: clicks send requests through BeantifulTimePresenter, results arrive in
 * onRemoteDataCallBack and edit both the bean and the views, and loadData redraws the overlays
 * from the bean. Player callbacks switch the overlays between portrait and landscape. Picking
 * another moment in VideoHjPop calls onCallback, which swaps or updates the child fragment.
 */
package com.belbeto.member.live2.beautifultime;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.live2.beautifultime.pop.VideoHjPop;
import com.belbeto.member.live2.player.PlayUtil;
import com.belbeto.member.live2.player.TikTokFragment;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.util.stream.Collectors;

import java.util.List;

public class BeantifulTimeVideoFragment extends BaseFragment implements TikTokFragment.IPlayCallback, View.OnClickListener, IPresenterListener, VideoHjPop.Callback {

    Group bottomGp, allGp;
    View hjView, playbackView;
    ImageView ivCover, ivPlaybackCover, ivGz, ivGz2;
    TextView tvAuthor, tvLiving, tvPlaybackTitle, tvShare, tvAuthor2;
    RTextView tvDz;
    TextView tvHjTitle, tvTitle, tvTitle2;
    BeautifulTimeBean bean;
    /**
     * Runs the delayed hide of the follow icons; onDestroy clears it.
     */
    Handler handler = new Handler();
    BeantifulTimePresenter presenter;
    /**
     * Set by the player's orientation callback; it decides which overlays may show and whether
     * back rotates the screen or finishes.
     */
    boolean isLanscape = false;
    BeautifulTimeFragment imgFragment;
    /**
     * Collection passed to VideoHjPop; filled only when onRemoteDataCallBack receives flag 2.
     */
    List<Moment> moments;
    int index;
    Group landscapeTop;
    TikTokFragment tikTokFragment;
    /**
     * Id of the moment on screen. Like requests and the popup use this id rather than
     * bean.getMomentId(), because onCallback changes it.
     */
    long currMomentId;

    /**
     * The arguments carry only the bean under "data", and initView reads it back expecting it to
     * be present.
     */
    public static BeantifulTimeVideoFragment getInstance(BeautifulTimeBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        BeantifulTimeVideoFragment fragment = new BeantifulTimeVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Passing this makes the fragment the presenter's mListener for every flagged callback.
        presenter = new BeantifulTimePresenter(getContext(), getLifecycle(), this);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), rootView.findViewById(R.id.iv_back));
        bottomGp = rootView.findViewById(R.id.bottom_gp);
        allGp = rootView.findViewById(R.id.gp_all);
        hjView = rootView.findViewById(R.id.ll_hj);
        playbackView = rootView.findViewById(R.id.ll_playback);
        ivCover = rootView.findViewById(R.id.iv_cover);
        ivPlaybackCover = rootView.findViewById(R.id.iv_playback_cover);
        tvPlaybackTitle = rootView.findViewById(R.id.tv_playback_title);
        tvDz = rootView.findViewById(R.id.tv_dz);
        tvShare = rootView.findViewById(R.id.tv_share);
        ivGz = rootView.findViewById(R.id.iv_gz);
        tvAuthor2 = rootView.findViewById(R.id.tv_author2);
        tvTitle2 = rootView.findViewById(R.id.tv_title2);
        ivGz2 = rootView.findViewById(R.id.iv_gz2);
        tvHjTitle = rootView.findViewById(R.id.tv_hj_title);
        tvLiving = rootView.findViewById(R.id.tv_zbing);
        tvAuthor = rootView.findViewById(R.id.tv_author);
        tvTitle = rootView.findViewById(R.id.tv_title);
        landscapeTop = rootView.findViewById(R.id.lansacape_top);

        ivGz.setOnClickListener(this);
        tvDz.setOnClickListener(this);
        hjView.setOnClickListener(this);
        playbackView.setOnClickListener(this);
        ivGz2.setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        tvLiving.setOnClickListener(this);

        bean = (BeautifulTimeBean) getArguments().get("data");
        // getInstance stores no "index", so getInt returns 0 unless a caller adds it.
        index = getArguments().getInt("index");
        currMomentId = bean.getMomentId();
        // momentType 1 means images: every media URL goes to the banner fragment tagged "img". Any
        // other type plays only the first media URL in a fragment tagged "video", so getMedias()
        // must not be empty. onCallback uses these tags to find which child is attached.
        if (bean.getMomentType() == 1) {
            List<String> imgs = bean.getMedias().stream()
                    .map(medias -> medias.getMediaUrl()).collect(Collectors.toList());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.tiktok_container, getImgFragment(imgs), "img").commit();
        } else {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.tiktok_container, getTikTokFragment(bean.getMedias().get(0).getMediaUrl()), "video").commit();
        }
        loadData();
        presenter.getMomentList(String.valueOf(bean.getLiveBroadcastId()));
    }

    /**
     * Keeps a single image fragment: the first call creates it, and later calls push the new URLs
     * through setData.
     */
    public BeautifulTimeFragment getImgFragment(List<String> data) {
        if (imgFragment == null)
            imgFragment = BeautifulTimeFragment.newInstance(data);
        else imgFragment.setData(data);
        return imgFragment;
    }


    @Nullable
    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_beautiful_time_video;
    }

    /**
     * TikTokFragment hands over its player helper here, and the handlers installed on it keep the
     * overlay groups in step with seeking, rotation and taps.
     */
    @Override
    public void callback(PlayUtil util) {
        util.setCallback(new PlayUtil.Callback() {
            @Override
            public void onStartTrackingTouch() {
                bottomGp.setVisibility(View.GONE);
            }

            @Override
            public void onStopTrackingTouch() {
                // After a seek the bottom group comes back only in portrait, and loadData redraws
                // the overlays from the bean.
                if (!isLanscape) {
                    bottomGp.setVisibility(View.VISIBLE);
                    loadData();
                }
            }

            @Override
            public void onOrientionChange(boolean isLandscape) {
                isLanscape = isLandscape;
                // Landscape hides the bottom group and shows the landscape title bar. Portrait
                // reverses that, shows the whole group again and redraws from the bean.
                if (isLanscape) {
                    bottomGp.setVisibility(View.GONE);
                    landscapeTop.setVisibility(View.VISIBLE);
                } else {
                    bottomGp.setVisibility(View.VISIBLE);
                    allGp.setVisibility(View.VISIBLE);
                    landscapeTop.setVisibility(View.GONE);
                    loadData();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onClickScreen(boolean isPlaying) {
                // Taps matter only in landscape: the whole group hides while playing and shows
                // while paused.
                if (isLanscape)
                    allGp.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            }
        });

    }


    /**
     * Redraws every overlay from bean. An empty playback URL hides the playback entry. Otherwise
     * the theme name and both covers load, and the playback cover is loaded from the playback URL
     * itself.
     */
    private void loadData() {
        if (TextUtils.isEmpty(bean.getPlaybackUrl())) {
            playbackView.setVisibility(View.GONE);
        } else {
            tvPlaybackTitle.setText(bean.getThemeName());
            GlideUtil.load(getContext(), ivCover, bean.getPosterUrl());
            GlideUtil.load(getContext(), ivPlaybackCover, bean.getPlaybackUrl());
        }
        tvAuthor.setText(bean.getNickName());
        tvTitle.setText(bean.getContent());
        tvAuthor2.setText(bean.getNickName());
        tvTitle2.setText(bean.getContent());
        // A like count of 0 shows the fixed label instead of a number, so 0 reads "点赞" and 7 reads
        // "7". Here isLike 0 means liked, which puts the like view in its selected state.
        tvDz.setText(bean.getLikeCount() == 0 ? "点赞" : bean.getLikeCount() + "");
        tvDz.setSelected(bean.getIsLike() == 0);
        // followFlag 0 hides both follow icons, which is the state flag 4 sets after a follow
        // succeeds. livingFlag 0 shows the live badge.
        ivGz.setVisibility(bean.getFollowFlag() == 0 ? View.GONE : View.VISIBLE);
        tvLiving.setVisibility(bean.getLivingFlag() == 0 ? View.VISIBLE : View.GONE);
        ivGz2.setVisibility(bean.getFollowFlag() == 0 ? View.GONE : View.VISIBLE);
        // An empty title hides the collection entry. Otherwise the entry shows the title after the
        // "合集：" prefix.
        if (TextUtils.isEmpty(bean.getTitle())) {
            hjView.setVisibility(View.GONE);
        } else {
            hjView.setVisibility(View.VISIBLE);
            tvHjTitle.setText("合集：" + bean.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_gz:
            case R.id.iv_gz2:
                presenter.gz(bean.getLiveBroadcastId(), bean.getVipId());
                break;
            case R.id.tv_zbing:
                LiveHomeActivity.start(getContext(), String.valueOf(bean.getAnchorId()));
                break;
            // The tap toggles on isLike: 0 (liked) cancels without a per-call listener, and any
            // other value sends a like. Both use currMomentId, so they act on the moment picked
            // from the collection.
            case R.id.tv_dz:
                if (bean.getIsLike() == 0)
                    presenter.cancelDz(currMomentId, null);
                else presenter.dz(currMomentId);
                break;
            case R.id.ll_hj:
                // The popup gets the moment list, which stays null until flag 2 arrives, and
                // currMomentId. This fragment is its Callback, so onCallback below handles the
                // choice.
                new VideoHjPop(getContext(), "", moments, currMomentId, this).show(true);
                break;
            case R.id.iv_back:
                // In landscape, back only asks for portrait; in portrait it finishes the screen.
                if (isLanscape) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else finish();
                break;
        }
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object obj) {
        if (flag == 2)
            moments = (List<Moment>) obj;
        // Both follow icons switch to the followed image and stop taking clicks, then hide after
        // 2000 ms. Setting followFlag to 0 keeps them hidden when loadData runs again.
        if (flag == 4) {
            ivGz.setEnabled(false);
            ivGz2.setEnabled(false);
            ivGz.setImageResource(R.drawable.ic_gzed);
            ivGz2.setImageResource(R.drawable.ic_gzed);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivGz2.setVisibility(View.GONE);
                    ivGz.setVisibility(View.GONE);
                }
            }, 2000);
            bean.setFollowFlag(0);
        }
        if (flag == 5) {
            tvDz.setSelected(true);
            bean.setIsLike(0);
            // The count is adjusted locally rather than fetched again: 4 likes become 5 after flag
            // 5, and from 1 flag 6 gives 0, which shows the label again.
            bean.setLikeCount(bean.getLikeCount() + 1);
            tvDz.setText(bean.getLikeCount() + "");

        }
        if (flag == 6) {
            tvDz.setSelected(false);
            bean.setIsLike(1);
            bean.setLikeCount(bean.getLikeCount() - 1);
            tvDz.setText(bean.getLikeCount() == 0 ? "点赞" : bean.getLikeCount() + "");
        }
    }

    /**
     * Creates the player only once. Later calls return the existing fragment and ignore url, so a
     * new URL has to reach it through the UPDATE_PLAY_URL event.
     */
    public TikTokFragment getTikTokFragment(String url) {
        if (tikTokFragment == null)
            tikTokFragment = TikTokFragment.newInstance(url, this);
        return tikTokFragment;
    }

    /**
     * Switches the screen to the moment chosen in the popup. The text and currMomentId update
     * first, then the child fragment is swapped or updated, and finally bean takes the new media
     * and the overlays are redrawn.
     */
    @Override
    public void onCallback(Moment data) {
        bean.setContent(data.getContent());
        tvTitle.setText(data.getContent());
        currMomentId = data.getMomentId();
        if (data.getMomentType() == 1) {
            List<String> imgs = data.getMedias().stream()
                    .map(medias -> medias.getMediaUrl()).collect(Collectors.toList());
            // If an image fragment is attached, it just gets the new URLs. Otherwise the video
            // fragment is removed and the image fragment is added under the "img" tag.
            BeautifulTimeFragment imgFragment = (BeautifulTimeFragment) getChildFragmentManager().findFragmentByTag("img");
            if (imgFragment == null) {
                getChildFragmentManager().beginTransaction()
                        .remove(tikTokFragment).commit();
                getChildFragmentManager().beginTransaction()
                        .add(R.id.tiktok_container, getImgFragment(imgs), "img").commit();
            } else imgFragment.setData(imgs);
        } else {
            // A video whose first URL matches the one already shown returns early and skips the
            // media update and redraw below.
            if (TextUtils.equals(bean.getMedias().get(0).getMediaUrl(), data.getMedias().get(0).getMediaUrl())) {
                return;
            } else {
                TikTokFragment fragment = (TikTokFragment) getChildFragmentManager().findFragmentByTag("video");
                // With no video child attached, the image child is removed and the player is
                // added. A reused player may still hold an older URL, so the new URL is posted
                // once it reaches ON_RESUME. With a video child already attached, the URL is
                // posted at once.
                if (fragment == null) {
                    TikTokFragment finalFragment = getTikTokFragment(data.getMedias().get(0).getMediaUrl());
                    getChildFragmentManager().beginTransaction()
                            .remove(imgFragment).commit();
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.tiktok_container, finalFragment, "video").commit();
                    // The URL is posted once the fragment reaches ON_RESUME. The observer
                    // removes itself after that event.
                    finalFragment.getLifecycle().addObserver(new LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_RESUME) {
                                LiveEventBus.get("UPDATE_PLAY_URL", String.class).post(data.getMedias().get(0).getMediaUrl());
                                finalFragment.getLifecycle().removeObserver(this);
                            }
                        }
                    });

                } else
                    LiveEventBus.get("UPDATE_PLAY_URL", String.class).post(data.getMedias().get(0).getMediaUrl());
            }
        }
        // Storing the new media in bean makes the next video switch compare against this moment's
        // first URL.
        bean.setMedias(data.getMedias());
        loadData();
    }


    @Override
    public void onDestroy() {
        // Drops the pending 2000 ms hide so it cannot run after the fragment is destroyed.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
