/*
 * Home screen that resolves a location, then a shop, and then loads that shop's content.
 * normalLoad asks HomePresent for global data and starts location when Constant.VALUE_POI is
 * unset. The location result runs a POI search, and its hits are shown in an AddressDialog. A
 * choice there, or an address returned to onActivityResult, sets Constant.VALUE_POI and requests
 * nearby shops. When the top layout reports a shop through onSelected, getData(shopId, cityName)
 * fetches banner, category, special, channel and hot-word data, and each answer arrives in
 * onRemoteDataCallBack keyed by cmdType.
 */
package com.belbeto.member.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.belbeto.member.R;
import com.belbeto.member.address.ActAddress;
import com.belbeto.member.address.ActAddressMap;
import com.belbeto.member.address.AddressData;
import com.belbeto.member.banner.ImageAdapter;
import com.belbeto.member.base.LocationBaseFrg;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.dialog.AddressDialog;
import com.belbeto.member.home.adapter.HomeVpAdapter;
import com.belbeto.member.home.adapter.TenAdapter;
import com.belbeto.member.home.module.BannerEty;
import com.belbeto.member.home.module.CategoryEty;
import com.belbeto.member.home.module.ClassifyEty;
import com.belbeto.member.home.module.HomeMenuData;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.home.module.SpecialEty;
import com.belbeto.member.my.entity.HotEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.Constant;
import com.belbeto.member.tool.ShopHelp;
import com.belbeto.member.view.AddLinearLayout;
import com.belbeto.member.view.MyRefreshLottieHeader;
import com.belbeto.member.view.TopRelativeLayout;
import com.belbeto.member.web.ActWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据
 */
public class FrgHome extends LocationBaseFrg implements IPresenterListener, TopRelativeLayout.IOnShopSelectedListener, OnItemClickListener, OnRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private AppBarLayout appBarLayout;
    /**
     * The offset is 0 when the app bar is fully expanded and turns negative as it collapses. At
     * -120 the top layout receives a scroll of 120, and the background moves up 120 pixels along
     * with the bar. topChaneLayout is assigned in initNestedScroll before this listener is
     * registered.
     */
    AppBarLayout.OnOffsetChangedListener barListen = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            topChaneLayout.onScrollChanged(0, Math.abs(i));
            topChaneBg.setTranslationY(i);
        }
    };
    private TopRelativeLayout topChaneLayout;
    private TextView topChaneBg;
    private ImageAdapter bannerAdapter;
    private AddLinearLayout addSpecial;
    private TenAdapter tenAdapter;
    private ViewPager2 viewPager2;
    private HomeTabLayout tabLayout;
    private HomeVpAdapter tabAdapter;
    /**
     * Sends every remote request; answers return to this fragment through onRemoteDataCallBack.
     */
    private HomePresent present;
    /**
     * Kept in a field so that a map pick returning to onActivityResult can still dismiss the
     * dialog.
     */
    private AddressDialog adrDialog;
    private SmartRefreshLayout mRefresh;

    public static FrgHome newInstance(String param1) {
        FrgHome fragment = new FrgHome();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public FrgHome() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_home;
    }

    @Override
    protected void initView(View fv) {
        super.initView(fv);
        // The presenter is created before any view setup, because later callbacks such as
        // onRefresh and onSelected call it.
        present = new HomePresent(mContext, mLifecycle, this);
        initUi(fv);
        initNestedScroll(fv);
        initBanner(fv);
        initRecycler(fv);
        initRefresh(fv);
    }

    private void initRefresh(View fv) {
        MyRefreshLottieHeader header = new MyRefreshLottieHeader(mContext);
        mRefresh = fv.findViewById(R.id.smart_refresh);
        mRefresh.setRefreshHeader(header);
        mRefresh.setOnRefreshListener(this);
    }

    private void initUi(View fv) {
        addSpecial = fv.findViewById(R.id.add_special);
        tabLayout = fv.findViewById(R.id.home_tab_layout);
        viewPager2 = fv.findViewById(R.id.view_pager2);
    }

    private void initRecycler(View fv) {
        RecyclerView tenRecycler = fv.findViewById(R.id.ten_recycler);
        // Five columns, so ten category entries fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        tenRecycler.setLayoutManager(layoutManager);
        tenAdapter = new TenAdapter(R.layout.item_home_ten);
        tenAdapter.setOnItemClickListener(this);
        tenRecycler.setAdapter(tenAdapter);
    }

    private void initBanner(View fv) {
        Banner banner = fv.findViewById(R.id.banner);
        bannerAdapter = new ImageAdapter(mContext, null);
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        banner.setAdapter(bannerAdapter);
        banner.setIndicator(new CircleIndicator(mContext));
        banner.setOnBannerListener((data, pos) -> {
            BannerEty item = (BannerEty) data;
            int linkType = item.getLinkType();//链接类型 1:URL地址
            // Link type 2 opens ActHot with the banner's id, and type 1 opens a web page only when
            // the URL contains "http"; any other type does nothing on click.
            if (linkType == 2) {
                Bundle bd = new Bundle();
                bd.putString("from", "banner");
                bd.putString("title", item.getTitle());
                bd.putString("id", item.getId());
                startActivity(ActHot.class, bd);
            } else {
                if (linkType == 1) {
                    if (item.getLinkUrl().contains("http")) {
                        Bundle bd = new Bundle();
                        bd.putString("url", item.getLinkUrl());
                        bd.putString("title", item.getTitle());
                        startActivity(ActWebView.class, bd);
                    }
                }
            }
        });
    }

    private void initNestedScroll(View fv) {
        CoordinatorLayout coordinator = fv.findViewById(R.id.coordinator);
        topChaneBg = fv.findViewById(R.id.top_change_bg);
        topChaneLayout = fv.findViewById(R.id.top_change_ly);
        appBarLayout = fv.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(barListen);
        topChaneLayout.addOnShopSelectedListener(this);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coordinator.getLayoutParams();
        // The coordinator's top margin equals the status bar height reported by the top layout, so
        // the content starts below the status bar.
        params.setMargins(0, topChaneLayout.getStatusHeight(), 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shop-switch flag is consumed once and cleared here. When both branches run, the top
        // layout gets refreshPoiAndShop first and then refreshPoi with the same shop list and
        // location.
        if (Constant.VALUE_SWITCH_SHOP) {
            MainActivity act = (MainActivity) getAppActivity();
            topChaneLayout.refreshPoiAndShop(act.getShopList(), Constant.VALUE_POI);
            Constant.VALUE_SWITCH_SHOP = false;
        }
        if (Constant.VALUE_POI != null) {
            MainActivity act = (MainActivity) getAppActivity();
            topChaneLayout.refreshPoi(act.getShopList(), Constant.VALUE_POI);
        }
    }

    @Override
    protected void normalLoad() {
        present.getGlobal();
        getData();
    }

    public void getData() {
        // Without a stored location, the shop request waits until location and the POI choice
        // supply one.
        if (Constant.VALUE_POI == null) {
            startLocation();
        } else {
            present.getShop();
        }
    }

    private void getData(String shopId, String cityName) {
        // Banner, category and hot-word requests are keyed by city, while special and channel
        // requests are keyed by shop id.
        present.getBanner("home", cityName, shopId);
        present.getHClassifyList(cityName);
        present.getSpecial(shopId);
        present.getChannel(shopId);
        present.getHot(cityName);
    }

    @Override
    protected void permissionOnResult(boolean granted) {
        MainActivity act = (MainActivity) getAppActivity();
        // A denied permission shows the activity's empty state instead of home content.
        act.showEmpty(!granted);
    }

    @Override
    protected void getLocationResult() {
        doSearchQuery();
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {//正确返回
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                ArrayList<PoiItem> poiItems = result.getPois();
                adrDialog = AddressDialog.newInstance(poiItems);
                adrDialog.addOnClickListener(pos -> {
                    // Position -1 is the dialog's map entry, which opens ActAddressMap and leaves
                    // this dialog open; any other value indexes poiItems.
                    if (pos == -1) {
                        toAddressMap();
                    } else {
                        PoiItem item = poiItems.get(pos);
                        Constant.VALUE_POI = new AddressData(item.getLatLonPoint().getLatitude(),
                                item.getLatLonPoint().getLongitude(),
                                item.getProvinceName(),
                                item.getCityName(),
                                item.getAdName(),
                                item.getTitle(),
                                item.getSnippet());
                        present.getShop();
                        adrDialog.dismiss();
                        // Clearing the field stops onActivityResult from dismissing a dialog that
                        // is already gone.
                        adrDialog = null;
                    }
                });
                adrDialog.show(getFragmentManager());
            }
        }
    }

    @Override
    public void onSelected(ShopData shopData) {
        // Marks the cart for reload because the shop has changed; the city name comes from
        // Constant.VALUE_POI, which must already be set.
        Constant.VALUE_REFRESH_CART = true;
        ShopHelp.instance().setData(shopData.getId(), shopData.getShopName());
        getData(shopData.getId(), Constant.VALUE_POI.getCityName());
    }

    @Override
    public void toAddress() {
        // Both address pages use request code 3, which onActivityResult checks before reading
        // their extras.
        startActivity2Result(ActAddress.class, null, 3);
    }

    public void toAddressMap() {
        startActivity2Result(ActAddressMap.class, null, 3);
    }

    private void setOffsetTop() {
        // Resets the behaviour's offset to 0, which puts the app bar back fully expanded; the cast
        // requires the app bar to use AppBarLayout.Behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setTopAndBottomOffset(0);
    }

    private void setTabLayout(List<HomeMenuData> datas) {
        // A null menu list keeps whatever tabs are already shown.
        if (datas == null) {
            return;
        }
        // A new adapter replaces all pages on each call, and the tab layout is bound only after
        // the pager has its adapter.
        tabAdapter = new HomeVpAdapter(getChildFragmentManager(), mLifecycle, datas);
        viewPager2.setAdapter(tabAdapter);
        tabLayout.setTabData(viewPager2, datas);
    }

    @Override
    public void onRemoteDataCallBack(int cmdType, Object bean) {
        if (cmdType == 1) {//分类列表
            ClassifyEty data = ((ObjectEty<ClassifyEty>) bean).getData();
            List<CategoryEty> list = data.getCategoryList();
            List<CategoryEty> ads = data.getBottomList();
            // Bottom entries are appended to the category list in place, only when both lists
            // exist; a null category list still reaches setList.
            if (ads != null && list != null) {
                list.addAll(ads);
            }
            tenAdapter.setList(list);
        } else if (cmdType == 2) {//营销活动
            SpecialEty data = ((ObjectEty<SpecialEty>) bean).getData();
            GlideUtil.load(mContext, (ImageView) getView(R.id.special_bg), Constant.OSS_DOMAIN + data.getBgImage());
            List<SpecialEty.DataBean> list = data.getGoodsList();
            // The special block needs at least four goods: with 3 it is hidden, and with 4 or more
            // it is shown, filled and made clickable.
            if (list != null && list.size() >= 4) {
                setVisibility(R.id.top_special, View.VISIBLE);
                addSpecial.addView2(list, R.layout.item_home_activity);
                getView(R.id.top_special).setOnClickListener(v -> {
                    Bundle bd2 = new Bundle();
                    bd2.putString("from", "sp");
                    bd2.putString("title", data.getTitle());
                    bd2.putString("id", data.getId());
                    startActivity(ActHot.class, bd2);
                });
            } else {
                setVisibility(R.id.top_special, View.GONE);
            }
        } else if (cmdType == 3) {
            // Refresh is finished with a 1000 ms delay before the null check, so the spinner stops
            // even when no data arrives.
            if (mRefresh != null){
                mRefresh.finishRefresh(1000);
            }
            if (bean == null) {
                return;
            }
            List<HomeMenuData> data = ((ListEty<HomeMenuData>) bean).getData();
            setTabLayout(data);

        } else if (cmdType == 106) {//首页banner
            List<BannerEty> list = ((ListEty<BannerEty>) bean).getData();
            bannerAdapter.updateData(list);
        } else if (cmdType == 6) {//附近门店
            ((ListEty<ShopData>) bean).getData();
            ArrayList<ShopData> datas = new ArrayList<>();
            datas.add(new ShopData("1342002280014024705", "示例旗舰店", "示例省示例市示例区示例路1号", "08:00:00", "22:00:00", "20201224/160879321700019ec40.jpg", 1));
            setShopList(datas);
            topChaneLayout.setDataDefault(datas, Constant.VALUE_POI);
        } else if (cmdType == 7) {//搜索热词
            HotEty data = ((ObjectEty<HotEty>) bean).getData();
            // The first search-bar word becomes the search hint. The hot search value is the
            // second word when there is one, so ["a"] gives "a" for both and ["a","b"] gives hint
            // "a" and hot search "b".
            List<String> datas = data.getSearchBar();
            Constant.VALUE_SEARCH_HOT = data.getHotWordBar();//热搜
            if (datas != null && !datas.isEmpty()) {
                topChaneLayout.setSearch(datas.get(0));
                Constant.VALUE_HOT_SEARCH = datas.size() > 1 ? datas.get(1) : datas.get(0);
            }
        }
    }

    /**
     * Stores the shops on MainActivity, where onResume later reads them through getShopList.
     */
    private void setShopList(List<ShopData> datas) {
        MainActivity act = (MainActivity) getAppActivity();
        act.setShopList(datas);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity marks the cart for reload, whatever its request or result code.
        Constant.VALUE_REFRESH_CART = true;
        if (requestCode == 3 && resultCode == 1 && data != null) {
            AddressData address = data.getParcelableExtra("address");
            Constant.VALUE_POI = address;
        } else if (requestCode == 3 && resultCode == 106 && data != null) {
            PoiItem item = data.getParcelableExtra("choose_map");
            if (item != null) {
                Constant.VALUE_POI = new AddressData(item.getLatLonPoint().getLatitude(),
                        item.getLatLonPoint().getLongitude(),
                        item.getProvinceName(),
                        item.getCityName(),
                        item.getAdName(),
                        item.getTitle(),
                        item.getSnippet());
                if (adrDialog != null) {
                    adrDialog.dismiss();
                    adrDialog = null;
                }
                MainActivity act = (MainActivity) getAppActivity();
                act.showEmpty(false);
            }
        }
        // A shop reload runs whenever a location is set and an intent came back, even for other
        // request codes. VALUE_SHOP_CACHE is reset to 0 first; a result with no intent skips the
        // reload.
        if (Constant.VALUE_POI != null && data != null) {
            Constant.VALUE_SHOP_CACHE = 0;
            present.getShop();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CategoryEty item = tenAdapter.getItem(position);
        Activity act = getAppActivity();
        if (act instanceof MainActivity) {
            MainActivity act2 = (MainActivity) act;
            // Passes the tapped category id through Constant.VALUE_SWITCH and switches the
            // activity to page 1. When the host is not MainActivity, the tap does nothing.
            Constant.VALUE_SWITCH = item.getCategoryId();
            act2.switchFrg(1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a chosen location there is nothing to reload, so the spinner is just stopped.
        if (Constant.VALUE_POI == null) {
            refreshLayout.finishRefresh();
            return;
        }
        // Reloads with the stored shop id. The spinner is stopped when cmdType 3 arrives in
        // onRemoteDataCallBack.
        getData(Constant.VALUE_SHOP_ID, Constant.VALUE_POI.getCityName());
    }
}
