/*
 * Shows one slide play item. onCreate unpacks the position and SlidePlayBean that newInstance put
 * in the arguments. initView then fills the common overlay and adds either a banner of image URLs
 * for momentType 1 or a video view for momentType 2. The video view is bound to the player taken
 * from the PlayerManager held by CacheHelp.instance(), and the first media item is pre-started
 * with its cover shown. Lifecycle callbacks resume, pause, stop and destroy that player, but
 * pause, stop and destroy are skipped while isSwitch or isFull is set.
 */
package com.belbeto.member.slideplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.common.collect.Lists;
import com.belbeto.member.R;
import com.belbeto.member.life.LifeTimeLinePresenter;
import com.belbeto.member.life.play.PlayerManager;
import com.belbeto.member.life.play.VodPlayerBaseView;
import com.belbeto.member.life.play.VodPlayerWrapper;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.slideplay.bean.SlidePlayBean;
import com.belbeto.member.tool.AppManager;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.LogUtils;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

public class SlidePlayVodFragment extends BaseFragment {

    private ConstraintLayout content_root;
    private VodPlayerBaseView video_view;
    private SlidePlayBannerView banner_view;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private int position;
    private SlidePlayBean lifePlayBean;

    private LifeTimeLinePresenter presenter;
    private SlidePlayCommonView common_view;
    public VodPlayerWrapper vodPlayerWrapper;
    private PlayerManager playerManager;

    /**
     * When true, onPause, onStop and onDestroyView leave the video player untouched.
     */
    public boolean isSwitch;
    /**
     * The rotate button sets this before opening the full-screen activity and onResume clears it,
     * so the player is not paused, stopped or destroyed while full-screen play is using it.
     */
    public boolean isFull;

    /**
     * Packs the position and the bean into the arguments so both survive fragment re-creation; the
     * bean is stored as Serializable.
     */
    public static SlidePlayVodFragment newInstance(int position, SlidePlayBean lifePlayBean) {
        SlidePlayVodFragment fragment = new SlidePlayVodFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putSerializable(ARG_PARAM2, lifePlayBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments lifePlayBean stays null, and initUi reads it unconditionally, so the
        // fragment must be built through newInstance.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_PARAM1, 0);
            lifePlayBean = (SlidePlayBean) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_slide_play_vod;
    }

    @Override
    protected void initView(View view) {
        printLog("initView");
        initUi(view);
    }

    @Override
    protected void normalLoad() {

    }

    private void initUi(View view) {
        // The presenter is created before setCommonData because the common view receives it
        // together with the bean.
        presenter = new LifeTimeLinePresenter(mContext, mLifecycle, null);
        content_root = view.findViewById(R.id.content_ly);
        common_view = view.findViewById(R.id.common_view);
        setCommonData();
        // Only types 1 and 2 get a media view; any other momentType, such as 3, shows just the
        // common view.
        if (lifePlayBean.getMomentType() == 2) {
            initVideo();
        }
        if (lifePlayBean.getMomentType() == 1) {
            initBanner();
        }
    }

    public void setCommonData() {
        common_view.updateData(lifePlayBean, presenter);
    }

    private void initBanner() {
        // Created only once, and later calls only refresh the images. It is inserted at child
        // index 0 so it sits beneath the views already in the layout, including the common
        // overlay, with a 16dp bottom margin.
        if (banner_view == null) {
            banner_view = new SlidePlayBannerView(mContext);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = DpSpUtils.dip2px(mContext, 16);
            content_root.addView(banner_view, 0, params);
        }
        // getListImg returns null when the bean has no media, and that null is passed straight to
        // the banner.
        banner_view.updateData(getListImg(lifePlayBean));
    }

    private void initVideo() {
        // Built only once: the view goes in at index 0 under the overlay, then the player is
        // fetched and attached and the listener is registered, so repeated calls add no second
        // view or listener.
        if (video_view == null) {
            video_view = new VodPlayerBaseView(mContext);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = DpSpUtils.dip2px(mContext, 16);
            content_root.addView(video_view, 0, params);
            playerManager = CacheHelp.instance().getLifePlayerManager();
            vodPlayerWrapper = playerManager.getPlayer();
            videoViewAttachPlayer();
            video_view.addListener(new VodPlayerBaseView.IVodPlayerListener() {
                @Override
                public void click(View view1) {
                    // The rotate button registers this fragment with AppManager and sets isFull
                    // before starting the full-screen activity, so the onPause and onStop that
                    // follow skip pausing and stopping the player.
                    if (view1.getId() == R.id.iv_rotate) {
                        isFull = true;
                        AppManager.getInstance().addFragment(SlidePlayVodFragment.this);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", lifePlayBean);
                        startActivity(SlideFullPlayActivity.class,bundle);
                    }
                }

                @Override
                public void onCall(Object obj) {
                    // "skb_start" hides the common overlay and "skb_stop" shows it again; other
                    // keys and non-String objects are ignored.
                    if (obj instanceof String) {
                        String key = (String) obj;
                        if (TextUtils.equals(key, "skb_start")) {
                            common_view.setVisibility(View.GONE);
                        }
                        if (TextUtils.equals(key, "skb_stop")) {
                            common_view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        // With no first media item, no cover is loaded and the player is given no URL.
        BeautifulTimeBean.Medias mediasFirst = lifePlayBean.getMediasFirst();
        if (mediasFirst != null) {
            videoViewLoadCover(mediasFirst);
            // Only the first media URL is prepared; any further items in the list are not played
            // here.
            vodPlayerWrapper.preStartPlay(mediasFirst.getMediaUrl());
        }
    }

    private void videoViewLoadCover(BeautifulTimeBean.Medias mediasFirst) {
        video_view.loadCover(mediasFirst.getMediaUrl(), mediasFirst.getMediaWidth(), mediasFirst.getMediaHeight());
    }

    public void videoViewAttachPlayer() {
        video_view.setTXVodPlayer(vodPlayerWrapper);
    }

    @Override
    public void onResume() {
        super.onResume();
        printLog("onResume");
        // Returning from the full-screen activity lands here, so isFull is cleared and playback
        // restarts on the same view.
        if (isVideo()) {
            isFull = false;
            video_view.startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        printLog("onPause");
        if (isVideo() && !isSwitch && !isFull) {
            video_view.pausePlayer0();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        printLog("onStop");
        if (isVideo() && !isSwitch && !isFull) {
            video_view.stopPlayer();
        }
    }

    @Override
    public void onDestroyView() {
        if (isVideo() && !isSwitch && !isFull) {
            video_view.destroyPlayer();
        }
        printLog("onDestroyView");
        super.onDestroyView();
    }

    private void printLog(String content) {
        // The tag is followed by "vod:<event>=<position>", for example "vod:onResume=3" for the
        // slide at position 3.
        LogUtils.d("LifeTimePlayerFragment", "vod:" + content + "=" + position);
    }

    /**
     * Collects each media URL in list order, and returns null rather than an empty list when the
     * media list is null or empty.
     */
    public List<Object> getListImg(SlidePlayBean lifePlayBean) {
        if (CollectionUtil.isEmptyOrNull(lifePlayBean.getMedias())) {
            return null;
        }
        List<Object> list = Lists.newArrayList();
        for (int i = 0; i < lifePlayBean.getMedias().size(); i++) {
            BeautifulTimeBean.Medias media = lifePlayBean.getMedias().get(i);
            list.add(media.getMediaUrl());
        }
        return list;
    }

    private boolean isVideo() {
        // Also requires video_view, so for a type-2 bean whose view was never built the lifecycle
        // calls do nothing.
        return lifePlayBean.getMomentType() == 2 && video_view != null;
    }
}
