/*
 * Groups shop coupons into usable and unusable lists, with one CData per shop, and copies each
 * shop's chosen coupon into the MergeSettlementResponse.ShopData list. getAllPrice picks the first
 * usable coupon of every shop, while getAllPrice2 totals only the coupons already marked selected.
 * Both start by clearing the coupon fields of every ShopData and match shops by ID. The list
 * getters create empty lists on first use, so callers never receive null from them.
 */
package com.belbeto.member.cart.module;

import android.text.TextUtils;

import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.my.entity.CouponsBean;

import java.util.ArrayList;
import java.util.List;

public class MergeCouponsBean {

    private List<CData> enableCouponList;
    private List<CData> unableCouponList;

    public List<CData> getEnableCouponList() {
        if (enableCouponList == null) {
            enableCouponList = new ArrayList<>();
        }
        return enableCouponList;
    }

    public List<CData> getUnableCouponList() {
        if (unableCouponList == null) {
            unableCouponList = new ArrayList<>();
        }
        return unableCouponList;
    }

    public static class CData {
        private ShopBaseData shop;
        private List<CouponsBean> queryVipCouponList;

        public ShopBaseData getShop() {
            return shop;
        }

        public List<CouponsBean> getQueryVipCouponList() {
            if (queryVipCouponList == null) {
                queryVipCouponList = new ArrayList<>();
            }
            return queryVipCouponList;
        }
    }

    /**
     * Blanks both coupon IDs and zeroes the amount on every shop entry, so a shop with no chosen
     * coupon carries none.
     */
    private void resetList(List<MergeSettlementResponse.ShopData> list) {
        for (MergeSettlementResponse.ShopData data : list) {
            data.setShopCouponId("");
            data.setShopCouponId2("");
            data.setShopCouponMoney(0);
        }
    }

    /**
     * 获取商家优惠券总金额，每个店铺默认选中第一张
     */
    public long getAllPrice(List<MergeSettlementResponse.ShopData> list) {
        // Example: shop A with coupons of 500 and 300, plus shop B with a coupon of 200, gives 700
        // and marks the 500 and 200 coupons selected. Other coupons keep whatever selected flag
        // they already had.
        long allMoney = 0;
        resetList(list);
        // Reads the field directly, so a missing list yields 0 without creating one.
        if (enableCouponList != null) {
            for (CData cData : enableCouponList) {
                List<CouponsBean> couponList = cData.getQueryVipCouponList();
                if (!couponList.isEmpty()) {
                    CouponsBean cou = couponList.get(0);
                    allMoney = allMoney + cou.getCouponPrice();
                    cou.setSelected(true);
                    setList(cData, list, cou.getCouponId(), cou.getVipUserConponRelaId(), cou.getCouponPrice());
                }
            }
        }
        return allMoney;
    }

    /**
     * Writes to the first ShopData whose ID equals the CData shop's ID, compared null-safely with
     * TextUtils.equals. If none matches, nothing is written, even though the caller has already
     * added the price. cData.getShop() must not be null.
     */
    private void setList(CData cData, List<MergeSettlementResponse.ShopData> list, String s, String vipUserConponRelaId, long couponPrice) {
        for (MergeSettlementResponse.ShopData data : list) {
            if (TextUtils.equals(data.getShopId(), cData.getShop().getShopId())) {
                data.setShopCouponId(s);
                data.setShopCouponId2(vipUserConponRelaId);
                data.setShopCouponMoney(couponPrice);
                return;
            }
        }
    }

    /**
     * 获取已选商家优惠券总金额：无可用券返回0，有券但未选返回-1
     */
    public long getAllPrice2(List<MergeSettlementResponse.ShopData> list) {
        // The reset must come first, so shops without a selected coupon do not keep values from
        // an earlier call.
        long allMoney = 0;
        // Stays true only if every shop's coupon list is empty, which separates having no coupons
        // at all from leaving coupons unselected.
        boolean isHaveNoCoupon = true;
        resetList(list);
        if (enableCouponList != null) {
            for (CData cData : enableCouponList) {
                List<CouponsBean> couponList = cData.getQueryVipCouponList();
                if (!couponList.isEmpty()) {
                    isHaveNoCoupon = false;
                }
                for (CouponsBean couponsBean : couponList) {
                    if (couponsBean.isSelected()) {
                        allMoney = allMoney + couponsBean.getCouponPrice();
                        setList(cData, list, couponsBean.getCouponId(), couponsBean.getVipUserConponRelaId(), couponsBean.getCouponPrice());
                        break; // 每个店铺只取第一张已选券
                    }
                }
            }
        }

        // Example: shop A selects 300 and shop B selects none, which gives 300. No selection
        // anywhere gives -1. A selected coupon priced 0 also gives -1, and the second reset then
        // clears the IDs it wrote.
        if (isHaveNoCoupon) {
            return 0;
        } else if (allMoney == 0) {
            resetList(list);
            return -1;
        }
        return allMoney;
    }
}
