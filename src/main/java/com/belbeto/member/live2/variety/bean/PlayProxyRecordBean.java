/*
 * Holds the figures for one live session record: title, cover, place, start and hold times,
 * duration, two commission rates and many per-source income amounts. Each getter returns its field
 * unchanged. total is its own field and is not summed from the income fields here. Only
 * shopAnchorTotal, creatorCommissionRate and the last five figures have setters.
 */
package com.belbeto.member.live2.variety.bean;

public class PlayProxyRecordBean {

    private String actPlaceAddr;
    private long actProductIncome;
    private long assistanceIncome;
    private long bidIncome;
    private String cover;
    /**
     * The two commission rates are ints, and this class applies no scale to them.
     */
    private int creatorCommissionRate;
    private int creatorInteractionCommissionRate;
    private long diceIncome;
    /**
     * holdTime and startTime are strings stored exactly as given.
     */
    private String holdTime;
    private long impressResult;
    private long interactivePlay;
    /**
     * liveDuration is a long, and this class fixes no unit for it.
     */
    private long liveDuration;
    private long liveIncome;
    private long liveLotteryIncome;
    private long osAssistanceIncome;
    private long osSignIncome;
    private long pkIncome;
    private long rewardItemIncome;
    private int shopAnchorTotal;
    private String startTime;
    private long talentSignUpIncome;
    private long talentSupportIncome;
    private String title;
    /**
     * getTotal reads this field directly. It is never recomputed from the income fields, so it can
     * differ from their sum.
     */
    private long total;
    private long trueOrDareIncome;

    public long getLiveLotteryIncome() {return liveLotteryIncome;}

    public int getCreatorInteractionCommissionRate() {return creatorInteractionCommissionRate;}

    public String getHoldTime() {return holdTime;}

    public String getActPlaceAddr() {return actPlaceAddr;}

    public int getShopAnchorTotal() {return shopAnchorTotal;}

    public void setShopAnchorTotal(int shopAnchorTotal) {this.shopAnchorTotal = shopAnchorTotal;}

    public int getCreatorCommissionRate() {return creatorCommissionRate;}

    public void setCreatorCommissionRate(int creatorCommissionRate) {this.creatorCommissionRate = creatorCommissionRate;}

    public long getDiceIncome() {return diceIncome;}

    public long getActProductIncome() {return actProductIncome;}

    public long getBidIncome() {return bidIncome;}

    public long getRewardItemIncome() {return rewardItemIncome;}

    public long getPkIncome() {return pkIncome;}

    public long getLiveDuration() {return liveDuration;}

    public long getAssistanceIncome() {return assistanceIncome;}

    public long getLiveIncome() {return liveIncome;}

    public long getOsAssistanceIncome() {return osAssistanceIncome;}

    public long getOsSignIncome() {return osSignIncome;}

    public String getStartTime() {return startTime;}

    public String getTitle() {return title;}

    public String getCover() {return cover;}

    public long getTotal() {return total;}

    public long getInteractivePlay() {
        return interactivePlay;
    }

    public void setInteractivePlay(long interactivePlay) {
        this.interactivePlay = interactivePlay;
    }

    /**
     * impressResult and interactivePlay are plain longs with setters, like the talent and
     * truth-or-dare incomes that follow.
     */
    public long getImpressResult() {
        return impressResult;
    }

    public void setImpressResult(long impressResult) {
        this.impressResult = impressResult;
    }

    public long getTalentSignUpIncome() {
        return talentSignUpIncome;
    }

    public void setTalentSignUpIncome(long talentSignUpIncome) {
        this.talentSignUpIncome = talentSignUpIncome;
    }

    public long getTalentSupportIncome() {
        return talentSupportIncome;
    }

    public void setTalentSupportIncome(long talentSupportIncome) {
        this.talentSupportIncome = talentSupportIncome;
    }

    public long getTrueOrDareIncome() {
        return trueOrDareIncome;
    }

    public void setTrueOrDareIncome(long trueOrDareIncome) {
        this.trueOrDareIncome = trueOrDareIncome;
    }
}
