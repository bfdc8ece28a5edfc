/*
 * Lint-checked int constants for an activity's lifecycle, from before registration opens (0)
 * through registration, waiting, running and ended to cancelled (5). KidsPartyHomeActProvider maps
 * each constant to a status icon.
 */
package com.belbeto.member.kidsparty.bean;

import androidx.annotation.IntDef;

@IntDef(value = {
        ActStatusType.STATUS_UN_START,
        ActStatusType.STATUS_UN_SIGNIN_ING,
        ActStatusType.STATUS_ACT_UN_START,
        ActStatusType.STATUS_ACT_DOING,
        ActStatusType.STATUS_ACT_FINISH,
        ActStatusType.STATUS_ACT_CANCEL
})
public  @interface ActStatusType {
    int STATUS_UN_START = 0;// 未开始报名
    int STATUS_UN_SIGNIN_ING = 1;// 报名中
    int STATUS_ACT_UN_START = 2;// 报名结束 ，活动未开始
    int STATUS_ACT_DOING = 3;//  活动中
    int STATUS_ACT_FINISH = 4;// 活动已结束
    int STATUS_ACT_CANCEL = 5;// 活动被取消了
}
