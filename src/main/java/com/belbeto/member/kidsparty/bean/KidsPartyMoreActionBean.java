/*
 * One entry of a "more actions" menu: an action type, the text in titile, an image resource, and
 * an optional pending-audit count shown through a capped label.
 */
package com.belbeto.member.kidsparty.bean;

public class KidsPartyMoreActionBean {
    public KidsPartyMoreActionBean(int type, String titile, int imgRes) {
        this.type = type;
        this.titile = titile;
        this.imgRes = imgRes;
    }

    /**
     * The three-argument constructor leaves auditNum at 0, so the label reads "0". This one sets
     * it, e.g. 150 reads "99+".
     */
    public KidsPartyMoreActionBean(int type, String titile, int imgRes, int auditNum) {
        this.type = type;
        this.titile = titile;
        this.imgRes = imgRes;
        this.auditNum = auditNum;
    }

    public int type;
    public int imgRes;
    public String titile;
    public int auditNum;      //大于99，显示为99+

    public String getCheckTotalNum() {
        return auditNum > 99 ? "99+" : auditNum + "";
    }
}
