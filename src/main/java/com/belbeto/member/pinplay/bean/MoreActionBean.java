/*
 * Pairs an action code with its display text and an optional payload of type T, for menus of more
 * actions. The constants list the codes a handler compares against type.
 */
package com.belbeto.member.pinplay.bean;

public class MoreActionBean<T> {

    public static final int ACTION_CANCEL_FOLLOW = 0;//取关
    public static final int ACTION_BLOCK = 1;//拉黑
    public static final int ACTION_COMPLAINT = 2;//投诉
    public static final int ACTION_DELETE = 3;//删除（帖子删除）
    public static final int ACTION_FOLLOW = 4;//关注
    public static final int ACTION_BREAK = 5;//解散群聊
    public static final int ACTION_EXIT = 6;//退出群聊
    public static final int ACTION_TAKE_CAMERA = 7;//拍照
    public static final int ACTION_ALBUM = 8;//相册
    public static final int ACTION_REPLACE_PHOTO = 9;//更换背景图
    public static final int ACTION_UNBLOCK = 10;//取消拉黑
    public static final int ACTION_DELETE_COMMENT = 11;//删除评论
    public static final int ACTION_APPLY_REVOKE = 12;//申请撤销
    public static final int ACTION_TAKE_VIDEO = 13;//录制视频
    public static final int ACTION_TAKE_VIDEO_CAM = 14;//录制视频
    public static final int ACTION_NAVIGATION_GAODE = 14;//高德
    public static final int ACTION_NAVIGATION_BAIDU = 15;//百度
    public static final int ACTION_NAVIGATION_TENGXUN = 16;//腾讯
    public static final int ACTION_MESSAGE_TOP = 17;//消息置顶
    public static final int ACTION_MESSAGE_CANCEL_TOP = 18;//取消消息置顶

    /**
     * Holds one of the ACTION_ codes above.
     */
    public int type;
    public String content;
    public T extras;

    /**
     * Leaves extras null.
     */
    public MoreActionBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public MoreActionBean(int type, String content, T extras) {
        this.type = type;
        this.content = content;
        this.extras = extras;
    }
}
