package com.belbeto.member.live2.room.bean;

import java.io.Serializable;

/** 助力发起人事件 */
public class LiveAssistanceEvent implements Serializable{

    /*** 助力ID* */
    public long assistanceId;
    /*** 结束时间* */
    public String endTime;
    /*** 现在时间点* */
    public String currentDate;

}
