/*
 * Holds a group of activities returned as a search entry: a tab type and a list of Data items.
 * Each Data carries one activity's display fields, a single price with its price type, separate
 * male and female prices, a distance and whether the user has signed up. Every class here is
 * Serializable, so the bean and its Data items can be serialized together.
 */
package com.belbeto.member.life.bean;

import com.belbeto.member.search2.bean.SearchEty;

import java.io.Serializable;
import java.util.List;

public class LifeActivityBean extends SearchEty implements Serializable {


    private int tabType;
    /**
     * No setter exists for this list. getAct is its only accessor and returns the list itself
     * rather than a copy, so edits made by a caller change this bean.
     */
    private List<Data> activities;

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public List<Data> getAct() {
        return activities;
    }

    public static class Data implements Serializable {

        private String id;
        private String levelLabel;
        private String levelLogo;
        private String holdTimeStr;
        private String actPlaceAddr;
        private String themeName;
        private long itemPrice;
        private int itemPriceType;
        private float distance;
        private boolean registeredFlag; //是否报名
        private long maleItemPrice;
        private long femaleItemPrice;

        public String getLevelLabel() {
            return levelLabel;
        }

        public boolean isRegisteredFlag() {
            return registeredFlag;
        }

        public String getId() {
            return id;
        }

        public String getLevelLogo() {
            return levelLogo;
        }

        public String getHoldTimeStr() {
            return holdTimeStr;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getActPlaceAddr() {
            return actPlaceAddr;
        }

        public void setActPlaceAddr(String actPlaceAddr) {
            this.actPlaceAddr = actPlaceAddr;
        }

        public float getDistance() {
            return distance;
        }

        /**
         * The setter takes a long, which Java widens to the float field, so only whole-number
         * distances can be set here even though the getter returns a float.
         */
        public void setDistance(long distance) {
            this.distance = distance;
        }

        public long getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(long itemPrice) {
            this.itemPrice = itemPrice;
        }

        public int getItemPriceType() {
            return itemPriceType;
        }

        //性别差异化价格，男
        public long getMaleItemPrice() {
            return maleItemPrice;
        }

        public void setMaleItemPrice(long maleItemPrice) {
            this.maleItemPrice = maleItemPrice;
        }

        //性别差异化价格，女
        public long getFemaleItemPrice() {
            return femaleItemPrice;
        }

        public void setFemaleItemPrice(long femaleItemPrice) {
            this.femaleItemPrice = femaleItemPrice;
        }
    }


}
