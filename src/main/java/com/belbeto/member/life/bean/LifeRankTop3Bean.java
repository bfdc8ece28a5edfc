/*
 * Pairs a rank type number with its list of rank entries, both exposed as public fields.
 */
package com.belbeto.member.life.bean;

import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;

import java.util.List;

public class LifeRankTop3Bean {

    public int rankType;
    public List<KidsPartyHomeRankBean> rankData;
}
