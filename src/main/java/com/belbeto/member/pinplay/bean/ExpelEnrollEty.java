package com.belbeto.member.pinplay.bean;

import java.util.List;

/**
 * Order ids to remove, sent together as one list.
 */
public class ExpelEnrollEty {
    public List<String> orderIds;

}
