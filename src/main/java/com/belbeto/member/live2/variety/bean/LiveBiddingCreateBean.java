/*
 * Holds the fields for creating a bidding item: broadcast, product, team or pk ids, host identity,
 * prices, description, picture, bid number, duration and start time. Several accessors use names
 * that differ from their fields. Two getters derive their output: the service provider getter maps
 * null to -1, and the description getter normalizes line breaks in place. Prices and ids are kept
 * as strings, as set.
 */
package com.belbeto.member.live2.variety.bean;

import android.text.TextUtils;

import com.vallevan.baselib.tools.DateUtils;

public class LiveBiddingCreateBean {

    private String liveBroadcastId;  //直播id:外部传
    private String productId; //商品id
    private String teamId; //（队伍竞拍才有）
    private String pkId; //（非队伍竞拍才有）

    private String memberId; //创建者memberId
    private String memberNickname; //【memberNickname】作为：【主持人昵称】
    private String memberAvatar; //【memberAvatar】作为：【主持人头像】

    private int joinType; //【joinType】作为：【直播，线下判断】（主持人来源）

    private String productName; //商品名称
    private String floorPrice;
    private String markupPrice;
    private String productDesc; //商品介绍
    private String picUrl; //商品图
    private int offType; //【offType】作为：【gps类型，传值0高德地址，1google地址】

    private String bidNumber; //竞拍号
    private int bidDuration; //竞拍时长（秒）
    private String startTime;

    private Integer serviceProvider; //-1:展示专用，null:下单后台会判断为为跟直播下单服务 1:饿百美团 2:uber 3:饿百绑定直播间信息商品

    /**
     * Unboxes serviceProvider with null mapped to -1, so a null value and an explicit -1 read the
     * same; for example, after setServiceProviderNull this returns -1.
     */
    public int getServiceProvider() {
        return serviceProvider == null ? -1 : serviceProvider;
    }

    public void setServiceProvider(int serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * This is the only way to store null, since setServiceProvider takes a primitive int.
     */
    public void setServiceProviderNull() {
        this.serviceProvider = null;
    }

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setLiveBroadcastId(String liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    /**
     * Reads memberNickname; getAvatar and the matching setters below map to memberAvatar in the
     * same way.
     */
    public String getNickName() {
        return memberNickname;
    }

    public void setNickName(String nickName) {
        this.memberNickname = nickName;
    }

    public String getAvatar() {
        return memberAvatar;
    }

    public void setAvatar(String avatar) {
        this.memberAvatar = avatar;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getPkId() {
        return pkId;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getOffType() {
        return offType;
    }

    public void setOffType(int offType) {
        this.offType = offType;
    }

    /**
     * picUrl is exposed as url.
     */
    public String getUrl() {
        return picUrl;
    }

    public void setUrl(String url) {
        this.picUrl = url;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Replaces every carriage return with a newline and writes the result back into productDesc,
     * so a "\r\n" pair becomes two newlines and later calls see the converted text. A null or
     * empty value is returned unchanged.
     */
    public String getProductDescribe() {
        if (!TextUtils.isEmpty(productDesc)) {
            productDesc = productDesc.replaceAll("\r", "\n");
        }
        return productDesc;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDesc = productDescribe;
    }

    /**
     * floorPrice is exposed as the product low price, and markupPrice, below, as the add price.
     */
    public String getProductLowPrice() {
        return floorPrice;
    }

    public void setProductLowPrice(String productLowPrice) {
        this.floorPrice = productLowPrice;
    }

    public String getProductAddPrice() {
        return markupPrice;
    }

    public void setProductAddPrice(String productAddPrice) {
        this.markupPrice = productAddPrice;
    }

    public String getBidNumber() {
        return bidNumber;
    }

    public void setBidNumber(String bidNumber) {
        this.bidNumber = bidNumber;
    }

    public int getDuration() {
        return bidDuration;
    }

    public void setDuration(int duration) {
        this.bidDuration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns an empty string for a null or empty startTime. Otherwise it parses startTime with
     * the yyyy-MM-dd HH:mm pattern into a timestamp and formats that with the MM月dd日 HH:mm
     * pattern, both through DateUtils.
     */
    public String getStartTimeFormat() {
        if (TextUtils.isEmpty(startTime)) return "";
        long s = DateUtils.getInstance().getTimestamp(startTime, "yyyy-MM-dd HH:mm");
        return DateUtils.getInstance().format(s, "MM月dd日 HH:mm");
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


}
