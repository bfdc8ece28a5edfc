/*
 * Lists one shop's play activities for a given play mode and pages 20 rows at a time through
 * PlayPresenter.playingActV2, whose results arrive as request code 36. refreshData takes an
 * isLoadMore flag, where false resets to page 1, so normalLoad and onRefresh pass false and
 * load-more passes true. On scene entries, both item taps and the action button open the scene
 * detail when the user is neither leader nor joined, and open the order detail otherwise. The
 * share button first fetches fresh scene detail and then shows an InviteSceneDialog built from it.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.order.PinPlayOrderDetailActivity;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.PlayHomeAdapter;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.InviteSceneDialog;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.ScenePinDetailActivity;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;

public class PlayingShopFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IPresenterListener {

    private CustomSwipeRefresh mSwipeRefresh;
    private RecyclerView mRecycleView;
    private PlayHomeAdapter adapter;
    private PlayPresenter mPlayPresenter;
    private String shopId;
    private int playModel;

    /**
     * The mode and shop id are stored under "mode" and "shopId", which initView reads back with
     * the same keys.
     */
    public static PlayingShopFragment getInstance(int playModel, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", playModel);
        bundle.putString("shopId", shopId);
        PlayingShopFragment playingPlayFragment = new PlayingShopFragment();
        playingPlayFragment.setArguments(bundle);
        return playingPlayFragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_common_refresh;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        playModel = getArguments().getInt("mode");
        shopId = getArguments().getString("shopId");
        // The presenter is created here, before initSmartRefresh, so it exists before any load can
        // run.
        mPlayPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        mSwipeRefresh = view.findViewById(R.id.swipeRefresh);
        mRecycleView = view.findViewById(R.id.recycleView);
        mSwipeRefresh.setBackgroundResource(R.color.color_f9f9fb);
        initSmartRefresh();
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // Passing false starts again from page 1.
        refreshData(false);
    }

    /**
     * The request carries pageNum and pageSize from the adapter along with playModel and shopId.
     * With isLoadMore true, the adapter's current page is kept.
     */
    public void refreshData(boolean isLoadMore) {
        if (!isLoadMore) {
            adapter.setPageNum(1);
        }
        JSONObject request = new JSONObject();
        request.put("pageNum", adapter.getPageNum());
        request.put("pageSize", adapter.getPageSize());
        request.put("playModel", playModel);
        request.put("shopId", shopId);
        mPlayPresenter.playingActV2(request);
    }

    private void initSmartRefresh() {
        // The page size is 20, and it is sent as pageSize in every request.
        adapter = new PlayHomeAdapter(new ArrayList<>(), 20);
        // playModel 1 selects the first empty text, and any other value selects the second. The
        // empty-state button opens this shop's info page.
        adapter.setEmptyLayoutContent(R.layout.layout_empty_scene_pining, R.drawable.ic_no_yue_pinwanact, playModel == 1 ? "还没有人发起“一起约” \n 去店内选个套餐发起吧！" :
                "还没有人发起“现场拼” \n 去店内选个套餐发起吧！", "去店内看看", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopInfoActivity.toActivity(getContext(), shopId);
            }
        });
        adapter.getLMM().setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(adapter);
        adapter.setPageNum(1);
        mSwipeRefresh.setOnRefreshListener(this);
        // Only these two ids report child clicks to the listener below.
        adapter.addChildClickViewIds(R.id.tvSceneShare, R.id.tvSceneAction);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomePlayBean bean = (HomePlayBean) adapter.getItem(position);
                // Child clicks always read sceneActVO, so only entries that carry it may show
                // these two buttons.
                HomePlayBean.PlayVipActBean item = bean.sceneActVO;
                int viewId = view.getId();
                if (viewId == R.id.tvSceneAction) {
                    // A user who is neither leader nor joined sees the scene detail by vipAct.id,
                    // and otherwise sees their order by order.id.
                    if (!item.isLeader && !item.isJoin) {
                        ScenePinDetailActivity.toActivity(getContext(), item.vipAct.id);
                    } else {
                        PinPlayOrderDetailActivity.toActivity(getContext(), item.order.id);
                    }
                } else if (viewId == R.id.tvSceneShare) {
                    // Share data comes from a fresh detail request rather than from the list item,
                    // and the dialog opens in the success callback.
                    mPlayPresenter.sceneDetailInfo(item.vipAct.id, new IPlayListener.IPlaySceneDetailInfo() {
                        @Override
                        public void onSuccess(HomePlayBean.PlayVipActBean e) {
                            showShareSceneDialog(e);
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomePlayBean homePlayBean = (HomePlayBean) adapter.getItem(position);
                // Type 3 is a scene entry and follows the same leader or joined rule as the action
                // button. Type 5 opens the activity detail, and other types do nothing.
                if (homePlayBean.getItemType() == 3) {
                    HomePlayBean.PlayVipActBean item = homePlayBean.sceneActVO;
                    if (!item.isLeader && !item.isJoin) {
                        ScenePinDetailActivity.toActivity(getContext(), item.vipAct.id);
                    } else {
                        PinPlayOrderDetailActivity.toActivity(getContext(), item.order.id);
                    }
                } else if (homePlayBean.getItemType() == 5) {
                    PinPlayDetailActivity.toActivity(getContext(), homePlayBean.vipAct.actId);
                }
            }
        });

    }

    @Override
    public void onRemoteDataCallBack(int requestCode, @Nullable Object data) {
        switch (requestCode) {
            case 36:
                // The refresh spinner is stopped for every result, including an empty one.
                mSwipeRefresh.setRefreshing(false);
                if (null == data) {
                    // A null result is passed as an empty page with no next page, which ends
                    // load-more.
                    adapter.setLoadMoreData2(null, false, adapter.getPageSize(), false);
                    return;
                }
                CommonPage<HomePlayBean> commonPage = (CommonPage<HomePlayBean>) data;
                adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), adapter.getPageSize(), false);
                break;
        }
    }


    @Override
    public void onLoadMore() {
        refreshData(true);
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    private void showShareSceneDialog(HomePlayBean.PlayVipActBean item) {
        // countDown is scaled by 1000 in place, so 90 becomes 90000. Each share tap fetches a new
        // object, so the same value is never scaled twice.
        item.share.countDown = item.share.countDown * 1000L;
        InviteSceneDialog dialog = InviteSceneDialog.newInstance(item);
        dialog.setInviteSceneDialogListener(new InviteSceneDialog.InviteSceneDialogListener() {
            @Override
            public void onShare() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {

            }
        });
        // Using the child fragment manager ties the dialog to this fragment.
        dialog.show(getChildFragmentManager());
    }


}
