/*
 * Describes one membership level for the member centre: its images, colours and font style, its
 * level number and growth threshold, and the rights that come with it as nested Data entries. All
 * values are read through getters only, and two of them are converted on read instead of being
 * stored typed.
 */
package com.belbeto.member.membership.bean;

import java.util.List;

public class MemberLevelData {

    private String id;//: 会员id
    private String bgImage;//: 会员中心 背景图
    private String appImage;//: app背景图
    private String levelName;//: 等级名称
    private String fontStyle;//字体可换会员中心
    private String bgStyle;//会员等级背景色
    private String buttonBgImage;//按钮背影
    private String buttonStyle;//按钮颜色
    private int levelNo;
    private String levelLogo;//: logo图
    /**
     * Kept as text; getGrowthValue converts it to a long on each call.
     */
    private String growthValue;
    /**
     * Untyped, and returned by getVipNum without any conversion, so callers see whatever object it
     * holds.
     */
    private Object vipNum;
    private List<Data> levelRightsVOS;

    public String getButtonBgImage() {
        return buttonBgImage;
    }

    public String getButtonStyle() {
        return buttonStyle;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getBgStyle() {
        return bgStyle;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getId() {
        return id;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public String getBgImage() {
        return bgImage;
    }

    public List<Data> getLevelRightsVOS() {
        return levelRightsVOS;
    }

    public int getLevelNo() {
        return levelNo;
    }

    /**
     * Long.parseLong throws NumberFormatException when growthValue is null or not a whole number,
     * so this call can fail even though the plain getters cannot.
     */
    public long getGrowthValue() {
        return Long.parseLong(growthValue);
    }

    public Object getVipNum() {
        return vipNum;
    }

    /**
     * One right attached to a level. It holds the ids of its level and right as strings, and
     * passes shelfStatus and deleteFlag through as raw ints with no check here.
     */
    public static class Data {

        private String id;
        private String levelId;//等级第几
        private String rightsId;//特权第几
        private String rightName;//特权名称
        private String rightLogo;//: logo图
        private int shelfStatus;// 上下架状态 1上架 2下架
        private String rightDesc;// 特权图文
        private int deleteFlag;

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public String getRightName() {
            return rightName;
        }

        public String getRightLogo() {
            return rightLogo;
        }

        public int getShelfStatus() {
            return shelfStatus;
        }

        public String getRightsId() {
            return rightsId;
        }

        public String getLevelId() {
            return levelId;
        }

        public String getId() {
            return id;
        }

        public String getRightDesc() {
            return rightDesc;
        }
    }
}
