package com.belbeto.member.game.module;

import java.util.List;

public class InviteListBean {

    /**
     * total is a separate count and is not derived from the size of list.
     */
    public int total;
    public List<String> list;

}
