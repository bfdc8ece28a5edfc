/*
 * Extends ShopBaseData with the fields the shop card and sign screens read: a selected flag,
 * industry, address, service tags, star level, contact mobile, commission rates and a history
 * list. Only selected has a setter, and every other field is read through a getter.
 */
package com.belbeto.member.lifePlayer.bean;

import com.belbeto.member.home.module.ShopBaseData;

import java.util.List;

public class LifePlayerShopData extends ShopBaseData {

    /**
     * The only mutable field. LifePlayerSignShopAdapter shows the overlay and check mark only
     * while it is true.
     */
    private boolean selected;
    private String headMobile;
    private String industryName, shopAddress;
    /**
     * Each entry becomes one inflated tag view in the shop card, and null means no tags.
     */
    private List<String> serviceTypeList;
    /**
     * LifePlayerSignShopAdapter draws one to three stars for levels 1 to 3 and a single star for
     * any other value.
     */
    private int starLevel, signFlag;
    /**
     * Entries have the same type as the rows of LifePlayerSignHistoryAdapter.
     */
    private List<ShopBaseData> historyList;
    private long anchorSalesCommissionRate, anchorInteractionCommissionRate, signUpCommissionRate, liveTaskCommissionRate;
    private boolean artistFlag;

    public boolean isArtistFlag() {
        return artistFlag;
    }

    public long getAnchorSalesCommissionRate() {
        return anchorSalesCommissionRate;
    }

    public long getAnchorInteractionCommissionRate() {
        return anchorInteractionCommissionRate;
    }

    public long getSignUpCommissionRate() {
        return signUpCommissionRate;
    }

    public long getLiveTaskCommissionRate() {
        return liveTaskCommissionRate;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHeadMobile() {
        return headMobile;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public List<String> getServiceTypeList() {
        return serviceTypeList;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public List<ShopBaseData> getHistoryList() {
        return historyList;
    }
}
