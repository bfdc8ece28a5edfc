/*
 * Holds one report reason whose name and reportType are fixed at construction. Only the select
 * flag can change afterwards, which lets a list toggle which reason is checked.
 */
package com.belbeto.member.live2.streaming.bean;

/** A report reason offered in the report popup. */
public class LiveReportBean {
    private boolean select;
    private String name;
    private String reportType;

    public LiveReportBean(boolean select, String name, String reportType) {
        this.select = select;
        this.name = name;
        this.reportType = reportType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getReportType() {
        return reportType;
    }
}
