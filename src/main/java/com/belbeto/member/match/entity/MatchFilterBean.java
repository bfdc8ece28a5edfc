/*
 * Holds the state of a match list filter: a selectable label with id, content and a selection
 * flag, plus the chosen weekdays, skill types and sort options, and the text shown on each filter
 * tab. The string "default" marks an option the user has not chosen. getSort and getVarietyAmount
 * turn that marker into the values passed onward. Each reset method puts one tab back to "default"
 * and its stock label.
 */
package com.belbeto.member.match.entity;

import java.util.ArrayList;
import java.util.List;

public class MatchFilterBean {

    /**
     * 标签Id
     */
    public String id;
    /**
     * 显示内容
     */
    public String content;

    public String labelName;
    public boolean isSelected;

    public MatchFilterBean() {
    }

    public MatchFilterBean(String id, String content, boolean isSelected) {
        this.id = id;
        this.content = content;
        this.isSelected = isSelected;
    }

    public MatchFilterBean(String id, String content) {
        this(id, content, false);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Starts empty rather than null, so the reset methods can clear it and callers can add to it
     * without a null check.
     */
    public List<String> dayWeek = new ArrayList<>();//星期一 星期二 数组
    public List<String> playTypes = new ArrayList<>();//技能类型
    public String playType = "default";//技能类型, 本地数据处理
    public String sort = "0";//0综合 1销售额 2履约
    public String sortType = "1";// 0正序 1 倒序
    public String varietyAmount = "default";//keys : asc升序 desc降序  //本地处理
    public String sortName = "最近活跃";
    public String playName = "技能";
    public String varietyName = "销售额";//销售额
    public String dayweekName = "直播时间";//直播时间

    public String getVarietyAmount() {
        // An unchosen variety sort yields an empty string, so the literal "default" is never
        // passed on as a sort key.
        if ("default".equals(varietyAmount)) {
            return "";
        }
        return varietyAmount;
    }

    public String getSort() {
        if ("default".equals(sort)) {
            return "0";
        }
        return sort;
    }

    /**
     * Resets only the skill tab; sort and sortType keep their current values.
     */
    public void resetPlayTypes() {
        playTypes.clear();
        playType = "default";
        playName = "技能";
    }

    public void resetVariety() {
        varietyAmount = "default";
        varietyName = "销售额";
    }

    public void resetDayweek() {
        dayWeek.clear();
        dayweekName = "直播时间";
    }

}
