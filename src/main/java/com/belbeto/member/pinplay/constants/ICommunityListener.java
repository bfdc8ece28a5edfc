/*
 * Collects callbacks for community actions: commenting, liking, following, blocking, reporting and
 * posts. Most signal only success and carry no data. Report saving, post detail and post release
 * also declare onFail, and the last two deliver a bean.
 */
package com.belbeto.member.pinplay.constants;

import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.PublishRemoteBean;

public interface ICommunityListener {
    /**
     * 创建评论、回复评论
     */
    public interface ISocialCommentComment {
        void onSuccess();

    }

    /**
     * 回复评论
     */
    public interface ISocialCommentReplay {
        void onSuccess();

    }

    /**
     * 点赞
     */
    public interface ISocialPostSupport {
        void onSuccess();

    }

    /**
     * 取消点赞
     */
    public interface ISocialPostUnSupport {
        void onSuccess();

    }

    /**
     * 根据ID删除评论
     */
    public interface ISocialCommentDelete {
        void onSuccess();

    }

    /**
     * 关注达人
     */
    public interface ISocialsCreateFollow {
        void onSuccess();

    }

    /**
     * 取消关注达人
     */
    public interface ISocialsCancelFollow {
        void onSuccess();

    }

    /**
     * 根据ID创建黑名单
     */
    public interface ISocialCreateBlock {
        void onSuccess();

    }

    /**
     * 根据ID删除黑名单
     */
    public interface ISocialsCancelBlock {
        void onSuccess();

    }

    /**
     * 保存举报信息
     */
    public interface ISocialReportSave {
        void onSuccess();

        /**
         * onFail takes no arguments, so the caller learns only that saving the report failed, not
         * why.
         */
        void onFail();
    }

    /**
     * 根据ID删除自己的文章
     */
    public interface ISocialPostDelete {
        void onSuccess();
    }

    /**
     * 根据ID查询文章详情
     */
    public interface ISocialPostDetail {
        /**
         * Receives the fetched post as a CommunityBean.
         */
        void onSuccess(CommunityBean communityBean);

        void onFail();
    }

    /**
     * 社区发布发布帖子
     */
    public interface ISocialPostRelease {
        /**
         * The parameter is named communityBean, but it carries the PublishRemoteBean result of
         * publishing.
         */
        void onSuccess(PublishRemoteBean communityBean);

        void onFail();
    }
}
