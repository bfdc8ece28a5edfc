/*
 * Confirmation payload seeded from a detail bean. The constructor copies the limit, pay type, play
 * model and activity id, and leaves playComboId null for the caller to set.
 */
package com.belbeto.member.pinplay.bean;

public class PlayConfirmEty {

    public PlayConfirmEty(PinPlayDetailBean bean) {
        this.limitNum = bean.limitNum;
        this.payMethodType = bean.payMethodType;
        this.playModel = bean.playModel;
        this.playVipActId = bean.id;
    }

    public int limitNum; //当前可选择组局人数
    public int payMethodType; //当前玩法付费类型;
    public int playModel; //	玩法模式
    public String playVipActId; //	当前玩法活动id
    public String playComboId; //	套餐id
}
