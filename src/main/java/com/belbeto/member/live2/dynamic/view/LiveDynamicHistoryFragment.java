/*
 * Shows a paged list of one anchor's live-broadcast playbacks and the moments under each, and lets
 * the user view, hide, unhide, delete or download them. initData reads the arguments and builds
 * the presenter, and initView relies on both: it wires the list and asks for page 1 through
 * onRefresh. The page comes back through onRemoteDataCallBack with code 1 and is handed to the
 * adapter. Item actions go to the presenter with their own callbacks. A delete then reloads the
 * whole list, while a hide or unhide changes the item in memory and redraws one row. Moment
 * downloads run through DownloadOssUtil, whose listener drives the shared progressDialog.
 */
package com.belbeto.member.live2.dynamic.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.dialog.DownloadProgressDialog;
import com.belbeto.member.live2.beautifultime.PlaybackActivity;
import com.belbeto.member.live2.dynamic.adapter.LiveDynamicHistoryAdapter;
import com.belbeto.member.live2.dynamic.bean.MomentBean;
import com.belbeto.member.live2.dynamic.bean.PlayBackCheckBean;
import com.belbeto.member.live2.dynamic.bean.PlaybackBean;
import com.belbeto.member.live2.dynamic.bean.PlaybackItemBean;
import com.belbeto.member.live2.dynamic.presenter.LiveBroadcastPresenter;
import com.belbeto.member.live2.player.TikTok3Activity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.DownloadOssUtil;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Serves as the presenter's default listener for list pages, as the pull-to-refresh listener of
 * refreshLayout and as the load-more listener of the adapter.
 */
public class LiveDynamicHistoryFragment extends BaseFragment implements IPresenterListener, OnRefreshListener, OnLoadMoreListener {
    private TJRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LiveDynamicHistoryAdapter adapter;
    private LiveBroadcastPresenter presenter;
    private String anchorId;
    /**
     * Read in initData and passed to the adapter in initRecycleView. When true, view actions skip
     * the server status check.
     */
    private boolean isAnchor;
    /**
     * Replaced on each download; the download listener callbacks dereference it without a null
     * check.
     */
    private DownloadProgressDialog progressDialog;

    /**
     * The keys must match those read in initData; a missing isAnchor is read back as true.
     */
    public static Bundle getBundle(String anchorId, String vipId, boolean isAnchor) {
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        bundle.putString("vipId", vipId);
        bundle.putBoolean("isAnchor", isAnchor);
        return bundle;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_dynamic_history;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        // By this point initData must already have set presenter, anchorId and isAnchor, because
        // initRecycleView and onRefresh use them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(this);
        initRecycleView();
        // Loads the first page as soon as the views exist.
        onRefresh(true);
    }

    private void initRecycleView() {
        adapter = new LiveDynamicHistoryAdapter(isAnchor);
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyItemChanged redraws a row in place instead of cross-fading
        // it when a hide flag flips.
        recyclerView.setItemAnimator(null);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only tvRight is registered, so the child click handler below only ever sees that id.
        adapter.addChildClickViewIds(R.id.tvRight);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast assumes every adapter item is a PlaybackBean.
                PlaybackBean playbackBean = (PlaybackBean) adapter.getItem(position);
                if (view.getId() == R.id.tvRight) {
                    LiveDynamicPublishActivity.toActivity(getContext(), "" + playbackBean.liveBroadcastId);
                }
            }
        });
        adapter.setListener(new LiveDynamicHistoryAdapter.LiveDynamicHistoryAdapterListener() {
            @Override
            public void onLiveItemClick(PlaybackBean playbackBean, PlaybackItemBean playbackItemBean, int post, int type) {
                // Type codes for playback rows: 0 hide, 1 unhide, 2 delete, 4 view. Hide and
                // unhide send the same operation "0", and only the local flag set in
                // liveDeleteOrHide differs.
                if (type == 0) {//隐藏回放
                    liveDeleteOrHide("0", playbackItemBean, post, type);
                } else if (type == 1) {//取消隐藏回放
                    liveDeleteOrHide("0", playbackItemBean, post, type);
                } else if (type == 2) {//删除回放
                    // Deletion runs only after the right button confirms; the left button does
                    // nothing.
                    DialogHelper.showCommonDialog(new WeakReference<Context>(getContext()), "温馨提示",
                            "确认删除该视频吗?", "取消", "确定", new ICommonListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    liveDeleteOrHide("1", playbackItemBean, post, type);
                                }
                            });
                } else if (type == 4) {//查看回放
                    // The anchor opens the playback at once. Other viewers first query its status
                    // with kind "1", and moments below use kind "2".
                    if (isAnchor) {
                        PlaybackActivity.start(getContext(), String.valueOf(playbackBean.liveBroadcastId), false, "", "");
                    } else {
                        presenter.playbackCheckStatus("" + playbackItemBean.playBackId, "1", (code, data) -> {
                            // A null result ends the tap silently, with no toast or navigation.
                            if (null == data) {
                                return;
                            }
                            PlayBackCheckBean checkBean = (PlayBackCheckBean) data;
                            // A hidden or deleted playback is reported and the list is reloaded
                            // from page 1, so the stale row goes away.
                            if (checkBean.hideFlag == 1 || checkBean.deleteFlag == 1) {
                                CustomToast.showToast(getContext(), "视频或图文找不到了，换个别的试试吧");
                                onRefresh(true);
                            } else {
                                PlaybackActivity.start(getContext(), String.valueOf(playbackBean.liveBroadcastId), false, "", "");
                            }
                        });
                    }
                }
            }

            @Override
            public void onMomentItemClick(PlaybackBean playbackBean, int livePost, MomentBean momentBean, int momentPost, int type) {
                // Moment status values sent to the server: 1 hides, 0 unhides, 2 deletes. On
                // success the same number becomes the moment's openState.
                if (type == 0) {//隐藏
                    liveBroadcastMomentChangeStatus(momentBean, 1, livePost);
                } else if (type == 1) {//取消隐藏
                    liveBroadcastMomentChangeStatus(momentBean, 0, livePost);
                } else if (type == 2) {//删除
                    DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "温馨提示",
                            "确认删除该图片或视频吗?", "取消", "确定", new ICommonListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    liveBroadcastMomentChangeStatus(momentBean, 2, livePost);
                                }
                            });

                } else if (type == 3) {//下载
                    // Downloads are checked against the server for every user, anchor included,
                    // before any file is fetched.
                    presenter.playbackCheckStatus(momentBean.id, "2", (code, data) -> {
                        if (null == data) {
                            return;
                        }
                        PlayBackCheckBean checkBean = (PlayBackCheckBean) data;
                        if (checkBean.hideFlag == 1 || checkBean.deleteFlag == 1) {
                            CustomToast.showToast(getContext(), "视频或图文找不到了，换个别的试试吧");
                            onRefresh(true);
                        } else {
                            downloadMoment(playbackBean, momentBean);
                        }
                    });
                } else if (type == 5) {//查看
                    // The same anchor shortcut and non-anchor status check as playback viewing,
                    // but for a single moment.
                    if (isAnchor) {
                        TikTok3Activity.start(getContext(), momentBean.id, momentBean.vipId, "");
                    } else {
                        presenter.playbackCheckStatus(momentBean.id, "2", (code, data) -> {
                            if (null == data) {
                                return;
                            }
                            PlayBackCheckBean checkBean = (PlayBackCheckBean) data;
                            if (checkBean.hideFlag == 1 || checkBean.deleteFlag == 1) {
                                CustomToast.showToast(getContext(), "视频或图文找不到了，换个别的试试吧");
                                onRefresh(true);
                            } else {
                                TikTok3Activity.start(getContext(), momentBean.id, momentBean.vipId, "");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The callback ignores code and data, so any response applies the change. A delete reloads
     * from page 1. Otherwise type 0 marks the item hidden, any other type unhides it, and only row
     * livePost is redrawn.
     */
    private void liveDeleteOrHide(String operationType, PlaybackItemBean item, int livePost, int type) {
        presenter.liveDeleteOrHide(operationType, "" + item.playBackId, (code, data) -> {
            if ("1".equals(operationType)) {//删除
                onRefresh(true);
            } else {
                if (type == 0) {//隐藏回放
                    item.isHideBack = true;
                } else {
                    item.isHideBack = false;
                }
                adapter.notifyItemChanged(livePost);
            }
        });
    }

    /**
     * 动态操作
     */
    private void liveBroadcastMomentChangeStatus(MomentBean item, int status, int livePost) {
        JSONObject params = new JSONObject();
        params.put("momentId", item.id);
        params.put("status", status);
        presenter.liveBroadcastMomentChangeStatus(params, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                if (status == 2) {//删除
                    onRefresh(true);
                } else {
                    item.openState = status;
                    adapter.notifyItemChanged(livePost);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with the bundle
        // from getBundle.
        anchorId = getArguments().getString("anchorId");
        isAnchor = getArguments().getBoolean("isAnchor", true);
        // Passing this makes onRemoteDataCallBack receive list results; the other presenter calls
        // bring their own callbacks.
        presenter = new LiveBroadcastPresenter(getContext(), getLifecycle(), this);
        initObserver();
    }

    private void initObserver() {
        // The observer is tied to this fragment's lifecycle. Any posted value reloads page 1, and
        // the value itself is not used.
        LiveEventBus.get("REFRESH_LIVE_MOMENT", String.class).observe(this, dynamicId -> {
            onRefresh(true);
        });
    }

    /**
     * A pull resets the adapter to page 1. Otherwise the request uses the adapter's current page
     * number. Each page holds 10 items.
     */
    private void onRefresh(boolean isPull) {
        if (isPull) {
            adapter.setPageNum(1);
        }
        presenter.getLiveBroadcastList(anchorId, adapter.getPageNum(), 10);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == 1) {//获取回放列表
            // The refresh spinner stops before the null check, so it also stops when no page
            // arrives.
            refreshLayout.finishRefresh(true);
            if (null == data) {
                return;
            }
            CommonPage page = (CommonPage) data;
            // hasNextPage tells the adapter whether to offer another load-more.
            adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh(true);
    }

    @Override
    public void onLoadMore() {
        onRefresh(false);
    }

    private DownloadOssUtil.DownloadOssUtilListener listener = new DownloadOssUtil.DownloadOssUtilListener() {
        @Override
        public void onImageProgress(int count, int currentCount, int status) {
            // Formats count then currentCount, so count 5 and currentCount 2 give "(5/2)".
            String content = String.format("(%s/%s)", count, currentCount);
            LogUtil.e("zhy", "图片下载进度" + content);
            // The text update is posted through recyclerView so the dialog changes on the main
            // thread. The video progress callback below sets the text directly.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setContent("正在下载 " + content);
                }
            });
        }

        @Override
        public void onImageSuccess(int status) {
            // Dismisses the dialog from the most recent downloadMoment call, which must still be
            // non-null when the callback fires.
            progressDialog.dismiss();
            CustomToast.showToast(getContext(), "已保存到相册");
        }

        @Override
        public void onVideoProgress(int progress, long count, long currentCount) {
            LogUtil.e("zhy", "视频下载进度" + progress);
            // The percentage goes on a second line, for example "正在下载\n40%".
            progressDialog.setContent("正在下载\n" + progress + "%");
        }

        @Override
        public void onVideoSuccess() {
            progressDialog.dismiss();
            CustomToast.showToast(getContext(), "已保存到相册");
        }
    };
    private DownloadOssUtil downloadOssUtil;

    private void downloadMoment(PlaybackBean playbackBean, MomentBean item) {
        // The downloader is created lazily once and reused. It is bound to this fragment's
        // lifecycle and shares the single listener above.
        if (null == downloadOssUtil) {
            downloadOssUtil = new DownloadOssUtil(getLifecycle(), getContext(), listener);
        }
        int momentType = item.momentType;
        // A new dialog is shown for every download, replacing the reference the listener uses.
        progressDialog = DownloadProgressDialog.newInstance("正在下载");
        progressDialog.show(getChildFragmentManager());
        // A momentType of 1 downloads images; any other value downloads video. The second argument
        // is true when the broadcast's buyFlag is false.
        if (momentType == 1) {
            downloadOssUtil.downloadImage(item.mediaList, !playbackBean.buyFlag);
        } else {
            downloadOssUtil.downloadVideo(item.mediaList, !playbackBean.buyFlag);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog left open by an unfinished download and drops the reference before
        // the fragment goes away.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
