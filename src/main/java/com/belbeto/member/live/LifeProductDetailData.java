/*
 * Extends ProductBaseData with detail fields: validity time, shop address and coordinates, a
 * remark, a start flag and a list of title/content template entries. It has getters only, so the
 * fields are filled by whatever writes them directly. The nested entry type is also Serializable,
 * so the whole object can be serialized together.
 */
package com.belbeto.member.live;

import com.belbeto.member.home.module.ProductBaseData;

import java.io.Serializable;
import java.util.List;

public class LifeProductDetailData extends ProductBaseData implements Serializable {
    /**
     * A fixed UID keeps earlier serialized forms readable for as long as it stays unchanged.
     */
    private static final long serialVersionUID = 5418911447745854519L;

    public String getInvalidTime() {
        return invalidTime;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public double getShopLat() {
        return shopLat;
    }

    public double getShopLng() {
        return shopLng;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isActivityStart() {
        return activityStart;
    }

    private String invalidTime;
    private String shopAddress;
    private double shopLat;
    private double shopLng;
    private String remark;
    private boolean activityStart;

    public List<Data> getTemplateList() {
        return templateList;
    }

    private List<Data> templateList;

    /**
     * A title/content pair. It is Serializable so that templateList can be serialized with its
     * parent.
     */
    public static class Data implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
