package com.belbeto.member.my.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;

/** One entry of a server dictionary (education, income, marital status...). */
public class DictDataBean implements IPickerViewData, Serializable {
    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    @Override
    public String getPickerViewText() {
        return dictLabel;
    }
}
