/*
 * Shows a category browser with a top tab row of main categories, a left list of subcategories and
 * a right paged product list whose order comes from the radio group. The presenter answers
 * requests through onRemoteDataCallBack with a code: 1 carries the category tree, 2 a subcategory
 * list, 3 a product page and 101 an add-to-cart result. Selecting a tab fills the left list, which
 * then selects its first entry and loads page 1. Every product request is built from leftSelectId
 * and the checked radio button. Adding to cart goes through a spec dialog when the item has
 * properties, and the shared cart-number listener keeps the row counts in step.
 */
package com.belbeto.member.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActMyAddressEdit;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.home.adapter.ProductAdapter;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.home.view.ExpandAllClassfiyView;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.search.ActSearch;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.store.view.ProductSpecDialog;
import com.belbeto.member.tool.AddCartAnim;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CartNumView;
import com.belbeto.member.view.NotifyCartNumHelp;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.lang.ref.WeakReference;
import java.util.List;

public class FrgClassify extends BaseFragment implements IPresenterListener, OnItemClickListener, OnLoadMoreListener,
        OnItemChildClickListener, NotifyCartNumHelp.ICartNumChangeListener {
    private RecyclerView leftRecycler, rightRecyclerView;
    private ClassifyLeftAdapter leftAdapter;
    private ProductAdapter rightAdapter;
    private ClassifyTabLayout classifyTabLayout;
    private RadioGroup radioGroup;
    private ProductPresent present;
    /**
     * selectTabId holds a tab id asked for by setSelectTab and is cleared once the code 1 callback
     * has applied it. leftSelectId is the subcategory whose products the right list shows.
     */
    private String selectTabId, leftSelectId;
    /**
     * Created on first use and reused for every later spec selection.
     */
    private ProductSpecDialog productSpecDialog;
    /**
     * Suggested search words; only the first entry is shown and passed on to search.
     */
    private List<String> searchBar;
    ImageView mImgCart;
    /**
     * The add-cart button tapped last, used as the start point of the fly-to-cart animation.
     */
    View startView;

    // 给tab赋值商品分类id
    public void setSelectTab(String id) {
        // The id is stored even when the method returns early. While the refresh flag is set,
        // onResume reloads the categories, and the code 1 callback passes selectTabId to
        // setTabData.
        selectTabId = id;
        if (CacheHelp.instance().refreshClf()) return;
        // An empty id opens the all-categories popup at the first tab.
        if (TextUtils.isEmpty(id)) showExpandAllDialog(0);
        classifyTabLayout.selectTab(id);
    }

    // 给搜索框赋值，里面放的是推荐显示的词性，list只取第一个
    public void setSearch(List<String> list) {
        searchBar = list;
        if (searchBar != null && !searchBar.isEmpty())
            setText(R.id.classify_search, searchBar.get(0));
    }

    private static final String ARG_PARAM1 = "param1";

    public static FrgClassify newInstance(String param1) {
        FrgClassify fragment = new FrgClassify();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
        }
    }


    @Override
    protected Object getContentLayout() {
        return R.layout.frg_classify;
    }

    @Override
    protected void initView(View rootView) {
        // Registered here and removed in onDestroyView, so cart changes only reach the fragment
        // while its view exists.
        NotifyCartNumHelp.instance().addOnCartNumChangeListener(this);
        // The presenter reports every result back to this fragment through onRemoteDataCallBack,
        // unless a request supplies its own listener.
        this.present = new ProductPresent(mContext, mLifecycle, this);
        CartNumView cartNumView = rootView.findViewById(R.id.cartView);
        mImgCart = cartNumView.findViewById(R.id.img_cart);
        cartNumView.updateNum(this);
        addOnClickListener(R.id.classify_search, R.id.ivExpandAll,  R.id.tool_back);
        initTopLayout(rootView);
        initLeftRecycler(rootView);
        initRightRecycler(rootView);
        // Runs after initRightRecycler because the observer redraws rightAdapter.
        // getViewLifecycleOwner stops the updates when the view is destroyed.
        initEventBus();
        intiRadGroupView(rootView);
    }

    private void intiRadGroupView(View rootView) {
        radioGroup = rootView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change of sort button reloads from page 1, so paging restarts under the new
                // order.
                getProduct(1);
            }
        });
    }

    private void initEventBus() {
        // Bound to the view's lifecycle, so updates stop after the view is destroyed; each event only
        // redraws the product list.
        LiveEventBus.get("product_tag_share", Boolean.class).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                rightAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void normalLoad() {
        // Clears the refresh flag before requesting, so onResume does not reload again until
        // something sets the flag.
        CacheHelp.instance().setRefreshClf(false);
        present.getClassify();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart total is refreshed on every resume; the categories are reloaded only when the
        // shared refresh flag is set.
        present.getTotalCartNumber("");
        if (CacheHelp.instance().refreshClf()) {
            normalLoad();
        }
    }

    private void initTopLayout(View rootView) {
        classifyTabLayout = rootView.findViewById(R.id.classify_tabLayout);
        // Each selected top tab hands over its subcategories, which replace the left list.
        classifyTabLayout.addOnTabSelectedListener(new ClassifyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(List<ClassifyData> list) {
                setLeftData(list);
            }
        });
    }

    private void initLeftRecycler(View rootView) {
        this.leftRecycler = rootView.findViewById(R.id.recycleView_left);
        leftRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        this.leftAdapter = new ClassifyLeftAdapter(R.layout.item_classify_left);
        leftAdapter.setOnItemClickListener(this);
        leftRecycler.setAdapter(leftAdapter);
    }

    private void initRightRecycler(View rootView) {
        this.rightRecyclerView = rootView.findViewById(R.id.recycleView_right);
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rightAdapter = new ProductAdapter(R.layout.item_product_classify, 10, 1,96);
        // The adapter keeps the page number and page size that getProduct and onLoadMore read.
        rightAdapter.getLMM().setOnLoadMoreListener(this);
        rightAdapter.setOnItemChildClickListener(this);
        rightAdapter.setOnItemClickListener(this);
        // Shown when a subcategory returns no products.
        rightAdapter.setEmptyLayoutContent(R.drawable.empty_product_classify, "该分类下没有商品哦");
        rightRecyclerView.setAdapter(rightAdapter);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object ety) {
        // Code 1 is the category tree. An empty tree clears the tabs and both lists and returns
        // early, leaving the radio group and the expand button as they were.
        if (code == 1) {
            List<ClassifyData> list = ((ListEty<ClassifyData>) ety).getData();
            if (list == null || list.isEmpty()) {
                classifyTabLayout.setTabData(null, "");
                classifyTabLayout.removeAllTabs();
                leftAdapter.setList(null);
                rightAdapter.setList(null);
                return;
            }
            // selectTabId picks the initial tab. It is then reset to empty, so a later reload does
            // not reselect it unless setSelectTab runs again.
            classifyTabLayout.setTabData(list, selectTabId);
            setVisibility(R.id.radioGroup, View.VISIBLE);
            setVisibility(R.id.ivExpandAll, View.VISIBLE);
            // With no requested tab, the all-categories popup opens at position 0.
            if (TextUtils.isEmpty(selectTabId)) showExpandAllDialog(0);
            selectTabId ="";
        } else if (code == 2) {
            // Code 2 delivers subcategories directly and takes the same path as a tab selection.
            setLeftData(((ListEty<ClassifyData>) ety).getData());
        } else if (code == 3) {
            ProductBaseEty pro = ((ObjectEty<ProductBaseEty>) ety).getData();
            // A null page is replaced by an empty entity, so the adapter is still updated with
            // that page's data and next-page flag.
            if (pro == null) pro = new ProductBaseEty();
            // On page 1 the list scrolls to the top, so a new subcategory or sort order starts at
            // its first item.
            if (rightAdapter.getPageNum() == 1) rightRecyclerView.scrollToPosition(0);
            rightAdapter.setLoadMoreData2(pro.getList(), pro.isHasNextPage(),7);
        } else if (code == 101) {
            // A value of 1 plays the add-cart animation from startView, once toward the main
            // activity's cart view and once toward this fragment's cart icon.
            if ((int) ety == 1) {
                AddCartAnim.addCart(getAppActivity(), startView, getEndView());
                AddCartAnim.addCart(getAppActivity(), startView, mImgCart);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Both adapters send their clicks here; the adapter type tells a subcategory pick apart
        // from a product tap.
        if (adapter instanceof ClassifyLeftAdapter) {
            leftAdapter.setSelectPosition(position);
            leftSelectId = leftAdapter.getItem(position).getId();
            getProduct(1);
        } else if (adapter instanceof ProductAdapter) {
            ProductBaseData data = rightAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The detail screen receives the shop SKU id as productId and the shop id as
            // productShopId.
            bundle.putString("productId", data.shopSkuId);
            bundle.putString("productShopId", data.getShopId());
            startActivity(ActProductDetail.class, bundle);
        }
    }

    private void setLeftData(List<ClassifyData> list) {
        // An empty subcategory list hides the group view and shows the empty message in the right
        // list without sending a product request.
        if (list == null || list.isEmpty()) {
            setVisibility(R.id.group, View.GONE);
            rightAdapter.setEmptyLayoutContentAndShow(R.drawable.empty_product_classify, "商户商品上架中，敬请期待~");
            return;
        }
        setVisibility(R.id.group, View.VISIBLE);
        // The first subcategory is highlighted and becomes leftSelectId before its products are
        // requested from page 1.
        leftAdapter.setSelectPosition(0);
        leftAdapter.setList(list);
        leftSelectId = list.get(0).getId();
        getProduct(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.classify_search) {
            Intent intent = new Intent(mContext, ActSearch.class);
            // Passes the first suggested word, if there is one, as the search key.
            if (searchBar != null && searchBar.size() > 0) intent.putExtra("key", searchBar.get(0));
            startActivity(intent);
        } else if (id == R.id.ivExpandAll) {
            // Opens the popup at the tab that is currently selected.
            showExpandAllDialog(classifyTabLayout.getSelectedTabPosition());
        } else if (id == R.id.tool_back) {
            getAppActivity().finish();
        }
    }

    private void showExpandAllDialog(int firstShow) {
        //使用builder方式显示
        if (classifyTabLayout.getTabData() == null) return;
        // Returns early until category data has been set on the tab layout.
        ExpandAllClassfiyView expandAllClassfiyView = new ExpandAllClassfiyView(mContext, firstShow, classifyTabLayout.getTabData());
        expandAllClassfiyView.setExpandAllClassfiyViewListener(new ExpandAllClassfiyView.ExpandAllClassfiyViewListener() {
            @Override
            public void onClickItem(int position, ClassifyData classifyData) {
                // Choosing an entry goes through setSelectTab, the same way as an outside tab
                // request.
                setSelectTab(classifyData.getId());
            }

            @Override
            public void onExpandUp() {

            }
        }) ;
        // Anchored at the search bar, with no dimmed background.
        new XPopup.Builder(getContext()).atView(getView(R.id.classify_search)).isViewMode(true)
                .hasShadowBg(false)
                .shadowBgColor(R.color.transparent)
                .asCustom(expandAllClassfiyView).show();
    }

    public int getBottomBarHeight() {
        if (mContext instanceof MainActivity) return ((MainActivity) mContext).getDisplayHeight();
        return 0;
    }

    private void getProduct(int pageNum) {
        int sortType;
        // The sort type is 0 when the price button is checked and 1 for any other choice,
        // including when no button is checked and the id is -1.
        int checkId = radioGroup.getCheckedRadioButtonId();
        if (checkId == R.id.radPrice) {
            sortType = 0;
        } else {
            sortType = 1;
        }
        // The value returned by the adapter's setPageNum is sent as the page, together with the
        // adapter's page size. For example, a sort change calls getProduct(1) and restarts at page
        // 1.
        present.getProduct(leftSelectId, sortType, rightAdapter.setPageNum(pageNum), rightAdapter.getPageSize());
    }

    @Override
    public void onLoadMore() {
        // Uses the page number the adapter currently holds, with the same subcategory and sort
        // order.
        getProduct(rightAdapter.getPageNum());
    }


    /**
     * 列表子项内容被点击后执行的方法，参数同onItemClick()
     *
     * @param adapter  The adapter where the click happened.
     * @param view     The view that was clicked within the ViewHolder.
     * @param position The position of the view int the adapter.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id1 = view.getId();
        if (id1 == R.id.ivAddCart) {
            // Kept so the code 1 animation in onRemoteDataCallBack starts at this button.
            startView = view;
            addCartRemoteData(adapter, position);
        } else if (id1 == R.id.product_shop_name) {
            ProductBaseData data = (ProductBaseData) adapter.getItem(position);
            // Opens the store page with the product's shop, its jump category and its SKU.
            StoreHomeActivity.toStoreHomeActivity(getAppActivity(), data.getShopId(), data.getJumpCategoryId(), data.shopSkuId);
        } else if (id1 == R.id.tvPin) {
            ProductBaseData data = (ProductBaseData) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("productId", data.shopSkuId);
            bundle.putString("productShopId", data.getShopId());
            // Same detail screen as a row tap, with productType 3 added.
            bundle.putInt("productType", 3);
            startActivity(ActProductDetail.class, bundle);
        }
    }

    /**
     * Returns null when the fragment is hosted outside MainActivity.
     */
    private View getEndView() {
        Activity activity = getAppActivity();
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).getCartView();
        }
        return null;
    }

    @Override
    public void onCartNumChange(String skuId, int sourceNum, boolean reset, int classifyNum) {
        // classifyNum is applied as the change to each matching row.
        notifyItemNum(skuId, classifyNum, reset);
    }

    private void notifyItemNum(String skuId, int buyNum, boolean reset) {
        // skuId may hold several ids separated by commas, and each id is matched against the
        // loaded rows.
        if (TextUtils.isEmpty(skuId)) return;
        String[] arr = skuId.split(",");
        List<ProductBaseData> list = rightAdapter.getData();
        for (String string : arr) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first row with a given SKU id changes before the next id is searched.
                // Example: skuId "a,b" with buyNum 2 turns rows a(1) and b(0) into a(3) and b(2);
                // with reset, both rows become 0.
                if (TextUtils.equals(list.get(i).getSkuId(), string)) {
                    if (reset) {
                        list.get(i).setCartSkuNumber(0);
                    } else list.get(i).setCartSkuNumber(list.get(i).getCartSkuNumber() + buyNum);
                    rightAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    //远程加入购物车，需要接口回调加入成功后才从添加
    private void addCartRemoteData(BaseQuickAdapter adapter, int position) {
        ProductBaseData item = (ProductBaseData) adapter.getItem(position);
        // Items with properties first fetch spec data so the user can choose in the dialog; all
        // other items add one unit directly.
        if (item.isExistPropertyFlag()) {  //有规格，先选规格
            present.getProductSpec(item.shopSkuId, "", true, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int code, Object o) {
                    // Code 7 keeps buyType 1 and productType 0, while 701 sets buyType 2 and
                    // productType 3. A null response does nothing.
                    if (code == 7 || code == 701) {
                        if (o == null) return;
                        ProductSpecResponse shopSku = (ProductSpecResponse) o;
                        int buyType = 1;
                        int proType = 0;
                        if (code == 701) {
                            buyType = 2;
                            proType = 3;
                        }
                        // The raw limit is copied to vipCanBuyNum before vipCanBuyNumber is
                        // reduced by what is already in the cart.
                        shopSku.setVipCanBuyNum(shopSku.getVipCanBuyNumber());
                        // For -1 the remaining stock is used: stock 10 with cart 3 gives 7.
                        // Otherwise the smaller of limit and stock, minus the cart, is used: limit
                        // 5, stock 10 and cart 3 give 2, and limit 12 gives 7.
                        if (shopSku.getVipCanBuyNumber()==-1){
                            shopSku.setVipCanBuyNumber(item.stockNumber-item.cartSkuNumber);
                        }else {
                            int vipCanBuyNum = shopSku.getVipCanBuyNumber();
                            if (vipCanBuyNum<=item.stockNumber){
                                shopSku.setVipCanBuyNumber(vipCanBuyNum-item.cartSkuNumber);
                            }else {
                                shopSku.setVipCanBuyNumber(item.stockNumber-item.cartSkuNumber);
                            }
                        }
                        shopSku.productType = proType;
                        shopSku.buyType = buyType;
                        showProductSpecDialog(shopSku);
                        // The callback is replaced on each spec fetch, so an add targets the item
                        // and position tapped last.
                        productSpecDialog.setCallback(new ProductSpecDialog.Callback() {
                            @Override
                            public void addShopCar(String proId, String attr, int num, String cartId) {
                                updateCartNum(item, num, position, cartId);
                            }

                            @Override
                            public void onToast(String msg) {
                                CustomToast.show(getContext(), msg, Toast.LENGTH_LONG);
                            }
                        });
                    } else if (code == 5020002) {
                        // Result 5020002 opens the prompt to fill in a delivery address.
                        jumAddAddress();
                    }
                }
            });
        } else {
            // Adds one unit directly, with no cart id.
            updateCartNum(item, 1, position, null);
        }
    }

    private void jumAddAddress() {
        DialogHelper.showCommonDialog(new WeakReference<Context>(getContext()),
                "请填写收货地址",
                "为了您购买的宝贝能准确送到您的手中，请先填写收货地址",
                "再等等", "去填写", new ICommonListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Request code 3 is matched in onActivityResult.
                        startActivity2Result(ActMyAddressEdit.class, null, 3);
                    }
                });
    }

    //增加购物车数量
    private void updateCartNum(ProductBaseData item, int addNum, int position, String cartId) {
        present.addCartMarket(true, item.getShopId(), item.shopSkuId, addNum, cartId, false, null, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object ety) {
                if (code == 101) {
                    if (ety == null) return;
                    present.setAddProductStatus(false);
                    // When the spec dialog is open, it is closed and the cart list is reloaded.
                    if (productSpecDialog != null && productSpecDialog.isShowing()) {
                        productSpecDialog.dismiss();
                        present.getCartListMarket("");
                    }
                    // The local count grows by the added amount, and the row is refreshed with a
                    // payload so only that row rebinds. The shared refresh-cart flag is also set.
                    item.cartSkuNumber += addNum;
                    rightAdapter.notifyItemChanged(position, "");
                    CacheHelp.instance().setRefreshCart(true);
                } else if (code == 5020002) {
                    jumAddAddress();
                }
            }
        });
    }

    //设置完收货地址后，保存地址并重新加载分类
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with result code 1 and a non-null address is handled. The address is
        // saved, posted on HOME_ADD_ADDRESS_BACK_REFRESH, and then the categories are reloaded.
        if (requestCode == 3 && resultCode == 1) {
            if (data == null) return;
            AddressData addressData = data.getParcelableExtra("address");
            if (addressData == null) return;
            CacheHelp.instance().setAddress(addressData);
            LiveEventBus.get("HOME_ADD_ADDRESS_BACK_REFRESH").post(addressData);
            present.getClassify();
        }
    }

    /**
     * 显示商品规格弹窗
     */
    private void showProductSpecDialog(ProductSpecResponse shopSku) {
        if (productSpecDialog == null) {
            productSpecDialog = new ProductSpecDialog(getAppActivity());
        }
        // Each call replaces the dialog's data before showing it again.
        productSpecDialog.setData(shopSku.shopSkuId, shopSku);
        productSpecDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView.
        NotifyCartNumHelp.instance().removeOnCartNumChangeListener(this);
    }
}
