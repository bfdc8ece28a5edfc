/*
 * Serializable aggregate of a groupSn, user, activity and invite lists each paired with a total,
 * and a bare childActVipList. UserListBean and ActListBean are non-static inner classes, so each
 * instance holds a reference to its enclosing NearbyCountBean, and serializing one also writes
 * that enclosing object.
 */
package com.belbeto.member.game.module;

import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;

import java.io.Serializable;
import java.util.List;

public class NearbyCountBean implements Serializable {

    /**
     * userList : {"total":0,"list":[]}
     * childActVipList : []
     * actList : {"total":0,"list":[]}
     * inviteList : {"total":0,"list":[]}
     */

    public String groupSn;

    public UserListBean userList;

    public ActListBean actList;

    public InviteListBean inviteList;

    public List<KidsPartyChatRoomBean.ChildActDetailVipVO> childActVipList;


    public class UserListBean implements Serializable {
        /**
         * total : 0
         * list : []
         */

        public int total;
        public List<KidsPartyChatRoomBean.ChildActDetailVipVO> list;

    }

    public class ActListBean implements Serializable {
        /**
         * total : 0
         * list : []
         */
        public int total;
        public List<HomePlayBean> list;

    }
}
