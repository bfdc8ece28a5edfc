/*
 * Builds the weekday picker as a fixed list of eight entries: "every day" first with code 8, then
 * Saturday, Sunday, and Monday through Friday. Each entry is marked selected from a list of string
 * day codes. Equality rests only on the numeric code.
 */
package com.belbeto.member.match.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnchorWeekBean implements Serializable {

    public AnchorWeekBean(String weekName, int weekValue) {
        this.weekName = weekName;
        this.weekValue = weekValue;
    }

    private String weekName;
    /**
     * Day code 1 to 7, or 8 for the "every day" entry created in generate.
     */
    private int weekValue;
    private boolean select;

    public int getWeekValue() {
        return weekValue;
    }

    public void setWeekValue(int weekValue) {
        this.weekValue = weekValue;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    /**
     * A null list returns all eight entries unselected. Otherwise every entry is compared with
     * every code, so duplicates are harmless and unknown codes select nothing. For ["1", "6"], 周一
     * and 周六 are selected and 每天 is not.
     */
    public static List<AnchorWeekBean> generate(List<String> dayWeeks) {
        List<AnchorWeekBean> list = new ArrayList<>();
        list.add(new AnchorWeekBean("每天", 8));
        list.add(new AnchorWeekBean("周六", 6));
        list.add(new AnchorWeekBean("周日", 7));
        list.add(new AnchorWeekBean("周一", 1));
        list.add(new AnchorWeekBean("周二", 2));
        list.add(new AnchorWeekBean("周三", 3));
        list.add(new AnchorWeekBean("周四", 4));
        list.add(new AnchorWeekBean("周五", 5));
        if (dayWeeks != null) {
            if (dayWeeks.size() != 0 && dayWeeks.size() != 7) {
                for (AnchorWeekBean anchorWeekBean : list) {
                    for (String week : dayWeeks) {
                        // Compares text, so only codes written exactly as the digits "1" to "8"
                        // match; " 1" or "01" select nothing.
                        if (week.equals(anchorWeekBean.weekValue + "")) {
                            anchorWeekBean.setSelect(true);
                        }
                    }
                }
            } else {
                // No days or all seven days selects the "every day" entry
                for (AnchorWeekBean anchorWeekBean : list) {
                    if (anchorWeekBean.weekValue == 8) {
                        anchorWeekBean.setSelect(true);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Ignores weekName and select, so two beans with the same weekValue are equal even when only
     * one is selected.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AnchorWeekBean weekBean = (AnchorWeekBean) obj;
        if (this.weekValue != weekBean.getWeekValue()) {
            return false;
        }
        return true;
    }

}
