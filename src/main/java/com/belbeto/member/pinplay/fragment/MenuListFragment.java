/*
 * Fragment that shows a paged list of shops and their combos for one play type, and opens a shop
 * or combo detail screen when a row is tapped. Each request is built from the fragment arguments,
 * the adapter's page number and size, the cached city code and the host activity's search text.
 * ShopPresenter sends results back to onRemoteDataCallBack, which fills the adapter and then marks
 * the combo held by the MenuSelectHelper singleton as selected. Swipe, normalLoad and the
 * "refresh_menu_list" event all reload from page 1. An event that arrives while the fragment is
 * not resumed only sets a flag, and onResume does the reload.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.adapter.ShopMenuSelectAdapter;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.bean.ShopInfoBean;
import com.belbeto.member.pinplay.dto.ShopComboPageDTO;
import com.belbeto.member.pinplay.page.MenuDetailActivity;
import com.belbeto.member.pinplay.page.MenuSelectActivity;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.belbeto.member.pinplay.presenter.ShopPresenter;
import com.belbeto.member.pinplay.utils.MenuSelectHelper;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;


/**
 * The fragment is its own load-more listener, swipe-refresh listener and presenter callback, so
 * every request and its result pass through the methods below.
 */
public class MenuListFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IPresenterListener {

    private ShopPresenter shopPresenter;
    private CustomSwipeRefresh mSwipeRefresh;
    private RecyclerView mRecycleView;
    private ShopMenuSelectAdapter adapter;
    private PlayTypeBean playTypeBean;
    private String playTypeParentId;
    private String actId;
    private String shopId;
    private String shopActId;
    /**
     * Set by the refresh event when the fragment is not resumed, and cleared in onResume.
     */
    public boolean isManualFresh;
    /**
     * A value of 8 changes how the combo detail screen is opened in onMenuItemClick.
     */
    private int mPlayType;

    /**
     * @param param1 当前的玩法
     * @param param2 当前玩法层级一级的id，适用于多层级的玩法一级
     */
    public static MenuListFragment getInstance(PlayTypeBean param1, String param2, String param3, String param4,
                                               String param5, int playType) {
        // These keys must match the ones read back in initData. param2 is stored under "param2"
        // and read as playTypeParentId.
        Bundle args = new Bundle();
        args.putSerializable("param1", param1);
        args.putString("param2", param2);
        args.putString("actId", param3);
        args.putString("shopId", param4);
        args.putString("shopActId", param5);
        args.putInt("playType", playType);
        MenuListFragment fragment = new MenuListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_common_refresh;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        playTypeBean = (PlayTypeBean) getArguments().getSerializable("param1");
        playTypeParentId = getArguments().getString("param2");
        actId = getArguments().getString("actId");
        // shopId and shopActId fall back to "" when absent, but actId has no default and stays
        // null.
        shopId = getArguments().getString("shopId", "");
        shopActId = getArguments().getString("shopActId", "");
        mPlayType = getArguments().getInt("playType", 0);
        // The presenter gets this fragment as its listener, so results arrive in
        // onRemoteDataCallBack.
        shopPresenter = new ShopPresenter(getContext(), mLifecycle, this);
        initObserver();
    }

    /**
     * 监听菜单列表刷新事件，页面不在前台时标记为待刷新
     */
    private void initObserver() {
        // The observer is bound to this fragment's lifecycle, so events stop arriving once the
        // fragment is destroyed.
        LiveEventBus.get("refresh_menu_list", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String refresh) {
                // Several events received in the background set the same flag, so onResume does
                // one reload for all of them.
                if (mLifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
                    onRefresh();
                } else {
                    isManualFresh = true;
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mSwipeRefresh = (CustomSwipeRefresh) view.findViewById(R.id.swipeRefresh);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        initSmartRefresh();

    }


    /**
     * -1 means no shop row has held a selection yet.
     */
    private int lastSelectShopPos = -1;

    private void initSmartRefresh() {
        adapter = new ShopMenuSelectAdapter(20);
        adapter.setEmptyLayoutContent(R.drawable.ic_empty_all, "什么都没有~");
        // onLoadMore sends the adapter's current page number, so the adapter's page state decides
        // which page is fetched.
        adapter.getLMM().setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(adapter);
        // With change animations off, notifyItemChanged redraws a row without the default
        // cross-fade.
        closeDefaultAnimator(mRecycleView);
        mSwipeRefresh.setOnRefreshListener(this);
        adapter.setPageNum(1);
        adapter.setListener(new ShopMenuSelectAdapter.ShopMenuSelectAdapterListener() {

            @Override
            public void onMenuItemClick(int shopPosition, ShopInfoBean shopBean, MenuBean menuBean) {
                // Play type 8 opens the detail screen with false and the play type. All other
                // types use the variant that takes true.
                if(mPlayType==8){
                    MenuDetailActivity.toActivity(getContext(), menuBean.id, false, mPlayType);
                }else {
                    MenuDetailActivity.toActivity(getContext(), menuBean.id, true);
                }
            }

        });
        //设置商家详情
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ShopInfoBean bean = (ShopInfoBean) adapter.getItem(position);
            // A position with no item is ignored.
            if (bean == null) return;
            ShopInfoActivity.toActivity(getContext(), bean.id);
        });
    }



    /**
     * 当选中商品变化时，取消其它选中状态
     */
    private void actionSelectMenuprivate(int shopPosition, ShopInfoBean shopInfoBean, MenuBean menuBean, boolean onSameShop) {
        try {
            // With no earlier selection, the new shop counts as the same shop.
            if (lastSelectShopPos == -1) {
                udpateSelectMenu(shopPosition, shopInfoBean, menuBean, true, onSameShop);
            } else {
                // lastSelectShopPos indexes the current adapter data. Any exception, such as a
                // position no longer in the list after a reload, is caught and printed.
                ShopInfoBean beanLast = adapter.getData().get(lastSelectShopPos);
                boolean isSameshop = true;
                if (!beanLast.id.equals(shopInfoBean.id)) {
                    isSameshop = false;
                    // Selecting in a different shop clears every combo flag of the earlier shop
                    // before its row is redrawn.
                    beanLast.comboList.stream().forEach(item -> {
                        item.isSelect = false;
                    });
                    adapter.notifyItemChanged(lastSelectShopPos);
                }
                udpateSelectMenu(shopPosition, shopInfoBean, menuBean, isSameshop, onSameShop);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Case by case: onSameShop true stores the shop id, combo id and bean in the helper.
     * onSameShop false with sameSHop true only resets the helper. Both false resets the helper and
     * then stores the new data. Every case records shopPosition as the last selected row.
     */
    private void udpateSelectMenu(int shopPosition, ShopInfoBean shopInfoBean, MenuBean menuBean, boolean sameSHop, boolean onSameShop) {
        //商家更新选中item
        if (!sameSHop && lastSelectShopPos >= 0 && lastSelectShopPos < adapter.getData().size()) {
            adapter.notifyItemChanged(lastSelectShopPos);
        }
        lastSelectShopPos = shopPosition;
        if (!onSameShop) {
            MenuSelectHelper.getInstance().reset();
        }
        if (!onSameShop && sameSHop) {
            MenuSelectHelper.getInstance().reset();
        } else {
            MenuSelectHelper.getInstance().setData(shopInfoBean.id, menuBean.id, menuBean);
        }
    }

    public void closeDefaultAnimator(RecyclerView mRecyclerView) {
        // The cast requires the item animator to be a SimpleItemAnimator, which RecyclerView's
        // default animator is.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // The first normal load is just a refresh from page 1.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        shopPresenter.playComboShopWithComboPage(CreateRequestData());
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request is built, so a refresh always asks for the first
        // page.
        adapter.setPageNum(1);
        shopPresenter.playComboShopWithComboPage(CreateRequestData());
    }

    private ShopComboPageDTO CreateRequestData() {
        ShopComboPageDTO shopComboPageDTO = new ShopComboPageDTO();
        // Page number and size are read from the adapter at call time, so the same method serves
        // both refresh and load-more.
        shopComboPageDTO.pageNum = adapter.getPageNum();
        shopComboPageDTO.pageSize = adapter.getPageSize();
        shopComboPageDTO.shopActId = shopActId;
        shopComboPageDTO.shopId = shopId;
        shopComboPageDTO.playTypeParentId = playTypeParentId;
        shopComboPageDTO.playTypeId = playTypeBean.id;
        // The city id comes from the adCode of the cached play home address.
        shopComboPageDTO.cityId = CacheHelp.instance().getPlayHomeAddress().getAdCode();
        // The search text comes from the host activity. When getActivity returns null, shopName
        // stays unset.
        MenuSelectActivity menuSelectActivity = (MenuSelectActivity) getActivity();
        if (menuSelectActivity != null) {
            shopComboPageDTO.shopName = menuSelectActivity.getShopSearchStr();
        }
        return shopComboPageDTO;
    }


    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // The spinner stops for every result code, including failures.
        mSwipeRefresh.setRefreshing(false);
        // A non-zero code only stops the spinner and leaves the list as it was.
        if (code == 0) {
            if (data == null) {
                // Null data is passed to the adapter as an empty page with no next page.
                adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                return;
            }
            CommonPage commonPage = (CommonPage) data;
            adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), adapter.getPageSize());
            // Newly loaded beans carry no selection, so the helper's choice is applied again after
            // every page.
            fliterMenuSelectBean();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isManualFresh) {
            // The flag is cleared before the reload so that one event triggers only one refresh.
            isManualFresh = false;
            onRefresh();
        } else {
            // Without a pending reload, the selection is still applied again, since the helper may
            // have changed while the fragment was paused.
            fliterMenuSelectBean();
        }

    }

    private void fliterMenuSelectBean() {
        // Guards against onResume running before initView has created the adapter.
        if (adapter == null) return;
        //刷新已选中的商品
        if (MenuSelectHelper.getInstance().menuBean != null) {
            adapter.getData().stream().forEach(beanshop1 -> {
                if (beanshop1.id.equals(MenuSelectHelper.getInstance().selectShopId)) {
                    beanshop1.comboList.stream().forEach(beanMenu1 -> {
                        // For example, if selectShopId is "s1" and selectMenuId is "m2", then in
                        // shop s1 only the combo with id m2 is selected and every combo in other
                        // shops is cleared. The whole data set is redrawn because many rows may
                        // change.
                        beanMenu1.isSelect = beanMenu1.id.equals(MenuSelectHelper.getInstance().selectMenuId);
                    });
                } else {
                    beanshop1.comboList.stream().forEach(beanMenu1 -> {
                        beanMenu1.isSelect = false;
                    });
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

}
