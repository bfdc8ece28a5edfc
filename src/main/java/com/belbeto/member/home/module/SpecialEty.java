/*
 * Holds a titled goods section with a background image and its goods list. Each DataBean item
 * carries a SKU name, image, shop SKU id and a long discount price that its getter turns into a
 * string.
 */
package com.belbeto.member.home.module;

import com.belbeto.member.tool.JieQuNumber;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class SpecialEty {

    private String title;
    private String id;
    private String bgImage;
    private List<DataBean> goodsList;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getBgImage() {
        return bgImage;
    }

    public List<DataBean> getGoodsList() {
        return goodsList;
    }

    public static class DataBean {

        private String skuName;
        private String imageUrl;
        private String shopSkuId;
        private long discountPrice;

        public String getSkuName() {
            return skuName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getShopSkuId() {
            return shopSkuId;
        }

        /**
         * A value of zero or below returns "0.00" directly. A positive value is passed with 100
         * and scale 2 to DecimalUtils.div, then through JieQuNumber.calculateProfit with 2.
         */
        public String getDiscountPrice() {
            if (discountPrice > 0) {
                return JieQuNumber.calculateProfit(DecimalUtils.div(discountPrice, (double) 100, 2), 2);
            } else {
                return "0.00";
            }
        }
    }
}
