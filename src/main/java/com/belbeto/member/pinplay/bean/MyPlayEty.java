/*
 * Paged request filtered by order status codes; the list is package-private and set only by the
 * constructor.
 */
package com.belbeto.member.pinplay.bean;

import java.util.List;

public class MyPlayEty {


    List<Integer> orderStatusList;
    public int pageNum;

    public MyPlayEty(int pageNum, List<Integer> list) {
        this.pageNum = pageNum;
        this.orderStatusList = list;
    }
}
