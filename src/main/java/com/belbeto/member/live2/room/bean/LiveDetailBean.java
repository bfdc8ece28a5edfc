/*
 * Holds the statistics of one live broadcast: title, cover, type, viewer and order counts, heat,
 * new fans, average order value, shares, order totals by kind, viewer avatars, sold SKU count,
 * duration with start and end times, and amounts by gift and game category. skuNum,
 * liveLotteryAmount and diceAmount have getters only; the other fields have both a getter and a
 * setter. Two getters derive their value: getLiveDuration raises short durations to a minute, and
 * getSkuNum parses a stored string.
 */
package com.belbeto.member.live2.room.bean;

import java.util.List;

/**
 * @Description 直播情况详情数据
 */
public class LiveDetailBean {

    private String title;//直播间标题
    private String cover;//直播间封面
    private int liveType;//直播类型(1=商品,2=活动)
    private long orderNum;//成交量
    private long viewNum;//观看人数
    private long popularity;//直播热度
    private int newFans;//新增粉丝
    private long cusPrice;//客单价
    private int kfbAmount; // 金豆成交量
    private long shareNum;//分享次数
    private int bidOrderNum;  //营销订单成交量
    private int actOrderNum;  //活动订单成交量
    private long salesAmount; //总成交量
    private List<String> avatarList;//观众头像
    /**
     * Kept as text and turned into a number only inside getSkuNum.
     */
    private String skuNum; //成交商品数量
    private long liveDuration;//直播时长（秒）
    private String startTime;//开始时间
    private String endTime;//结束时间

    private long rewardAmount;//礼物成交量
    private long playAmount; //玩法成交量
    private long heartAmount;//爱心
    private long talentAmount;//达人
    private long talentUpAmount;//达人上榜
    private long trueOrDareAmount;//真心话大冒险
    private long liveLotteryAmount;//提升砍价
    private long diceAmount;//摇色子吃红


    /**
     * Read-only here: neither this field nor diceAmount has a setter.
     */
    public long getLiveLotteryAmount() {
        return liveLotteryAmount;
    }

    public long getDiceAmount() {
        return diceAmount;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public void setCusPrice(long cusPrice) {
        this.cusPrice = cusPrice;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public void setPopularity(long popularity) {
        this.popularity = popularity;
    }

    public void setShareNum(long shareNum) {
        this.shareNum = shareNum;
    }

    public long getViewNum() {
        return viewNum;
    }

    public void setViewNum(long viewNum) {
        this.viewNum = viewNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLiveDuration(long liveDuration) {
        this.liveDuration = liveDuration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getKfbAmount() {
        return kfbAmount;
    }

    public void setKfbAmount(int kfbAmount) {
        this.kfbAmount = kfbAmount;
    }

    public int getNewFans() {
        return newFans;
    }

    public void setNewFans(int newFans) {
        this.newFans = newFans;
    }

    /**
     * Worked cases: 0 stays 0, 45 becomes 60, 60 and above such as 3600 are unchanged, and
     * negative values are returned as they are.
     */
    public long getLiveDuration() {
        // 不足一分钟的时长按一分钟计
        if (liveDuration > 0 && liveDuration < 60) return 60;
        return liveDuration;
    }

    public long getCusPrice() {
        return cusPrice;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public long getPopularity() {
        return popularity;
    }

    public long getShareNum() {
        return shareNum;
    }

    /**
     * Long.parseLong throws NumberFormatException when skuNum is null, empty or not a whole
     * number, e.g. "12" gives 12; no default is returned.
     */
    public long getSkuNum() {
        return Long.parseLong(skuNum);
    }

    /**
     * Reads the same viewNum field as getViewNum, so both names always give the same value.
     */
    public long getViewerNum() {
        return viewNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(long salesAmount) {
        this.salesAmount = salesAmount;
    }

    public int getBidOrderNum() {
        return bidOrderNum;
    }

    public void setBidOrderNum(int bidOrderNum) {
        this.bidOrderNum = bidOrderNum;
    }

    public int getActOrderNum() {
        return actOrderNum;
    }

    public void setActOrderNum(int actOrderNum) {
        this.actOrderNum = actOrderNum;
    }

    /**
     * Gift amount for the broadcast; it sits beside the per-game amounts below, each stored as
     * given.
     */
    public long getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(long rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public long getPlayAmount() {
        return playAmount;
    }

    public void setPlayAmount(long playAmount) {
        this.playAmount = playAmount;
    }

    public long getHeartAmount() {
        return heartAmount;
    }

    public void setHeartAmount(long heartAmount) {
        this.heartAmount = heartAmount;
    }

    public long getTalentAmount() {
        return talentAmount;
    }

    public void setTalentAmount(long talentAmount) {
        this.talentAmount = talentAmount;
    }

    public long getTalentUpAmount() {
        return talentUpAmount;
    }

    public void setTalentUpAmount(long talentUpAmount) {
        this.talentUpAmount = talentUpAmount;
    }

    /**
     * Stored and returned as given, like the other per-game amounts; nothing here adds them into
     * playAmount or salesAmount.
     */
    public long getTrueOrDareAmount() {
        return trueOrDareAmount;
    }

    public void setTrueOrDareAmount(long trueOrDareAmount) {
        this.trueOrDareAmount = trueOrDareAmount;
    }
}
