/*
 * Runs the shopping-cart screen: it loads the cart for the current shop, splits it into buyable
 * rows and failed rows (sales equal to 1), and keeps the select-all box, selected count and total
 * price in step with the buyable rows. Row taps send add, subtract, delete or check actions;
 * CartPresent answers through onRemoteDataCallBack with a numeric code, and the handler then
 * patches the row that onItemChildClick recorded in operationPos and operationFail. The same
 * header button switches between a settle mode and a delete mode. Shop, address, login and refresh
 * state are read from and written to the shared static fields of Constant.
 */
package com.belbeto.member.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.belbeto.member.R;
import com.belbeto.member.address.ActUsAddress;
import com.belbeto.member.address.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.cart.module.CartEty;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.cart.module.SettlementRq;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.detail.DetailEty;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.dialog.ShopDialog;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.Constant;
import com.belbeto.member.tool.JieQuNumber;
import com.belbeto.member.tool.ShopHelp;
import com.belbeto.member.view.EmptyLayout;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that is both the presenter's listener and the row-child click listener for both cart
 * lists.
 */
public class FrgCart extends BaseFragment implements IPresenterListener, OnItemChildClickListener {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private CartPresent present;
    private CartAdapter cartAdapter;
    /**
     * Adapter position of the row last acted on; the result callbacks read it to find the row to
     * change.
     */
    private int operationPos;
    /**
     * True when the last row action came from the failed-items list, so a removal result is
     * applied to cartFailAdapter.
     */
    private boolean operationFail;
    /**
     * Select-all state; forList(true) copies it onto every row whose product status is normal, and
     * forList sets it to true whenever any quantity is selected.
     */
    private boolean selectedAll;
    private EmptyLayout emptyLayout;
    /**
     * Reused buffers that screenList clears and refills on each cart load, then hands to the two
     * adapters.
     */
    private List<DetailEty> cartList = new ArrayList<>();
    private List<DetailEty> cartFailList = new ArrayList<>();
    private CartFailAdapter cartFailAdapter;
    private RecyclerView recyclerCart;
    private RecyclerView recyclerViewFail;

    public FrgCart() {
        // Required empty public constructor
    }

    public static FrgCart newInstance(String param1) {
        FrgCart fragment = new FrgCart();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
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
        return R.layout.frg_cart;
    }

    @Override
    protected void initView(View view) {
        StatusBar.addStatusView(getView(R.id.cart_tool_title), mContext);
        // The presenter is built before any click can reach it, since onResume and the click
        // handlers call it directly.
        present = new CartPresent(mContext, mLifecycle, this);
        initClickListener();
        initEmpty(view);
        initRecycler(view);
        initRecyclerFail(view);
    }

    private void initClickListener() {
        addOnClickListener(R.id.cart_all_cb, R.id.cart_all_cb_tv, R.id.cart_tool_subTitle, R.id.cart_btn, R.id.cart_ly_adr, R.id.cart_ly_no_logged, R.id.cart_head_fail_btn, R.id.cart_head_shop);
    }

    private void initEmpty(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);
        emptyLayout.setEmptyData(R.drawable.empty_cart, "愿望满满，但购物车还是空的", "去买菜",this);
    }

    private void initRecyclerFail(View view) {
        recyclerViewFail = view.findViewById(R.id.recycleView_failure);
        recyclerViewFail.setLayoutManager(new LinearLayoutManager(mContext));
        cartFailAdapter = new CartFailAdapter(R.layout.item_cart);
        cartFailAdapter.setOnItemChildClickListener(this);
        recyclerViewFail.setAdapter(cartFailAdapter);
    }

    private void initRecycler(View view) {
        recyclerCart = view.findViewById(R.id.recycleView_cart);
        recyclerCart.setLayoutManager(new LinearLayoutManager(mContext));
        cartAdapter = new CartAdapter(R.layout.item_cart);
        cartAdapter.setOnItemChildClickListener(this);
        recyclerCart.setAdapter(cartAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The not-logged-in bar also shows when logged in but no delivery address (VALUE_POI) is
        // set, and the address line is only written when both exist.
        if (!Constant.VALUE_LOGIN || Constant.VALUE_POI == null) {
            setVisibility(R.id.cart_ly_no_logged, View.VISIBLE);
        } else {
            setVisibility(R.id.cart_ly_no_logged, View.GONE);
            setText(R.id.cart_adr_title, "配送至：" + Constant.VALUE_POI.getLocationAddress());
        }
        // The flag is cleared before the request, so one set of the flag triggers one reload;
        // setAllPrice also resets the select-all box and the total to zero.
        if (Constant.VALUE_REFRESH_CART) {
            Constant.VALUE_REFRESH_CART = false;
            present.getCartList(Constant.VALUE_SHOP_ID);
            setAllPrice();
        }
    }

    private void setAllPrice() {
        setText(R.id.cart_head_shop, Constant.VALUE_SHOP_NAME);
        setText(R.id.cart_all_cb_tv, "全选");
        setImgResource(R.id.cart_all_cb, R.drawable.cart_cb_un);
        setText(R.id.all_price, "0.00");
    }


    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Code 1 carries the settlement result: the current delivery address is attached and the
        // order confirmation screen is opened with request code 2, which onActivityResult handles.
        if (code == 1) {//去结算
            SettlementEty ety = (SettlementEty) ((ObjectEty) data).getData();
            ety.setVipAddress(Constant.VALUE_POI);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", ety);
            startActivity2Result(ActOrderAffirm.class, bundle, 2);
        } else if (code == 102) {
            CartEty cartEty = (CartEty) ((ObjectEty) data).getData();
            // A null cart or a null or empty item list shows the empty page. Otherwise the
            // subtitle resets to 编辑, and an empty partition is passed to its adapter as null.
            if (nullOrEmpty(cartEty)) {
                emptyLayout.showEmpty();
            } else {
                setText(R.id.cart_tool_subTitle, "编辑");
                emptyLayout.hintEmpty();
                screenList(cartEty.getItems());
                if (!cartList.isEmpty()) {
                    cartAdapter.setList(cartList);
                } else {
                    cartAdapter.setList(null);
                }
                if (!cartFailList.isEmpty()) {
                    cartFailAdapter.setList(cartFailList);
                } else {
                    cartFailAdapter.setList(null);
                }
            }
        } else if (code == 101) {
            DetailEty item = cartAdapter.getData().get(operationPos);
            item.setNumber(item.getNumber() + 1);
            cartAdapter.notifyItemChanged(operationPos);
            forList(false);
        } else if (code == 103) {
            DetailEty item = cartAdapter.getData().get(operationPos);
            item.setNumber(item.getNumber() - 1);
            cartAdapter.notifyItemChanged(operationPos);
            forList(false);
        } else if (code == 104) {//移除一条
            // A failed row is removed from its own list and the failed header is hidden when that
            // list empties; totals are not recomputed because forList only reads the buyable list.
            if (operationFail) {
                cartFailAdapter.removeAt(operationPos);
                if (cartFailAdapter.getData().isEmpty()) {
                    setVisibility(R.id.cart_head_fail, View.GONE);
                }
                return;
            }
            // Removing the last buyable row clears the subtitle and shows the empty page before
            // the totals are recomputed.
            cartAdapter.removeAt(operationPos);
            if (cartAdapter.getData().isEmpty()) {
                setText(R.id.cart_tool_subTitle, "");
                emptyLayout.showEmpty();
            }
            forList(false);
        } else if (code == 105) {
            ListEty list = (ListEty) data;
            list.getData();
        } else if (code == 4) {
            present.getCartList(Constant.VALUE_SHOP_ID);
            setText(R.id.cart_tool_subTitle,"完成");
            onClick(getView(R.id.cart_tool_subTitle));
        }
    }

    /**
     * Partitions the items by sales value: 1 goes to the failed list, any other value goes to the
     * buyable list. The failed header is shown only when that list is non-empty.
     */
    private void screenList(List<DetailEty> items) {
        cartList.clear();
        cartFailList.clear();
        for (DetailEty item : items) {
            if (item.getSales() == 1) {
                cartFailList.add(item);
            } else {
                cartList.add(item);
            }
        }
        setVisibility(R.id.cart_head_fail, cartFailList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private boolean nullOrEmpty(CartEty cartEty) {
        if (cartEty == null)
            return true;
        else
            return cartEty.getItems() == null || cartEty.getItems().isEmpty();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position and the source list are stored before any request is sent, so the matching
        // result callback acts on the same row.
        operationPos = position;
        operationFail = adapter == cartFailAdapter;
        DetailEty item;
        if (adapter instanceof CartAdapter) {
            item = cartAdapter.getItem(position);
        } else {
            item = cartFailAdapter.getItem(position);
        }
        ProductData product = item.getShopSku();
        // Add and subtract need a normal product status; add sends a quantity of 1 for the current
        // shop.
        if (view.getId() == R.id.product_add) {//数量加
            if (product.statusNormal()) {
                present.addCart(1, Constant.VALUE_SHOP_ID, product.getId());
            }
        } else if (view.getId() == R.id.product_sub) {//数量减
            if (product.statusNormal()) {
                // Subtract passes the current quantity minus one. For example, a row holding 3
                // sends 2, the same argument that delete fills with 0.
                present.removeCart(item.getNumber() - 1, product.getId());
            }
        } else if (view.getId() == R.id.right) {//删除商品
            ((EasySwipeMenuLayout) view.getParent()).resetStatus();
            present.removeCart(0, product.getId());
        } else if (view.getId() == R.id.cart_cb) {
            // Toggling a checkbox updates its icon at once, then recomputes the totals; rows whose
            // status is not normal cannot be checked.
            if (product.statusNormal()) {
                item.setChecked(!item.isChecked());
                ((ImageView) view).setImageResource(item.isChecked() ? R.drawable.cart_cb_selected : R.drawable.cart_cb_un);
                forList(false);
            }
        } else if (view.getId() == R.id.content) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_PRODUCT_ID, product.getId());//商品id
            bundle.putInt(Constant.KEY_PRODUCT_TYPE, product.getSkuType());//商品type
            startActivity(ActProductDetail.class, bundle);
        }
    }

    /**
     * Recomputes the footer from the buyable rows; with isBatch true it first sets every
     * normal-status row to selectedAll. The count adds quantities, not rows: rows of 3 and 1 show
     * 已选(4).
     */
    private void forList(boolean isBatch) {
        List<DetailEty> data = cartAdapter.getData();
        int selectedNum = 0;
        long price = 0;
        for (DetailEty item : data) {
            ProductData product = item.getShopSku();
            if (isBatch) {
                if (product.statusNormal()) {
                    item.setChecked(selectedAll);
                }
            }
            if (item.isChecked()) {
                selectedNum += item.getNumber();
                // When a row's quantity is above its buy limit, getCurrentPriceCent(true) gives
                // the price for the whole quantity. For example, 3 units at 250 cents add 750
                // cents, and the total is divided by 100 to two decimals (7.5) before it is
                // formatted.
                boolean overTime = item.getNumber() > item.getVipBuyHotNumber();//是否超过限购数量
                price += product.getCurrentPriceCent(overTime) * item.getNumber();
            }
        }
        // Nothing selected resets the select-all box and shows 0.00; any selection marks
        // select-all as checked, even when only some rows are checked.
        if (selectedNum == 0) {
            selectedAll = false;
            setText(R.id.cart_all_cb_tv, "全选");
            setImgResource(R.id.cart_all_cb, R.drawable.cart_cb_un);
            setText(R.id.all_price, "0.00");
        } else {
            selectedAll = true;
            setText(R.id.cart_all_cb_tv, "已选(" + selectedNum + ")");
            setImgResource(R.id.cart_all_cb, R.drawable.cart_cb_selected);
            setText(R.id.all_price, JieQuNumber.calculateProfit(DecimalUtils.div(price, 100.0, 2)));
        }
        // The whole list is refreshed because a batch pass may have changed every row's checked
        // state.
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cart_all_cb || v.getId() == R.id.cart_all_cb_tv) {
            selectedAll = !selectedAll;
            forList(true);
        } else if (v.getId() == R.id.cart_tool_subTitle) {
            if (getTextById(R.id.cart_tool_subTitle).equals("编辑")) {
                setText(R.id.cart_tool_subTitle, "完成");
                setVisibility(R.id.group_price_all, View.INVISIBLE);
                setText(R.id.cart_btn, "删除");
                setTextColor(R.id.cart_btn, ContextCompat.getColor(mContext,R.color.color_tv_red));
                setBgRoundResource(R.id.cart_btn, R.drawable.sp_bg_18dp);
            } else {
                setText(R.id.cart_tool_subTitle, "编辑");
                setVisibility(R.id.group_price_all, View.VISIBLE);
                setText(R.id.cart_btn, "去结算");
                setTextColor(R.id.cart_btn, ContextCompat.getColor(mContext,R.color.white));
                setBgRoundResource(R.id.cart_btn, R.drawable.select_btn);
            }
            // Each mode switch clears every normal row's check through the batch pass, so no
            // selection carries over between settle and delete.
            selectedAll = false;
            forList(true);
        } else if (v.getId() == R.id.cart_btn) {
            if (!Constant.VALUE_LOGIN) {
                startActivity(ActLogin.class, null);
                return;
            }
            // The button's current label, set by the mode toggle, decides whether to settle or to
            // delete the checked rows; a logged-out user is sent to login first.
            TextView btn = (TextView) v;
            if (btn.getText().equals("去结算")) {
                toSettlement();
            } else if (btn.getText().equals("删除")) {
                clear(1, "确定从购物车中删除？");
            }
        } else if (v.getId() == R.id.cart_head_shop) {//切换店铺
            // The shop list comes from MainActivity, so this cast assumes the fragment is hosted
            // there.
            List<ShopData> shopList = ((MainActivity) getAppActivity()).getShopList();
            ShopDialog shopDialog = ShopDialog.newInstance((ArrayList) shopList);
            shopDialog.addOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    ShopData shopData = shopList.get(position);
                    String shopId = shopData.getId();
                    // Picking the current shop only closes the dialog. Any other shop sets the
                    // switch flag, stores the new shop through ShopHelp, re-reads the header name
                    // from Constant and reloads the cart for the new id.
                    if (!TextUtils.equals(shopId, Constant.VALUE_SHOP_ID)) {
                        Constant.VALUE_SWITCH_SHOP = true;
                        ShopHelp.instance().setData(shopId, shopData.getShopName());
                        setText(R.id.cart_head_shop, Constant.VALUE_SHOP_NAME);
                        present.getCartList(shopId);
                    }
                    shopDialog.dismiss();
                }
            });
            shopDialog.show(getFragmentManager());
        } else if (v.getId() == R.id.cart_ly_adr) {//收货地址
            Bundle bundle = new Bundle();
            bundle.putString("from", "cart");
            // Address picking returns through onActivityResult with request code 1.
            startActivity2Result(ActUsAddress.class, bundle, 1);
        } else if (v.getId() == R.id.empty_btn) {//去买菜
            Activity activity = getAppActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).switchFrg(0);
            }
        } else if (v.getId() == R.id.cart_ly_no_logged) {
            startActivity(ActLogin.class, null);
        } else if (v.getId() == R.id.cart_head_fail_btn) {//清空失效商品
            clear(2, "确定清空失效商品？");
        }
    }

    /**
     * Type 1 collects the ids of the checked buyable rows; any other type collects every failed
     * row. Ids are joined with a trailing comma, e.g. "a,b,", and nothing is sent when no id was
     * gathered.
     */
    private void clear(int type, String message) {
        InterruptDialog interruptDialog = InterruptDialog.newInstance(0, message, "提示");
        interruptDialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
                // This dialog is built with first argument 0 and runs its action in onBtnOne,
                // while the address prompt in toSettlement is built with 1 and acts in onBtnTwo.
                StringBuilder builder = new StringBuilder();
                if (type == 1) {
                    for (DetailEty data : cartAdapter.getData()) {
                        if (data.isChecked()) {
                            builder.append(data.getShopSku().getId()).append(",");
                        }
                    }
                } else {
                    for (DetailEty data : cartFailAdapter.getData()) {
                        builder.append(data.getShopSku().getId()).append(",");
                    }
                }
                if (TextUtils.isEmpty(builder.toString())) {
                    CustomToast.show(mContext, "请选择商品", 2);
                } else {
                    present.clearCart(builder.toString());
                }
            }

            @Override
            public void onBtnTwo() {

            }
        });
        interruptDialog.show(getFragmentManager());
    }

    /**
     * 去结算
     */
    private void toSettlement() {
        // Each checked buyable row becomes a request entry of product id and quantity; with none
        // checked a toast is shown and no request is made.
        List<SettlementRq.DataBean> selectedList = new ArrayList<>();
        for (DetailEty data : cartAdapter.getData()) {
            if (data.isChecked()) {
                ProductData shopSku = data.getShopSku();
                selectedList.add(new SettlementRq.DataBean(shopSku.getId(), data.getNumber()));
            }
        }
        if (selectedList.isEmpty()) {
            CustomToast.show(mContext, "请选择商品", 2);
        } else {
            // An address without an id cannot be used for settlement, so the user is asked to
            // create one, and the current address is pre-filled as a map point.
            if (TextUtils.isEmpty(Constant.VALUE_POI.getId())) {
                InterruptDialog interruptDialog = InterruptDialog.newInstance(1, "需要新建收货地址才能结算？", "提示");
                interruptDialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
                    @Override
                    public void onBtnOne() {

                    }

                    @Override
                    public void onBtnTwo() {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "cart_quick");
                        bundle.putParcelable("choose_map", addressToPoi(Constant.VALUE_POI));
                        startActivity2Result(ActUsAddress.class, bundle, 1);
                    }
                });
                interruptDialog.show(getFragmentManager());
            } else {
                // The settlement request uses the current shop and user ids, a fixed "0" and the
                // address id.
                SettlementRq rq = new SettlementRq(Constant.VALUE_SHOP_ID, Constant.VALUE_USER_ID, "0",
                        Constant.VALUE_POI.getId(), selectedList);
                present.settlement(rq);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen address replaces VALUE_POI, resets the shop cache counter to 0 and asks for the
        // shop serving the new coordinates; a result without data is ignored.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            Constant.VALUE_SHOP_CACHE = 0;
            Constant.VALUE_POI = data.getParcelableExtra("address");
            present.getShopFromCart(Constant.VALUE_SHOP_ID, Constant.VALUE_POI.getAddressLat(),
                    Constant.VALUE_POI.getAddressLng());
        } else if (requestCode == 2 && resultCode == 2) {//从确认订单页返回
            Activity activity = getAppActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).switchFrg(0);
            }
        }
    }

    /**
     * Copies id, coordinates, address lines and province, city and county names from the address
     * into a map point for the address editor.
     */
    private PoiItem addressToPoi(AddressData item) {
        PoiItem poiItem = new PoiItem(item.getId(), new LatLonPoint(item.getAddressLat(),
                item.getAddressLng()), item.getLocationAddress(), item.getLocationAddressDetail());
        poiItem.setProvinceName(item.getProvinceName());
        poiItem.setCityName(item.getCityName());
        poiItem.setAdName(item.getCountyName());
        return poiItem;
    }
}
