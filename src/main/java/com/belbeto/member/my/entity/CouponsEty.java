/*
 * Holds one response's usable and unusable coupon lists plus a paged list, and decides which
 * platform coupon a merged checkout applies. getBestCoupon takes the first usable coupon and marks
 * it selected; getBestCoupon2 uses whichever coupon already carries the selected flag. Both reset
 * selectedCouponsBean first, then copy the chosen coupon's per-shop deduction amounts onto the
 * matching ShopData entries.
 */
package com.belbeto.member.my.entity;

import android.text.TextUtils;

import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.cart.module.PlatCoupon;
import com.belbeto.member.cart.module.PlatCouponShopListItem;

import java.util.ArrayList;
import java.util.List;

public class CouponsEty {

    private List<CouponsBean> enableCouponList;//可用的

    private List<CouponsBean> unableCouponList;//不可用

    public CouponsBean selectedCouponsBean;

    /**
     * Replaces a null list with an empty one and keeps it, so items a caller adds to the returned
     * list show up in later reads.
     */
    public List<CouponsBean> getEnableCouponList() {
        if (enableCouponList == null) {
            enableCouponList = new ArrayList<>();
        }
        return enableCouponList;
    }

    public List<CouponsBean> getUnableCouponList() {
        if (unableCouponList == null) {
            unableCouponList = new ArrayList<>();
        }
        return unableCouponList;
    }


    /**
     * Unlike the two coupon lists, this list is not created lazily and may be null.
     */
    public List<CouponsBean> getList() {
        return list;
    }

    private List<CouponsBean> list;

    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * Uses the coupon the user already selected instead of choosing one, and returns its price in
     * cents. If nothing is selected, the list is null or the price is 0, it clears every shop's
     * platform coupon amount and returns -1. If the list is empty, it returns 0 and leaves the
     * shops untouched.
     */
    public long getBestCoupon2(List<MergeSettlementResponse.ShopData> shopList) {
        selectedCouponsBean = null;
        if (enableCouponList != null && enableCouponList.isEmpty()) {
            return 0;
        }
        long price = 0;
        if (enableCouponList != null) {
            CouponsBean best = null;
            for (CouponsBean couponsBean : enableCouponList) {
                if (couponsBean.isSelected()) {
                    best = couponsBean;
                    // The first selected coupon wins; any later selected entries are ignored.
                    break;
                }
            }
            if (best != null) {
                selectedCouponsBean = best;
                setShopCouponMoney(best, shopList);
                price = best.getCouponPrice();
            }
        }
        // 没有选中的平台券时，清空各门店的平台券金额
        if (price == 0) {
            // shopList must be non-null on this path. If the selected coupon's price is 0, the
            // shop amounts that setShopCouponMoney just wrote are overwritten here with 0.
            for (MergeSettlementResponse.ShopData shopData : shopList) {
                shopData.setUseCouponPrice(0L);
            }
            return -1;
        }
        return price;
    }
    public long getBestCoupon(List<MergeSettlementResponse.ShopData> shopList) {
        selectedCouponsBean = null;
        if (enableCouponList != null && !enableCouponList.isEmpty()) {
            // Takes index 0 without comparing prices, so the list order decides the pick; the
            // selected flags on the other entries stay as they were.
            CouponsBean best = enableCouponList.get(0);
            best.setSelected(true);
            selectedCouponsBean = best;
            setShopCouponMoney(best, shopList);
            return best.getCouponPrice();
        } else {
            // For a null or empty list, it returns 0, selectedCouponsBean stays null and the shop
            // amounts are not touched.
            return 0;
        }
    }

    //平台券抵用金额赋值给门店
    private void setShopCouponMoney(CouponsBean couponsBean, List<MergeSettlementResponse.ShopData> shopDataList) {
        PlatCoupon platCoupon = couponsBean.getPlatCoupon();
        if (platCoupon == null) {
            return;
        }
        if (platCoupon.getPlatCouponShopList() == null) {
            return;
        }
        // Each platform entry updates only the first shop with the same id; shops that match no
        // entry keep the amount they had before.
        for (PlatCouponShopListItem item : platCoupon.getPlatCouponShopList()) {
            for (MergeSettlementResponse.ShopData shopData : shopDataList) {
                if (TextUtils.equals(shopData.getShopId(), item.getShopId())) {
                    shopData.setUseCouponPrice(item.getUseCouponPrice());
                    break;
                }
            }
        }
    }

}
