/*
 * Holds the shared constants for the play feature: image addresses, the current city code,
 * LiveEventBus event keys, OSS upload directory prefixes, and integer or string codes for play
 * types, creation sources, edit-menu actions, sort orders, server error codes and message
 * categories. Callers compare against or send these values, so each nested class acts as its own
 * small enumeration. AddGiftDialog, for example, switches on ErrorCode values when a gift save
 * fails. Only PLAY_CITY_ID is mutable; every other member is a compile-time constant.
 */
package com.belbeto.member.pinplay.constants;

/**
 * Has only static members. PLAY_CITY_ID is the one field that is not final, so any code can
 * reassign it, and every later read sees the new value. The final String and int fields are
 * constant expressions that Java inlines into the classes that use them, so after changing a value
 * those classes must be recompiled too.
 */
public class PinPlayConstant {

    /**
     * 测试图片
     */
    public static final String TEST_IMG_URL = "https://t7.baidu.com/it/u=1595072465,3644073269&fm=193&f=GIF";

    /**
     * 活动形象照
     */
    public static final String PLAY_AVAYER_IMG_URL = "https://oss.playcdn.example/play/act/20220720/114309d47f3c7068.png";


    /**
     * 数字人民币使用引导图
     */
    public static final String ERMB_GUIDE_URL = "https://oss.playcdn.example/00000000/h5/ermb_guide.png";




    /**************************************************** 游玩城市编码 *******************/
    public static String PLAY_CITY_ID = "350200";


    /**============================ EventBus LiveEvent============================ */
    public static class LiveEvent {
        /**
         *刷新列表
         */
        public static final String UPDATE_COMMUNITY_DATA = "update_community_data";
        /**
         * 社群数据位置更新
         */
        public static final String UPDATE_COMMUNITY_DATA_POS = "update_community_data_pos";
        /**
         *未读消息 更新
         */
        public static final String UPDATE_MSG_UNREAD_COUNT = "update_msg_unread_count";
        /**
         * 顶部首页tab切换
         */
        public static final String UPDATE_TAB_POSITION = "update_tab_position";

        /**
         * 首页创建游玩
         */
        public static final String HOME_CREATE_PLAY  = "home_create_play";
        /**
         * home 首页定位成功 HOME_LOCATION_SUCCESS
         */
        public static final String HOME_LOCATION_SUCCESS  = "home_location_success";

        /**
         * 刷新筛选
         */
        public static final String REFERSH_PLAY_FILTER  = "refersh_play_filter";
        /**
         *  DATE 参加PIN refresh_date_ta_create_playtype
         */
        public static final String REFRESH_DATE_TA_CREATE_PLAYTYPE  = "refresh_date_ta_create_playtype";
        /**
         * MY 更新钱包余额 refresh_my_wallet_create_playtype
         */
        public static final String REFRESH_MY_WALLET_CREATE_PLAYTYPE  = "refresh_my_wallet_create_playtype";
        /**
         * 顶部搜索城市 refersh_play_city
         */
        public static final String REFERSH_PLAY_CITY  = "refersh_play_city";
        /**
         * 更换城市 改变classProvider的回调 refersh_play_class_by_change_city
         */
        public static final String REFERSH_PLAY_CLASS_BY_CHANGE_CITY  = "refersh_play_class_by_change_city";
        /**
         * 交友 center列表局部刷新
         */
        public static final String REFERSH_MAKE_FRIENDS  = "refersh_make_friends";
        /**
         * 发布新动态
         */
        public static final String REFERSH_PUBLISH_NEW  = "refersh_publish_new";

        /**
         * KIDS大厅 点击回到顶部
         */
        public static final String KIDS_CLICK_SCROLL_TOP  = "kids_click_scroll_top";
        /**
         * KIDS大厅 刷新列表成功 接口回调
         */
        public static final String KIDS_REFRESH_LOADED  = "kids_refresh_loaded";



        /**
         * 刷新游玩列表
         */
        public static final String REFRESH_LIFE_PLAY  = "refresh_life_play";
        /**
         * 派对/活动/线下创建成功后刷新列表
         */
        public static final String REFRESH_LIFE_PARTY = "refresh_life_party";

        /**
         * 交友城市选择后刷新列表
         */
        public static final String REFRESH_LIFE_CITY = "refresh_life_city";
        /**
         * 刷新交友区域
         */
        public static final String REFRESH_LIFE_FRIEND_AREA = "refresh_life_friend_area";
        /**
         * 刷新菜单列表
         */
        public static final String REFRESH_MENU_LIST  = "refresh_menu_list";
        /**
         * 列表登录刷新交友
         */
        public static final String REFRESH_LOGIN_REFRESH_MAKE_FRIEND  = "refresh_login_refresh_make_friend";
        /**
         * 请求定位权限
         */
        public static final String REQUEST_PERMISSION_LOCATION  = "request_permission_location";
        /**
         * 登录成功
         */
        public static final String LOGIN_SUCCESS  = "login_success";

        /**
         * 关闭游玩限制弹框
         */
        public static final String CLOSE_PLAY_LIMIT_DIALOG = "close_play_limit_dialog";

        /**
         * 创建设置学习引导页  关闭
         */
        public static final String CLOSE_PLAY_SETTING_INTRO  = "close_play_setting_intro";

        /**
         * 游玩详情页刷新
         */
        public static final String REFRESH_PLAY_DETAIL = "refresh_play_detail";

        /**
         * PIN 刷新
         */
        public static final String REFRESH_PIN_PLAY = "refresh_pin_play";
        /**
         * 我的游玩 刷新数据
         */
        public static final String REFRESH_MY_PLAY = "refresh_my_play";


    }
    /**============================ EventBus IM 消息============================ */
    public static class IMEvent {
        /**
         * UNREAD_COUNT 消息未读条
         */
        public static final String UNREAD_COUNT = "UNREAD_COUNT";
    }

    /**============================ OSS 上传目录============================ */
    public static class OSSDir {
        /**
         * 银行认证
         */
        public static final String DIR_HUIFU_BANK = "bank/auth/";

        /**
         * 游玩VIP
         */
        public static final String DIR_PLAY_VIP = "play/vip/";

        /**
         * 游玩VIP信息详情
         */
        public static final String DIR_PLAY_VIPINFO = "play/vipinfo/";
        /**
         * 举报
         */
        public static final String DIR_PLAY_REPORT = "play/report/";
        /**
         * 游玩创建 封面
         */
        public static final String DIR_PLAY_CREATE = "play/create/";

        /**
         * 游玩 PLAY 活动 派对
         */
        public static final String DIR_PLAY_ACT = "play/act/";

        /**
         * 游玩 儿童派对
         */
        public static final String DIR_PLAY_KIDS_PARTY = "play/kidsParty";



    }
    /**
     * Play type codes run from 1 to 8. AddGiftDialog treats the literal 2 (PLAY_GIFT) as gift mode
     * and any other value as wish mode. PLAY_WISH and PLAY_SCENE here are 3 and 4, while
     * MoreAction uses the same names for 4 and 3. Always qualify these names with their nested
     * class, or the wrong code is compared.
     */
    public static class PlayType {
        /**
         * 1 一起玩
         */
        public static final int PLAY_TOGETHER = 1;
        /**
         * 2 送礼物
         */
        public static final int PLAY_GIFT = 2;
        /**
         * 3 加心愿单
         */
        public static final int PLAY_WISH = 3;
        /**
         * 4 包场
         */
        public static final int PLAY_SCENE = 4;
        /**
         * 不带类型
         */
        public static final int PLAY_TYPE_ALL = 5;
        /**
         * VIP 卡活动
         */
        public static final int PLAY_VIP_ACT = 6;
        /**
         * 美女秀厨艺
         */
        public static final int PLAY_LIVE_COOK_WOMAN = 7;

        /**
         * 更多派对
         */
        public static final int PLAY_MORE_GATHERING = 8;
    }
    /**
     * Creation-source codes run from 0 to 4 with no gaps. Each code says which screen started
     * creating a play. COMMON_CREATE_AGAIN marks a copy of an existing play.
     */
    public static class From{
        /**
         * 0 普通创建
         */
        public static final int COMMON_CREATE_PLAY = 0;
        /**
         * 1 活动详情创建
         */
        public static final int ACTIVITY_DETAIL_CREATE_PLAY = 1;
        /**
         * 2 店铺信息创建
         */
        public static final int SHOP_INFO_CREATE_PLAY = 2;
        /**
         * 3 创建其他
         */
        public static final int COMMON_CREATE_OTHER = 3;

        /**
         * 4 再创建 （复制创建）
         */
        public static final int COMMON_CREATE_AGAIN = 4;
    }


    /**
     * 游玩Option编辑
     */
    public static class MoreAction {
        /**
         * 设置
         */
        public static final int PLAY_SETTING = 0;
        /**
         * 介绍
         */
        public static final int PLAY_INTRODUCE = 1;
        /**
         * 开始时间
         */
        public static final int PLAY_START_TIME = 2;
        /**
         * 场景
         */
        public static final int PLAY_SCENE = 3;
        /**
         * 心愿单
         */
        public static final int PLAY_WISH = 4;
        /**
         * 福袋
         */
        public static final int PLAY_LUCKY_BAG = 5;
        /**
         * 退出游玩
         */
        public static final int PLAY_EXIT = 6;
        /**
         * 中断游玩
         */
        public static final int PLAY_BREAK = 7;

    }
    /**
     * Each sort key's string value equals its field name. Renaming a field therefore leaves the
     * value unchanged, but editing a value changes the key that every comparison and request
     * receives.
     */
    public static class Sort{
        // 价格从高到低
        public final static String MAX_PRICE = "MAX_PRICE";
        // 价格从低到高
        public final static String MIN_PRICE = "MIN_PRICE";
       // 离我最近
        public final static String MIN_DISTANCE = "MIN_DISTANCE";
       // 最新创建
        public final static String NEWEST_CREATE = "NEWEST_CREATE";
       // 发车最快
        public final static String FAST_GROUP = "FAST_GROUP";
       // 默认排序
        public final static String DEFAULT = "DEFAULT";
       // 附近聚会
        public final static String NEARBY_GATHERING = "NEARBY_GATHERING";
    }

    /**
     * Numeric error codes from server responses. WALLET_NOT_ENOUGH_ERROR and
     * ADD_GIFT_WALLET_NOT_ENOUGH_ERROR both equal 1000123, so one switch may use only one of them
     * as a case label, because Java rejects duplicate case constants. AddGiftDialog.onFail uses
     * ADD_GIFT_WALLET_NOT_ENOUGH_ERROR and GIFT_ERROR.
     */
    public static class ErrorCode{
        /**
         * 身份未认证
         */
        public static final int IDENTITY_NOT_AUTH_ERROR = 2001001;
        /**
         * 礼物异常
         */
        public static final int GIFT_ERROR = 1000122;
        /**
         * 如果钱包余额不足
         */
        public static final int WALLET_NOT_ENOUGH_ERROR = 1000123;
        /**
         * 支付加礼时 余额不足
         */
        public static final int ADD_GIFT_WALLET_NOT_ENOUGH_ERROR = 1000123;
    }



    /**
     * Message category codes step by 10, from 100 (MSG_TRADE) to 150 (MSG_LIVE).
     */
    public static class MsgType {
        //交易
        public static final int MSG_TRADE = 100;
        //玩
        public static final int MSG_PLAY = 110;
        //系统通知
        public static final int MSG_SYS = 120;
        //互动
        public static final int MSG_INTERACT = 130;
        //粉丝
        public static final int MSG_Fans = 140;
        //直播
        public static final int MSG_LIVE = 150;
    }







}
