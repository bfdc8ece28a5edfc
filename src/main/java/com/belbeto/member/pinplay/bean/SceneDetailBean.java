/*
 * Detail payload for one impromptu session: join and full flags, the activity, its combo, the
 * member list and share data.
 */
package com.belbeto.member.pinplay.bean;

import java.util.List;

/**
 * 描    述：即兴详情
 */
public class SceneDetailBean {
    /**
     * 是否参与
     */
    public boolean isJoin;
    /**
     * 是否满员
     */
    public boolean isFull;


    public HomePlayBean.PlayVipActBean vipAct;

    public MenuBean combo;

    public List<MyPinPlayListBean.VipListBean> vipList;
    public ShareBean    share;

    /**
     * A non-static inner class, so every ShareBean instance belongs to an enclosing
     * SceneDetailBean instance.
     */
    public class ShareBean{
        public String sunCode;
        /**
         * 倒计时
         */
        public long   countDown;
        /**
         * 差几人
         */
        public long   diffNum;
    }
}
