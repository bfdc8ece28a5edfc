/*
 * Pairs a tab title with a count for a bill tab, keeping the count as text rather than as a
 * number.
 */
package com.belbeto.member.live2.variety.bean;

public class BillTabBean {
    private String tableName;
    private String numStr;

    public BillTabBean(String tableName, String numStr) {
        this.tableName = tableName;
        this.numStr = numStr;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getNumStr() {
        return numStr;
    }

    public void setNumStr(String numStr) {
        this.numStr = numStr;
    }
}
