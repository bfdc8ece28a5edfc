/*
 * Defines the string keys that name event-bus channels; one side posts to a channel under a key
 * and another observes it. For example, the main tab layout posts to the main_tab_layout_top and
 * life_frg_noty channels from these constants. The constants hold only names, no state or
 * behaviour, and a channel is identified by its exact, case-sensitive string value.
 */
package com.belbeto.member.base;

public interface EventBusTags {
    /**
     * Keys prefixed js_ belong to actions that start from web page script, such as share, open a
     * new URL, pay and send a gift.
     */
    String JS_SITE_ACT_SHARE = "js_site_act_share";
    String JS_SITE_ACT_NEW_URL = "js_site_act_new_url";
    String JS_SITE_ACT_PAY = "js_site_act_pay";
    String JS_SITE_ACT_SEND_GIFT = "js_site_act_send_gift";

    /**
     * A key's value, not its constant name, is what matches a poster to an observer. Two constants
     * with the same value would share one channel, and each value here is currently distinct.
     */
    String TAG_REFRESH_CHILD = "tag:refresh_child";
    String TAG_FLAG_INFO = "tag:flag_info";
    String TAG_REFRESH_EVENT_LIST = "tag:refresh_event_list";
    String TAG_SIGN_SEND_CHILDS = "tag:sing_send_childs";
    String TAG_REFRESH_ACT_DETAIL = "tag:refresh_act_detail";
    /**
     * The order-list keys use an "order:" prefix in their values, and the tag keys use "tag:". The
     * prefix is just part of the string and is never parsed.
     */
    String ORDER_REFRESH_LIST = "order:refresh_list";
    String ORDER_PINPLAY_REFRESH_LIST = "order:pinPlayrefresh_list";
    String PAY_REFRESH = "pay";
    String MEMBER_REFRESH = "member_refresh";
    String MAIN_SWITCH_TAB = "main:switch_tab";
    String MAIN_SWITCH_DOOR = "main:switch_door";
    String DAYLYSPECITAL_REFRESH_TIME = "dayly:refresh_time";
    String PANICBUY_REFRESH_TIME = "panicbuy:refresh_time";
    /**
     * MainTabLayout posts a MainTopBean(2, true) on this key when the user reselects tab 1 while
     * it reads "回顶部".
     */
    String MAIN_TAB_LAYOUT_TOP = "main_tab_layout_top";

    String QUERY_NEW_COUPONS = "QUERY_NEW_COUPONS";

    String UPDATE_TAB_NUM = "update_tab_num";

    String UPDATE_MATCH_HOME = "update_match_home";
    String UPDATE_MATCH_TASK = "update_match_task";
    String UPDATE_PERSONMAIN_SITE_TAB_NUM = "update_personmain_site_tab_num";
    String UPDATE_PLAY_URL = "UPDATE_PLAY_URL";

    String NOTIFY_ALL_USER_FOLLOW = "NOTIFY_ALL_USER_FOLLOW";

    String REFRESH_LIVE_MOMENT = "REFRESH_LIVE_MOMENT";

    String REFRESH_PK_ING = "refresh_pk_ing";
    String REFRESH_LIVE_FINISH = "refresh_live_finish";

    String REFRESH_MATCH_ART_DETAIL = "refresh_match_art_detail";

    String MATCH_SCROLL_POSITION = "MATCH_SCROLL_POSITION";
    String REFRESH_TASK_LIST = "REFRESH_task_list";
    String REFRESH_WOMAN_COOK_TASK = "REFRESH_WOMAN_COOK_TASK";
    String REFRESH_SIGN = "refresh_sign";
    String JIGUANG_REFRESH_ALIAS = "jiguang_refresh_alias";
    String SEND_SHARE_IM_CUSTOMMSG_SUCCESS = "send_share_im_custommsg_success";
    String GET_DATA_FINISH = "get_data_finish";
    String REFRESH_LIVE_DYNAMIC_PREVIEW = "REFRESH_LIVE_DYNAMIC_PREVIEW";

    String SELECT_PICTURE = "select_picture";
    String SHARE_RESULT = "share:result";
    String PUSH_REGISTRATIONID = "push_registrationid";
    String JS_WEBVIEW_BACK = "js_webview_back";
    String JS_WEBVIEW_PAY_RESULT = "JS_WEBVIEW_PAY_RESULT";
    String PRODUCT_TAG_SHARE = "product_tag_share";
    String SEND_GIFT_SUCCESS_ADD_TOAST = "send_gift_success_add_toast";
    String LIFE_CHANGE_CITY = "life_change_city";
    /**
     * MainTabLayout posts a NotyFragmentBean(6) on this key when the user reselects tab 0.
     */
    String LIFE_FRG_NOTY = "life_frg_noty";
    String LIFE_RELOCATION_NOTY = "life_relocation_noty";

    String COUPON_REFRESH = "push_refresh_coupon";
    String SEND_GIFT_ERROR = "send_gift_error";
    String HOME_COUPONS_GET = "home_coupons_get";
    String PLAYBACK_GZ = "PLAYBACK_GZ";
    String TAG_BTN_CREATE_ACT_SHOW = "tag:BTN_CREATE_ACT_SHOW";
    String JS_INVITE_GUEST_SHARE = "js_invite_guest_share";
    String TAG_REFUND = "tag:refund";
    String TAG_PIN_RELATIVE_ACT = "tag:PIN_relative_act";
    String ACTIVITY_RESULT = "_activity_result";
    String HOME_ADD_ADDRESS_BACK = "home_add_address_back";
    String HOME_ADD_ADDRESS_BACK_REFRESH = "HOME_ADD_ADDRESS_BACK_REFRESH";
    String COMMAND_SENDAUTH = "COMMAND_SENDAUTH";
    String PERSON_MAINA_PAGE_DESTORY = "person_maina_page_destory";

    /**
     * Interface fields are implicit public static final compile-time constants, so Java inlines
     * them at each use. After changing a value, recompile every class that reads it.
     */
    String  ACT_DETAIL_REFRESH= "act_detail_refresh";
    String  SIGN_SHOP_SUC="SIGN_SHOP_SUC";
}
