/*
 * A collapsible panel that lists LiveProjectBean items and pairs with an expand button supplied by
 * the caller. init must run after construction and before any data arrives, because it creates the
 * adapter, the presenter and the expand-button listener that setData and setExpand use. Lists come
 * either straight through setData or from getData through LiveBiddingPresenter. Both paths end in
 * setData(list), which refreshes the adapter and opens the panel when the list is not empty.
 * Tapping an item's child view buys it, and tapping the item opens LiveProjectDetailPop with every
 * product id. The expanded state is copied into the bean whenever one is set.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.live2.variety.popu.project.LiveProjectDetailPop;
import com.belbeto.member.live2.variety.popu.project.LiveProjectPopListAdapter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveProjectLayout extends ConstraintLayout {

    /**
     * The last list shown. While the panel is collapsed, it decides whether the expand button is
     * visible.
     */
    private List<LiveProjectBean> mList;
    private ImageView btn_close;
    private RecyclerView recycler_view;
    private LiveProjectPopListAdapter adapter;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Set either from the bean's stream id or from the id given to getData. It is passed to the
     * detail pop and used to reload after a purchase.
     */
    private String liveBroadcastId;
    private LiveBiddingPresenter presenter;
    private View button_expand;
    private LiveBean liveBean;

    public LiveProjectLayout(Context context) {
        this(context,null);
    }

    public LiveProjectLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveProjectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_live_project,this);
        btn_close = findViewById(R.id.btn_close);
        recycler_view = findViewById(R.id.recycler_view);
    }

    public void init(LifecycleOwner liveActivity, FragmentManager fragmentManager, View expand){
        this.fragmentManager = fragmentManager;
        this.button_expand = expand;
        // The presenter's requests are tied to the owner's lifecycle.
        presenter = new LiveBiddingPresenter(getContext(), liveActivity.getLifecycle(), null);
        initRecycler();
        initClick();
    }

    private void initRecycler() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveProjectPopListAdapter(R.layout.item_live_project2);
        // A child click buys the item at the clicked position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            LiveProjectBean item = this.adapter.getItem(position);
            toBuy(item);
        });
        adapter.setOnItemClickListener((adapter1, view, position) ->{
            // Ids are collected in adapter order, so the clicked position points to the same
            // product inside the pop.
            ArrayList<String> ids = new ArrayList<>();
            for (LiveProjectBean bean: this.adapter.getData()) {
                ids.add(bean.getProductId());
            }
            LiveProjectDetailPop.show(getContext(),position,ids,2,liveBroadcastId,false,false,fragmentManager);
        });

        recycler_view.setAdapter(adapter);
    }

    public void setData(List<LiveProjectBean> list, LiveBean liveBean) {
        this.liveBean = liveBean;
        this.liveBroadcastId = liveBean.getStreamId();
        setData(list);
    }

    public void setData(List<LiveProjectBean> list) {
        this.mList = list;
        adapter.setList(list);
        // A non-empty list opens the panel and hides the button. An empty or null list closes the
        // panel, and because mList is then empty, the button is hidden too.
        setExpand(!CollectionUtil.isEmptyOrNull(list));
    }

    public void getData(String workId) {
        this.liveBroadcastId  = workId;

        // Before init, or with an empty id, no request is made, but the id is still stored.
        if(presenter != null && !TextUtils.isEmpty(workId) ) {
            presenter.getPushProjectList(workId, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int type, Object o) {
                    // A null result leaves the current list unchanged; any other result is cast
                    // straight to a list of projects.
                    if(o == null) {
                        return;
                    }
                    List<LiveProjectBean> list = (List<LiveProjectBean>) o;
                    setData(list);
                }
            });
        }
    }

    private void initClick(){
        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setExpand(false);
            }
        });
        button_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setExpand(true);
            }
        });
    }

    private void setExpand(boolean expand){
        // The bean is null until setData(list, bean) has run, so getData alone never records the
        // expanded state.
        if(liveBean != null){
            liveBean.setProjectExpand(expand);
        }
        if(expand){
            setVisibility(VISIBLE);
            button_expand.setVisibility(GONE);
        }
        else {
            setVisibility(GONE);
            // When collapsed, the expand button appears only if there is something to show.
            button_expand.setVisibility(CollectionUtil.isEmptyOrNull(mList)?GONE:VISIBLE);
        }
    }

    /**
     * 直播间购买商品
     */
    private void toBuy(LiveProjectBean bean) {
        // Only result code 1000125 is handled here, by reloading the list for the current
        // broadcast id; every other result is ignored.
        presenter.projectBuy(bean.getProductId(), bean.getSalePrice(), (int type, Object o) -> {
            //1000125 时重新加载项目列表
            if (type == 1000125) {
                getData(liveBroadcastId);
                return;
            }
        });
    }

}
