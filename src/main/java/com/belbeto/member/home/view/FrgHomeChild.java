/*
 * Shows one home-page product feed as a two-column staggered grid, loading pages through
 * HomePresent and handing them to ProductMultiAdapter, with a banner row placed first when mParam2
 * is 0. Tapping a product's cart button adds it to the cart, through a spec dialog when the
 * product has properties. On success, recommendation rows are fetched and inserted just below that
 * product, and the fragment tracks their indices so only one pair exists at a time. Cart count
 * changes from NotifyCartNumHelp are matched by SKU id, including inside recommendation rows, and
 * redrawn in place. LiveEventBus carries reload, scroll-to-top, scroll-state, load-finished and
 * address-result messages between this fragment and other screens.
 */
package com.belbeto.member.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActMyAddressEdit;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.home.adapter.ProductMultiAdapter;
import com.belbeto.member.home.module.BannerEty;
import com.belbeto.member.home.module.HomeActivityData;
import com.belbeto.member.home.module.HomeRecommendedBean;
import com.belbeto.member.home.module.MainTopBean;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.store.view.ProductSpecDialog;
import com.belbeto.member.tool.AddCartAnim;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.NotifyCartNumHelp;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FrgHomeChild extends BaseFragment implements IPresenterListener, OnItemChildClickListener,
        OnItemClickListener, OnLoadMoreListener, NotifyCartNumHelp.ICartNumChangeListener {
    /**
     * Two-column staggered product list; it is referenced by the scroll-to-top event, so
     * initRecycler must run before any such event arrives.
     */
    private RecyclerView recyclerView;
    private ProductMultiAdapter adapter;
    /**
     * Adapter index of the inserted guess-you-like row (item type 3), or -1 when none is shown; it
     * is kept so that row can be removed before a new one is inserted.
     */
    private int likePosition = -1;//喜欢的位置
    /**
     * Adapter index of the inserted recommended row (item type 2), or -1 when none is shown; it is
     * shifted down by one when the like row above it is removed.
     */
    private int recommendedPosition = -1;//推荐的位置

    /**
     * Product whose cart click produced the rows currently shown; its IsRecommended flag is
     * cleared when those rows are replaced or the list reloads, so it can get rows again later.
     */
    private ProductBaseData clickItem;//加入购物车的点击数据
    /**
     * Passed as the first argument of every getProduct page request.
     */
    private String mParam1;
    /**
     * Only the value 0 lets page 1 get the banner row.
     */
    private int mParam2;
    private HomePresent present;
    /**
     * Start point of the add-to-cart animation played on callback code 101.
     */
    View startView;
    /**
     * Banner entries from the fragment arguments; only those with banner type 1 end up in the
     * banner row.
     */
    private List<HomeActivityData> bannerList;//轮播图

    /**
     * The cast requires bannerList to be an ArrayList of Parcelable items, or null, since the
     * Bundle stores it as a parcelable array list under the key "list".
     */
    public static FrgHomeChild newInstance(String param1, List<HomeActivityData> bannerList, int param2) {
        FrgHomeChild fragment = new FrgHomeChild();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putInt("param2", param2);
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) bannerList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: mParam1 and bannerList stay null and
        // mParam2 is 0, which still enables the banner branch, although a null bannerList adds no
        // row.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getInt("param2");
            bannerList = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_home_child;
    }

    @Override
    protected void initView(View root) {
        // The presenter is created first because the recycler listeners and event-bus observers
        // set up below all call it.
        present = new HomePresent(mContext, mLifecycle, this);
        // Registered here and removed in onDestroyView, so cart counts are only updated while the
        // view exists.
        NotifyCartNumHelp.instance().addOnCartNumChangeListener(this);
        initRecycler(root);
        initEventBus();
    }

    private void initEventBus() {
        // A product-tag-share event drops the recommendation tracking and reloads page 1; the old
        // inserted rows go away with the reload, so both indices are reset to -1 to avoid removing
        // unrelated rows later. Unlike normalLoad, it passes null instead of mContext.
        LiveEventBus.get("product_tag_share", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (clickItem != null)
                    clickItem.IsRecommended = false;
                clickItem = null;
                likePosition = -1;
                recommendedPosition = -1;
                present.getProduct(mParam1, adapter.setPageNum(1), adapter.getPageSize(), null);
            }
        });
        // Only type 2 scrolls the list back to its first item; other types are ignored.
        LiveEventBus.get("main_tab_layout_top", MainTopBean.class).observe(this, bean -> {
            if (bean.getType() == 2) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void initRecycler(View root) {
        recyclerView = root.findViewById(R.id.recycler_view);
        // The anonymous layout manager saves its state when the recycler leaves the window and
        // restores it on reattach, so the scroll position survives a detach; on the first attach
        // the saved state is still null.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL) {
            private Parcelable state;

            @Override
            public void onAttachedToWindow(RecyclerView view) {
                onRestoreInstanceState(state);
                super.onAttachedToWindow(view);
            }

            @Override
            public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
                state = onSaveInstanceState();
                super.onDetachedFromWindow(view, recycler);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Every add-to-cart click in the grid is routed through addChildClickViewIds below, and
        // rows without a listed id only reach onItemClick.
        adapter = new ProductMultiAdapter(10, 172);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.drawable.empty_product_home, "没有商品哦,看看别家吧");
        adapter.addChildClickViewIds(R.id.tvPin, R.id.ivAddCart, R.id.clBg);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Idle posts true and the start of a drag posts false on home_coupons_get; the settling
        // state posts nothing, so the last value stands until the list stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LiveEventBus.get("home_coupons_get").post(true);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LiveEventBus.get("home_coupons_get").post(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        adapter.setProductMultiAdapterListener(new ProductMultiAdapter.ProductMultiAdapterListener() {
            @Override
            public void onClickListener(int position, int childPos, boolean isRecommendAddCart, int viewId,
                                        ProductBaseData item) {
                // For a click inside a recommendation row, position is the outer row and childPos
                // is the entry inside it. tvPin opens item, other ids add item to
                // the cart, and a false flag opens the shop.
                if (isRecommendAddCart) {
                    // A pin tap on a recommended entry opens its detail page; any other view id
                    // adds the entry to the cart with its child index, and no follow-up listener
                    // is passed, so no new recommendation rows are fetched.
                    switch (viewId) {
                        case R.id.tvPin:
                            ProductBaseData data = item;
                            jumpPinProduct(data);
                            break;
                        default:
                            addCartRemoteData(item, childPos, true, position, null);
                    }
                } else {
                    StoreHomeActivity.toStoreHomeActivity(getAppActivity(), item.getShopId(),item.getJumpCategoryId(),
                            item.getSkuId());
                }
            }
        });
    }

    @Override
    protected void normalLoad() {
        // setPageNum(1) resets paging and its return value is used as the requested page, so a
        // normal load always starts over from page 1.
        present.getProduct(mParam1, adapter.setPageNum(1), adapter.getPageSize(), mContext);
    }

    /**
     * Opens the product detail page for the item's SKU and shop, always with productType 3.
     */
    private void jumpPinProduct(ProductBaseData data) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", data.getSkuId());
        bundle.putString("productShopId", data.getShopId());
        bundle.putInt("productType", 3);
        startActivity(ActProductDetail.class, bundle);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object result) {
        // Handles the fragment-level presenter callbacks: code 4 carries a page of products and
        // code 101 carries an add-cart result.
        switch (what) {
            case 4:
                // The load-finished event is posted for page 1 before the null check, so listeners
                // are told even when the request returned nothing.
                if (adapter.getPageNum() == 1)
                    LiveEventBus.get("get_data_finish").post(true);
                if (result != null) {
                    ObjectEty<ProductBaseEty> objectEty = (ObjectEty<ProductBaseEty>) result;
                    ProductBaseEty ety = objectEty.getData();
                    // A missing data object is replaced by an empty one so the paging call below
                    // still runs and can end the load-more state.
                    if (ety == null)
                        ety = new ProductBaseEty();
                    List<ProductBaseData> list = ety.getList();
                    // The banner row is only built for page 1 of the first feed and only when both
                    // banners and products exist. For example, with three banners of which two
                    // have type 1, one row with two images is inserted at index 0 ahead of the
                    // products.
                    if (mParam2 == 0 && adapter.getPageNum() == 1) {
                        if (bannerList != null && !bannerList.isEmpty()
                                && list != null && !list.isEmpty()) {
                            List<BannerEty> bannerEties = new ArrayList<>();
                            for (HomeActivityData data : bannerList) {
                                if (data.getBannerType() == 1) {
                                    bannerEties.add(new BannerEty(data.getImageUrl(), data.getBannerType()));
                                }
                            }
                            if(!bannerEties.isEmpty()) {
                                ProductBaseData data = new ProductBaseData();
                                data.setBannerImgList(bannerEties);
                                data.setItemType(1);
                                list.add(0, data);
                            }
                        }
                    }
                    // Hands the page, with its has-next flag, to the adapter, which decides
                    // whether to replace or append based on its own page number.
                    adapter.setLoadMoreData2(list, ety.isHasNextPage(), 5);
                }
                break;
            case 101:
                // Only a result of exactly 1 plays the fly-to-cart animation; the unboxing cast
                // requires result to be an Integer.
                if ((int) result == 1) {
                    AddCartAnim.addCart(getAppActivity(), startView, getEndView());
                }
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // Requests the adapter's current page number without resetting it, unlike normalLoad and
        // the share event, which force page 1.
        present.getProduct(mParam1, adapter.getPageNum(), adapter.getPageSize(), null);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        ProductBaseData item = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ivAddCart:
                // A cart click on a plain product passes childPos -1 and a listener that runs only
                // after the cart call reports code 1. It then fetches channel recommendations for
                // the SKU unless this item already has rows shown.
                addCartRemoteData(item, -1, false, position, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int what, Object result) {
                        if (what == 1) {
                            if (item.IsRecommended)
                                return;
                            present.getHomeChannelBySkuId(item.getSkuId(), new IPresenterListener() {
                                @Override
                                public void onRemoteDataCallBack(int what, Object o) {
                                    int insertPosition = position;
                                    int newPosition = position;
                                    if (o != null) {
                                        // Checked again because another response may have marked
                                        // this item between the request and this callback.
                                        if (item.IsRecommended)
                                            return;
                                        HomeRecommendedBean result = (HomeRecommendedBean) o;
                                        if (result == null) {
                                            return;
                                        }
                                        // The previous clicked product loses its flag so it can
                                        // trigger rows again after they are removed here.
                                        if (clickItem != null)
                                            clickItem.IsRecommended = false;
                                        // Old rows are removed before new ones are added. Example:
                                        // old rows at 5 and 6 and a click at 10: removing 5 shifts
                                        // the other row to 5 and newPosition to 9, removing 5
                                        // again gives newPosition 8, and since 10 > 5 the insert
                                        // point becomes 8, where the clicked product now sits.
                                        if (likePosition >= 0) {
                                            adapter.removeAt(likePosition);
                                            recommendedPosition--;
                                            newPosition--;
                                        }
                                        if (recommendedPosition >= 0) {
                                            adapter.removeAt(recommendedPosition);
                                            newPosition--;
                                        }
                                        // A click above the old rows needs no shift. Example: rows
                                        // at 5 and 6 and a click at 2 leave insertPosition at 2,
                                        // so the new rows go to 3 and 4.
                                        if ((likePosition >= 0 && position > likePosition) || (recommendedPosition >= 0
                                                && position > recommendedPosition)) {
                                            insertPosition = newPosition;
                                        }
                                        likePosition = -1;
                                        recommendedPosition = -1;
                                        //猜你喜欢
                                        List<ProductBaseData> likeSkuList = result.likeSkuList;
                                        // Each non-empty list becomes one synthetic row placed
                                        // directly after the previous insert point, so the like
                                        // row comes first and the recommended row follows it; an
                                        // empty list leaves its index at -1.
                                        if (likeSkuList != null && likeSkuList.size() != 0) {
                                            ProductBaseData likeProduct = new ProductBaseData();
                                            likeProduct.setItemType(3);
                                            likeProduct.isRecommoned = true;
                                            likeProduct.likeSkuList = likeSkuList;
                                            insertPosition += 1;
                                            FrgHomeChild.this.adapter.addData(insertPosition, likeProduct);
                                            likePosition = insertPosition;
                                        }
                                        //这儿猜您也喜欢
                                        List<ProductBaseData> recommendedSkuList = result.recommendedSkuList;
                                        if (recommendedSkuList != null && recommendedSkuList.size() != 0) {
                                            ProductBaseData recommoned = new ProductBaseData();
                                            recommoned.setItemType(2);
                                            recommoned.isRecommoned = true;
                                            recommoned.recommendedSkuList = recommendedSkuList;
                                            insertPosition += 1;
                                            FrgHomeChild.this.adapter.addData(insertPosition, recommoned);
                                            recommendedPosition = insertPosition;
                                        }
                                        // The item is marked only after the rows are built, which
                                        // makes the checks above skip it until it is cleared.
                                        clickItem = item;
                                        item.IsRecommended = true;

                                    }

                                }
                            });

                        }
                    }
                });

                break;
            // Opens the detail page of the product at this position, the same as a pin tap inside
            // a recommendation row.
            case R.id.tvPin:
                ProductBaseData data = this.adapter.getItem(position);
                jumpPinProduct(data);
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ProductBaseData item = this.adapter.getItem(position);
        // An introduce flag of 0 opens the anchor's live room and needs a logged-in user, sending
        // others to the login screen first; any other flag opens the store page for the item's
        // shop, category and SKU.
        if (item.getIntroduceFlag() == 0) {
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(requireContext());
                return;
            }
            LiveHomeActivity.startSingle(mContext, item.getAnchorId());
        } else {
            StoreHomeActivity.toStoreHomeActivity(getAppActivity(), item.getShopId() ,item.getJumpCategoryId() ,
                    item.getSkuId());
        }
    }

    /**
     * The cart icon is the animation's end point; outside MainActivity there is none and null is
     * returned.
     */
    private View getEndView() {
        Activity activity = getAppActivity();
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).getCartView();
        }
        return null;
    }

    /**
     * Adds item to the cart; products with properties first show the spec dialog to pick a spec
     * and quantity, while others go straight to updateCartNum with quantity 1 and no property id.
     */
    private void addCartRemoteData(final ProductBaseData item, int childPos, boolean isRecommendAddCart,
                                   int position, IPresenterListener iPresenterListener) {
        if (item.isExistPropertyFlag()) {
            present.getProductSpec(item.getSkuId(), "", true, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int what, Object result) {
                    if (what == 7
                            || what == 701) {
                        if (result != null) {
                            ProductSpecResponse r = (ProductSpecResponse) result;
                            // The original limit is copied aside before it is overwritten with the
                            // amount still buyable. Example with stock 10 and 3 already in the
                            // cart: a limit of -1 gives 7, a limit of 5 gives 2, and a limit of 20
                            // is capped by stock and gives 7.
                            r.setVipCanBuyNum(r.getVipCanBuyNumber());
                            if (r.getVipCanBuyNumber() == -1) {
                                r.setVipCanBuyNumber(item.stockNumber - item.cartSkuNumber);
                            } else {
                                int temp = r.getVipCanBuyNumber();
                                if (temp <= item.stockNumber) {
                                    r.setVipCanBuyNumber(temp - item.cartSkuNumber);
                                } else {
                                    r.setVipCanBuyNumber(item.stockNumber - item.cartSkuNumber);
                                }
                            }
                            int productType = 0;
                            int buyType = 1;
                            if (what == 701) {
                                buyType = 2;
                                productType = 3;
                            }
                            r.productType = productType;
                            r.buyType = buyType;
                            // The dialog is shown first and its callback then replaced, so the
                            // single reused dialog always reports to the product clicked most
                            // recently.
                            showProductSpecDialog(r);
                            productSpecDialog.setCallback(new ProductSpecDialog.Callback() {
                                @Override
                                public void addShopCar(String shopId, String productId, int limit, String propertyId) {
                                    updateCartNum(item, limit, childPos, isRecommendAddCart, position,
                                            propertyId, iPresenterListener);
                                }

                                @Override
                                public void onToast(String msg) {
                                    CustomToast.show(getContext(), msg, Toast.LENGTH_LONG);
                                }
                            });
                        }
                    } else if (what == 5020002) {
                        // This code, here and in updateCartNum, leads to the fill-in-address
                        // prompt instead of the dialog.
                        jumAddAddress();
                    }
                }
            });
        } else {
            item.getLimit();
            updateCartNum(item, 1, childPos, isRecommendAddCart, position, null, iPresenterListener);
        }
    }

    /**
     * Sends the add-cart request; on code 101 with a result it clears the presenter's add status,
     * closes the spec dialog if it is open, marks the cart for refresh and reports code 1 to the
     * optional caller listener.
     */
    private void updateCartNum(ProductBaseData item, int number, int
            childPos,
                               boolean isRecommendAddCart, int position, String propertyId,
                               IPresenterListener iPresenterListener) {
        present.addCartMarket(true, item.getShopId(), item.getSkuId(), number, propertyId,
                false, null, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int what, Object result) {
                        if (what == 101) {
                            if (result != null) {
                                present.setAddProductStatus(false);
                                if (productSpecDialog != null && productSpecDialog.isShowing()) {
                                    productSpecDialog.dismiss();
                                }
                                CacheHelp.instance().setRefreshCart(true);
                                if (iPresenterListener != null)
                                    iPresenterListener.onRemoteDataCallBack(1, null);
                            }
                        } else if (what == 5020002) {
                            jumAddAddress();
                        }
                    }
                });
    }

    /**
     * Offers a two-button dialog; only the right button acts, opening the address editor with
     * request code 3, which onActivityResult handles.
     */
    private void jumAddAddress() {
        WeakReference<Context> weakReference = new WeakReference<>(getContext());
        DialogHelper.showCommonDialog(weakReference, "请填写收货地址", "为了您购买的宝贝能准确送到您的手中，请先填写收货地址",
                "再等等", "去填写", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        startActivity2Result(ActMyAddressEdit.class, null, 3);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with result code 1 and a non-null address extra is forwarded, posted
        // on home_add_address_back for other screens; anything else is ignored.
        switch (requestCode) {
            case 3:  //地址回调
                switch (resultCode) {
                    case 1:
                        if (data != null) {
                            AddressData addressData = data.getParcelableExtra("address");
                            if (addressData == null) {
                                return;
                            }
                            LiveEventBus.get("home_add_address_back").post(addressData);
                        }
                        break;

                }
                break;
        }
    }

    /**
     * Created on first use and then reused for every spec selection in this fragment.
     */
    private ProductSpecDialog productSpecDialog;

    private void showProductSpecDialog(ProductSpecResponse r) {
        if (productSpecDialog == null) {
            productSpecDialog = new ProductSpecDialog(getAppActivity());
        }
        // The same dialog instance gets fresh data on every call before being shown.
        productSpecDialog.setData(r.shopSkuId, r);
        productSpecDialog.show();
    }

    @Override
    public void onCartNumChange(String productId, int play, boolean isDel, int number) {
        notifyItemNum(productId, number, isDel);
    }

    /**
     * productId may hold several SKU ids separated by commas, and each one is searched for through
     * the whole adapter data.
     */
    private void notifyItemNum(String productId, int number, boolean isDel) {
        if (TextUtils.isEmpty(productId))
            return;
        String[] mProductIds = productId.split(",");
        for (String id : mProductIds) {
            forList(adapter.getData(), id, isDel, number, 0, -1);
        }
    }

    /**
     * Searches products recursively, including the SKU lists held by recommendation rows. A match
     * sets the cart count to 0 on delete, otherwise adds number, so 2 plus 1 gives 3. Top-level
     * matches (type 0) refresh row i with payload 0; nested matches refresh the parent row p with
     * payload 1.
     */
    private void forList(List<ProductBaseData> data, String id, boolean isDel, int number, int type, int p) {
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            ProductBaseData product = data.get(i);
            if (TextUtils.equals(product.getSkuId(), id)) {
                int nowNumber = isDel ? 0 : product.getCartSkuNumber() + number;
                product.setCartSkuNumber(nowNumber);
                if (type == 0) {
                    adapter.notifyItemChanged(i, 0);
                } else {
                    adapter.notifyItemChanged(p, 1);
                }
            }
            // Nested lists are searched with the parent's item type and index, so a match inside a
            // recommendation row redraws that whole row rather than a position that does not exist
            // in the adapter.
            forList(product.likeSkuList, id, isDel, number, product.getItemType(), i);
            forList(product.recommendedSkuList, id, isDel, number, product.getItemType(), i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView so the singleton does not keep calling a
        // fragment whose view is gone.
        NotifyCartNumHelp.instance().removeOnCartNumChangeListener(this);
    }
}
