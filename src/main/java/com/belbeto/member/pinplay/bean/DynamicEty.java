/*
 * Carries updated counters and flags for the list item at position pos.
 */
package com.belbeto.member.pinplay.bean;

public class DynamicEty {


    public int pos;

    /**
     * Every constructor overwrites commentCount and supportCount, so their -1 initializers survive
     * only if a caller passes -1.
     */
    public int commentCount = -1;

    public int supportCount = -1;
    /**
     * supportFlag keeps -1 with the three-argument constructor, and followStatus keeps -1 with the
     * three- and four-argument ones, so -1 separates an unset value from a real 0.
     */
    public int supportFlag = -1;
    public int followStatus = -1;

    public DynamicEty(int pos, int commentCount, int supportCount) {
        this.pos = pos;
        this.commentCount = commentCount;
        this.supportCount = supportCount;
    }

    public DynamicEty(int pos, int commentCount, int supportCount, int flag) {
        this.pos = pos;
        this.commentCount = commentCount;
        this.supportCount = supportCount;
        this.supportFlag = flag;
    }

    public DynamicEty(int pos, int commentCount, int supportCount, int supportFlag, int followStatus) {
        this.pos = pos;
        this.commentCount = commentCount;
        this.supportCount = supportCount;
        this.supportFlag = supportFlag;
        this.followStatus = followStatus;

    }
}
