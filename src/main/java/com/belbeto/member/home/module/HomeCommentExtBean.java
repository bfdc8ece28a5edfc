/*
 * Pairs one page of reply beans with a flag saying whether more replies remain after it, as built
 * by HomeCommentBean.createSecondBean.
 */
package com.belbeto.member.home.module;

import java.util.List;

public class HomeCommentExtBean {

    public List<HomeCommentBean> list;//次级评论
    public boolean hasMore;

    public HomeCommentExtBean(List<HomeCommentBean> list, boolean hasMore) {
        this.list = list;
        this.hasMore = hasMore;
    }
}
