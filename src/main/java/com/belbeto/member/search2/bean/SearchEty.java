package com.belbeto.member.search2.bean;

import java.io.Serializable;

/** Common head of a search record: bizType picks the record kind, dataType the feed kind. */
public class SearchEty implements Serializable {
    private int bizType;
    private int dataType;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
