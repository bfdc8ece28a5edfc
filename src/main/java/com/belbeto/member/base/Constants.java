/*
 * Collects app-wide string keys, most prefixed SP_ or KEY_, along with request and result codes
 * and small sets of numbered values such as game sources, game types and location permission
 * states. As interface fields they are all implicitly public static final, and the string and int
 * ones are compile-time constants copied into the code that uses them.
 */
package com.belbeto.member.base;

public interface Constants {
    String KEY_PINPLAY_USER_TYPE = "key_pinplay_usertype";
    String KEY_PINPLAY_USER_ID = "key_pinplay_user_id";

    /**
     * Labels in display order: home, company, parents' home, friend's home, school, other. The
     * array reference is final, but any caller can still overwrite its elements.
     */
    String[] ADDRESS_TYPE = {"家", "公司", "父母家", "朋友家", "学校", "其他"};
    String SP_KIDS_PARTY_LOTTERY_JOIN = "sp_kids_party_lottery_join";

    /**
     * The four DARE_GAME_FROM values run from 1 to 4 and must stay distinct from each other.
     */
    int DARE_GAME_FROM_MAIN = 1;
    int DARE_GAME_FROM_VIEWER = 2;
    int DARE_GAME_FROM_GUEST = 3;
    int DARE_GAME_FROM_CONTROL = 4;

    /**
     * Truth is 0 and dare is 1.
     */
    int GAME_TYPE_TRUTH = 0;
    int GAME_TYPE_DARE = 1;

    String group_top_conversation = "group_top_conversation";
    String SP_VERSION_INFO_KEY = "VersionInfo";
    String SP_APP_VERSION_CODE = "sp_app_version_code";
    int MAX_LEVEL_NO = 120;
    String KEY_PRODUCT_TYPE = "productType";
    String JUMP_HOME_SHOPPING = "homeShopping";
    String KEY_HOME_TAB = "key_tab";
    String KEY_HOME_TAB_VALUE = "key_value";
    String KEY_HOME_TAB_CART = "key_num_cart";
    String KEY_HOME_TAB_MY = "key_num_my";
    String SP_AGREEMENT_AGREE = "dialog";

    String APP_ID_LOGIN = "I+UgJX8x7BKQScyFPNduR1JR0J4ATXJs2UsOwly7jFPbColp4ATK9Y9MxPo8uvi792Fs0yOWBpXVm1kb5StZIf0D8IJrY5xGELJNLskHniAi1q3XC8gCgQ/Uu9ITV1PY5zyJ26XQeyG/+pMGyYnOpfX4jZIhGbMbXdsgaPC1I6G3OR/eLZv6pNCR5/iAMOHKPPLR8aTpdkp/GuJMf9talecyhjfAr7yvwNIrdhZueq0F6McmURVA6gdFHgoP7Yx02aGFn9gBlsXViViBPAdcPlZMfRQHO58TRrROq2r4a0yagRX1zprzmw==";

    String SP_LIFE_TAB = "sp_life_tab";
    String KEY_PRODUCT_ID = "productId";
    String KEY_PRODUCT_SHOP_ID = "productShopId";
    String KEY_PRODUCT_MARKET_ID = "productMarketId";
    String KEY_PRODUCT_CODE = "key_product_code";
    /**
     * Together with the two constants below, location permission states are 0 for default, 1 for
     * deny and 2 for allow.
     */
    int PERMISSION_LOCATION_DEFAULT = 0;
    String SP_PERMISSION = "sp_permission";
    int PERMISSION_LOCATION_DENY = 1;
    int PERMISSION_LOCATION_ALLOW = 2;
    int OPEN_ALBUM_TAG = 102;
    int KEY_ADR_MAP_REQUEST = 105;
    int KEY_ADR_MAP_RESULT = 106;
    String KEY_ADR_MAP = "choose_map";
    int ACTIVITY_RESULT_CODE_PIN = 2023;
    String SP_PINPLAY_PERSONAL_DATA = "sp_pinplay_personal_data";
    String SP_PERMISSION_EXPLAIN = "sp_permission_explain";
    /**
     * In decimal, 0x400, 0x401 and 0x402 are 1024, 1025 and 1026, so they do not clash with the
     * other request codes here such as 102, 105, 106 and 1001.
     */
    int ACTIVITY_CODE_MUST_CHOOSE = 0x401;
    int HAS_NO_VIP_ADDRESS = 5020002;
    int ORDER_AFFIRM_REQUEST_CODE_ADDRESS = 0x402;
    int REMOTE_CODE_TO_SHOP = 0x400;
    String SP_PUSH_ALIAS_IS_SET = "push_alias";
    String SP_GUIDE_SHOW = "guide";
    int REQUEST_CODE_SETTING_LOCATION = 10086;
    int RESULT_CODE_BACK_LOCATION = 10009;
    String KEY_ORDER_ID_PINGOU = "pingou_order_id";
    String KEY_ORDER_TYPE_PINGOU = "pingou_orderType";
    int RESULT_CODE_STORE_HOME_REFRESH = 1001;
    String SP_CREATE_KID_ACT_CACHE = "SP_CREATE_KID_ACT_CACHE";
    String SP_FIRST_CREATE_ART = "SP_FIRST_CREATE_ART";
    String SP_PLAY_TOGETHER_SUCEESS = "SP_PLAY_TOGETHER_SUCEESS";
    String SP_PLAY_GIFT_SUCEESS = "SP_PLAY_GIFT_SUCEESS";
    String SP_PLAY_WISH_SUCEESS = "SP_PLAY_WISH_SUCEESS";
    String SP_GAME_DICE_HISTORY = "sp_game_dice_history";
    String SP_PLATFORM_COUPON_88_AMOUNT = "sp_platform_coupon_88_amount";
    String SP_PLATFORM_COUPON_88_PLAN_ID = "sp_platform_coupon_88_plan_id";
    String KEY_HOME_TO_CERETA_GIFT = "key_home_to_cereta_gift";
    String KEY_HOME_TO_CERETA_WISH = "key_home_to_cereta_wish";
    String SP_LIVE_DRAW_CONDITIAON = "SP_LIVE_DRAW_CONDITIAON";
    String SP_LIVE_IS_DRAW = "SP_LIVE_IS_DRAW";
    String SP_LIVE_POP_SHOW = "SP_LIVE_POP_SHOW";
    String SP_GUIDE_HOME_MARKET = "guide_home_market";

    String SP_GUIDE_INVITE="sp_guide_invite";

    String SP_GUIDE_ERMB_ACCOUNT="guide_ermb_account";

    String SP_GUIDE_SHOW_PERMISSION = "sp_guide_show_permission";
}
