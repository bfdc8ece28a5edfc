/*
 * One feed page for a moment. With momentType 2 it plays video through a VodPlayerWrapper taken
 * from a shared PlayerManager; with momentType 1 it shows an image banner. The rotate button
 * registers this fragment with AppManager and opens LifeFullPlayActivity, which reuses
 * vodPlayerWrapper and on return calls videoViewAttachPlayer and setCommonData. isFull and
 * isSwitch make the lifecycle callbacks skip pausing, stopping or destroying the player while it
 * is handed elsewhere or already released. fromType, taken from the intent data, sets the margins
 * and chooses between loading the moment list and opening the comment dialog.
 */
package com.belbeto.member.life.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.common.collect.Lists;
import com.belbeto.member.R;
import com.belbeto.member.life.LifeTimeLinePresenter;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;
import com.belbeto.member.tool.AppManager;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.LogUtils;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

public class LifeTimeLineVodPlayFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    public VodPlayerWrapper vodPlayerWrapper;

    private int position;
    private SlidePlayIntentBean intentData;
    private SearchImgEty lifePlayBean;
    private LifeBannerView banner_view;
    private ConstraintLayout content_root;
    private VodPlayerBaseView video_view;
    private LifeCommonView common_view;
    private LifeTimeLinePresenter presenter;
    private PlayerManager playerManager;
    private DoubleClickAddLayout doubleClickAddLayout;
    private List<Moment> moments;
    private int fromType;

    /**
     * Set once the collection callback has stopped and destroyed the player itself, so the
     * lifecycle callbacks leave it alone.
     */
    public boolean isSwitch;//忽略不释放
    /**
     * True from the rotate tap until the next onResume, while the full-screen activity holds the
     * player.
     */
    public boolean isFull;//全屏

    /**
     * The adapter passes a null intentBean, in which case fromType stays 0.
     */
    public static LifeTimeLineVodPlayFragment newInstance(int position, SlidePlayIntentBean intentBean, SearchImgEty lifePlayBean) {
        LifeTimeLineVodPlayFragment fragment = new LifeTimeLineVodPlayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putSerializable(ARG_PARAM2, lifePlayBean);
        args.putSerializable(ARG_PARAM3, intentBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_PARAM1, 0);
            lifePlayBean = (SearchImgEty) getArguments().getSerializable(ARG_PARAM2);
            intentData = (SlidePlayIntentBean) getArguments().getSerializable(ARG_PARAM3);
            if (intentData != null) fromType = intentData.getFromType();
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_time_line_vod;
    }

    @Override
    protected void initView(View view) {
        printLog("initView");
        initUi(view);
    }

    private void initUi(View view) {
        presenter = new LifeTimeLinePresenter(mContext, mLifecycle, null);
        content_root = view.findViewById(R.id.content_ly);
        common_view = view.findViewById(R.id.common_view);
        doubleClickAddLayout = new DoubleClickAddLayout(mContext);

        // Other momentType values build neither a video nor a banner, and isVideo stays false for
        // them.
        if (lifePlayBean.getMomentType() == 2) initVideo();
        if (lifePlayBean.getMomentType() == 1) initBanner();
        common_view.updateData(lifePlayBean, intentData, presenter);

        // A non-zero fromType lifts the overlay 30 dp from the bottom.
        if (fromType != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) common_view.getLayoutParams();
            layoutParams.bottomMargin = DpSpUtils.dip2px(mContext, 30);
            common_view.setLayoutParams(layoutParams);
        }
    }

    private void initBanner() {
        // The view is built only once and later calls just refresh its images; index 0 keeps it
        // behind the overlay views.
        if (banner_view == null) {
            banner_view = new LifeBannerView(mContext);
            banner_view.addListener(new LifeBannerView.IBannerListener() {
                @Override
                public void onDoubleClick(MotionEvent e) {
                    if (CacheHelp.instance().notLogin(mContext)) {
                        return;
                    }
                    doubleClickAddLayout.addLottie(e, content_root);
                    common_view.doLike(true);
                }
            });
            content_root.addView(banner_view, 0, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        banner_view.updateData(getListImg(lifePlayBean));
    }

    private void initVideo() {
        if (video_view == null) {
            video_view = new VodPlayerBaseView(mContext);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (fromType != 0) {
                layoutParams.bottomMargin = DpSpUtils.dip2px(mContext, 20);
            }
            // Index 0 places the video under the overlay, and the 20 dp margin for non-zero
            // fromType matches the banner case above.
            content_root.addView(video_view, 0, layoutParams);

            // The wrapper comes from a shared manager rather than being created here, and is
            // attached at once so the view controls it.
            playerManager = CacheHelp.instance().getLifePlayerManager();
            vodPlayerWrapper = playerManager.getPlayer();
            videoViewAttachPlayer();
            video_view.addListener(new VodPlayerBaseView.IVodPlayerListener() {
                @Override
                public void click(View v) {
                    // isFull is set before the activity starts, so the onPause and onStop that
                    // follow leave playback alone. The AppManager registration is how the activity
                    // finds this fragment and its wrapper.
                    if (v.getId() == R.id.iv_rotate) {
                        //开启一个全屏的去播放
                        isFull = true;
                        AppManager.getInstance().addFragment(LifeTimeLineVodPlayFragment.this);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", lifePlayBean);
                        startActivity(LifeFullPlayActivity.class, bundle);
                    }
                }

                @Override
                public void onCall(Object obj) {
                    if (obj instanceof String) {
                        String event = (String) obj;
                        // The overlay is hidden from "skb_start" until "skb_stop".
                        if (TextUtils.equals(event, "skb_start")) {
                            common_view.setVisibility(View.GONE);
                        }

                        if (TextUtils.equals(event, "skb_stop")) {
                            common_view.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onDoubleClick(MotionEvent e) {
                    if (CacheHelp.instance().notLogin(mContext)) {
                        return;
                    }
                    doubleClickAddLayout.addLottie(e, content_root);
                    common_view.doLike(true);
                }
            });
        }


        // Only the first media entry is used: its cover is loaded and its URL is prepared on the
        // wrapper. When it is null the view gets neither.
        BeautifulTimeBean.Medias medias = lifePlayBean.getMediasFirst();
        if (medias != null) {
            videoViewLoadCover(medias);
            vodPlayerWrapper.preStartPlay(medias.getMediaUrl());
        }
    }

    private void videoViewLoadCover(BeautifulTimeBean.Medias medias) {
        video_view.loadCover(medias.getMediaUrl(), medias.getMediaWidth(), medias.getMediaHeight());
    }

    /**
     * Also called by the full-screen activity on back, to take the player back onto this view.
     */
    public void videoViewAttachPlayer() {
        video_view.setTXVodPlayer(vodPlayerWrapper);
    }

    /**
     * Takes the bean back from the full-screen screen; the next onResume passes it to common_view.
     */
    public void setCommonData(SearchImgEty lifePlayBean) {
        this.lifePlayBean = lifePlayBean;
    }

    @Override
    protected void normalLoad() {
        // Only fromType 0 loads the moment list, and a null result is ignored. When the collection
        // callback fires on a video page, the player is released there and isSwitch stops later
        // callbacks from touching it.
        if (fromType == 0) {
            presenter.getMomentList(lifePlayBean.getLiveBroadcastId(), (code, data) -> {
                List<Moment> moments = (List<Moment>) data;
                if (moments == null) return;
                this.moments = moments;
                common_view.collectionData(lifePlayBean, moments, lifePlayBean.getTitle(), position, state -> {
                    if (isVideo()) {
                        isSwitch = true;
                        video_view.stopPlayer();
                        video_view.destroyPlayer();
                    }
                });
            });
        }

        // fromType 4 or 5 opens the comment dialog 200 ms after loading.
        if (fromType == 4 || fromType == 5) {
            autoShowCommentDialog(200);
        }
    }

    /**
     * Used with 200 after loading and 800 from the full-screen comment button.
     */
    public void autoShowCommentDialog(long delay) {
        delayHandle(delay, () -> common_view.showCommentDialog());
    }

    @Override
    public void onResume() {
        super.onResume();
        printLog("onResume");
        common_view.onResume(lifePlayBean);
        // Returning from full screen lands here, so isFull is cleared and playback resumes on this
        // view.
        if (isVideo()) {
            isFull = false;
            video_view.startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        printLog("onPause");
        if (isVideo()) {
            // For example, with isFull true because the full-screen activity just started, the
            // player keeps running.
            if (!isSwitch && !isFull) video_view.pausePlayer0();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        printLog("onStop");
        if (isVideo()) {
            if (!isSwitch && !isFull) video_view.stopPlayer();
        }
    }

    @Override
    public void onDestroyView() {
        if (isVideo()) {
            // The player is released before super.onDestroyView unless another screen holds it or
            // it was already released.
            if (!isSwitch && !isFull) video_view.destroyPlayer();
        }
        doubleClickAddLayout.clear(content_root);
        printLog("onDestroyView");
        super.onDestroyView();
    }

    private void printLog(String hint) {
        LogUtils.d("LifeTimePlayerFragment", "vod:" + hint + "=" + position);
    }

    /**
     * Returns null when there is no media, otherwise the media URLs in their listed order.
     */
    public List<Object> getListImg(SearchImgEty item) {
        if (CollectionUtil.isEmptyOrNull(item.getMedias())) {
            return null;
        }

        List<Object> images = Lists.newArrayList();
        for (BeautifulTimeBean.Medias media : item.getMedias()) {
            images.add(media.getMediaUrl());
        }
        return images;
    }


    /**
     * Also needs video_view, so image moments and pages whose video was never built count as not
     * video.
     */
    private boolean isVideo() {
        return lifePlayBean.getMomentType() == 2 && video_view != null;
    }

    /**
     * Banner counterpart of isVideo, needing the banner to have been built.
     */
    private boolean isImage() {
        return lifePlayBean.getMomentType() == 1 && banner_view!= null;
    }
}
