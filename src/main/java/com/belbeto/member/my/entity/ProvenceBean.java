/*
 * Models a two-level region tree for a picker: each province owns a list of CityBean, and both
 * levels show their label as picker text. Ids are plain ints, so a missing id reads as 0, and
 * children has no initialiser and may be null.
 */
package com.belbeto.member.my.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;
import java.util.List;

/** A province with its cities, from the region tree. */
public class ProvenceBean implements IPickerViewData, Serializable {
    private int id;
    private String label;
    private List<CityBean> children;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }

    public static class CityBean implements IPickerViewData, Serializable {
        private int id;
        private String label;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public String getPickerViewText() {
            return label;
        }
    }
}
