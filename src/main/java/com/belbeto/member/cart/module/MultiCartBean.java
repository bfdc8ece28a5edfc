/*
 * Extends the home ShopData with one shop's cart contents: valid and invalid product lists, totals
 * derived from the selected valid products, coupon and fee messages, and an expand flag for
 * display. isSelected walks the valid list and recomputes every total as a side effect, so
 * getAllPrice, getAllOriginalPrice, getSelectedNum, getAllCardNum and getAllActivityPriceCent
 * report the state left by the last isSelected call; getAllPriceCent calls it itself. The list
 * getters ending in 2 show at most five products across both lists while collapsed.
 * getInvalidListId and getRequestList build their results in reused member lists.
 */
package com.belbeto.member.cart.module;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.home.module.ShopData;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiCartBean extends ShopData {
    private List<ProductData> validList;//有效产品
    private List<ProductData> invalidList;//失效产品
    /**
     * Sum of current price times quantity with no member cap; returned by getAllPriceCent.
     */
    private long allPrice2;
    /**
     * Selected total in which quantity beyond the member-buyable limit is priced at the retail
     * price; public and recomputed by isSelected.
     */
    public long allPrice;
    private long allOriginalPrice;//总原价
    private long allActivityPrice;//活动立减
    private int selectedNum;//选中产品件数
    /**
     * Sum of quantities over all valid products, selected or not.
     */
    private int allCardNum;
    private boolean shopSelected;
    private int checked;
    private boolean expand;
    /**
     * Gson fills these two fields from the JSON keys nextCouponMsg and actStatus rather than from
     * the field names.
     */
    @SerializedName("nextCouponMsg")
    private String couponsTips;//满减优惠券提示
    @SerializedName("actStatus")
    private int freeOrderTips;
    private String shopId;
    private String shopBestCouponId;
    private String couponMsg;
    private String shopFreeFeeMsg;
    /**
     * Reused by getInvalidListId and getRequestList; each call clears and refills them, so a list
     * returned earlier changes on the next call.
     */
    private ArrayList<String> productIdList = new ArrayList<>();
    private ArrayList<MultiCartRqBean> requestList = new ArrayList<>();
    private CouponsData conponVO;
    private String whereGoMessage;
    /**
     * Boxed so that a missing value stays null; getNeedMustChooseFlag maps null to false.
     */
    private Integer needMustChooseFlag;  //是否需要选择优惠券 0 true 1 false

    public void setConponVO(CouponsData conponVO) {
        this.conponVO = conponVO;
    }

    public String getWhereGoMessage() {
        return whereGoMessage;
    }

    public void setWhereGoMessage(String whereGoMessage) {
        this.whereGoMessage = whereGoMessage;
    }

    public CouponsData getConponVO() {
        return conponVO;
    }

    public String getShopBestCouponId() {
        return shopBestCouponId;
    }

    public boolean getNeedMustChooseFlag() {
        // Null and any value other than 0 give false; only 0 gives true.
        if (needMustChooseFlag == null) return false;
        return needMustChooseFlag == 0;
    }

    public String getCouponMsg() {
        return couponMsg;
    }

    public String getShopFreeFeeMsg() {
        return shopFreeFeeMsg;
    }

    /**
     * Reset to true at the start of every isSelected run and cleared by the first unselected valid
     * product; a null or empty list leaves it true.
     */
    boolean selectAll = true;
    public boolean isSelected() {
        // Every total is zeroed first, so repeated calls recompute rather than accumulate.
        allPrice2 = 0;
        allPrice = 0;
        allOriginalPrice = 0;
        allActivityPrice = 0;
        selectedNum = 0;
        allCardNum = 0;
        selectAll = true;
        if (validList != null) {
            for (ProductData pd : validList) {
                allCardNum = allCardNum + pd.getNumber();
                if (!pd.isSelected()) {
                    selectAll = false;
                } else {
                    selectedNum++;
                    long firstPrice = 0;
                    long originalPrice = 0;

                    // 超出会员可购数量的部分按原价计算
                    firstPrice = pd.getCurrentPriceCent(false);
                    originalPrice = pd.getRetailPriceCent();
                    // Example: current price 800, retail 1000, member limit 2, quantity 5:
                    // allPrice adds 800*2 + 3*1000 = 4600, allPrice2 adds 4000, allOriginalPrice
                    // adds 5000. With a limit of 0, or a quantity at or below the limit, the whole
                    // quantity uses the current price.
                    if (pd.getVipCanBuyNumber() > 0 && pd.getNumber() - pd.getVipCanBuyNumber()>0) {
                        allPrice+=(firstPrice * pd.getVipCanBuyNumber()+(pd.getNumber() - pd.getVipCanBuyNumber())*originalPrice);
                    } else {
                        allPrice += firstPrice * pd.getNumber();
                    }

                    allPrice2 += firstPrice * pd.getNumber();
                    allOriginalPrice += originalPrice * pd.getNumber();
                    // Per-unit activity discount times quantity, counted for selected items only.
                    allActivityPrice += pd.getNumber() * pd.getDiscountPriceCent2();
                }
            }
        }
        return selectAll;
    }

    public int getAllCardNum() {
        return allCardNum;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    /**
     * Only changes the products' flags; totals stay stale until isSelected runs again.
     */
    public void setSelected(boolean shopSelected) {
        if (validList != null) {
            for (ProductData pd : validList) {
                pd.setSelected(shopSelected);
            }
        }
    }

    public String getShopId() {
        return shopId;
    }

    public String getAllPrice() {
        // Zero returns "0" directly; otherwise the value is divided by 100.0 with scale 2 and
        // passed through stripTrailingZeros.
        if (allPrice == 0) {
            return "0";
        }
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(allPrice, 100.0, 2));
    }

    public String getAllOriginalPrice() {
        // Empty when the original total equals allPrice or is zero; uses the totals from the last
        // isSelected call.
        if (allOriginalPrice == allPrice) {
            return "";
        }
        if (allOriginalPrice == 0) {
            return "";
        }
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(allOriginalPrice, 100.0, 2));
    }

    public long getAllPriceCent() {
        // Recomputes first, so the value is current even if isSelected was not called; it returns
        // the uncapped allPrice2, not allPrice.
        isSelected();
        return allPrice2;
    }

    public long getAllActivityPriceCent() {
        return allActivityPrice;
    }

    public String getCouponsTips() {
        return couponsTips;
    }

    public void setCouponsTips(String couponsTips) {
        this.couponsTips = couponsTips;
    }

    public int getFreeOrderTips() {
        return freeOrderTips;
    }

    public void setFreeOrderTips(int freeOrderTips) {
        this.freeOrderTips = freeOrderTips;
    }

    public boolean isShopSelected() {
        return shopSelected;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<ProductData> getValidList() {
        return validList;
    }

    public List<ProductData> getValidList2() {
        // Creates an empty list on first access, so callers never get null here.
        if (validList == null) {
            validList = new ArrayList<>();
        }
        if (isExpand()) {
            return validList;
        }
        // The collapsed view keeps the first five; subList returns a view backed by validList, so
        // changes to one show in the other.
        return validList.size() > 5 ? validList.subList(0, 5) : validList;
    }

    public int getInvalidSize() {
        if (isExpand()) {
            // Expanded: the size of invalidList, which must be non-null. Collapsed: the slots left
            // out of five after the valid items, e.g. 3 valid gives 2, and 5 or more gives 0;
            // validList must be non-null here.
            return invalidList.size();
        } else {
            if (validList.size() < 5) {
                return 5 - validList.size();
            } else {
                return 0;
            }
        }
    }

    public List<ProductData> getInvalidList() {
        if (invalidList == null) {
            invalidList = new ArrayList<>();
        }
        return invalidList;
    }

    public List<ProductData> getInvalidList2() {
        if (invalidList == null) {
            invalidList = new ArrayList<>();
        }
        if (isExpand()) {
            return invalidList;
        } else {
            List<ProductData> list = new ArrayList<>();
            // Collapsed: copies invalid products into a new list, up to the slots the valid ones
            // leave. Example: 3 valid and 4 invalid give size 2, so the loop adds indexes 0 and 1
            // and breaks at i == 1. With five or more valid products the list stays empty.
            // validList must be non-null.
            if (validList.size() < 5) {
                int size = 5 - validList.size();
                for (int i = 0; i < invalidList.size(); i++) {
                    list.add(invalidList.get(i));
                    if (i == size - 1) {
                        break;
                    }
                }
                return list;
            }
            return list;
        }
    }

    public ArrayList<String> getInvalidListId() {
        productIdList.clear();
        if (invalidList != null) {
            for (ProductData product : invalidList) {
                productIdList.add(product.getShopSkuId());
            }
        }
        return productIdList;
    }

    /**
     * Type 0 means valid, 1 invalid, 2 both with valid first; any other type returns an empty
     * list. Each entry carries the product's shop id, SKU id and option ids.
     */
    public ArrayList<MultiCartRqBean> getRequestList(int type) {
        requestList.clear();
        if (type == 0) {//有效
            if (validList != null) {
                for (ProductData product : validList) {
                    requestList.add(new MultiCartRqBean(product.getShopId(), product.getShopSkuId(), product.getOptionIds()));
                }
            }
        } else if (type == 1) {//失效
            if (invalidList != null) {
                for (ProductData product : invalidList) {
                    requestList.add(new MultiCartRqBean(product.getShopId(), product.getShopSkuId(), product.getOptionIds()));
                }
            }
        } else if (type == 2) {//有效和失效
            if (validList != null) {
                for (ProductData product : validList) {
                    requestList.add(new MultiCartRqBean(product.getShopId(), product.getShopSkuId(), product.getOptionIds()));
                }
            }
            if (invalidList != null) {
                for (ProductData product : invalidList) {
                    requestList.add(new MultiCartRqBean(product.getShopId(), product.getShopSkuId(), product.getOptionIds()));
                }
            }
        }
        return requestList;
    }

    /**
     * 有效与失效商品总数是否超过5个
     */
    public boolean productSizeFive() {
        // Returns false whenever either list is null, even if the other holds more than five.
        if (validList != null && invalidList != null) {
            return (validList.size() + invalidList.size()) > 5;
        } else return false;
    }
}
