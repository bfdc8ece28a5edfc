/*
 * Describes one interaction tab as parsed by Gson: its name, icon, left and right intro text,
 * remark, amount and several int flags, keyed by a play id. It is a plain Serializable holder with
 * no logic beyond its accessors.
 */
package com.belbeto.member.live2.room.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveInteractionTab implements Serializable {
    private int amount;
    private String icon;
    private String leftIntro;
    private String name;
    private int objectFlag;
    /**
     * Gson fills this field from either an "id" or a "playId" key and writes it back out as "id",
     * so both payload shapes map onto the same field. If both keys appear, the one read last wins.
     */
    @SerializedName(value = "id",alternate = "playId")
    private String playId;
    private String remark;
    private String rightIntro;
    private int showFlag;
    private int sysFlag;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLeftIntro() {
        return leftIntro;
    }

    public void setLeftIntro(String leftIntro) {
        this.leftIntro = leftIntro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getObjectFlag() {
        return objectFlag;
    }

    public void setObjectFlag(int objectFlag) {
        this.objectFlag = objectFlag;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRightIntro() {
        return rightIntro;
    }

    public void setRightIntro(String rightIntro) {
        this.rightIntro = rightIntro;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public int getSysFlag() {
        return sysFlag;
    }

    public void setSysFlag(int sysFlag) {
        this.sysFlag = sysFlag;
    }
}
