/*
 * Shows the community feed as a paged, pull-to-refresh list whose rows can autoplay video, plus a
 * floating publish button. Refreshes and load-more both go through refreshData, which asks the
 * presenter for the adapter's page; results come back in onRemoteDataCallBack, which fills the
 * adapter and starts autoplay. Event-bus observers let other screens reload the feed or patch
 * single rows (follow state, comment count, likes) without a reload. The video helper is cleared
 * and resumed in onResume and released in onPause. A publish event that arrives while the fragment
 * is not resumed is held in needFresh and applied on the next resume.
 */
package com.belbeto.member.pinplay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseVideoLoadMoreFragment;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.adapter.CommunityAdapter;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.DynamicEty;
import com.belbeto.member.pinplay.bean.FollowEty;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.page.PublishActivity;
import com.belbeto.member.pinplay.utils.play.IPlayGestureView;
import com.belbeto.member.pinplay.video.FullScreenVideoAct;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.NetUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;
import com.vallevan.baselib.widget.NoDoubleClickImageView;

import java.util.List;

public class CommunityFragment extends BaseVideoLoadMoreFragment implements OnLoadMoreListener, IPresenterListener {

    /**
     * Takes no arguments; the bundle is attached empty.
     */
    public static CommunityFragment newInstance() {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private CommunityPresenter mCommunityPresenter;

    private static final String TAG = "CommunityFragment";

    @Override
    protected void initView(View view) {
        // The base class must run first, because the next steps use the adapter, the video helper
        // and the refresh layout.
        super.initView(view);
        initSmartRefresh();
        // The presenter is created before the observers are registered, because every observer
        // ends in refreshData, which calls the presenter.
        mCommunityPresenter = new CommunityPresenter(getContext(), mLifecycle, this);
        initObserver();
        createPublishView();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) customSwipeRefresh.getLayoutParams();
        LogUtils.e("zhy", "获取屏幕的高度=" + ScreenUtils.getAppScreenHeight());
        // Pushes the list below the status bar plus a 52dp header; for example, a 72px status bar
        // at density 3 gives 72 + 156 = 228px.
        layoutParams.topMargin = StatusBar.getStatusBarHeight(mContext) + DpSpUtils.dip2px(mContext, 52);

        customSwipeRefresh.setLayoutParams(layoutParams);
    }

    /**
     * 创建发布按钮
     */
    private void createPublishView() {
        // Adds a 62dp square button pinned to the bottom-right corner of the root, with a 10dp
        // right and 40dp bottom margin.
        NoDoubleClickImageView imageView = new NoDoubleClickImageView(getContext());
        ((ConstraintLayout) mContentView).addView(imageView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(62);
        layoutParams.height = SizeUtils.dp2px(62);
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        int marginRight = SizeUtils.dp2px(10);
        int marginBottom = SizeUtils.dp2px(40);
        layoutParams.setMargins(0, 0, marginRight, marginBottom);
        GlideUtil.load(getContext(), imageView, R.drawable.ic_publish);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login screen instead of the publish page.
                if (!CacheHelp.instance().isLogin()) {
                    startActivity(new Intent(getActivity(), ActLogin.class));
                    return;
                }
                PublishActivity.toActivity(getContext());
            }
        });
    }

    /**
     * Set when a publish event comes in while the fragment is not resumed, and cleared in onResume
     * after the reload.
     */
    private boolean needFresh; //数据脏了

    private void initObserver() {
        // Every observer is bound to this fragment's lifecycle, so it stops when the fragment is
        // destroyed.
        LiveEventBus.get("refersh_publish_new", String.class).observe(this, s -> {
            if (isResumed()) {
                refreshData(true);
            } else {
                needFresh = true;
            }
        });

        LiveEventBus.get("update_community_data", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                refreshData(true);
            }
        });

        LiveEventBus.get("NOTIFY_ALL_USER_FOLLOW", FollowEty.class).observe(this, ety -> {
            notifyAllUserFollow(ety);
        });

        // Patches a single row in place; events whose position is -1 or past the current list are
        // dropped.
        LiveEventBus.get("update_community_data_pos", DynamicEty.class).observe(this, new Observer<DynamicEty>() {
            @Override
            public void onChanged(DynamicEty ety) {
                if (ety.pos == -1) {
                    return;
                }

                if (adapter == null) {
                    return;
                }

                int size = adapter.getData().size();
                if (ety.pos >= size) {
                    return;
                }

                CommunityBean mData = (CommunityBean) adapter.getData().get(ety.pos);

                //只刷新个人的item状态
                if (ety.followStatus != -1) {
                    mData.followStatus = ety.followStatus;
                    adapter.notifyItemChanged(ety.pos, 0);
                    return;
                }

                if (ety.commentCount != -1) {
                    mData.commentCount = ety.commentCount;
                    adapter.notifyItemChanged(ety.pos, 2);
                    return;
                }

                if (ety.supportCount != -1) {
                    mData.supportCount = ety.supportCount;
                    mData.supportFlag = ety.supportFlag;
                    adapter.notifyItemChanged(ety.pos, 1);
                    return;
                }
            }
        });


        LiveEventBus.get("life_frg_noty", NotyFragmentBean.class)
                .observe(this, bean -> {
                    // Key 6 scrolls back to the top and pulls to refresh, but only while visible
                    // and not already refreshing.
                    if (bean.getKey() == 6) {
                        if (!customSwipeRefresh.isRefreshing() && isResumed()) {
                            recycleView.scrollToPosition(0);
                            customSwipeRefresh.autoRefresh();
                        }
                    }
                });

    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        Log.e(TAG, "normalLoad: ");
        // The first load always fetches page 1.
        refreshData(true);
    }

    private void initSmartRefresh() {
        adapter.setEmptyLayoutContent(R.layout.base_play_text_empty_layout, R.drawable.ic_empty_community, "还没有人发布动态哦");
        adapter.setPageNum(1);
        // A single tap on a playing row opens the full-screen player with the row's first media
        // URL, so mediaDTOList must hold at least one entry.
        videoViewHelper.setiPlayGestureView(new IPlayGestureView<CommunityBean>() {
            @Override
            public void onSingleClick(CommunityBean localData) {
                FullScreenVideoAct.toActivity(getContext(), localData.getVideoTitle(), localData.mediaDTOList.get(0).getMediaUrl());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page number the adapter currently holds, without resetting it to 1.
        refreshData(false);
    }

    @Override
    public LoadMoreMiltiProvider getAdapter() {
        return new CommunityAdapter(getContext());
    }

    /**
     * 关注，取关更新
     */
    private void notifyAllUserFollow(FollowEty ety) {
        if (adapter == null) {
            return;
        }
        List list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            CommunityBean bean = (CommunityBean) list.get(i);
            if (ety.vipId.equals(bean.vipId)) {
                bean.followStatus = ety.followStatus;
                adapter.notifyItemChanged(i, 0);
            }
        }
    }

    @Override
    public void startVideoPlay(int position, List list) {
        // Video plays only on Wi-Fi; on other networks the call does nothing.
        if (NetUtils.isWifi(getContext())) {
            videoViewHelper.startCommunityPlay(position, list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag is cleared before playback resumes at the last position, so that row can start
        // again after the pause released it.
        videoViewHelper.clearVideoTag();
        startVideoPlay(videoViewHelper.mLastPos, adapter.getData());
        // Applies a publish reload that was held back while the fragment was in the background.
        if (needFresh) {
            refreshData(true);
            needFresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoViewHelper.releaseCommunityVideoView(true, adapter.getData());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        refreshData(true);
    }


    public void refreshData(boolean isRefresh) {
        if (isRefresh) {
            adapter.setPageNum(1);
            // A refresh goes back to page 1 and drops the video tag so that the new first row can
            // autoplay.
            videoViewHelper.clearVideoTag();
        }
        mCommunityPresenter.openPage(adapter.getPageNum());
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // The refresh spinner stops for every result, including a failed or empty one.
        customSwipeRefresh.finishRefresh(true);
        switch (type) {
            case 0:

                if (data == null) {
                    // A null result is passed as an empty page with no next page, which ends
                    // load-more.
                    adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                } else {
                    CommonPage page = (CommonPage) data;
                    adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), adapter.getPageSize());
                    autoPlayVideo();
                }

                break;
        }
    }

    /**
     * 自动播放
     */
    private void autoPlayVideo() {
        // Autoplay runs only while the fragment is resumed and the list is non-empty.
        if (mLifecycle.getCurrentState() != Lifecycle.State.RESUMED) return;
        final List list = adapter.getData();
        if (list == null || list.size() == 0) {
            return;
        }
        // Playback starts 100 ms after the data is set, and only if the first row has a media
        // list. It reads adapter.getData() again at that time instead of using the earlier
        // snapshot.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommunityBean bean = (CommunityBean) list.get(0);
                if (bean == null) {
                    return;
                }
                if (bean.mediaDTOList == null) {
                    return;
                }
                startVideoPlay(0, adapter.getData());
            }
        }, 100);

    }

    public void showCommonDialog(String title, String content, ICommonListener listener) {
        // Uses fixed cancel and confirm button labels.
        showCommonDialog(title, content, "取消", "确定", listener);
    }

    /**
     * The listener must be non-null, since both buttons call it directly.
     */
    public void showCommonDialog(String title, String content, String lefttext, String rightext, ICommonListener listener) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleContent(title, content, Gravity.CENTER);
        dialog.setButton(lefttext, rightext);
        dialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                listener.onLeftClick();
            }
        });
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                listener.onRightClick();
            }
        });
        dialog.show();
    }

}
