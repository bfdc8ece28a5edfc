/*
 * Hosts a StoreProductSpecView in a bottom, full-window dialog. initViews finds the spec view and
 * connects it: outside touches and the close button dismiss the dialog, and add-to-cart and toast
 * events go on to this dialog's Callback. Add-to-cart also carries the shop id given to setData.
 * setData, setReSelect and isReSelect all go through the spec view found in initViews, so they
 * rely on it having run.
 */
package com.belbeto.member.store.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.belbeto.member.R;
import com.belbeto.member.cart.bean.SettlementRqBean;
import com.belbeto.member.dialog.BaseDialog;
import com.belbeto.member.store.bean.ProductSpecResponse;

public class ProductSpecDialog extends BaseDialog {
    private StoreProductSpecView storeProductSpecView;

    public ProductSpecDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        storeProductSpecView = findViewById(R.id.product_spec_view);
        this.storeProductSpecView.setListener(new StoreProductSpecView.OnTouchListener() {
            @Override
            public void onTouckOutside() {
                dismiss();
            }

            @Override
            public void onCloseClick() {
                dismiss();
            }
        });

        storeProductSpecView.setCallback(new StoreProductSpecView.Callback() {
            @Override
            public void addShopCar(String goodsId, int goodNum, String activeId) {
                if (callback != null){
                    // The shop id is read from the spec view at click time, so it reflects the
                    // latest setData.
                    callback.addShopCar(storeProductSpecView.getShopId(),goodsId,goodNum,activeId);
                }
            }

            @Override
            public void onToast(String toast) {
                if (callback != null){
                    callback.onToast(toast);
                }
            }

            @Override
            public void onSpecPinRes(SettlementRqBean object) {
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Window window = getWindow();
        // Anchored to the bottom and sized to fill the whole window, with the DialogAnimations
        // style for enter and exit.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimations);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        // The back key and outside touches both dismiss the dialog.
        setCanceledOnTouchOutside(true);
        dismiss();
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_product_spec;
    }

    public void setData(String shopId, ProductSpecResponse data) {
        this.storeProductSpecView.setShopId(shopId);
        this.storeProductSpecView.setData(data);
    }

    /**
     * Set through setCallback. While it is null, forwarded add-to-cart and toast events are
     * dropped.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    
    public void setReSelect(boolean reSelect) {
        storeProductSpecView.setReSelect(reSelect);
    }
    
    public boolean isReSelect() {
        return storeProductSpecView.isReSelect();
    }
    
    public interface Callback {
        void addShopCar(String shopId,String goodsId, int goodNum, String activeId);
        void onToast(String toast);
    }
}
