/*
 * Mutable holder for a current position report: currentAdCode, an address name, latitude and
 * longitude as doubles, a groupSn and a table number. Setters store values as given, with no range
 * or null checks. The coordinates default to 0.0, so an unset position reads as 0.0, 0.0 and
 * cannot be told apart from a real point at those values.
 */
package com.belbeto.member.game.module;

public class IamHereDto {
    private String currentAdCode;
    private String currentAddrName;
    private double currentLat;
    private double currentLng;
    private String groupSn;
    private String tableNo;

    public String getCurrentAdCode() {
        return currentAdCode;
    }

    public void setCurrentAdCode(String currentAdCode) {
        this.currentAdCode = currentAdCode;
    }

    public String getCurrentAddrName() {
        return currentAddrName;
    }

    public void setCurrentAddrName(String currentAddrName) {
        this.currentAddrName = currentAddrName;
    }

    public double getCurrentLat() {
        return currentLat;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public double getCurrentLng() {
        return currentLng;
    }

    public void setCurrentLng(double currentLng) {
        this.currentLng = currentLng;
    }

    public String getGroupSn() {
        return groupSn;
    }

    public void setGroupSn(String groupSn) {
        this.groupSn = groupSn;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }
}
