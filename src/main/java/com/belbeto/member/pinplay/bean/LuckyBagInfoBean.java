/*
 * Holds lucky-bag totals as strings and the list of members who took part.
 */
package com.belbeto.member.pinplay.bean;

import java.util.List;

public class LuckyBagInfoBean {

    public String totalNum;
    public String totalWorth;
    public String actualNum;
    public List<LuckyBagVipBean> luckyBagVipList;


    /**
     * Non-static, so each entry is tied to an enclosing LuckyBagInfoBean.
     */
    public class LuckyBagVipBean {
        public String vipId;
        public String nickname;
        public int gender;
        public String avatar;
    }
}
