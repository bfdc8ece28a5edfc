/*
 * Outcome of a lottery draw: a result code, a prize name, a red packet amount and ID, and the
 * received red packet as a MyRedpacketBean. isLottery turns the result code into a boolean, and
 * every field has a plain getter and setter.
 */
package com.belbeto.member.cart.module;

import com.belbeto.member.my.entity.MyRedpacketBean;

public class DrawLotteryInfo {
    private int lotteryResult; //抽奖结果 1中奖
    private String lotteryName;
    /**
     * Stored as an int; this class performs no unit conversion.
     */
    private int redPacketPrice; //红包金额
    private int redPacketId;
    private MyRedpacketBean shopInfoLotteryVO; //领取到的红包信息


    public MyRedpacketBean getShopInfoLotteryVO() {
        return shopInfoLotteryVO;
    }

    public void setShopInfoLotteryVO(MyRedpacketBean shopInfoLotteryVO) {
        this.shopInfoLotteryVO = shopInfoLotteryVO;
    }

    /**
     * Returns true only when the result code is exactly 1; any other value counts as no win.
     */
    public boolean isLottery() {
        return lotteryResult == 1;
    }

    public void setLotteryResult(int lotteryResult) {
        this.lotteryResult = lotteryResult;
    }

    public int getLotteryResult() {
        return lotteryResult;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setRedPacketPrice(int redPacketPrice) {
        this.redPacketPrice = redPacketPrice;
    }

    public int getRedPacketPrice() {
        return redPacketPrice;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getRedPacketId() {
        return redPacketId;
    }
}
