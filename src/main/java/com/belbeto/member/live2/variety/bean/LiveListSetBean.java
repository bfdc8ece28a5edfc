/*
 * Describes one ranking-list setting: whether it is on, which type it is, and its rules. Identity
 * rests on listType alone, because equals and hashCode ignore the switch and the rules. So in a
 * Set or as a map key, two settings of the same type count as one, even if one is on and the other
 * off.
 */
package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class LiveListSetBean implements Serializable {
    private int listSwitch;// int	榜单开关0：未开启 1：开启
    private int listType;// int	榜单类型 1：观众助力 2：嘉宾PK
    private List<LiveListRuleBean> listRule;

    /**
     * Only the type is set. The switch starts at 0, so getListSwitch returns false until
     * setListSwitch(1) is called.
     */
    public LiveListSetBean(int listType) {
        this.listType = listType;
    }

    public boolean getListSwitch() {
        return listSwitch == 1;
    }

    public void setListSwitch(int listSwitch) {
        this.listSwitch = listSwitch;
    }

    public int getListType() {
        return listType;
    }

    /**
     * Types other than 1 and 2 give an empty string, never null.
     */
    public String getListTypeStr() {
        String str = "";
        if (listType == 1) {
            str = "观众助力贡献榜";
        } else if (listType == 2) {
            str = "嘉宾PK排行榜";
        }
        return str;
    }

    public List<LiveListRuleBean> getListRule() {
        return listRule;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveListSetBean)) return false;
        LiveListSetBean that = (LiveListSetBean) o;
        return listType == that.listType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(listType);
    }
}
