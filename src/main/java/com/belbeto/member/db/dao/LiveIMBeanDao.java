package com.belbeto.member.db.dao;

import com.belbeto.member.live2.streaming.bean.LiveIMBean;

import java.util.List;

/**
 * Live-room chat messages kept on the device (table LiveIMBean); LiveIMBeanDao_Impl runs the SQL.
 */
public interface LiveIMBeanDao {
    void insert(LiveIMBean... iMBeen);

    /**
     * Removes the messages of one group.
     */
    void delete(String groupId);

    void delete();

    int count();

    /**
     * At most 30 messages of the group older than finalLocalTime, newest first.
     */
    List<LiveIMBean> getList(String grouplId, long finalLocalTime);
}
