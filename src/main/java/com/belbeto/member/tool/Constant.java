/*
 * Mutable static fields serve as process-wide app state: login status, user id, selected shop,
 * stored address and screen-refresh flags. LoginHelp and ShopHelp write these fields directly, and
 * the final fields hold fixed keys and request codes.
 */
package com.belbeto.member.tool;

import com.belbeto.member.address.AddressData;

import java.util.List;

public class Constant {
    public static List<String> VALUE_SEARCH_HOT;
    public static String VALUE_HOT_SEARCH = "";
    public static boolean VALUE_LOGIN = false;
    public static boolean VALUE_SWITCH_SHOP = false;
    /**
     * Starts true while the home and category refresh flags start false; LoginHelp.destroyStatic
     * resets the flags to these same values.
     */
    public static boolean VALUE_REFRESH_CART = true;
    public static boolean VALUE_REFRESH_HOME = false;
    public static boolean VALUE_REFRESH_CLF = false;
    public static AddressData VALUE_POI;
    public static String VALUE_SHOP_ID = "";
    public static String VALUE_USER_ID = "";
    public static String VALUE_SHOP_NAME = "";
    public static String VALUE_SWITCH= "";
    public static String VALUE_ORDER_ID= "";
    public static int VALUE_SHOP_CACHE = 1;
    public static final String KEY_ADR_MAP = "choose_map";
    /**
     * The request code and result code are distinct numbers (105, 106) so the two cannot be
     * confused when matched.
     */
    public static final int KEY_ADR_MAP_REQUEST = 105;
    public static final int KEY_ADR_MAP_RESULT = 106;
    public static final int OPEN_ALBUM_TAG = 102;
    public static String KEY_PRODUCT_ID = "productId";
    public static String KEY_PRODUCT_TYPE = "productType";
    public static String OSS_DOMAIN = "";
    /**
     * Six fixed address-type labels, chosen by array position.
     */
    public static final String[] ADDRESS_TYPE = {"家", "公司", "父母家", "朋友家", "学校", "其他"};

}
