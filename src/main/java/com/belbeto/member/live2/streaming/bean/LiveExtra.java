/*
 * Client-side state for one live room. It mixes per-session flags (float-window permission, IM
 * join, first reward, orientation and panel expansion) with a shop cart of LiveGoodsDTO entries, a
 * wheel bean, red-packet records and a scratch map created on first use. The draw settings are not
 * fields: they are read and written through SpUtil under fixed keys, so every instance sees the
 * same values. convertAnchor and convertUser return this object as the anchor or viewer subtype.
 * They cast when the runtime type already matches, and otherwise copy through JSON. The cart
 * methods put the most recently touched entry at index 0, and each treats a non-empty message from
 * LiveCommonUtils.judgeAddGoodsLimit as a refusal.
 */
package com.belbeto.member.live2.streaming.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.common.collect.Lists;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.live2.room.bean.LiveAnchorDetailBean;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.bean.LiveDiscDetailBean;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketRecordBean;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.belbeto.member.tool.CopyUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveExtra implements Serializable {

    /**
     * 是否请求直播间悬浮窗权限
     */
    private boolean isRequestFloatPermission;

    /**
     * 是否悬浮窗回来
     */
    private boolean isFloatPermissionBack;

    /**
     * 是否加入过im
     */
    private boolean isJoinImRemind;

    /**
     * 第一次打赏过
     */
    private boolean firstReward;

    /**
     * 是否切换了女生竖屏
     */
    private boolean isSwitchLiveType;

    private boolean isSwitchLandscape;
    private int videoHeight;

    private int liveType2;
    /**
     * Null until the first addShopCart(dto). The other cart methods treat a null or empty cart as
     * nothing to do, so an amount change never creates the list.
     */
    private List<LiveGoodsDTO> shopCart;

    private String liveCover;

    //是否加入im群聊
    private boolean joinGroup;

    private LiveDiscDetailBean discDetailBean;//转盘

    /**
     * Countdown used by isMsgInsertDelay: each call that finds it positive lowers it by one and
     * returns true.
     */
    private int msgInsertDelay;

    /**
     * Created on first use by getTemMap, so that getter never returns null. setTemMap can store
     * null again, and the next get then replaces it with a new empty map.
     */
    private Map<String, Object> temMap;

    private LiveImUser imUser;

    private int truthOrDarePopupStatus;

    /**
     * 是否是主播
     */
    public boolean isAnchor() {
        // Decided only by runtime type: it is true for any LiveAnchorDetailBean, whatever the
        // field values are.
        if (this instanceof LiveAnchorDetailBean) {
            return true;
        }
        return false;
    }

    public boolean isJoinGroup() {
        return joinGroup;
    }

    public void setJoinGroup(boolean joinGroup) {
        this.joinGroup = joinGroup;
    }

    public LiveImUser getImUser() {
        return imUser;
    }

    public void setImUser(LiveImUser imUser) {
        this.imUser = imUser;
    }

    public boolean isRequestFloatPermission() {
        return isRequestFloatPermission;
    }

    public void setRequestFloatPermission(boolean requestFloatPermission) {
        isRequestFloatPermission = requestFloatPermission;
    }

    public boolean isFloatPermissionBack() {
        return isFloatPermissionBack;
    }

    public void setFloatPermissionBack(boolean floatPermissionBack) {
        isFloatPermissionBack = floatPermissionBack;
    }

    public int getMsgInsertDelay() {
        return msgInsertDelay;
    }

    public void setMsgInsertDelay(int msgInsertDelay) {
        this.msgInsertDelay = msgInsertDelay;
    }

    public boolean isMsgInsertDelay() {
        // Not a pure getter, because it changes state. Starting from 2, three calls return true,
        // true, false and leave the counter at 0. A negative value acts like 0 and is left
        // unchanged.
        if (msgInsertDelay > 0) {
            msgInsertDelay--;
            return true;
        } else {
            return false;
        }
    }

    /**
     * If this already is an anchor bean, the same object is returned, so edits to the result
     * change this object. Otherwise the fields are copied by turning this object into JSON with
     * Gson and parsing that as LiveAnchorDetailBean. If the round trip throws, a
     * default-constructed bean is returned instead.
     */
    public LiveAnchorDetailBean convertAnchor() {
        if (this instanceof LiveAnchorDetailBean) {
            return ((LiveAnchorDetailBean) this);
        } else {
            LiveAnchorDetailBean newBean = null;
            try {
                newBean = GsonUtils.fromJson(GsonUtils.toJson(this), LiveAnchorDetailBean.class);
            } catch (Exception e) {
                newBean = new LiveAnchorDetailBean();
            }
            return newBean;
        }
    }

    /**
     * Same pattern as convertAnchor, for LiveVipDetailBean: a cast when the type matches,
     * otherwise a Gson copy, and a default bean if that fails. The copied result is a separate
     * object from this one.
     */
    public LiveVipDetailBean convertUser() {
        if (this instanceof LiveVipDetailBean) {
            return ((LiveVipDetailBean) this);
        } else {
            LiveVipDetailBean newBean = null;
            try {
                newBean = GsonUtils.fromJson(GsonUtils.toJson(this), LiveVipDetailBean.class);
            } catch (Exception e) {
                newBean = new LiveVipDetailBean();
            }
            return newBean;
        }
    }


    /**
     * Data moves from the argument into this instance: first into a new LiveExtra, then from that
     * temporary into this. A null argument does nothing. Any exception is printed and swallowed,
     * so the caller gets no sign of a failure.
     */
    public void copyExtraProperties(LiveExtra copyTo) {
        if (copyTo == null) {
            return;
        }
        try {
            LiveExtra temp = new LiveExtra();
            //将新获取的数据保存到临时对象
            CopyPropertiesUtils.copyProperties2(copyTo, temp);
            //将临时对象属性copy回当前实例
            CopyPropertiesUtils.copyProperties2(temp, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Not backed by a field. This value and the condition below go through SpUtil under fixed
     * keys, so every LiveExtra shares them. They default to false and 0 when nothing is stored.
     */
    public boolean isCanDraw() {
        return (boolean) SpUtil.get("SP_LIVE_IS_DRAW", false);
    }


    public void setCanDraw(boolean canDraw) {
        SpUtil.put("SP_LIVE_IS_DRAW", canDraw);
    }

    public void setCondition(int condition) {
        SpUtil.put("SP_LIVE_DRAW_CONDITIAON", condition);
    }

    public int getCondition() {
        return (int) SpUtil.get("SP_LIVE_DRAW_CONDITIAON", 0);
    }

    public List<LiveGoodsDTO> getShopCart() {
        return shopCart;
    }

    public void setShopCart(List<LiveGoodsDTO> shopCart) {
        this.shopCart = shopCart;
    }

    /**
     * Works on the object returned by CopyUtils.deepcopy rather than on dto itself; if the copy
     * fails or is null, the call ends silently. A limit message from the first check is shown as a
     * toast and stops the add.
     */
    public void addShopCart(LiveGoodsDTO dto) {
        if (shopCart == null) {
            shopCart = Lists.newArrayList();
        }
        LiveGoodsDTO goodsDto = null;
        try {
            goodsDto = (LiveGoodsDTO) CopyUtils.deepcopy(dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (goodsDto == null) {
            return;
        }
        //判断当前添加数量是否超过对应上限
        String judgeMsg = LiveCommonUtils.judgeAddGoodsLimit(goodsDto, 0);

        if (!TextUtils.isEmpty(judgeMsg)) {
            CustomToast.showToast(NjApplication.getAppContext(), judgeMsg);
            return;
        }
        boolean ret = false;
        // Entries are matched by liveBroadcastProductId. On a match, the existing entry is checked
        // again with the new item's num. If that passes, the amounts are added and the entry moves
        // to the front. Example: the stored entry reports 2 and the new item reports 3, so the
        // entry is set to 5 and placed at index 0.
        for (int i = 0; i < shopCart.size(); i++) {
            LiveGoodsDTO temDto = shopCart.get(i);
            if (TextUtils.equals(temDto.getLiveBroadcastProductId(), goodsDto.getLiveBroadcastProductId())) {
                int num = goodsDto.getNum();
                String judgeMsg2 = LiveCommonUtils.judgeAddGoodsLimit(temDto, num);
                if (!TextUtils.isEmpty(judgeMsg2)) {
                    CustomToast.showToast(NjApplication.getAppContext(), judgeMsg2);
                    return;
                }
                temDto.setNum(temDto.getNum() + num);
                // Removing and then inserting at index 0 during the loop is only safe because the
                // loop breaks right after.
                shopCart.remove(i);
                shopCart.add(0, temDto);
                ret = true;
                break;
            }
        }

        // A product with no match goes in at index 0, so the newest item is listed first.
        if (!ret) {
            try {
                shopCart.add(0, goodsDto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Removes the first entry with the same liveBroadcastProductId, whatever its amount. It
     * returns early on a null or empty cart; otherwise dto must not be null, because its id is
     * read inside the loop.
     */
    public void removeShopCart(LiveGoodsDTO dto) {
        if (CollectionUtil.isEmptyOrNull(shopCart)) {
            return;
        }

        for (int i = 0; i < shopCart.size(); i++) {
            LiveGoodsDTO goodsDto = shopCart.get(i);
            if (TextUtils.equals(goodsDto.getLiveBroadcastProductId(), dto.getLiveBroadcastProductId())) {
                shopCart.remove(i);
                break;
            }
        }
    }

    /**
     * Subtracts num from the first matching entry. getRealNum then decides what happens: if it is
     * 0 the entry is dropped, otherwise the entry moves to index 0. An id that is not in the cart
     * changes nothing.
     */
    public void removeShopCart(String liveBroadcastProductId, int num) {
        if (CollectionUtil.isEmptyOrNull(shopCart)) {
            return;
        }

        for (int i = 0; i < shopCart.size(); i++) {
            LiveGoodsDTO temDto = shopCart.get(i);
            if (TextUtils.equals(temDto.getLiveBroadcastProductId(), liveBroadcastProductId)) {
                temDto.setNum(temDto.getNum() - num);
                if (temDto.getRealNum() == 0) {
                    shopCart.remove(i);
                } else {
                    shopCart.remove(i);
                    shopCart.add(0, temDto);
                }
                break;
            }
        }
    }

    /**
     * Unlike addShopCart(dto), this never inserts: an unknown id or an empty cart is ignored. A
     * limit message is not shown as a toast. It is stored on the entry through showLimit and
     * limitStr, and the amount is left unchanged. A passing check clears showLimit before num is
     * added.
     */
    public void addShopCart(String liveBroadcastProductId, int num) {
        if (CollectionUtil.isEmptyOrNull(shopCart)) {
            return;
        }
        for (int i = 0; i < shopCart.size(); i++) {
            LiveGoodsDTO temDto = shopCart.get(i);
            if (TextUtils.equals(temDto.getLiveBroadcastProductId(), liveBroadcastProductId)) {
                String judgeMsg = LiveCommonUtils.judgeAddGoodsLimit(temDto, num);
                if (!TextUtils.isEmpty(judgeMsg)) {
                    temDto.setShowLimit(true);
                    temDto.setLimitStr(judgeMsg);
                    break;
                } else {
                    temDto.setShowLimit(false);
                }
                temDto.setNum(temDto.getNum() + num);
                break;
            }
        }
    }


    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public boolean isSwitchLandscape() {
        return isSwitchLandscape;
    }

    public void setSwitchLandscape(boolean switchLandscape) {
        isSwitchLandscape = switchLandscape;
    }

    public int getLiveType2() {
        return liveType2;
    }

    public void setLiveType2(int liveType2) {
        this.liveType2 = liveType2;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    //是否初次加入群聊
    public boolean isJoinImRemind() {
        return isJoinImRemind;
    }

    public void setJoinImRemind(boolean joinImRemind) {
        isJoinImRemind = joinImRemind;
    }

    //是否第一次打赏
    public boolean isFirstReward() {
        return firstReward;
    }

    public void setFirstReward(boolean firstReward) {
        this.firstReward = firstReward;
    }

    public boolean isSwitchLiveType() {
        return isSwitchLiveType;
    }

    public void setSwitchLiveType(boolean switchLiveType) {
        isSwitchLiveType = switchLiveType;
    }

    public Map<String, Object> getTemMap() {
        if (temMap == null) {
            temMap = new HashMap<>();
        }
        return temMap;
    }

    public void setTemMap(Map<String, Object> temMap) {
        this.temMap = temMap;
    }

    public LiveDiscDetailBean getDiscDetailBean() {
        return discDetailBean;
    }

    /**
     * Carries the mute state of the previous wheel bean over to the new one; with no previous
     * bean, the new one is set to unmuted. It changes the bean passed in, and that bean must not
     * be null, because setMute is called on it.
     */
    public void setDiscDetailBean(LiveDiscDetailBean discDetailBean) {
        boolean initMute = false;
        if (this.discDetailBean != null) {
            initMute = this.discDetailBean.isMute();
        }
        this.discDetailBean = discDetailBean;
        discDetailBean.setMute(initMute);
    }

    //真心话大冒险弹窗状态
    public int getTruthOrDarePopupStatus() {
        return truthOrDarePopupStatus;
    }

    public void setTruthOrDarePopupStatus(int truthOrDarePopupStatus) {
        this.truthOrDarePopupStatus = truthOrDarePopupStatus;
    }

    /**
     * The only flag here that starts as true; projectExpand and showShakerDice start as false.
     */
    private boolean biddingExpand = true;

    public boolean isBiddingExpand() {
        return biddingExpand;
    }

    public void setBiddingExpand(boolean biddingExpand) {
        this.biddingExpand = biddingExpand;
    }

    private boolean projectExpand;

    public boolean isProjectExpand() {
        return projectExpand;
    }

    public void setProjectExpand(boolean projectExpand) {
        this.projectExpand = projectExpand;
    }

    private boolean showShakerDice;

    public boolean isShowShakerDice() {
        return showShakerDice;
    }

    public void setShowShakerDice(boolean showShakerDice) {
        this.showShakerDice = showShakerDice;
    }

    private List<LiveRedPacketRecordBean> listRedPacket;

    public List<LiveRedPacketRecordBean> getListRedPacket() {
        return listRedPacket;
    }

    public void setListRedPacket(List<LiveRedPacketRecordBean> listRedPacket) {
        this.listRedPacket = listRedPacket;
    }
}
