/*
 * Shows a two-column page for one activity type: categories on the left and paged products on the
 * right. The fragment is the presenter's listener, so every server response arrives in
 * onRemoteDataCallBack. Loading goes in a fixed order: normalLoad requests the categories. The
 * code 3 response fills the left list and simulates a tap on its first row. That tap sets
 * categoryId and requests page 1 of products, which comes back as code 4. Product taps open the
 * shop or detail pages. Price-button taps may hand control to a LifeButtonView, which then
 * receives later presenter responses as well.
 */
package com.belbeto.member.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.view.LifeButtonView;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

public class FrgLifeChild extends BaseFragment implements IPresenterListener, OnItemClickListener, OnLoadMoreListener, OnItemChildClickListener {

    private String mParam1;
    private RecyclerView leftRecycler;
    private RecyclerView rightRecyclerView;
    /**
     * Derived in onCreate as the position argument plus one; it stays 0 if no arguments were set.
     */
    private int activityType;
    private LifeClassifyAdapter leftAdapter;
    private LifeProductAdapter rightAdapter;
    private LifePresent present;

    private LifeButtonView lifeButtonView;

    /**
     * The category sent with product requests; it is set from the tapped left row and is empty for
     * the prepended all-products row.
     */
    private String categoryId;

    /**
     * param1 must be a numeric string, because onCreate parses it with Integer.parseInt, which
     * throws NumberFormatException for anything else.
     */
    public static FrgLifeChild newInstance(String param1) {
        FrgLifeChild fragment = new FrgLifeChild();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            //传入的是位置下标，加1得到活动类型
            activityType = Integer.parseInt(mParam1) + 1;
        }
    }

    @Override
    protected Object getContentLayout() {

        return R.layout.frg_live_child;
    }

    @Override
    protected void initView(View root) {
        // The presenter must exist before normalLoad, because getCategory and getData call it;
        // passing this fragment as listener routes every response to onRemoteDataCallBack.
        present = new LifePresent(mContext, mLifecycle, this);

        initLeftRecycler(root);
        initRightRecycler(root);
    }

    @Override
    protected void normalLoad() {
        getCategory();
    }

    /**
     * 获取大类
     */
    public void getCategory() {
        present.getActiveLifeCategory(activityType);
    }

    private void initLeftRecycler(View root) {
        leftRecycler = root.findViewById(R.id.recycleView_left);
        leftRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        //左侧分类的adapter
        leftAdapter = new LifeClassifyAdapter(R.layout.item_live_child_left);
        leftAdapter.setOnItemClickListener(this);
        leftRecycler.setAdapter(leftAdapter);
    }

    private void initRightRecycler(View root) {
        rightRecyclerView = root.findViewById(R.id.recycleView_right);
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //右侧产品的adapter
        rightAdapter = new LifeProductAdapter(R.layout.item_live_child_product, 10, 132);
        // Load-more events come back to onLoadMore, which requests the adapter's current page
        // number again.
        rightAdapter.getLMM().setOnLoadMoreListener(this);
        rightAdapter.setEmptyLayoutContent(R.drawable.empty_product_home, "暂无相关活动商品");
        rightAdapter.setOnItemClickListener(this);
        rightAdapter.setOnItemChildClickListener(this);
        rightRecyclerView.setAdapter(rightAdapter);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Every response is also forwarded to the button view kept from the last price-button tap,
        // so that button's own requests reach it; before any such tap the field is null.
        if (lifeButtonView != null) {
            lifeButtonView.onRemoteDataCallBack(code, data);
        }
        if (code == 3) {//大类
            List<LifeCategoryEty> list = ((ListEty<LifeCategoryEty>) data).getData();
            //如果没有数据隐藏左侧分类
            if (list == null || list.isEmpty()) {
                //清空右侧列表数据
                rightAdapter.setPageNum(1);
                rightAdapter.setLoadMoreData2(null, false, 5);
                leftRecycler.setVisibility(View.GONE);
            } else {
                // The selection is reset to row 0 before the list is set, and the prepended
                // all-products entry takes row 0, so that entry is the highlighted one after the
                // load.
                leftAdapter.setSelectPosition(0);
                // This entry is built with an empty category id, so the simulated tap below
                // requests products with that empty id.
                list.add(0, new LifeCategoryEty("全部商品"));
                leftAdapter.setList(list);
                //一级菜单设置完毕之后模拟调用一次去拿数据
                onItemClick(leftAdapter, rightRecyclerView, 0);
            }

        } else if (code == 4) {//分类下产品
            ObjectEty<ProductBaseEty> object = (ObjectEty<ProductBaseEty>) data;
            ProductBaseEty ety = object.getData();
            // A first-page response scrolls back to the top because a new category's products
            // replace the old list; later pages keep the scroll position.
            if (rightAdapter.getPageNum() == 1) {
                rightRecyclerView.scrollToPosition(0);
            }
            rightAdapter.setLoadMoreData2(ety.getList(), ety.isHasNextPage(), 5);
        }
    }

    /**
     * Page 1 resets the adapter's page counter first, so the code 4 branch sees page 1 and scrolls
     * to the top when the response arrives; other pages are requested as given.
     */
    public void getData(int page) {
        if (page == 1) {
            rightAdapter.setPageNum(1);
        }
        present.getActiveLifeSku(activityType, categoryId, page);
    }

    @Override
    public void onLoadMore() {
        // Passes the adapter's current page number; the adapter decides how that number moves
        // between pages.
        getData(rightAdapter.getPageNum());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Left-column taps also arrive here from the simulated call after the categories load; any
        // other adapter is the product list.
        if (adapter instanceof LifeClassifyAdapter) {
            leftAdapter.setSelectPosition(position);
            categoryId = leftAdapter.getItem(position).getCategoryId();
            //点击某个category后默认请求第一页的数据
            getData(1);
        } else {
            ProductBaseData data = rightAdapter.getItem(position);
            // A product-row tap opens the shop home with the fixed argument "2" and the product's
            // sku id.
            StoreHomeActivity.toStoreHomeActivity(
                    getAppActivity(), data.getShopId(), "2", data.getSkuId());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ProductBaseData data = rightAdapter.getItem(position);
        // Only taps on the price button are handled; taps on other child views do nothing.
        if (view.getId() == R.id.product_price_bg) {
            // Any status other than 30 opens the product detail page with the sku and shop ids;
            // status 30 takes the activity branch below.
            if (data.isActivityStatus() != 30) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", data.getSkuId());
                bundle.putString("productShopId", data.getShopId());
                startActivity(ActProductDetail.class, bundle);
            } else {
                if (data.getActivityType() == 1) {
                    StoreHomeActivity.toStoreHomeActivity(getAppActivity(), data.getShopId(),
                            "2", data.getSkuId());
                } else {
                    // The clicked view must be a LifeButtonView, or this cast throws
                    // ClassCastException; keeping it lets onRemoteDataCallBack forward later
                    // presenter responses to it.
                    lifeButtonView = (LifeButtonView) view;
                    lifeButtonView.setData(data.getActivityType(), data.isActivityStatus() == 30);
                    lifeButtonView.lifeOnClick(present, data.getLifeCircleInfoId(), data.getShopId(), data.getSkuId());
                }
            }
        }
    }

}
