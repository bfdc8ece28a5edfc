/*
 * Serializable wrapper for one list of child activity VIP entries; the constructor keeps the given
 * list reference, so later changes to that list show through here.
 */
package com.belbeto.member.game.module;

import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;

import java.io.Serializable;
import java.util.List;

public class NearbyGiftBean implements Serializable {

    public List<KidsPartyChatRoomBean.ChildActDetailVipVO> childActVipList;

    public NearbyGiftBean(List<KidsPartyChatRoomBean.ChildActDetailVipVO> list) {
        this.childActVipList = list;
    }
}
