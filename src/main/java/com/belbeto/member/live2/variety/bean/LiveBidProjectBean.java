/*
 * Holds the next bid product and a list of purchase display entries, each of which can mask its
 * nickname for display.
 */
package com.belbeto.member.live2.variety.bean;

import android.text.TextUtils;

import java.util.List;

public class LiveBidProjectBean {

    private LiveBiddingBean nextBidProduct;
    private List<Data> showBuyList;


    public LiveBiddingBean getNextBidProduct() {
        return nextBidProduct;
    }

    public List<Data> getShowBuyList() {
        return showBuyList;
    }


    /**
     * Only productName has a setter; every other field here has a getter only.
     */
    public static class Data {

        private String avatar;
        private String productName;
        private long bidPrice;
        private String picUrl;
        private String nickname;
        private int productType; //productType: 后端传值为：1为竞拍商品；2为直播单；需要区分

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public long getBidPrice() {
            return bidPrice;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Masks a nickname longer than length down to its first character, three asterisks and its
         * last character; for example, "abcdef" with length 4 gives "a***f", while "abc" with
         * length 4 is returned whole. A null or empty nickname gives an empty string.
         */
        public String getNickname(int length) {

            if (TextUtils.isEmpty(nickname)) return "";

            if (nickname.length() > length) {
                return nickname.charAt(0) + "***" + nickname.charAt(nickname.length() - 1);
            }
            return nickname;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductType() {
            return productType;
        }
    }
}
