package com.belbeto.member.match.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A member level offered as a sign-up limit; levelNo -1 means no limit.
 */
public class ViplimitPickData implements IPickerViewData {
    private int levelNo;
    private String levelName;

    public ViplimitPickData(int levelNo, String levelName) {
        this.levelNo = levelNo;
        this.levelName = levelName;
    }

    @Override
    public String getPickerViewText() {
        return levelName;
    }

    public int getLevelNo() {
        return levelNo;
    }
}
