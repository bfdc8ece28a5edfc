/*
 * Fragment base class that shows one tab of a live stream's name list as a paged list with a
 * per-row mark toggle. The tab and stream are read from the arguments in initData. initView then
 * builds the RecyclerView around the adapter that the subclass supplies. Page requests and mark
 * toggles both go through the lazily created presenter. Its results come back in
 * onRemoteDataCallBack, which fills the adapter, shows the error view, or hands a mark result to
 * the subclass's markSuc so it can update the right choose flag.
 */
package com.belbeto.member.live2.room.view.namelist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.belbeto.member.live2.room.bean.NameListTab;
import com.belbeto.member.live2.room.presenter.LiveNameListPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

import kotlin.Triple;

public abstract class LiveNameListBaseFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    /**
     * Subclasses fill this lazily inside getAdapter. reload and onRemoteDataCallBack read the
     * field directly, so getAdapter must already have run; initView calls it before any load.
     */
    public LoadMoreAdapter adapter;

    public NameListTab nameListTab;
    public LiveBean liveBean;


    /**
     * Created on first use by getPresenter and never replaced.
     */
    private LiveNameListPresenter presenter;

    /**
     * Argument keys. Both must be present and Serializable, because initData casts them without a
     * null check, and liveBean.getStreamId() is later called on every request.
     */
    public static final String DATA = "DATA";//通用数据
    public static final String LIVE_DATA = "LIVE_DATA";//通用数据
    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_name_list;
    }

    /**
     * The presenter is tied to this fragment's lifecycle and reports to this fragment as its
     * IPresenterListener, so all results arrive in onRemoteDataCallBack.
     */
    public LiveNameListPresenter getPresenter() {
        if (presenter == null){
            presenter = new LiveNameListPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // The first page is loaded through the same path as the retry button.
        reload();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This throws if the fragment was created without arguments, and a value of the wrong type
        // fails the cast.
        nameListTab = (NameListTab) getArguments().getSerializable(DATA);
        liveBean = (LiveBean) getArguments().getSerializable(LIVE_DATA);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        errorView = view.findViewById(R.id.error_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.addItemDecoration(
                new CustomDecoration(getContext(), 1, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, 0));
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        // The adapter's load-more module calls onLoadMore when the list is scrolled to its end.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView content) {
                reload();
            }
        });
        // Clicking the mark area sends the opposite of the item's current state: a chosen item
        // sends 0 and an unchosen one sends 1. The sub-position is -1 because the click is on the
        // top-level row, not on a nested entry.
        getAdapter().setOnItemChildClickListener((adapter1, view1, position) -> {
            if (R.id.layout_mark == view1.getId()) {
                LiveNameListBean item = (LiveNameListBean) getAdapter().getData().get(position);
                getPresenter().chooseNameList(position, -1, item.getBizId(),liveBean.getStreamId(),item.isChoose() ? 0 : 1,item.getTabType());
            }
        });

        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, (emptyView) -> {
            // Failures while filling the empty view are only printed, so a layout without these
            // views doesn't crash binding.
            try {
                ImageView image = emptyView.findViewById(R.id.empty_img);
                TextView textView = emptyView.findViewById(R.id.empty_tv);
                image.setImageResource(R.drawable.empty_live_bidding);
                textView.setText("暂无数据");
                textView.setTextColor(Color.parseColor("#999999"));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    /**
     * This must return the same instance on every call and store it in the adapter field.
     */
    public abstract LoadMoreAdapter<LiveNameListBean> getAdapter();

    private void reload() {
        // The adapter's page number is reset to 1 before the normal load-more request, so a retry
        // starts from the first page.
        adapter.setPageNum(1);
        onLoadMore();
    }


    @Override
    public void onLoadMore() {
        // No page number is passed here; paging state is kept in the adapter.
        getPresenter().getData(liveBean.getStreamId(),nameListTab.getTabId(), nameListTab.getTabType());
    }

    /**
     * position indexes the adapter data, subPosition indexes a nested list inside that item, and
     * chose is the new choose value to store.
     */
    public abstract void markSuc(int position,int subPosition,int chose);

    @Override
    public void onRemoteDataCallBack(int requestTyp, Object data) {
        switch (requestTyp){
            // With no rows loaded, the full-screen error view with its retry button is shown.
            // Otherwise only the load-more footer shows an error, and the loaded rows stay.
            case -101:
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
            case -100:
                errorView.setVisibility(View.GONE);
                // Data that is not a List is passed to the adapter as null.
                if (data instanceof List){
                    adapter.setLoadMoreData2((List) data,false, true);
                } else {
                    adapter.setLoadMoreData2(null,false,true);
                }
                break;
            case -102:
                // The Triple is read as position, sub-position and choose value; any other payload
                // is ignored.
                if (data instanceof Triple) {
                    Triple<Integer,Integer,Integer> triple = (Triple<Integer, Integer, Integer>) data;
                    markSuc(triple.component1(),triple.component2(),triple.component3());
                }
                break;
            default:
                break;
        }
    }
}
