/*
 * A page of red packets with a flag saying whether more pages follow; only getters exist.
 */
package com.belbeto.member.my.entity;

import java.util.List;

public class MyRedpacketEty {

    private boolean hasNextPage;
    private List<MyRedpacketBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<MyRedpacketBean> getList() {
        return list;
    }


}
