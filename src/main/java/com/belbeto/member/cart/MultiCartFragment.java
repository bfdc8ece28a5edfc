/*
 * Shows the signed-in user's cart as one row per shop, each with valid and invalid products, and
 * lets the user change quantities, select, delete and check out one shop or several shops
 * together. Each user action records the tapped row in clickPosition and the tapped product in
 * clickIndex, then sends a request through BasePresenter. The result comes back into
 * onRemoteDataCallBack, keyed by a numeric type, and is applied to that remembered row and
 * product. After a change, the flow runs from the next-coupon query (206) through getPlatCoupon
 * and the platform-coupon answer (215) into setPrice, which rebuilds the totals. Edit mode,
 * toggled by clickEdit, turns the bottom button from settle into delete and hides the
 * platform-coupon views.
 */
package com.belbeto.member.cart;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.cart.adapter.MultiCartAdapter;
import com.belbeto.member.cart.module.CouponsData;
import com.belbeto.member.cart.module.CouponsNextEty;
import com.belbeto.member.cart.module.MergeSettlementRequest;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.cart.module.MultiCartBean;
import com.belbeto.member.cart.module.MultiCartRqBean;
import com.belbeto.member.cart.module.PlatCouponAndRedEnvelope;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.cart.module.SettlementRq;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.store.view.ProductSpecDialog;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.NotifyCartNumHelp;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.MaxHeightRecyclerView;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the listener for adapter clicks, presenter responses, pull-to-refresh and cart-count
 * changes, so all of those callbacks arrive in this one object.
 */
public class MultiCartFragment extends BaseFragment implements OnItemChildClickListener
        , MultiCartAdapter.onItemGrandchildClickListener, IPresenterListener
        , SwipeRefreshLayout.OnRefreshListener, NotifyCartNumHelp.ICartNumChangeListener {

    private RecyclerView recyclerCart;
    private MultiCartAdapter cartAdapter;
    private TextView cart_btn;
    private TextView cart_edit;
    private PriceTextView cart_all_price;
    /**
     * True while edit mode is on. clickEdit copies it from cart_edit's selected state. While it is
     * true, the five-shop selection limit is not checked.
     */
    private boolean editStatus;

    /**
     * One spec picker reused for reselecting a product. The 101 callback checks whether it is
     * showing to tell that an add came from the dialog.
     */
    private ProductSpecDialog productSpecDialog;
    /**
     * Created in initView with this fragment as its listener, so every request's result comes back
     * through onRemoteDataCallBack.
     */
    private BasePresenter presenter;

    private static final String ARG_PARAM1 = "param1";

    /**
     * When empty, the fragment shows its own title bar. Otherwise it shows a back button that
     * finishes the host activity.
     */
    private String mParam1;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Index of the shop row of the last action. The 101, 206 and cart-number callbacks apply their
     * results to this row.
     */
    private int clickPosition;
    /**
     * Index of the product within the row's list for the last product action, or -1 for shop-level
     * actions, so callbacks know there is no product to touch.
     */
    private int clickIndex;
    /**
     * The request codes below are passed to the presenter and come back as the object of the 101
     * callback, which switches on them. They do not match the action numbers used in
     * onItemGrandchildClick.
     */
    public static final int NUMBER_ADD = 1;// 数量加
    public static final int NUMBER_SUB = -1;// 数量减
    public static final int SELECT_SINGLE = 2;// 单选
    public static final int SELECT_SHOP = 3;// 店铺全选
    public static final int DELETE_SINGLE = 4;// 删除单个商品
    public static final int DELETE_MULTI = 5;// 删除多个商品 (清空购物车/清空失效商品)
    public static final int SELECT_ALL = 6;// 全选

    /**
     * Rebuilt in place by getListSelected. The same list instance is returned to callers.
     */
    private ArrayList<MultiCartRqBean> platCouponsList = new ArrayList<>();
    private String shopId;
    /**
     * Sum of the quantities of all valid products in every shop, selected or not. getListSelected
     * computes it, and the 102 handler posts it as the tab badge.
     */
    private int cartTotalNum;//购物车总数量
    private int deleteType;

    /**
     * Last platform-coupon and red-envelope answer. It is cleared in getPlatCoupon so that
     * setPrice never uses discounts from an older selection.
     */
    private PlatCouponAndRedEnvelope mPlatAndRedCoupon;//平台券红包
    private List<MergeSettlementRequest.ShopData> settleList = new ArrayList<>();

    /**
     * These two flags record whether the last 215 answer had a tip and a button text, so clickEdit
     * can bring those views back when edit mode ends.
     */
    private boolean showPlatCouponTip;
    private boolean showPlatCouponBtn;
    /**
     * Puts the argument in the Bundle so it survives re-creation. onCreate reads it back into
     * mParam1.
     */
    public static MultiCartFragment newInstance(String par1) {
        MultiCartFragment fragment = new MultiCartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, par1);
        fragment.setArguments(args);
        return fragment;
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
        return R.layout.frg_multi_cart;
    }

    @Override
    protected void initView(View contentView) {
        // Without mParam1 the status view is added again below and the title bar is made visible.
        // With mParam1 only the back button is shown.
        StatusBar.addStatusView(getView(R.id.cart_tool_title), mContext);
        initUi(contentView);
        if (TextUtils.isEmpty(mParam1)) {
            StatusBar.addStatusView(getView(R.id.cart_tool_title), mContext);
            setVisibility(R.id.cart_tool_title, View.VISIBLE);
        } else {
            setVisibility(R.id.toolBar_back, View.VISIBLE);
            getView(R.id.toolBar_back).setOnClickListener(v -> getAppActivity().finish());
        }

        // The presenter must exist before initRecycler and the click handlers can send requests,
        // and before normalLoad runs.
        presenter = new BasePresenter(mContext, mLifecycle, MultiCartFragment.this);

        // Registers with the cart-number notifier. onDestroyView removes it, so the two calls must
        // stay paired.
        NotifyCartNumHelp.instance().addOnCartNumChangeListener(this);
        initRecycler(contentView);
        initProductSpecDialog();
    }

    private void initUi(View v) {
        cart_all_price = v.findViewById(R.id.cart_all_price);
        cart_edit = v.findViewById(R.id.cart_edit);
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh);
        // The bottom button has two jobs. Its text, set by clickEdit, decides whether a tap
        // deletes the selected products or starts merged settlement.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefreshLayout.setOnRefreshListener(this);
        cart_btn = v.findViewById(R.id.cart_btn);
        cart_btn.setOnClickListener(v1 -> {
            // Ignores taps that come too quickly after the last one, so requests are not sent
            // twice.
            if (ClickTimeUtil.fastClick()) return;
            if (TextUtils.equals("删除", cart_btn.getText())) {//删除
                // Gathers every selected valid product across all shops into one batch delete. If
                // nothing is selected, a toast is shown instead of a dialog.
                ArrayList<MultiCartRqBean> listShop = new ArrayList<>();
                for (MultiCartBean item : cartAdapter.getData()) {
                    for (ProductData product : item.getValidList()) {
                        if (product.isSelected()) {
                            listShop.add(new MultiCartRqBean(item.getShopId(), product.getShopSkuId(), product.getOptionIds()));
                        }
                    }
                }
                if (listShop.isEmpty()) {
                    showToast("请选择商品");
                    return;
                }
                showDeleteTipDialog(listShop);
            } else {//去结算
                toMergeSettlement();
            }
        });

        cart_edit.setOnClickListener(v12 -> clickEdit(v12));

        v.findViewById(R.id.cart_all_cb).setOnClickListener(v13 -> {
            // Flips the local flag first, then sends one entry per shop. The value 0 means the
            // target is selected and 1 means cleared, the same convention the per-shop calls
            // derive from the current state. The response is SELECT_ALL, which reloads the whole
            // list.
            selectedAll = !selectedAll;
            getView(R.id.cart_all_cb).setSelected(selectedAll);
            ArrayList<MultiCartRqBean> listShop = new ArrayList<>();
            for (MultiCartBean item : cartAdapter.getData()) {
                listShop.add(new MultiCartRqBean(item.getShopId(), null, null, selectedAll ? 0 : 1));
            }
            presenter.selectedCartMarketAll(SELECT_ALL, listShop);
        });

        //优惠明细
        v.findViewById(R.id.cart_price_hint).setOnClickListener(v14 -> CartFeeDialog.newInstance(allProductPrice, allShopCouponPrice, allPlatCouponPrice, allRedEnvelopePrice)
                .show(getChildFragmentManager()));
        //去领取平台券
        v.findViewById(R.id.btn_platform_coupons).setOnClickListener(v15 -> {
            // Inside MainActivity this switches to the home tab. In any other host it closes the
            // activity.
            Activity appActivity = getAppActivity();
            if(appActivity instanceof MainActivity){
                MainActivity main=(MainActivity)appActivity;
                main.switchFrg(main.getIndex("frag_home"));
            }else{
                appActivity.finish();
            }
        });

    }

    /**
     * Recomputed by getListSelected. It is true only if no valid product anywhere is unselected,
     * so a cart with no valid products also yields true.
     */
    private boolean selectedAll;
    /**
     * Recomputed on each 217 answer. It stays true only while every shop has a pickUpFlag of 0 and
     * a supportDelivery of 1. settleHasAddress uses it to skip the address check.
     */
    private boolean allPickUp = true;//全部自提-地址页

    /**
     * Asks for confirmation. The batch delete is sent only when the right button is pressed.
     */
    private void showDeleteTipDialog(ArrayList<MultiCartRqBean> listShop) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogType(CommonDialog.TYPE_NO_TITLE);
        dialog.setTitleContent("", "是否从购物车删除？", Gravity.CENTER);
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                presenter.deleteCartMarket(listShop);
            }
        });
        dialog.show();
    }

    /**
     * Every view below is derived from cart_edit's new selected state, so the toggle must come
     * first.
     */
    private void clickEdit(View v) {
        TextView cart_edit = ((TextView) v);
        cart_edit.setSelected(!cart_edit.isSelected());
        cart_edit.setText(cart_edit.isSelected() ? "完成" : "编辑");
        cart_btn.setSelected(cart_edit.isSelected());
        cart_btn.setText(cart_edit.isSelected() ? "删除" : "去结算");
        // In edit mode the platform-coupon tip and button are always hidden. Outside edit mode
        // they return only if the last 215 answer gave them text.
        setVisibility(R.id.tv_platform_coupons, cart_edit.isSelected() || !showPlatCouponTip ? View.GONE : View.VISIBLE);
        setVisibility(R.id.btn_platform_coupons, cart_edit.isSelected() || !showPlatCouponBtn ? View.GONE : View.VISIBLE);
        setVisibility(R.id.shade_02, cart_edit.isSelected() ? View.VISIBLE : View.GONE);
        setVisibility(R.id.cart_all_cb, cart_edit.isSelected() ? View.VISIBLE : View.GONE);
        editStatus = v.isSelected();
    }

    /**
     * The dialog's add callback passes the dialog's reselect flag, so a reselection and a plain
     * add go through the same addCartMarket call.
     */
    private void initProductSpecDialog() {
        productSpecDialog = new ProductSpecDialog(mContext);
        productSpecDialog.setCallback(new ProductSpecDialog.Callback() {
            @Override
            public void addShopCar(String ssuId, String productId, int number, String labelId) {
                presenter.addCartMarket(ssuId, productId, number, labelId, productSpecDialog.isReSelect());
            }

            @Override
            public void onToast(String message) {
                CustomToast.show(mContext, message, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * When signed in, this shows the spinner and requests the list; the 102 answer stops the
     * spinner. When signed out, it only stops the spinner, and onResume shows the login empty
     * view.
     */
    @Override
    protected void normalLoad() {
        if (CacheHelp.instance().isLogin()) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
            presenter.getCartListMarket("");
            CacheHelp.instance().setRefreshCart(false);
        } else {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!CacheHelp.instance().isLogin()) {
            // Needs cartAdapter, which initRecycler creates in initView before the fragment is
            // resumed.
            cartAdapter.setEmptyView(getEmpty(R.drawable.empty_cart, "登录后可同步您购物车中的商品~", "去登录"));
        }
        // Other screens set this flag to ask for a reload. It is cleared before normalLoad so the
        // reload happens once.
        if (CacheHelp.instance().refreshCart()) {//刷新购物车界面
            CacheHelp.instance().setRefreshCart(false);
            normalLoad();
        }
    }

    private void initRecycler(View v) {
        recyclerCart = (RecyclerView) v.findViewById(R.id.recycleView_cart);
        // Caps the list at 70% of the screen height, so a 2000 px screen gives a maximum of 1400
        // px.
        if (recyclerCart instanceof MaxHeightRecyclerView) {
            ((MaxHeightRecyclerView) recyclerCart).setMaxHeight((int) (ScreenUtils.getScreenHeight(mContext) * 0.7));
        }
        recyclerCart.setLayoutManager(new LinearLayoutManager(mContext));
        cartAdapter = new MultiCartAdapter(R.layout.item_multi_cart);
        cartAdapter.setOnItemGrandchildClickListener(this);
        cartAdapter.setOnItemChildClickListener(this);
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerCart.getItemAnimator())).setSupportsChangeAnimations(false);
        recyclerCart.setAdapter(cartAdapter);

    }

    /**
     * The button's action is chosen by comparing its text to the login label. So the text passed
     * in also decides what the button does: open login, or go home or close.
     */
    private View getEmpty(int icon, String content, String btnContent) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_multi_cart, recyclerCart, false);
        ImageView emptyImg = emptyView.findViewById(R.id.empty_img);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        TextView emptyBtn = emptyView.findViewById(R.id.empty_btn);
        emptyImg.setImageResource(icon);
        emptyTv.setText(content);
        emptyBtn.setText(btnContent);
        emptyBtn.setOnClickListener(v -> {
            if (TextUtils.equals("去登录", btnContent)) {
                ActLogin.toActivity(getContext());
            } else {
                Activity appActivity = getAppActivity();
                if(appActivity instanceof MainActivity){
                    MainActivity main=(MainActivity)appActivity;
                    main.switchFrg(main.getIndex("frag_home"));
                }else{
                    appActivity.finish();
                }
            }
        });
        return emptyView;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Shop-level clicks reset clickIndex to -1 so the callbacks do not index into the product
        // list.
        clickPosition = position;
        clickIndex = -1;
        MultiCartBean item = cartAdapter.getItem(position);
        if (view.getId() == R.id.item_cart_expand) {//展开与缩放
            item.setExpand(!item.isExpand());
            cartAdapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.item_cart_all_select) {
            boolean selected = item.isSelected();
            if (!editStatus) {//在非编辑状态下,把要选中的加到要结算的商店列表
                // The limit applies only when selecting outside edit mode. For example, if four
                // shops already have a selection and this shop has none, the count is 4 and the
                // request goes through. At 5 it stops with a toast.
                if (!selected && getListSelectedShop() == 5) {
                    showToast("提交结算商家不能超过5家");
                    return;
                }
            }
            // Sends the shop's current state (1 if selected). The 101 handler then toggles the row
            // locally under SELECT_SHOP.
            presenter.selectedCartMarket(SELECT_SHOP, item.getShopId(), null, null, selected ? 1 : 0);//全选
        } else if (view.getId() == R.id.item_cart_clear_valid) {//清空商品-全部
            // Clears the whole shop through the single-delete path, with a null product and label.
            dialog(DELETE_MULTI, item.getShopId(), null, null, "是否清空购物车?");
            deleteType = 0;
        } else if (view.getId() == R.id.item_cart_clear_invalid) {//清空失效
            // Passes the shop's list from getRequestList(1) to the batch-delete confirmation.
            dialog(item.getRequestList(1));
            deleteType = 1;
        } else if (view.getId() == R.id.item_cart_free) {//赠品提示
            // Sets the free-gift tip to 0 and redraws only that row.
            item.setFreeOrderTips(0);
            cartAdapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.item_cart_shopping//去逛逛
                || view.getId() == R.id.item_cart_shop_name//去店铺
                || view.getId() == R.id.btn_shop_coupons) {//优惠券
            // A shop with status 2 blocks the way to the store page and shows a toast.
            if (item.getShopStatus() == 2) {
                CustomToast.show(mContext, "已关店", 2);
                return;
            }
            StoreHomeActivity.toStoreHomeActivity(getAppActivity(), item.getShopId(), "", "");
        } else if (view.getId() == R.id.item_cart_settlement) {//分店结算
            // toSettlement reads the row from clickPosition, which was set at the top of this
            // method.
            toSettlement();
        }
    }

    /**
     * 合单结算
     */
    private void toMergeSettlement() {
        // Builds one entry per shop that has selected valid products and skips the rest. Each
        // entry carries the shop's applied coupon relation id, or an empty string. The answer
        // arrives as type 217.
        settleList.clear();
        for (MultiCartBean item : cartAdapter.getData()) {
            List<MergeSettlementRequest.SkuData> skuList = new ArrayList<>();
            for (ProductData product : item.getValidList()) {
                if (product.isSelected()) {
                    skuList.add(new MergeSettlementRequest.SkuData(product.getShopSkuId(), product.getNumber(), product.getSkuType(), product.getRetailPriceCent3(),product.getPropertyList(),product.getDiscountNumber(),product.getDiscountPriceCent3()));
                }
            }
            if (skuList.isEmpty()) continue;
            String couponId=item.getConponVO()!=null?item.getConponVO().getVipUserConponRelaId():"";
            settleList.add(new MergeSettlementRequest.ShopData(item.getMartId(), item.getShopId(), couponId,skuList));
        }
        if (settleList.isEmpty()) {
            CustomToast.show(mContext, "请选择商品", 2);
            return;
        }
        // The cached address id may be empty. The 217 path later sends the user to choose an
        // address when one is needed.
        presenter.mergeSettlement(new MergeSettlementRequest(CacheHelp.instance().getAddress().getId(), settleList));
    }

    /**
     * Set by toSettlement and copied onto the 207 result before that result is passed to the next
     * screen.
     */
    private String martId;

    /**
     * Settles only the tapped shop's selected valid products. The answer arrives as type 207.
     */
    private void toSettlement() {
        List<SettlementRq.DataBean> list = new ArrayList<>();
        MultiCartBean item = cartAdapter.getItem(clickPosition);
        for (ProductData product : item.getValidList()) {
            if (product.isSelected()) {
                list.add(new SettlementRq.DataBean(product.getShopSkuId(), product.getNumber(), product.getSkuType(),
                        product.getRetailPriceCent3(),product.getPropertyList(),product.getDiscountNumber(),product.getDiscountPriceCent3()));
            }
        }
        if (list.isEmpty()) {
            CustomToast.show(mContext, "请选择商品", 2);
            return;
        }
        CacheHelp cacheHelp = CacheHelp.instance();
        // The user id is passed as the second argument of SettlementRq.
        final String rdModel = cacheHelp.getUserId();
        martId = item.getMartId();
        presenter.settlement(new SettlementRq(item.getShopId(), rdModel,list,cacheHelp.getAddress().getId()));
    }

    /**
     * 重新选择商品
     *
     * @param data
     */
    @Override
    public void onReCheckSpec(ProductData data) {
        // Saves the shop for showProductSpecDialog and marks the dialog as a reselection. The spec
        // answer arrives as type 7 and opens the dialog.
        shopId=data.getShopId();
        productSpecDialog.setReSelect(true);
        presenter.getProductSpec(data.getShopSkuId(), "",false, presenter.getPresenterListener());
    }

    @Override
    public void onItemGrandchildClick(int action, int rowPosition, int childPosition, int listType) {
        clickPosition = rowPosition;
        clickIndex = childPosition;
        MultiCartBean item = cartAdapter.getItem(rowPosition);
        ProductData product;
        if (listType == 0) {
            product = item.getValidList().get(childPosition);
        } else {//点击无效/失效商品
            product = item.getInvalidList().get(childPosition);
        }
        switch (action) {
            case 1://数量加
                // Reaching the purchase limit only shows a warning; the add is still sent. For
                // example, with a limit of 3 and 3 in the cart, the toast appears and a fourth is
                // added.
                if(product.getNumber()==product.getVipCanBuyNumber()){
                    showToast("已超限购，将按原价购买");
                }
                presenter.addCartMarket(item.getShopId(), product.getShopSkuId(), 1, product.getOptionIds(), false);
                break;
            case 2://数量减
                // Going from 1 to 0 needs confirmation. The dialog sends the -1 only when
                // confirmed.
                if (product.getNumber() == 1) {//减成0-删除
                    dialog(item.getShopId(), product.getShopSkuId(), product.getOptionIds());
                } else {
                    presenter.addCartMarket(item.getShopId(), product.getShopSkuId(), -1, product.getOptionIds(), false);
                }
                break;
            case 0://选中
                boolean selected = product.isSelected();
                if (!editStatus) {
                    // Uses the same five-shop check as the shop-level select.
                    if (!selected && getListSelectedShop() == 5) {
                        showToast("提交结算商家不能超过5家");
                        return;
                    }
                }
                presenter.selectedCartMarket(SELECT_SINGLE, item.getShopId(), product.getShopSkuId(), product.getPropertyList(), selected ? 1 : 0);
                break;
            case 4://商品详情
                // Ignored when the shop has status 2 or the product has skuStatus 1.
                if (item.getShopStatus() == 2 || product.getSkuStatus() == 1) return;
                Bundle bundle = new Bundle();
                bundle.putString("productShopId", item.getShopId());
                bundle.putString("productId", product.getShopSkuId());
                bundle.putInt("productType", product.getSkuType());
                startActivity(ActProductDetail.class, bundle);
                break;
            case 3://删除
                dialog(DELETE_SINGLE, item.getShopId(), product.getShopSkuId(), product.getOptionIds(), "是否从购物车删除?");
                break;
        }
    }

    /**
     * Deletes on confirmation. The type argument is not passed on to any request.
     */
    private void dialog(int type, String shopId, String productId, String labelId, String tips) {
        dialog(type, shopId, productId, labelId, tips, "删除");
    }

    /**
     * Sends a quantity change of -1 on confirmation. The 101 NUMBER_SUB handler then removes the
     * product.
     */
    private void dialog(String shopId, String productId, String labelId) {
        dialog(0, shopId, productId, labelId, "是否从购物车删除?", "加减");
    }

    /**
     * The action is chosen by the type2 label, not by type. Nothing is sent unless the right
     * button is pressed.
     */
    private void dialog(int type, String shopId, String productId, String labelId, String tips1, final String type2) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setDialogType(CommonDialog.TYPE_NO_TITLE);
        dialog.setTitleContent("", tips1, Gravity.CENTER);
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                if (TextUtils.equals(type2, "加减")) {
                    presenter.addCartMarket(shopId, productId, -1, labelId, false);
                } else if (TextUtils.equals(type2, "删除"))
                    presenter.deleteCartMarket(shopId, productId, labelId);
            }
        });
        dialog.show();
    }

    /**
     * Batch delete used for clearing a shop's invalid products, sent only on confirmation.
     */
    private void dialog(ArrayList<MultiCartRqBean> list) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setDialogType(CommonDialog.TYPE_NO_TITLE);
        dialog.setTitleContent("", "是否清空失效商品?");
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                presenter.deleteCartMarket(list);
            }
        });
        dialog.show();
    }

    @Override
    public void onCartNumChange(String skuId, int type, boolean productUid, int num) {
        // Only a resumed fragment applies the change. Type 1 writes the new number into the last
        // clicked product; shop-level clicks leave clickIndex at -1, so nothing is written.
        if (!isResumed()) return;//fragment在栈中不活跃 不处理 更新购物车数量标记
        if (type == 1) {
            MultiCartBean cartBean = cartAdapter.getItem(clickPosition);
            List<ProductData> validList = cartBean.getValidList();
            if (clickIndex != -1) validList.get(clickIndex).setNumber(num);
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        // The spinner is stopped before the null check, so it also stops when the request returns
        // nothing.
        if (type == 102) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            if (o == null) return;
            ListEty<MultiCartBean> etyCart = (ListEty) o;
            // An empty or missing list resets the count to 0 and switches to the empty layout.
            if (etyCart.getData() == null || etyCart.getData().isEmpty()) {
                cartTotalNum = 0;
                setListEmpty();
            } else {
                setVisibility(R.id.group_bottom, View.VISIBLE);
                setVisibility(R.id.group_price, View.VISIBLE);
                setVisibility(R.id.cart_edit, View.VISIBLE);
                cartAdapter.setList(etyCart.getData());
                // getPlatCoupon runs getListSelected at once, which refreshes cartTotalNum before
                // the badge is posted below.
                getPlatCoupon();
            }
            // Posts the cart count on the update_tab_num bus for the tab bar. A null answer
            // returns earlier and posts nothing.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key_tab", "key_num_cart");
            jsonObject.put("key_value", cartTotalNum);
            LiveEventBus.get("update_tab_num").post(jsonObject);
        }else if(type == 103){
            normalLoad();
        } else if (type == 101) {//增删数量
            // An add that came from the open spec dialog is not patched locally. The dialog is
            // closed and the whole list is reloaded.
            ProductSpecDialog productSpecDialog = this.productSpecDialog;
            if (productSpecDialog != null && productSpecDialog.isShowing()) {
                presenter.setAddProductStatus(false);
                this.productSpecDialog.dismiss();
                presenter.getCartListMarket("");
                return;
            }
            MultiCartBean item = cartAdapter.getItem(clickPosition);
            List<ProductData> list = item.getValidList();
            ProductData product = null;
            // product stays null for shop-level actions. Only SELECT_SHOP and SELECT_ALL run with
            // no product.
            if (clickIndex != -1) product = list.get(clickIndex);
            boolean queryNext = true;
            // The object is the request code sent with the call. Values not listed here, such as
            // NUMBER_ADD, patch nothing and go straight to the coupon query.
            switch ((int) o) {
                case NUMBER_SUB://数量减一
                    // At quantity 1 the product is removed. If the shop then has no valid or
                    // invalid products, its row is removed too, and the coupon query is skipped
                    // because the row no longer exists.
                    if (product.getNumber() == 1) {
                        list.remove(clickIndex);
                        if (list.isEmpty() && item.getInvalidList().isEmpty()) {
                            cartAdapter.removeAt(clickPosition);
                            queryNext = false;
                        }
                        if (cartAdapter.getData().isEmpty()) setListEmpty();
                    } else {
                        product.setNumber(-1);
                    }
                    break;
                case SELECT_SINGLE://单选
                    product.setSelected(!product.isSelected());
                    break;
                case SELECT_SHOP://选店铺
                    item.setSelected(!item.isSelected());
                    break;
                case DELETE_SINGLE://删除
                    // Tells other screens about the deletion (type 4) while the product is still
                    // readable, then removes it the same way as the subtract case.
                    NotifyCartNumHelp.instance().sendNotify(product.getShopSkuId(), 4, true);
                    list.remove(clickIndex);
                    if (list.isEmpty() && item.getInvalidList().isEmpty()) {
                        cartAdapter.removeAt(clickPosition);
                        queryNext = false;
                    }
                    if (cartAdapter.getData().isEmpty()) {
                        setListEmpty();
                    }
                    break;
                case SELECT_ALL://全选
                    // Select-all changes every shop, so the list is reloaded and the per-shop
                    // coupon query is skipped.
                    normalLoad();
                    return;
            }
            if (queryNext) {
                // Asks for the shop's current and next coupon using its totals and product list.
                // The answer arrives as type 206. Without a row, the platform coupons are
                // recomputed directly.
                presenter.queryNextCoupon(item.getShopId(), item.getAllPriceCent(), item.getAllActivityPriceCent(), list);
            } else {
                presenter.setAddProductStatus(false);
                getPlatCoupon();
            }
        } else if (type == 206) {//查询优惠券
            if (o != null) {
                ObjectEty<CouponsNextEty> ety = (ObjectEty) o;
                CouponsNextEty etyNext = ety.getData();
                if (etyNext != null) {
                    // Updates the coupon, the guide message and the next-coupon tip of the row at
                    // clickPosition. The row is redrawn and the platform-coupon chain continues
                    // even when the data is null.
                    MultiCartBean cartBean = cartAdapter.getItem(clickPosition);
                    cartBean.setConponVO(etyNext.getCurrentVO());
                    cartBean.setWhereGoMessage(etyNext.getWhereGoMessage());
                    cartBean.setCouponsTips(etyNext.getNextCouponMsg());
                }
            }
            cartAdapter.notifyItemChanged(clickPosition);
            presenter.setAddProductStatus(false);
            getPlatCoupon();
        } else if (type == 207) {//确认订单
            // A null settlement answer reloads the cart. With supportDelivery 1 the confirm page
            // opens directly. Otherwise the address page opens first when no address id is cached.
            if (o == null) {
                normalLoad();
                return;
            }
            ObjectEty<SettlementEty> settlementEty = (ObjectEty) o;
            SettlementEty data = settlementEty.getData();
            if (data == null) {
                CustomToast.show(mContext, "结算错误", 2);
                return;
            }
            data.setMartId(martId);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", data);
            if(data.getSupportDelivery()==1){
                startActivity(ActOrderAffirm.class, bundle);
            }else{
                if (TextUtils.isEmpty(CacheHelp.instance().getAddress().getId())) {
                    startActivity(ActOrderAddress.class, bundle);
                } else {
                    startActivity(ActOrderAffirm.class, bundle);
                }
            }
        } else if (type == 7) {//重新选择商品规格
            // Opens the spec picker with the answer, or reloads if there is none.
            if (o == null) {
                normalLoad();
                return;
            }
            showProductSpecDialog((ProductSpecResponse) o);
        } else if (type == 5010024) {
            normalLoad();
        } else if (type == 215) {
            if (o == null) {
                setVisibility(R.id.tv_platform_coupons, View.GONE);
                setVisibility(R.id.btn_platform_coupons, View.GONE);
            } else {
                // The tip and button are shown only outside edit mode, but their text and flags
                // are always stored so clickEdit can restore them later.
                mPlatAndRedCoupon = (PlatCouponAndRedEnvelope) o;
                PlatCouponAndRedEnvelope.PlatCouponData recommendPlatCoupon = mPlatAndRedCoupon.getRecommendPlatCoupon();
                if (recommendPlatCoupon != null) {
                    String recommendMessage = recommendPlatCoupon.getRecommendMessage();
                    if (!editStatus) {
                        setVisibility(R.id.tv_platform_coupons, TextUtils.isEmpty(recommendMessage) ? View.GONE : View.VISIBLE);
                        setVisibility(R.id.btn_platform_coupons, TextUtils.isEmpty(recommendPlatCoupon.getWhereGoMessage()) ? View.GONE : View.VISIBLE);
                    }
                    setText(R.id.tv_platform_coupons, recommendMessage);
                    setText(R.id.btn_platform_coupons, recommendPlatCoupon.getWhereGoMessage());
                    showPlatCouponTip=!TextUtils.isEmpty(recommendMessage);
                    showPlatCouponBtn=!TextUtils.isEmpty(recommendPlatCoupon.getWhereGoMessage());
                } else {
                    setVisibility(R.id.tv_platform_coupons, View.GONE);
                    setVisibility(R.id.btn_platform_coupons, View.GONE);
                }
            }
            // Prices are recomputed on every 215 answer, with or without coupon data.
            setPrice();
        } else if (type == 217) {//合单结算回调
            MergeSettlementResponse response = (MergeSettlementResponse) o;
            if (response == null) return;
            List<MergeSettlementResponse.ShopData> data = response.getMergeShopVoList();
            if (data == null) return;
            // Resets the pickup flag, fills the product list for each refused shop, and notes
            // whether any shop has refuseType 1, 2 or 3.
            allPickUp = true;
            boolean hasRefuse=false;//是否有建议删除商品
            for (MergeSettlementResponse.ShopData item : data) {
                int refuseType = item.getRefuseType();
                addImage(item);
                if(refuseType==1||refuseType==2||refuseType==3)hasRefuse=true;
                if (item.getPickUpFlag() != 0 || item.getSupportDelivery() != 1) allPickUp = false;
            }
            if (hasRefuse) {
                // The hint dialog's result codes: 2 opens the store with request code 1025, 3
                // opens the store, and 0 continues the merged settlement anyway.
                CartSettleHintDialog settleHintDialog = CartSettleHintDialog.newInstance(response);
                settleHintDialog.addOnClickListener(new CartSettleHintDialog.IOnConfirmListener() {
                    @Override
                    public void click(int type, String shopId) {
                        if (type == 2) {//修改规格
                            StoreHomeActivity.toStoreHomeActivity(mContext, shopId, "", "", 1025);
                        } else if (type == 3) {//去购物
                            StoreHomeActivity.toStoreHomeActivity(mContext, shopId, "", "");
                        } else if (type == 0) {//合单结算
                            settleHasAddress(response);
                        }
                    }
                });
                settleHintDialog.show(getChildFragmentManager());
            } else {
                settleHasAddress(response);
            }
        }
    }

    private void setListEmpty() {
        // Leaves edit mode first so the bottom button goes back to settle before the bottom bar is
        // hidden.
        if (cart_edit.isSelected()) {//是否处于编辑状态 -> 需要重置为完成状态
            clickEdit(cart_edit);
        }
        cartAdapter.setList(null);
        cartAdapter.setEmptyView(getEmpty(R.drawable.empty_cart, "什么都没有快给我买点好吃的吧~", "去买菜"));
        setVisibility(R.id.group_bottom, View.GONE);
        setVisibility(R.id.group_price, View.GONE);
        //平台券
        setVisibility(R.id.tv_platform_coupons, View.GONE);
        setVisibility(R.id.btn_platform_coupons, View.GONE);
        setVisibility(R.id.cart_edit, View.GONE);
        setVisibility(R.id.cart_price_hint, View.GONE);
    }

    /**
     * 合单结算进入分支展示
     *
     * @param response
     */
    private void settleHasAddress(MergeSettlementResponse response) {
        // If every shop is pickup, the confirm page opens. Otherwise the address chooser opens
        // when no address id is cached.
        if (allPickUp) {//全部自取
            MergeOrderAffirmActivity.toMergeOrderAffirm(mContext, response);
        } else {
            if (TextUtils.isEmpty(CacheHelp.instance().getAddress().getId())) {
                MergeChooseAddressActivity.toChooseAddress(mContext, response, MergeChooseAddressActivity.FROM_TO_SETTLE);
            } else {
                MergeOrderAffirmActivity.toMergeOrderAffirm(mContext, response);
            }
        }
    }

    /**
     * 数据处理
     *
     * @param item
     */
    private void addImage(MergeSettlementResponse.ShopData item) {
        // Only refuseType 1 or 2 needs a product list. The matching shop row's selected valid
        // products and getShopNameMaxLength(12) are copied onto the response entry, and the search
        // stops at the first shop id that matches.
        if (item.getRefuseType() == 1 || item.getRefuseType() == 2) {
            for (MultiCartBean data : cartAdapter.getData()) {
                if (TextUtils.equals(item.getShopId(), data.getShopId())) {
                    List<ProductData> list = new ArrayList<>();
                    for (ProductData productData : data.getValidList()) {
                        if (productData.isSelected()) {
                            list.add(productData);
                        }
                    }
                    item.setMergeSkuVoList(list);
                    item.setShopShort(data.getShopNameMaxLength(12));
                    break;
                }
            }
        }
    }

    /**
     * 推荐平台券
     */
    private void getPlatCoupon() {
        // Clears the old answer first. getListSelected also refreshes selectedAll, cartTotalNum
        // and the select-all checkbox. With nothing selected, prices are set at once; otherwise
        // the 215 answer calls setPrice.
        mPlatAndRedCoupon = null;
        showPlatCouponTip=false;
        showPlatCouponBtn=false;
        ArrayList<MultiCartRqBean> list = getListSelected();
        if (list.isEmpty()) {
            setVisibility(R.id.tv_platform_coupons, View.GONE);
            setVisibility(R.id.btn_platform_coupons, View.GONE);
            setPrice();
        } else {
            presenter.recommendPlatCoupon(list);
        }
    }

    /**
     * Example: a shop with a selected item of quantity 2 and an unselected one of quantity 3 adds
     * 5 to cartTotalNum, sets selectedAll to false and adds one entry with one product. Shops with
     * no selection are counted but skipped. The coupon id used here comes from getCouponId.
     */
    private ArrayList<MultiCartRqBean> getListSelected() {
        selectedAll = true;
        platCouponsList.clear();
        cartTotalNum = 0;//购物车
        for (MultiCartBean item : cartAdapter.getData()) {
            ArrayList<ProductData> productList = new ArrayList<>();
            for (ProductData data : item.getValidList()) {
                cartTotalNum += data.getNumber();
                if (data.isSelected()) {
                    productList.add(data);
                } else selectedAll = false;
            }
            CouponsData conponVO = item.getConponVO();
            String couponId = conponVO != null ? conponVO.getCouponId() : "";
            if (productList.isEmpty()) continue;
            MultiCartRqBean bean = new MultiCartRqBean(item.getShopId(), couponId, productList);
            platCouponsList.add(bean);
        }
        getView(R.id.cart_all_cb).setSelected(selectedAll);
        return platCouponsList;
    }

    private long allProductPrice;
    private long allShopCouponPrice;//店铺券
    private long allPlatCouponPrice;//平台券
    private long allRedEnvelopePrice;//红包

    private void setPrice() {
        // Totals are rebuilt from zero on each call. The product total adds allPrice of every row
        // and the shop-coupon total adds every row's coupon price. Example: 10000 - 500 - 1000 -
        // 200 gives a payment of 8300 and a discount of 1700, so the detail hint is shown.
        allProductPrice = 0;
        allShopCouponPrice = 0;
        allPlatCouponPrice = 0;
        allRedEnvelopePrice = 0;

        if (mPlatAndRedCoupon != null) {
            PlatCouponAndRedEnvelope.PlatCouponData recommendPlatCoupon = mPlatAndRedCoupon.getRecommendPlatCoupon();
            PlatCouponAndRedEnvelope.RedPacketData recommendRedPacket = mPlatAndRedCoupon.getRecommendRedPacket();
            if (recommendPlatCoupon != null && recommendPlatCoupon.getPlatCoupon() != null) {
                allPlatCouponPrice = recommendPlatCoupon.getPlatCoupon().getCouponPrice();
            }
            if (recommendRedPacket != null) {
                allRedEnvelopePrice = recommendRedPacket.getRedPacketPrice();
            }
        }

        for (MultiCartBean item : cartAdapter.getData()) {
            CouponsData conponVO = item.getConponVO();
            if (conponVO != null) {
                allShopCouponPrice += conponVO.getCouponPrice();
            }
            boolean selected = item.isSelected();
            allProductPrice += item.allPrice;
        }
        long pay = allProductPrice - allShopCouponPrice - allPlatCouponPrice - allRedEnvelopePrice;
        long discountTotal = allShopCouponPrice + allPlatCouponPrice + allRedEnvelopePrice;
        cart_all_price.setPriceText2("¥" + DecimalUtils.amountFormat00(pay), 12, 12);
        // The discount detail link is shown only when the combined discount is above 0.
        setVisibility(R.id.cart_price_hint, discountTotal > 0 ? View.VISIBLE : View.GONE);
        setText(R.id.cart_price_hint, "优惠减¥" + DecimalUtils.amountFormat00(discountTotal) + " 明细");
    }

    /**
     * 已选商铺,如果>5,不允许结算
     *
     * @return
     */
    private int getListSelectedShop() {
        // Counts shops with at least one selected valid product, stopping at the first one per
        // shop. For example, shop A with three selected and shop B with none gives 1.
        int j = 0;
        for (MultiCartBean item : cartAdapter.getData()) {
            for (ProductData product : item.getValidList()) {
                if (product.isSelected()) {
                    j++;
                    break;
                }
            }
        }
        return j;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same load as the first show. Its 102 answer stops the spinner.
        normalLoad();
    }

    // 规格
    private void showProductSpecDialog(ProductSpecResponse response) {
        // Uses the shopId saved by onReCheckSpec, so that method must run before the type 7 answer
        // arrives.
        productSpecDialog.setData(shopId, response);
        productSpecDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView, so the notifier stops calling into a destroyed
        // view.
        NotifyCartNumHelp.instance().removeOnCartNumChangeListener(this);
    }
}
