/*
 * Bottom cart panel that lists valid items and invalid items in two RecyclerViews. setCartData
 * loads a MultiCartBean into the two adapters and picks one of three layouts from the list sizes.
 * It then fills the selected-count, invalid-count and coupon texts. Buttons and the invalid list's
 * re-select action report to a single Callback. Item actions in the valid list go to a listener
 * handed straight to its adapter. open, close and toogle only change this view's visibility.
 */
package com.belbeto.member.store.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.cart.module.MultiCartBean;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.store.StoreCartInvalidAdapter;
import com.belbeto.member.store.StoreCartValidAdapter;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.ImageTextStatusView;

public class StoreBottomCartView extends LinearLayout {

    private View view;
    private TextView tvNotice, tvCartSelectNum, tvDisableNum, tvInvalidClear, tvCartClear, tvDisableNum1, tvInvalidClear1;
    private ImageTextStatusView itsvCartSelect;
    private RecyclerView rcvCartList, rcvCartDisableList;
    private View line;
    private LinearLayout llCartList, llCartDisableList, llCartDisableList1;

    private StoreCartValidAdapter validAdapter;
    private StoreCartInvalidAdapter invalidAdapter;

    public StoreBottomCartView(Context context) {
        this(context, null);
    }

    public StoreBottomCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreBottomCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StoreBottomCartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflation, view lookup and listener wiring happen here for every constructor, since the
        // shorter ones chain to this one.
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root puts the layout inside the panel and returns the panel
        // itself. The click listener set on view in initListener therefore sits on the whole
        // panel.
        view = LayoutInflater.from(context).inflate(R.layout.view_store_bottom_cart, this);
        initView(view, context);
        initListener();
    }

    private void initView(View view, Context context) {
        tvNotice = view.findViewById(R.id.tv_notice);
        llCartList = view.findViewById(R.id.ll_cart_list);
        llCartDisableList = view.findViewById(R.id.ll_cart_disable_list);
        llCartDisableList1 = view.findViewById(R.id.ll_cart_disable_list_1);
        tvCartSelectNum = view.findViewById(R.id.tv_cart_select_num);
        tvDisableNum = view.findViewById(R.id.tv_disable_num);
        tvDisableNum1 = view.findViewById(R.id.tv_disable_num_1);
        itsvCartSelect = view.findViewById(R.id.itsv_cart_select);
        rcvCartList = view.findViewById(R.id.rcv_cart_list);
        rcvCartDisableList = view.findViewById(R.id.rcv_cart_disable_list);
        line = view.findViewById(R.id.line);
        tvCartClear = view.findViewById(R.id.tv_cart_clear);
        tvInvalidClear = view.findViewById(R.id.tv_disable_clear);
        tvInvalidClear1 = view.findViewById(R.id.tv_disable_clear_1);
        validAdapter = new StoreCartValidAdapter();
        invalidAdapter = new StoreCartInvalidAdapter();

        // Both adapters get the same 60dp size, converted to pixels for the current screen
        // density.
        int dp2px = ScreenUtils.dp2px(context, 60);
        validAdapter.setSize(dp2px);
        invalidAdapter.setSize(dp2px);
        // Each list needs its own layout manager, and both stack items vertically.
        rcvCartList.setLayoutManager(new LinearLayoutManager(context));
        rcvCartList.setAdapter(validAdapter);
        rcvCartDisableList.setLayoutManager(new LinearLayoutManager(context));
        rcvCartDisableList.setAdapter(invalidAdapter);
    }

    private void initListener() {
        //透明区域关闭
        view.setOnClickListener(v -> {
            // Taps that reach the panel itself, outside any child that handles clicks, hide it.
            close();
        });
        //清空购物车
        AppUtils.preventRepeatedClick(tvCartClear, v -> {
            // All button actions are dropped when no callback is set.
            if (callback != null) {
                callback.onValidClear();
            }
        });

        //清空失效
        AppUtils.preventRepeatedClick(tvInvalidClear, v -> {
            if (callback != null) {
                callback.onInvalidClear();
            }
        });
        //清空失效
        AppUtils.preventRepeatedClick(tvInvalidClear1, v -> {
            // This second clear button sits in the alternate header used when only invalid items
            // are shown, so both headers lead to the same callback.
            if (callback != null) {
                callback.onInvalidClear();
            }
        });

        //全选
        AppUtils.preventRepeatedClick(itsvCartSelect, v -> {
            if (callback != null) {
                // Reports the select-all view's current check state. The panel itself updates that
                // state only in setCartData.
                callback.onSelectAll(itsvCartSelect.isCheck());
            }
        });

        //重新选择
        invalidAdapter.setListener(data -> {
            if (callback != null) {
                callback.onReCheckSpec(data);
            }
        });
    }

    //没有可用商品-只显示失效商品列表
    private void showEmptyCartEnable() {
        // Hides the valid list and its header, and uses the alternate invalid header
        // llCartDisableList1 instead of the normal one, with no divider line.
        llCartList.setVisibility(View.GONE);
        rcvCartList.setVisibility(View.GONE);
        llCartDisableList.setVisibility(View.GONE);
        llCartDisableList1.setVisibility(View.VISIBLE);

        rcvCartDisableList.setVisibility(View.VISIBLE);
        line.setVisibility(View.GONE);
    }

    //没有失效商品-只显示可用商品列表
    private void showEmptyCartDisable() {
        // Hides every invalid-list view and the divider.
        llCartList.setVisibility(View.VISIBLE);
        rcvCartList.setVisibility(View.VISIBLE);
        llCartDisableList.setVisibility(View.GONE);
        llCartDisableList1.setVisibility(View.GONE);

        rcvCartDisableList.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    //正常购物车-显示可用和失效商品列表
    private void showCart() {
        // Shows both lists, with the normal invalid header and the divider between them.
        llCartList.setVisibility(View.VISIBLE);
        rcvCartList.setVisibility(View.VISIBLE);
        llCartDisableList.setVisibility(View.VISIBLE);
        llCartDisableList1.setVisibility(View.GONE);
        rcvCartDisableList.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    public boolean setCartData(MultiCartBean allCartList) {
        // A null bean leaves both adapters holding their previous lists, and the sizes below are
        // read from the adapters, not from the bean.
        if (allCartList != null) {
            validAdapter.setList(allCartList.getValidList());
        }

        if (allCartList != null) {
            invalidAdapter.setList(allCartList.getInvalidList());
            invalidAdapter.setShopStatus(allCartList.getShopStatus());
        }

        int validSize = validAdapter.getData().size();
        int invalidSize = invalidAdapter.getData().size();

        // Chooses the layout by size. Valid 2 and invalid 1 shows both lists. Valid 0 and invalid
        // 3 shows only the invalid list. Valid 2 and invalid 0 shows only the valid list.
        if (validSize > 0 && invalidSize > 0) {
            showCart();
        } else if (validSize == 0 && invalidSize > 0) {
            showEmptyCartEnable();
        } else if (validSize > 0) {
            showEmptyCartDisable();
        } else {
            // With both lists empty, returns false and leaves visibility and texts as they were,
            // leaving the empty case to the caller.
            return false;
        }

        // Runs only with a non-null bean. A null bean whose adapters still hold items returns true
        // with the old texts kept.
        if (allCartList != null) {
            itsvCartSelect.setChecked(allCartList.isSelected());
            tvCartSelectNum.setText(String.format("(已选%d件)", allCartList.getSelectedNum()));
            // The invalid count is written to both invalid headers, whichever one is showing.
            tvDisableNum.setText(String.format("失效商品%d件", invalidSize));
            tvDisableNum1.setText(String.format("失效商品%d件", invalidSize));
            // The notice appears only when the coupon message is non-empty, and its text is
            // cleared otherwise.
            tvNotice.setVisibility(TextUtils.isEmpty(allCartList.getCouponMsg()) ? View.GONE : View.VISIBLE);
            tvNotice.setText(TextUtils.isEmpty(allCartList.getCouponMsg()) ? "" : allCartList.getCouponMsg());
        }
        return true;
    }

    public void toogle() {
        // INVISIBLE and GONE both count as closed, so toogle opens from either.
        if (getVisibility() != View.VISIBLE) {
            open();
        } else {
            close();
        }
    }

    public void open() {
        setVisibility(View.VISIBLE);
    }

    public void close() {
        // GONE removes the panel from layout rather than only hiding it.
        setVisibility(View.GONE);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Goes straight to the valid-list adapter rather than through Callback, and works as soon as
     * the constructor has created that adapter.
     */
    public void setOnActionListener(StoreCartValidAdapter.OnActionListener listener) {
        validAdapter.setOnActionListener(listener);
    }

    public interface Callback {
        void onValidClear();

        void onInvalidClear();

        void onSelectAll(boolean isSelected);

        void onReCheckSpec(ProductData data);
    }
}
