/*
 * Models a comment and its replies for a multi-type list, where type selects the row provider
 * through getItemType and the TYPE_ constants match the three providers. Replies live in
 * pageReplyVOList, and getExpandSecondMoreList pages through them ten at a time, starting after
 * the last shown reply id. createSecondBean marks each reply it returns as TYPE_SECOND, and
 * tempPageReplyVOList lazily defaults to the reply list.
 */
package com.belbeto.member.home.module;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.tool.CacheHelp;

import java.util.List;

public class HomeCommentBean implements MultiItemEntity {

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_MORE = 2;

    public static final int USER_TYPE_DEFAULT = 0;
    public static final int USER_TYPE_AUTHOR = 1;
    public static final int USER_TYPE_ME = 2;

    public String pid;//本条评论对应的日品享id
    public String vipId;   //用户id
    public String id;  //评论id
    public String socialCommentId;  //本条评论的父级id
    public String content; //评论内容
    public int resourceType;
    public String headImage;
    public String nickname;  //用户名字
    public String avatar; //用户头像
    public String vipImage;  //用户标签
    public String createTime; //评论时间
    public String replyNickname; //回复的用户名字
    public String replyVipId; //回复的用户Id
    public int certifyFlag;//账号认证标识 0：默认 1：作者 2: 我 3:好友
    public boolean authorFlag;//作者标识
    public boolean showBottomLine;//是否显示底部下划线

    public List<HomeCommentBean> pageReplyVOList;
    //用于临时记录上一次加载到几条了
    private List<HomeCommentBean> tempPageReplyVOList;
    public int type;

    /**
     * Drives the label choice in HomeMoreCommentProvider, where 0 and 1 are handled explicitly and
     * every other value falls into the last branch.
     */
    public int expandStatus;

    public HomeCommentBean() {
    }

    public HomeCommentBean(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * vipId is checked first, so AUTHOR wins when both vipId and replyVipId match the current user.
     * With no match the result is DEFAULT.
     */
    public int getUserType() {
        if (CacheHelp.instance().getUserId().equals(vipId)) {
            return USER_TYPE_AUTHOR;
        }
        if (CacheHelp.instance().getUserId().equals(replyVipId)) {
            return USER_TYPE_ME;
        }
        return USER_TYPE_DEFAULT;
    }

    /**
     * 获取可以展开显示的次级评论列表
     * @param startId  次级评论起始id
     */
    public HomeCommentExtBean getExpandSecondMoreList(String startId) {
        // With no start id the first page is the first ten replies, and a list of ten or fewer is
        // returned whole with hasMore false. pageReplyVOList must be non-null here.
        if (TextUtils.isEmpty(startId)) {
            //未展开任何次级评论列表
            //没有保存的有次级评论列表的开始位置
            if (pageReplyVOList.size() > 10) {
                //当前有次级评论展开列表
                List<HomeCommentBean> todoList = pageReplyVOList.subList(0, 10);
                return createSecondBean(todoList, true);
            } else {
                //当前有次级评论展开列表
                return createSecondBean(pageReplyVOList, false);
            }
        } else {
            int index = -1;
            // Finds the reply whose id equals startId and sets index to the position just after
            // it, so the next page begins with the following reply.
            for (int i = 0; i < pageReplyVOList.size(); i++) {
                if (startId.equals(pageReplyVOList.get(i).id)) {
                    index = i + 1;
                    break;
                }
            }
            // An unknown startId falls back to the full list with hasMore false instead of an
            // empty page.
            if (index == -1) {
                return createSecondBean(pageReplyVOList, false);
            }
            int remainSize = pageReplyVOList.size() - index;
            List<HomeCommentBean> todoList;
            boolean hasMore;
            // Example with 25 replies: startId at position 9 gives index 10 and remainSize 15, so
            // replies 10 to 19 come back with hasMore true. startId at position 19 gives
            // remainSize 5, so the last five come back with hasMore false. A remainSize of exactly
            // 10 also yields hasMore false.
            if (remainSize > 10) {
                //还有更多
                todoList = pageReplyVOList.subList(index, index + 10);
                hasMore = true;
            } else {
                todoList = pageReplyVOList.subList(index, index + remainSize);
                hasMore = false;
            }
            return createSecondBean(todoList, hasMore);
        }
    }


    /**
     * Writes type on the reply beans themselves, and subList results are views backed by
     * pageReplyVOList, so the change shows through that list too.
     */
    private HomeCommentExtBean createSecondBean(List<HomeCommentBean> todoList, boolean hasMore) {
        for (int i = 0; i < todoList.size(); i++) {
            todoList.get(i).type = TYPE_SECOND;
        }
        return new HomeCommentExtBean(todoList, hasMore);
    }

    public List<HomeCommentBean> getTempPageReplyVOList() {
        // On the first read, tempPageReplyVOList becomes the same list object as pageReplyVOList
        // rather than a copy. A later reassignment of pageReplyVOList does not change it.
        if (tempPageReplyVOList == null && pageReplyVOList != null) {
            tempPageReplyVOList = pageReplyVOList;
        }
        return tempPageReplyVOList;
    }

    public void setTempPageReplyVOList(List<HomeCommentBean> tempPageReplyVOList) {
        this.tempPageReplyVOList = tempPageReplyVOList;
    }
}
