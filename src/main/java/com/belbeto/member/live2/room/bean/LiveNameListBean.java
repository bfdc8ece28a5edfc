/*
 * Holds a sign-up row as read-only identity fields and a tab type, plus two mutable client flags.
 * choose is stored as an int but read as a boolean, true only for 1. expanded is purely local
 * state. The row and its nested InteractedVipListDTO and Product entries are all Serializable, so
 * a whole row can be put into a Bundle or Intent.
 */
package com.belbeto.member.live2.room.bean;

import java.io.Serializable;
import java.util.List;

/** One row of the anchor's name list (sign-ups of a tab), with the products or guests chosen under it. */
public class LiveNameListBean implements Serializable {
    private String bizId;
    private String nickname;
    private String mobile;
    private String avatar;
    private String vipAddress;
    private int tabType;
    /**
     * Only 1 reads as chosen in isChoose; 0, 2 or any other value reads as not chosen, so
     * setChoose(1) is how a row gets marked.
     */
    private int choose;
    /**
     * Whether the row's child list is shown; it is set locally and never derived from the lists.
     */
    private boolean expanded;
    /**
     * The getters return the stored lists themselves, so changes made through them change this
     * row; either list may be null.
     */
    private List<InteractedVipListDTO> interactedVipList;
    private List<Product> productList;

    public String getBizId() {
        return bizId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVipAddress() {
        return vipAddress;
    }

    public int getTabType() {
        return tabType;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<InteractedVipListDTO> getInteractedVipList() {
        return interactedVipList;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public boolean isChoose() {
        return choose == 1;
    }

    /**
     * A guest chosen under the row, with its own choose flag read by the same only-1 rule.
     */
    public static class InteractedVipListDTO implements Serializable {
        private String bizId;
        private String nickname;
        private String avatar;
        private String icon;
        private String playContent;
        private int choose;

        public String getBizId() {
            return bizId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIcon() {
            return icon;
        }

        public String getPlayContent() {
            return playContent;
        }

        public void setChoose(int choose) {
            this.choose = choose;
        }

        public boolean isChoose() {
            return choose == 1;
        }
    }

    /**
     * A product chosen under the row; choose follows the same rule, so only 1 means chosen.
     */
    public static class Product implements Serializable {
        private String bizId;
        private String productName;
        private String picUrl;
        private int choose;

        public String getBizId() {
            return bizId;
        }

        public String getProductName() {
            return productName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setChoose(int choose) {
            this.choose = choose;
        }

        public boolean isChoose() {
            return choose == 1;
        }
    }
}
