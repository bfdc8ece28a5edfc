/*
 * Gson-mapped pair of a discount scale kept as a string and a list of KafeiChargePruductBean
 * entries; being Serializable, it serializes only if those entries are serializable too.
 */
package com.belbeto.member.group.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PruductScaleBean implements Serializable {


    /**
     * scale : 折扣
     * vos : 用户充咖飞币产品销售档vo集合
     */

    @SerializedName("scale")
    private String scale;
    /**
     * Null when the JSON omits vos.
     */
    @SerializedName("vos")
    private List<KafeiChargePruductBean> vos;

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public List<KafeiChargePruductBean> getVos() {
        return vos;
    }

    public void setVos(List<KafeiChargePruductBean> vos) {
        this.vos = vos;
    }

}
