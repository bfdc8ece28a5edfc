/*
 * Holds the summary figures of one broadcast: time range, title and cover, audience counts, order
 * counts and separate income totals. Each field is private and reached through a plain getter or
 * setter, with no checks or derived values. The class is filled from a response and then read by
 * display code. Counts are int, while the sales and income totals are long, which gives the totals
 * room beyond the int range.
 */
package com.belbeto.member.live2.dynamic.bean;

import java.util.List;

public class LiveBroadcastDetail {


    /**
     * avatarList : ["","",""]
     * cusPrice : 38400
     * endTime : 2019-10-10
     * kfbAmount : 0
     * liveDuration : 0
     * newFans : 0
     * orderNum : 0
     * popularity : 0
     * shareNum : 0
     * skuNum : 0
     * startTime : 2019-10-09 10:12:00
     * title : 什么时候可以64
     * viewNum : 0
     * liveType 1-普通直播 2-竞价直播 3-弹幕直播
     * salesAmount 累计销售额
     * bidOrderNum 竞拍中成功订单量
     * actOrderNum 获客订单量
     * rewardAmount 礼物收益
     * playAmount 点赞收益
     * heartAmount 爱心收益
     * diceAmount 掷子收益
     * liveLotteryAmount 幸运直播抽签收益
     * talentAmount 才艺收益
     * talentUpAmount 才艺助力收益
     * trueOrDareAmount 真心话大冒险收益
     */

    private List<String> avatarList;
    /**
     * The cover is not in the sample above, and nothing here requires it, so it may stay null.
     */
    private String cover;
    /**
     * The price is a whole int, and no scaling or formatting is done here, so callers decide how
     * to show it.
     */
    private int cusPrice;
    /**
     * Start and end times are kept as the raw strings received, and the sample shows them in
     * different shapes, so any parsing or comparing must handle each shape.
     */
    private String endTime;
    private int kfbAmount;
    private int liveDuration;
    private int newFans;
    private int orderNum;
    private int popularity;
    private int shareNum;
    private int skuNum;
    private String startTime;
    private String title;
    private int viewNum;
    /**
     * Only the codes 1 to 3 are described above, and nothing here rejects other values.
     */
    private int liveType;
    /**
     * The sales total is long, unlike the int order and viewer counts around it.
     */
    private long salesAmount;
    private int bidOrderNum;
    private int actOrderNum;
    /**
     * The income fields from here down are separate totals that this class never adds together, so
     * any overall income figure must be summed by the caller.
     */
    private long rewardAmount;
    private long playAmount;
    private long heartAmount;
    private long diceAmount;
    private long liveLotteryAmount;
    private long talentAmount;
    private long talentUpAmount;
    private long trueOrDareAmount;

    /**
     * This field, like diceAmount, has a getter but no setter, so the shown code can only change
     * it by writing the field directly, and it reads 0 otherwise.
     */
    public long getLiveLotteryAmount() {
        return liveLotteryAmount;
    }

    public long getDiceAmount() {
        return diceAmount;
    }

    /**
     * The list is stored as given, with no copy and no null check, so later changes to the passed
     * list show through getAvatarList.
     */
    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setCusPrice(int cusPrice) {
        this.cusPrice = cusPrice;
    }

    public int getCusPrice() {
        return cusPrice;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setKfbAmount(int kfbAmount) {
        this.kfbAmount = kfbAmount;
    }

    public int getKfbAmount() {
        return kfbAmount;
    }

    public void setLiveDuration(int liveDuration) {
        this.liveDuration = liveDuration;
    }

    public int getLiveDuration() {
        return liveDuration;
    }

    public void setNewFans(int newFans) {
        this.newFans = newFans;
    }

    public int getNewFans() {
        return newFans;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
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

    public long getTrueOrDareAmount() {
        return trueOrDareAmount;
    }

    public void setTrueOrDareAmount(long trueOrDareAmount) {
        this.trueOrDareAmount = trueOrDareAmount;
    }
}
