/*
 * Groups the integer and string constants that the live-streaming beans share. Each set is a
 * nested annotation type carrying an Android @IntDef or @StringDef list. Where one of these
 * annotations is placed on a parameter, field or return value, lint accepts only the constants
 * named in its list. The constants themselves remain plain compile-time ints and strings that can
 * be used anywhere. The same number recurs across groups with unrelated meanings, so a value must
 * always be read together with the group it came from.
 */
package com.belbeto.member.live2.streaming.bean;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

/**
 * Declares no elements of its own and only serves as a namespace for the nested annotation types,
 * whose fields are implicitly public static final.
 */
public @interface ILiveType {
    /**
     * Lint checks values against this list only, and VIOLATE, declared below, is not in it, so
     * passing VIOLATE where IViewStatus is the declared type draws a warning.
     */
    @IntDef({IViewStatus.EMPTY, IViewStatus.WAIT, IViewStatus.LOAD, IViewStatus.PREPARED, IViewStatus.START, IViewStatus.PAUSE, IViewStatus.END, IViewStatus.ERROR, IViewStatus.PROHIBIT, IViewStatus.CLOSE, IViewStatus.ERROR_NET})
    @interface IViewStatus {
        // EMPTY is -1 here, while IStatus uses 0 and ISystemType uses -1000 for their EMPTY, so an
        // empty marker from one group cannot be compared with another group's.
        int EMPTY = -1;
        int WAIT = 0;//等待开始
        int LOAD = 1;
        int PREPARED = 2;
        int START = 3;
        int PAUSE = 4;//断开重连 直播未停止
        int END = 5;//继续播放 直播已结束
        // From here the numbers stop following declaration order: ERROR is 8, ERROR_NET 9,
        // PROHIBIT 7, VIOLATE 6 and CLOSE 11, and 10 is not used.
        int ERROR = 8;//直播异常
        int ERROR_NET = 9;//No network
        int PROHIBIT = 7;//禁播
        // Equals ISystemType.PROHIBIT numerically, and its decimal text is IFinishType.VIOLATE.
        int VIOLATE = 6;//违规
        int CLOSE = 11;//关播
    }

    /**
     * 网络状态
     */
    @IntDef({INetStatus.CONNECT, INetStatus.CONNECT_SUC, INetStatus.DISCONNECTED, INetStatus.NET_WEEK})
    @interface INetStatus {
        // Four states numbered 0 to 3 in declaration order.
        int CONNECT = 0;
        int CONNECT_SUC = 1;
        int DISCONNECTED = 2;//断开连接
        int NET_WEEK = 3;//网络不给力
    }

    /**
     * 主播 角色类型
     */
    @IntDef({IRole.NORMAL, IRole.COMPERE, IRole.GUEST, IRole.CONTROL, IRole.ANCHOR})
    @interface IRole {

        // Role numbers differ from IUserType: a normal viewer is 0 here but 1 there, and the
        // anchor is 5 here but 3 there. LiveBean therefore keeps roleType and userType as separate
        // fields, and neither should be compared against the other group's constants.
        int NORMAL = 0;//观众
        int COMPERE = 1;//主持人
        int GUEST = 2;//嘉宾
        // LiveBean.roleIsControl, isOperateLuckDraw and isControl test roleType against this
        // value.
        int CONTROL = 3;//管理员
        // Left out of the @IntDef list above, so lint flags it wherever IRole is the declared
        // type.
        int CHANNEL = 4;//渠道主
        int ANCHOR = 5;//主播
    }

    @IntDef({IStatus.EMPTY, IStatus.PLAYING, IStatus.ERROR, IStatus.END, IStatus.PLAYBACK, IStatus.PAUSE, IStatus.FREEZE, IStatus.TIMEOUT, IStatus.WAIT})
    @interface IStatus {
        // WAIT at -1 and EMPTY at 0 sit below the basic states 1 to 3, and PLAYBACK, PAUSE, FREEZE
        // and TIMEOUT use the separate 10000 to 10003 range.
        int EMPTY = 0;//未初始化
        int WAIT = -1;//准备
        int PLAYING = 1;//播放中
        int ERROR = 2;//异常
        int END = 3;//结束
        int PAUSE = 10001;//暂停
        int PLAYBACK = 10000;//回播
        // FREEZE 10002 and TIMEOUT 10003 equal ISystemType.SHOPPING and ISystemType.INTERACTION
        // numerically.
        int FREEZE = 10002;//卡顿
        int TIMEOUT = 10003;//超时
    }

    /**
     * 所有返回接口 订单异常的errorCode
     */
    @IntDef({IResponseErrorCode.ERROR_LIVE_DISABLE, IResponseErrorCode.ERROR_LIVE_FINISH, IResponseErrorCode.ERROR_LIVE_ING, IResponseErrorCode.ERROR_LIVE_BANNED})
    @interface IResponseErrorCode {
        // 5111 is not defined here, so the four listed codes do not form a contiguous range.
        int ERROR_LIVE_DISABLE = 5110;//订单不可使用
        int ERROR_LIVE_FINISH = 5112;//直播已结束
        int ERROR_LIVE_ING = 5113;//订单直播中
        int ERROR_LIVE_BANNED = 5114;//直播已被禁播/关播
        //异常刷新
        int ERROR_ABNORMAL_REFRESH = 10005001;
    }

    /**
     * 本地系统消息类型
     */
    @IntDef({ILocalSystemType.START, ILocalSystemType.END, ILocalSystemType.ABNORMAL})
    @interface ILocalSystemType {
        // These small numbers also appear in ISystemType with other meanings, where 1 is COUNT and
        // 3 is POPULARITY.
        int START = 1;//直播未开始
        int END = 2;//直播已结束
        int ABNORMAL = 3;//直播异常
    }

    /**
     * 直播系统消息类型（首页直播）
     */
    @IntDef({ISystemType.EMPTY, ISystemType.COUNT, ISystemType.POPULARITY, ISystemType.PROHIBIT, ISystemType.CLOSE, ISystemType.END,
            ISystemType.ABNORMAL, ISystemType.START, ISystemType.GIFT, ISystemType.CAMERA, ISystemType.LUCK_DRAW_WIN_LIST,
            ISystemType.LUCK_DRAW_END, ISystemType.LUCK_DRAW, ISystemType.NAME_LATE_UPDATE, ISystemType.LUCK_DRAW_7,
            ISystemType.CHAT, ISystemType.ASSISTANCE_START, ISystemType.ASSISTANCE_END, ISystemType.ASSISTANCE_TERMINAL, ISystemType.ASSISTANCE_VIP_ASSIST,
            ISystemType.ANCHOR, ISystemType.ASSISTANT, ISystemType.BUBBLE, ISystemType.EXPLAIN, ISystemType.EXPLAIN_CANCEL,
            ISystemType.FOLLOW, ISystemType.VIP_ENTER, ISystemType.GIFT_CHAT, ISystemType.ADMIN, ISystemType.CLARITY,
            ISystemType.RED_PACKET,ISystemType.ASSIST_ING
    })
    @interface ISystemType {
        // Lies far below every other code in this group, all of which are positive, so it cannot
        // collide with a real message type.
        int EMPTY = -1000;
        // Codes are grouped by numeric range: single digits and teens for room state and lucky
        // draws, the 100s for presence and room notices, the 200s for chat and assistance, the
        // 300s and 400s for activities, the 500s for lists, the 700s for reward and bidding, the
        // 800s for PK, the 900s for dice and truth-or-dare, the 1000s for talent and the 1200s for
        // red packets.
        int COUNT = 1;//观看人数
        int POPULARITY = 3;//人气
        int PROHIBIT = 6;//禁播
        int CLOSE = 11;//关播
        int END = 5;//直播结束
        int ABNORMAL = 7;//异常
        int START = 10;//已开播
        int GIFT = 12;//礼物/商品
        int CAMERA = 17;//画面禁用

        int LUCK_DRAW_WIN_LIST = 13;//中奖名单更新
        int LUCK_DRAW_END = 14;//老福袋领取完
        int LUCK_DRAW = 15;//抽停老福袋
        int NAME_LATE_UPDATE = 16;//迟到补录更新
        int LUCK_DRAW_7 = 20;//客态足迹7福袋
        // INTERACTION and SHOPPING are outside the @IntDef list and share their values with
        // IStatus.TIMEOUT and IStatus.FREEZE.
        int INTERACTION = 10003;
        int SHOPPING = 10002;

        int CHAT = 200;//聊天消息
        int ASSISTANCE_START = 201;//助力开始
        int ASSISTANCE_END = 202;//助力活动已结束
        int ASSISTANCE_TERMINAL = 203;//助力活动已终止
        int ASSISTANCE_VIP_ASSIST = 204;//从开播到（助力开始）过程中的用户支持消息
        // Skips 205 to 209 after the other assistance codes.
        int ASSIST_ING=210;//有用户在助力 横幅弹出

        int ANCHOR = 101;//主播上线提示
        int ASSISTANT = 102;//助理上线提示
        int BUBBLE = 103;//泡泡
        int EXPLAIN = 104;//介绍商品
        int EXPLAIN_CANCEL = 105;//取消介绍商品
        // FOLLOW 107 is declared before VIP_ENTER 106.
        int FOLLOW = 107;//关注主播
        int VIP_ENTER = 106;//进入直播间
        int GIFT_CHAT = 108;//赠送礼物
        int ADMIN = 109;//管理员上线提示消息
        int CLARITY = 110;//清晰度调整
        int RED_PACKET = 1200;//有红包
        // Only RED_PACKET 1200 is listed in @IntDef. This code and every code below it are not
        // listed, so lint flags them wherever ISystemType is the declared type.
        int RED_PACKET_END = 1201;//红包已领取完

        int ACT_MATCH_START = 401;//飞盘对抗赛开始
        int ACT_MATCH_SELECTED = 402;//领取福袋
        int ACT_MATCH_FINISH = 403;//对抗赛结束
        int ACT_MATCH_UNLOCK = 404;//揭锁
        int ACT_CHANNEL_START = 301;//渠道日开始活动
        int ACT_CHANNEL_SIGNUP = 302;//渠道日报名成功
        int ACT_CHANNEL_HELP = 303;//渠道日助力成功
        int ACT_CHANNEL_FINISH = 304;//渠道日活动结束，公布结果
        int CONTRIBUTE_LIST_OPEN = 501;//打开贡献榜
        int CONTRIBUTE_LIST_CLOSE = 502;//关闭贡献榜

        int PK_LIST_OPEN = 503;//打开PK榜
        int PK_LIST_CLOSE = 504;//关闭PK榜

        int REWARD = 701;//赏金提示
        // Declaration order in the 700s is not numeric: 703 comes before 702, and 705 before 704.
        int NAME_LIST = 703;//抖音名单录制开始
        int BIDDING_REFRESH = 702;//竞价环节刷新
        int BIDDING_BANNER = 705;//竞价环节提示
        int BIDDING_SUCCESS = 704;//竞价环节成功
        int BIDDING_PRICE = 706;//竞价环节涨价
        int PROJECT_CREATE = 707;//节目创建成功
        int PROJECT_EDIT = 708;//节目编辑成功
        int PROJECT_PUSH = 709;//节目推送成功

        int PK_START = 801;//PK开始
        int PK_END = 802;//PK结束
        // 803 and 804 reuse the last digits of ASSISTANCE_TERMINAL 203 and ASSISTANCE_VIP_ASSIST
        // 204.
        int PK_TERMINAL = 803;
        int PK_VIP_ASSIST = 804;

        int SHAKER_DICE_CREATE = 901;//摇骰葛 创建
        int SHAKER_DICE_STOP = 902;//摇骰子 获取到摇号结果

        // Shares the 900 range with the dice codes and runs from 903 to 909.
        int TRUTH_OR_DARE_START = 903;//真心话大冒险 开始提示
        int TRUTH_OR_DARE_SIGN_UP = 904;//真心话，报名成功
        int TRUTH_OR_DARE_END = 905;//真心话 提示过程
        int TRUTH_OR_DARE_CHOOSE = 906;//真心话 D免单/付款成功
        int TRUTH_OR_DARE_PROBLEM = 907;//真心话 问题提示
        int TRUTH_OR_DARE_BUY = 908;//真心话 购买提示 （已退款/付款成功)
        int TRUTH_OR_DARE_NEXT = 909;//真心话 即将接龙成功

        int TALENT_CREATE = 1001;//才艺直播 创建
        int TALENT_STOP = 1002;//才艺直播 停止
        int TALENT_SIGNUP = 1003;//才艺直播 报名
        int TALENT_SUPPORT = 1004;//才艺直播 支持
    }

    /**
     * Holds a single constant, so BROADCAST is the only value lint accepts.
     */
    @IntDef({IAnimatorType.BROADCAST})
    @interface IAnimatorType {
        //礼物飞屏
        int BROADCAST = 1;
    }

    @StringDef({IFinishType.END, IFinishType.VIOLATE, IFinishType.NON_OPERATING})
    @interface IFinishType {
        // These strings are the decimal text of IViewStatus.END, VIOLATE and PROHIBIT. For
        // example, String.valueOf(IViewStatus.VIOLATE) gives "6", which equals VIOLATE here.
        // Compare them with equals, not ==.
        String END = "5";//结束
        String VIOLATE = "6";//违规
        String NON_OPERATING = "7";//异常/禁播
    }

    @IntDef({IUserType.NORMAL, IUserType.ADMIN, IUserType.ANCHOR})
    @interface IUserType {
        // Starts at 1, so an int field left at its default 0 matches none of these.
        // LiveBean.getUserType reports ANCHOR for an anchor whatever value is stored.
        int NORMAL = 1;//普通用户
        // LiveBean.isControl and isOperateLuckDraw compare user types against this value.
        int ADMIN = 2;//管理员
        int ANCHOR = 3;//主播
    }

    @IntDef({IAnchorStatus.NORMAL, IAnchorStatus.PROHIBIT})
    @interface IAnchorStatus {
        // Only 0 and 1 are defined.
        int NORMAL = 0;//正常
        int PROHIBIT = 1;//禁止连麦
    }

    @IntDef({IClarityType.Fluent, IClarityType.Std, IClarityType.High})
    @interface IClarityType {
        // Runs from 1 to 3, so a clarity of 0 matches no entry.
        int Fluent = 1;//流畅
        int Std = 2;//标清
        int High = 3;//高清
    }

    /**
     * 直播间 类型
     */
    @IntDef({ILiveRoomType.EMPTY, ILiveRoomType.NORMAL, ILiveRoomType.SHOP, ILiveRoomType.VARIETY})
    @interface ILiveRoomType {
        // 0 is also the int default, and LiveBean.getLiveType treats it as unset and returns
        // getLiveType2() instead.
        int EMPTY = 0;
        int NORMAL = 1;//直播
        int SHOP = 2;//商品直播间
        // LiveBean.isControl chooses between the admin check and the role check by comparing the
        // room type with this value.
        int VARIETY = 3;//打赏模式的直播间
    }

    @IntDef({IFloatType.MATCH, IFloatType.CHANNEL, IFloatType.ASSISTANCE, IFloatType.LUCK, IFloatType.REWARD, IFloatType.PK, IFloatType.NAME_LIST,
            IFloatType.PK_List, IFloatType.SHAKER_DICE, IFloatType.TRUTH_OR_DARE, IFloatType.TALENT})
    @interface IFloatType {
        // Values run from 1 to 12 with no 7, and they are not declared in numeric order.
        int MATCH = 1;//飞盘对抗赛悬浮按钮
        int CHANNEL = 2;//渠道赛悬浮按钮
        int ASSISTANCE = 3;//助力活动悬浮按钮
        int LUCK = 4;//老福袋
        int REWARD = 6;//赏金
        int PK = 8;//PK
        int NAME_LIST = 5;//名单录制
        int PK_List = 9;
        // The same activities have different numbers in ISysFlag: SHAKER_DICE 10 here versus DICE
        // 6 there, TALENT 11 versus 7, and TRUTH_OR_DARE 12 versus 8.
        int SHAKER_DICE = 10;//摇骰子
        int TRUTH_OR_DARE = 12;//真心话
        int TALENT = 11;//才艺专场
    }

    /**
     * 活动类型
     */
    @IntDef({IAssistanceType.SINGLE, IAssistanceType.CP})
    @interface IAssistanceType {
        // IPKType uses the same values 1 and 2 for SINGLE and CP.
        int SINGLE = 1;
        int CP = 2;//两人助力
    }

    @IntDef({IDeviceType.SINGLE, IDeviceType.MULTI})
    @interface IDeviceType {
        // 0-based, so LiveBean.deviceType left at its default reads as SINGLE.
        int SINGLE = 0;
        int MULTI = 1;
    }

    /**
     * 用于消息列表显示
     */
    @IntDef({IAdapterType.ENTER, IAdapterType.ENTER2, IAdapterType.TEXT, IAdapterType.BUY, IAdapterType.REMIND, IAdapterType.GIFT, IAdapterType.FOLLOW,
            IAdapterType.ASSISTANCE, IAdapterType.ASSISTANCE_ING, IAdapterType.INTERACTION})
    @interface IAdapterType {
        // Values run from 1 to 11 with no 8, and ASSISTANCE_ING 9 is declared before ASSISTANCE
        // 10.
        int ENTER = 1;//加入直播间/关注加入
        int ENTER2 = 2;//关注加入
        int TEXT = 3;//聊天
        int BUY = 4;//购买
        int REMIND = 5;//提示
        int GIFT = 6;//礼物
        int FOLLOW = 7;//关注
        int ASSISTANCE_ING = 9;//助力中
        int ASSISTANCE = 10;//助力
        int INTERACTION = 11;//互动

    }

    @IntDef({IViewTrend.EMPTY, IViewTrend.INTER, IViewTrend.LEVEL})
    @interface IViewTrend {

        int EMPTY = 0;
        int INTER = 1;//互动
        int LEVEL = 2;//等级
    }

    @IntDef({BidingType.TO_TYPE_DETAIL, BidingType.TO_TYPE_BIDDING, BidingType.FROM_TYPE_CONTROL, BidingType.FROM_TYPE_BUY})
    @interface BidingType {
        // The TO_ and FROM_ pairs share the values 1 and 2, so lint cannot tell the two pairs
        // apart; only the context a value is used in separates them.
        int TO_TYPE_DETAIL = 2;
        int TO_TYPE_BIDDING = 1;
        int FROM_TYPE_CONTROL = 1;
        int FROM_TYPE_BUY = 2;

    }

    @IntDef({INameListType.reward, INameListType.bidding, INameListType.activity, INameListType.interaction, INameListType.talent})
    @interface INameListType {
        // Declared out of numeric order: 3, 1, 2, 4, 5.
        int reward = 3;//赏金

        int bidding = 1;//竞价

        int activity = 2;//活动

        int interaction = 4;//互动

        int talent = 5;//才艺专场


    }

    @IntDef({IPKType.SINGLE, IPKType.CP})
    @interface IPKType {
        int SINGLE = 1;
        int CP = 2;
    }

    @IntDef({ISysFlag.NO, ISysFlag.MATCH, ISysFlag.CHANNEL, ISysFlag.TALENT,
            ISysFlag.LUCK_DRAW, ISysFlag.ASSISTANCE, ISysFlag.PK, ISysFlag.DICE, ISysFlag.TRUTH_OR_DARE, ISysFlag.CUSTOM, ISysFlag.COUPLING, ISysFlag.OPTION})
    @interface ISysFlag {
        // An int field left at its default 0 reads as CUSTOM, not NO.
        int NO = -1;
        int CUSTOM = 0;
        int MATCH = 1;
        int CHANNEL = 2;
        int LUCK_DRAW = 3;
        int ASSISTANCE = 4;
        int PK = 5;
        int DICE = 6;
        // COUPLING and OPTION lie far outside the 0 to 8 range used by the other flags.
        int COUPLING = -10000;//cp PK
        int OPTION = -10001;//产品排期
        int TRUTH_OR_DARE = 8;//真心话
        int TALENT = 7;//才艺专场
    }

    /**
     * 直播回调
     */
    @IntDef({ICallBack.DATA, ICallBack.ERROR, ICallBack.FAIL, ICallBack.SUC})
    @interface ICallBack {

        // All four values are negative, and FAIL -103 is declared before SUC -102.
        int DATA = -100;//返回结果
        int ERROR = -101;//异常
        int FAIL = -103;//失败
        int SUC = -102;//无结果成功

    }


    /**
     * 临时存储标识
     */
    @StringDef(ITemporaryCache.TAG)
    @interface ITemporaryCache {


        /**
         * The only constant in this group.
         */
        String TAG = "ITemp_";//存储消息缓存的key


    }

    /**
     * EventBus 注册event
     */
    @StringDef({IEventBus.EVENT_LOGIN, IEventBus.LIVE_DATA_RENEW, IEventBus.VOD_PROGRESS, IEventBus.VOD_SEEK, IEventBus.VOD_START,
            IEventBus.SWITCH_URL, IEventBus.UI_PAGE_POSITION, IEventBus.RELOAD, IEventBus.REFRESH_DATA, IEventBus.UI_REMOVE_LIVE,
            IEventBus.IM_LISTVIEW_INSERT, IEventBus.IM_JOIN_GROUP, IEventBus.LIVE_FLOAT_CLOSE,
            IEventBus.UI_FRAME_HEIGHT, IEventBus.VIEW_STATUS, IEventBus.ACTDETAIL_IS_SHOW_SHARE, IEventBus.UI_FOLLOW,
            IEventBus.VIDEO_VIEW,IEventBus.VIDEO_PREVIEW,
            IEventBus.PK_LIST,IEventBus.ASSISTANCE_LIST, IEventBus.REWARD_SUC, IEventBus.VIP_AVATAR,IEventBus.ABNORMAL_REFRESH,})
    @interface IEventBus {
        // Unlike the other values, this one is in camel case, and string comparison is
        // case-sensitive, so its exact casing must be kept.
        String EVENT_LOGIN = "EventLogin";

        String LIVE_DATA_RENEW = "live_data_renew";//退出直播进入手机号登入页
        String PK_LIST="pk_list";
        String ASSISTANCE_LIST="live_assistance_list";
        String VOD_PROGRESS = "type_vod_progress";
        String VOD_SEEK = "type_vod_seek";
        String VOD_START = "type_vod_start";//自动播放
        String SWITCH_URL = "switch_url";//切换url
        String UI_PAGE_POSITION = "ui_page_position";//当前处于第几页
        String RELOAD = "type_reload";//重新联网加载数据
        String REFRESH_DATA = "type_refresh_data";//刷新数据
        String IM_LISTVIEW_INSERT = "live_type_listview_insert";//列表插入消息
        String IM_JOIN_GROUP = "live_im_join_group";//加入直播间  im加入群聊
        String LIVE_FLOAT_CLOSE = "live_float_close";
        String UI_FRAME_HEIGHT = "ui_frame_height";
        String VIEW_STATUS = "type_view_status";
        // This value contains a hyphen, whereas the others use only underscores.
        String ACTDETAIL_IS_SHOW_SHARE = "actdetail_show-share";
        String UI_FOLLOW = "ui_follow";//关注
        String REWARD_SUC = "live_reward_suc";//赏金
        String VIP_AVATAR = "live_vip_avatar";
        String UI_REMOVE_LIVE="ui_remove_live";
        String ABNORMAL_REFRESH="abnormal_refresh";
        String VIDEO_VIEW="video_view";
        String VIDEO_PREVIEW="video_preview";//直播开始时间
    }

    //////////////////////////////////本地 EventBus 注册event////////////////////////////////////
    @StringDef({IEventRoomBus.UI_NET_TIPS, IEventRoomBus.IM_SEND, IEventRoomBus.IM_SEND_OWN, IEventRoomBus.RED_PACKET_SUC, IEventRoomBus.ROOM_OPEN, IEventRoomBus.ALLOW_BACKGROUND,
            IEventRoomBus.ROOM_PARAM, IEventRoomBus.PUSH_CAMERA, IEventRoomBus.PUSH_MUTE, IEventRoomBus.ROOM_PLAN_ID, IEventRoomBus.LOCAL_SYSTEM_MSG, IEventRoomBus.ROOM_SWITCH_PLAY_FRAGMENT,
    IEventRoomBus.GOOD_ROO_RELOAD})
    @interface IEventRoomBus {
        // None of these strings repeats a value from IEventBus.
        String IM_SEND = "im_send";//后台发送消息
        String IM_SEND_OWN = "im_send_own";//自己发送消息
        String RED_PACKET_SUC = "red_packet_suc";//红包领取完成
        String ROOM_OPEN = "room_open";//开启直播间
        String ROOM_PARAM = "room_param";//推流参数
        String PUSH_MUTE = "type_push_mute";//推流静音
        String PUSH_CAMERA = "type_push_camera";//推流禁用镜头
        String UI_NET_TIPS = "type_ui_net_tips";//显示网络信息
        String ROOM_PLAN_ID = "room_plan_id";
        String ALLOW_BACKGROUND = "allow_background";//允许后台
        String LOCAL_SYSTEM_MSG = "local_system_msg";//直播间 动态展示数据
        String ROOM_SWITCH_PLAY_FRAGMENT = "room_switch_play_fragment";
        String GOOD_ROO_RELOAD = "type_goods_room_reload";

    }

    @StringDef({IEventActivity.ACT_MATCH, IEventActivity.ACT_NOTIFY, IEventActivity.ACT_MATCH_COUNTDOWN, IEventActivity.ACT_PROJECT, IEventActivity.ACT_DICE, IEventActivity.ACT_CHANNEL})
    @interface IEventActivity {
        // Six distinct strings, all of them listed in @StringDef.
        String ACT_MATCH = "act_match";//飞盘对抗赛
        String ACT_MATCH_COUNTDOWN = "act_match_countdown";//福袋倒计时
        String ACT_NOTIFY = "act_notify";
        String ACT_PROJECT = "act_project";//节目
        String ACT_DICE = "act_dice";//摇骰子
        String ACT_CHANNEL = "act_channel";//渠道日
    }

}
