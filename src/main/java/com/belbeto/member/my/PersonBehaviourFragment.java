/*
 * Shows a paged list of community posts on a personal page. The page type and user id come from
 * the arguments built by newInstance, and the presenter loads pages into CommunityAdapter. Results
 * arrive in onRemoteDataCallBack as command 0. The first page reports the post total to the host
 * activity and toggles its publish button, showing an empty view when there are no posts. Videos
 * play automatically as the list scrolls, are released in onPause and restart at the last position
 * in onResume. An "update_community_data" event reloads the list from page one.
 */
package com.belbeto.member.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.adapter.CommunityAdapter;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.utils.VideoViewHelper;
import com.belbeto.member.pinplay.utils.play.IPlayGestureView;
import com.belbeto.member.pinplay.video.FullScreenVideoAct;
import com.belbeto.member.pinplay.video.view.RecycleViewScrollHelper;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

/**
 * 个人主页动态列表Fragment
 */

public class PersonBehaviourFragment extends BaseFragment implements OnLoadMoreListener, IPresenterListener {


    CommunityPresenter communityPresenter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CommunityAdapter adapter;
    private VideoViewHelper videoViewHelper;
    private String vipId;
    /**
     * Only 1 has meaning here, and it only changes the empty-view message.
     */
    private int pageType; // 1 自己主页

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_personal_behaviour;
    }

    /**
     * The bundle keys written here are the ones initData reads back into pageType and vipId.
     */
    public static PersonBehaviourFragment newInstance(int pageType, String pageUserVipId) {
        PersonBehaviourFragment mFragment = new PersonBehaviourFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_pinplay_usertype", pageType);
        bundle.putString("key_pinplay_user_id", pageUserVipId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected void initView(View savedInstanceState) {
        super.initView(savedInstanceState);
        // Despite its name, the parameter is the fragment's root view.
        mRecyclerView = savedInstanceState.findViewById(R.id.recycler_view);
        // The list has to be set up first, because refreshData reads the adapter's page number and
        // initAutoPlayView copies linearLayoutManager, which would otherwise still be null.
        initSmartRefresh();
        communityPresenter = new CommunityPresenter(getContext(), mLifecycle, this);
        refreshData();
        //视频播放
        initAutoPlayView();
        //接收刷新数据的 event
        initObserver();
    }

    private void initObserver() {
        // The observer is tied to this fragment's lifecycle, and the event payload is ignored.
        LiveEventBus.get("update_community_data", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String unused) {
                refreshData();
            }
        });
    }

    private void initAutoPlayView() {
        videoViewHelper = new VideoViewHelper(getAppActivity());
        // The helper shares the layout manager the list uses.
        videoViewHelper.linearLayoutManager = linearLayoutManager;
        videoViewHelper.setiPlayGestureView(new IPlayGestureView<CommunityBean>() {

            @Override
            public void onSingleClick(CommunityBean data) {
                // A single tap plays the post's first media URL full screen, under its video
                // title.
                FullScreenVideoAct.toActivity(getContext(), data.getVideoTitle(), data.mediaDTOList.get(0).getMediaUrl());
            }
        });
        RecycleViewScrollHelper recycleViewScrollHelper = new RecycleViewScrollHelper(getAppActivity());
        //自动播放以及加载的 视频
        recycleViewScrollHelper.recyclerViewVideoScorllListener(mRecyclerView, new RecycleViewScrollHelper.RecycleViewScrollHelperListener() {
            @Override
            public void releaseVideoView() {
                videoViewHelper.releaseVideoView();
            }

            @Override
            public void startPlay(int position) {
                // Playback starts at the position the scroll helper picks, using the adapter's
                // current data.
                videoViewHelper.startCommunityPlay(position, adapter.getData());
            }
        });
    }

    @Override
    protected void normalLoad() {
        refreshData();
    }
    /*
     * 初始化列表及加载更多监听
     */
    private void initSmartRefresh() {
        adapter = new CommunityAdapter(getContext());
        adapter.setFromPersonpage(true);
        // Load-more requests from the adapter come back to onLoadMore.
        adapter.getLMM().setOnLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void showEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_person_empty, mRecyclerView, false);
        ImageView imageView = view.findViewById(R.id.empty_img);
        imageView.setImageResource(R.drawable.icon_life_empty);
        TextView textView = view.findViewById(R.id.empty_tv);
        if (pageType == 1) {
            textView.setText("发布动态，让更多人了解你");
        }else{
            textView.setText("还没有发布过动态哦");
        }
        // The list is cleared before the empty view is set, so posts from an earlier load do not
        // stay visible.
        adapter.setList(null);
        adapter.setEmptyView(view);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("key_pinplay_usertype");
            vipId = getArguments().getString("key_pinplay_user_id");
        }
    }

    private void refreshData() {
        // Resetting to page 1 makes a refresh reload from the start, while onLoadMore sends
        // whatever page number the adapter currently holds.
        adapter.setPageNum(1);
        communityPresenter.openPage(adapter.getPageNum(), vipId);
    }

    @Override
    public void onLoadMore() {
        communityPresenter.openPage(adapter.getPageNum(), vipId);
    }

    public void startVideoPlay(int position, List list) {
        videoViewHelper.startCommunityPlay(position, list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes at mLastPos, the position the helper recorded.
        startVideoPlay(videoViewHelper.mLastPos, adapter.getData());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the list's video when the fragment leaves the foreground.
        videoViewHelper.releaseCommunityVideoView(true, adapter.getData());
    }

    @Override
    public void onRemoteDataCallBack(int cmd, Object data) {
        if (cmd == 0) {
            // A null result passes an empty list with hasNext set to false to the adapter.
            if (data == null) {
                adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                return;
            }
            CommonPage commonPage = (CommonPage) data;

            // The total is reported only from the first page and only when it is above zero.
            if (commonPage.getPageNum() == 1&&commonPage.getTotal()>0 ){
                ((PersonMainPageActivity) getActivity()).showTotalDany(commonPage.getTotal());
            }
            // Only an empty first page shows the empty view and the publish button. Any other
            // result hides the button and hands the list to the adapter, with hasNextPage deciding
            // whether more pages load. For example, an empty page 2 takes the else branch.
            if (commonPage.getPageNum() == 1 && (commonPage.getList() == null || commonPage.getList().size() == 0)) {
                showEmptyView();
                ((PersonMainPageActivity) getActivity()).showBtnPublish(true);
            } else {
                ((PersonMainPageActivity) getActivity()).showBtnPublish(false);
                adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), adapter.getPageSize());
            }
        }
    }
}
