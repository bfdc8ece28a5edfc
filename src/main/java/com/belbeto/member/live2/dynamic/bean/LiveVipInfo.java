/*
 * Plain public-field holder of anchor and VIP status. Its ids are long, while VipInfo holds the
 * same fields as int behind accessors.
 */
package com.belbeto.member.live2.dynamic.bean;

public class LiveVipInfo {

    /**
     * anchorId : 8
     * anchorStatus : 2
     * anchorType : 1
     * hideBackFlag : false
     * liveUserType : 2
     * vipId : 13
     */

    public long anchorId;
    public int anchorStatus;
    public int anchorType;
    public boolean hideBackFlag;
    public int liveUserType;
    public long vipId;

}
