/*
 * Holds three stream URLs keyed "High", "Std" and "Fluent", a chosen clarity type and an upper
 * clarity limit. getPullUrl lowers the chosen type to the limit, then maps it to a URL through
 * getUrl. setMaxClarity must be called before getPullUrl, because the limit starts at 0.
 */
package com.belbeto.member.live2.streaming.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PullStreamUrl implements Serializable {

    /**
     * JSON keys are capitalized, so the plain field names would not match without these
     * annotations.
     */
    @SerializedName("High")
    private String high;
    @SerializedName("Std")
    private String std;
    @SerializedName("Fluent")
    private String fluent;

    /**
     * Defaults to 3, the high-definition URL, until it is changed or capped.
     */
    private int type = 3;

    private int maxClarity;//商家提供的最大清晰度只限制于该处，用于选择

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }


    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getFluent() {
        return fluent;
    }

    public void setFluent(String fluent) {
        this.fluent = fluent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPullUrl() {
        // The cap overwrites type permanently. For example, type 3 with maxClarity 1 becomes 1 and
        // returns the fluent URL, and raising maxClarity later does not restore 3. With maxClarity
        // still 0, type drops to 0 and getUrl returns the standard URL.
        if (type > maxClarity) {
            type = maxClarity;
        }

        return getUrl(type);
    }

    // 1 流畅，3 高清，其余为标清
    public String getUrl(int clarity) {
        switch (clarity) {
            case 3:
                return getHigh();
            case 1:
                return getFluent();
            default:
                // Any clarity other than 1 or 3, including 0 and 2, yields the standard URL.
                return getStd();
        }
    }

    public int getMaxClarity() {
        return maxClarity;
    }

    public void setMaxClarity(int maxClarity) {
        this.maxClarity = maxClarity;
    }
}
