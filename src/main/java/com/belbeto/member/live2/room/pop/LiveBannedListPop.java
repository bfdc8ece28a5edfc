/*
 * Shows a popup listing the users banned from chatting in a live room, fetched page by page
 * through a presenter and shown by a lazily built adapter. onCreate wires the list, its empty
 * layout and the listeners, then calls onLoadMore for the first request. The adapter's load-more
 * hook and the error view's retry button call that same method. Results come back through
 * onRemoteDataCallBack as status codes: -100 hands a page to the adapter, -101 shows the error
 * view or marks the load-more as failed, and -102 clears one row's ban flag. Tapping a row opens
 * the user's info card, and its unban button opens the ban popup, which removes the row on
 * success.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveUserBannedAdapter;
import com.belbeto.member.live2.room.bean.LiveUserBannedBean;
import com.belbeto.member.live2.room.presenter.LiveBannedListPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class LiveBannedListPop extends LivePopup implements IPresenterListener,OnLoadMoreListener {
    private LiveBean liveBean;
    private LiveBannedListPresenter presenter;
    private View ivBack;
    private View layoutContent;
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private LiveUserBannedAdapter adapter;

    /**
     * Builds the popup with no shadow behind it and with destroy-on-dismiss, so each call creates
     * a fresh instance, and destroy drops its presenter and adapter.
     */
    public static void show(Context context, LiveBean liveBean) {
        XPopup.Builder destroyOnDismiss = new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true);
        new LiveBannedListPop(context, liveBean).show(destroyOnDismiss);
    }

    public LiveBannedListPop(@NonNull Context context, LiveBean liveBean) {
        super(context);
        this.liveBean=liveBean;
    }
    /**
     * Created on first use with this popup's lifecycle and this popup as the result listener;
     * onLoadMore reaches the presenter only through here.
     */
    public LiveBannedListPresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new LiveBannedListPresenter(this.getContext(),getLifecycle(),this);
        }

        return this.presenter;
    }
    /**
     * initListener reads the adapter field directly, so getAdapter must have run first, as
     * onCreate makes sure; the 10 is passed to the adapter as is.
     */
    public LiveUserBannedAdapter getAdapter() {
        if (this.adapter == null) {
            this.adapter = new LiveUserBannedAdapter(10);
        }

        return this.adapter;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        ivBack = findViewById(R.id.iv_back);
        layoutContent = findViewById(R.id.layout_content);
        errorView = (PublicEmptyView)findViewById(R.id.empty_view);
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);

        // Vertical list with a custom divider decoration; the adapter is attached before its empty
        // layout is configured.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new CustomDecoration(getContext(),DividerItemDecoration.VERTICAL,R.drawable.shape_pure_eaedf0_1dp,R.color.color_f5f5f5,0));
        recyclerview.setAdapter(getAdapter());
        // The empty layout's views are filled when the adapter inflates it; a failed lookup is
        // caught and logged, so a missing view does not stop the popup.
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, view -> {
            try {
                ImageView empty_img = view.findViewById(R.id.empty_img);
                TextView empty_tv = view.findViewById(R.id.empty_tv);
                TextView empty_tv2 = view.findViewById(R.id.empty_tv2);
                empty_img.setImageResource(R.drawable.empty_life_line);
                empty_tv.setText("您暂时未禁言任何用户");
                empty_tv2.setText("点击用户资料卡的“管理”项即可进行设置");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // initListener uses the errorView, ivBack and adapter set just above, so it must come
        // after the view lookups and getAdapter.
        initListener();
        // There is no separate first-load path: the initial page is requested through the same
        // load-more method.
        onLoadMore();
    }
    private void initListener() {
        // Registers this popup with the adapter's load-more module, so reaching the end of the
        // list calls onLoadMore again.
        this.adapter.getLMM().setOnLoadMoreListener(this);
        ivBack.setOnClickListener(v -> {
            this.dismiss();
        });
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            public void onButtonClick(PublicEmptyView publicEmptyView) {
                // Sets the adapter's page number back to 1, then reruns the same request used for
                // loading more.
                adapter.setPageNum(1);
                onLoadMore();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter index at tap time; the success callback below reuses it
                // to remove the row.
                LiveUserBannedBean liveUserBannedBean = (LiveUserBannedBean)LiveBannedListPop.this.adapter.getData().get(position);
                if (view.getId() == R.id.tv_unban) {
                    // The list changes only in the success callback, after the ban popup reports
                    // success.
                    LiveUserBanPop.show(LiveBannedListPop.this.getContext(), liveBean,liveUserBannedBean.getMemberAccount(), liveUserBannedBean.getNickName(), liveUserBannedBean.getAvatar(), false, new OnSuccessListener() {
                        public void onSuccess(Object data) {
                            liveUserBannedBean.setBan(false);
                            LiveBannedListPop.this.adapter.removeAt(position);
                            // Once the last row is gone, the adapter gets the same
                            // setLoadMoreData2 call used for a loaded page, but with a null list.
                            if (LiveBannedListPop.this.adapter.getData().size() == 0)
                                LiveBannedListPop.this.adapter.setLoadMoreData2(null,false,Integer.MAX_VALUE);
                        }
                    });
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveUserBannedBean liveUserBannedBean = (LiveUserBannedBean)LiveBannedListPop.this.adapter.getData().get(position);
                LiveUserInfoPop.show(LiveBannedListPop.this.getContext(), liveBean,liveUserBannedBean.getMemberAccount());
            }
        });
    }
    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Codes from the presenter: -100 is a loaded page, -101 a failed load and -102 a single
        // row whose ban was lifted.
        switch(code) {
            case -102:
                // For -102 the payload is the row index as an Integer; any other type fails the
                // cast.
                int pos = (Integer)data;
                ((LiveUserBannedBean)adapter.getData().get(pos)).setBan(false);
                adapter.notifyItemChanged(pos);
                break;
            case -101:
                // A failure before any rows exist shows the full error view with its retry button;
                // a failure on a later page only marks that load-more as failed and keeps the
                // loaded rows.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
            case -100:
                // A -100 payload that is not a List is ignored and leaves the screen as it is.
                if (data instanceof List) {
                    errorView.setVisibility(GONE);
                    List<LiveUserBannedBean> list = (List)data;
                    adapter.setLoadMoreData2(list, false,Integer.MAX_VALUE);

                }
                break;
        }

    }

    @Override
    public void onLoadMore() {
        // Hides the error view before each request, so a retry does not leave it on screen while
        // loading.
        errorView.setVisibility(GONE);
        // The request is keyed by the anchor id of liveBean, which must be non-null by this point.
        getPresenter().getData(liveBean.getAnchorId());
    }

    @Override
    public void destroy() {
        // Drops the presenter and adapter after the base cleanup; getPresenter would build a new
        // presenter if called afterwards.
        super.destroy();
        if (presenter != null) {
            presenter = null;
        }
        if(adapter!=null){
            adapter=null;
        }

    }

    /**
     * Both orientations use the same layout.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_banned_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_banned_list;
    }
}
