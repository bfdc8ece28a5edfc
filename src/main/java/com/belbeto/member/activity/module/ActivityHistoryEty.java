/*
 * Wraps the list of participation records; getRecords returns null if the list was never set.
 */
package com.belbeto.member.activity.module;

import java.util.List;

/**
 * 功能描述: 参与记录
 */
public class ActivityHistoryEty {

    private List<ActivityHistory> records;

    public List<ActivityHistory> getRecords() {
        return records;
    }
}
