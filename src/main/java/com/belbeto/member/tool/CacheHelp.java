package com.belbeto.member.tool;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.belbeto.member.BuildConfig;
import com.belbeto.member.activity.module.ActivityHistoryEty;
import com.belbeto.member.activity.module.ActivityInfo;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.kidsparty.bean.FilterKidsPartyBean;
import com.belbeto.member.life.play.PlayerManager;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.pinplay.bean.FilterBean;
import com.belbeto.member.pinplay.bean.MakeFriendsFilterEty;
import com.belbeto.member.pinplay.bean.PlayConfirmEty;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.tools.JsonUtil;
import com.vallevan.baselib.tools.SpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's session and shared state. The login session (token, user id and profile), the chosen
 * addresses, the push alias prefix and the once-only flags live in SharedPreferences (SpUtil, so
 * SpUtil.init must run first) and survive a restart; shop choice, filters, refresh flags and
 * screen hand-overs live in memory. The token is also kept as the "token" request header in
 * ApiConfig.
 */
public class CacheHelp {
    /** API hosts. The JVM system property member.api.base replaces the configured host. */
    public static String HTTP_BASE_URL = ApiConfig.host(BuildConfig.DOMAIN_HTTP);
    public static String HTTP_BASE_PLAY_URL = HTTP_BASE_URL;
    public static String HTTP_BASE_PAY_URL = HTTP_BASE_URL;
    public static String H5_BASE_URL = BuildConfig.DOMAIN_H5_URL;
    /** H5 page with the art-service rules. */
    public static String MARCH_ART_RULE = H5_BASE_URL + "artServiceRule";
    public static boolean IS_DEBUG = BuildConfig.COMMON_DEBUG;
    /** WeChat mini program variant: 0 release, 1 development, 2 trial. */
    public static int MINI_PROGRAM_TYPE = BuildConfig.COMMON_MINI_PROGRAM_TYPE;
    /** Original ids of the WeChat mini programs (placeholders, like the WeChat app id). */
    public static final String WECHAT_MINI_PROGRAM_NAME_VIP = "YOUR_MINI_PROGRAM_VIP";
    public static final String WECHAT_MINI_PROGRAM_NAME_VIP_LITE = "YOUR_MINI_PROGRAM_VIP_LITE";
    public static final String WECHAT_MINI_PROGRAM_NAME_STORE = "YOUR_MINI_PROGRAM_STORE";
    public static final String WECHAT_MINI_PROGRAM_NAME_EXPAND = "YOUR_MINI_PROGRAM_EXPAND";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_MOBILE = "user_phone";
    private static final String KEY_AVATAR = "user_avatar";
    private static final String KEY_USERNAME = "user_name";
    private static final String KEY_NICKNAME = "user_nickname";
    private static final String KEY_GENDER = "user_gender";
    private static final String KEY_LAST_LOGIN_MOBILE = "last_login_mobile";
    private static final String KEY_JPUSH_PRE_ALIAS = "jpush_pre_alias";
    private static final String KEY_OSS_DOMAIN = "oss_domain";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_LIFE_ADDRESS = "life_address";
    private static final String KEY_PLAY_HOME_ADDRESS = "play_home_address";
    private static final String KEY_TRUTH_OR_DARE_TYPE = "truth_or_dare_topic_type";
    private static final String KEY_NOT_LOGGED_DIALOG = "show_not_logged_dialog";
    private static final String KEY_NOT_LOGGED_PLAY_DIALOG = "show_not_logged_play_dialog";

    private String shopId = "";
    private String shopName = "";
    private String shopShort = "";
    private String marketId = "";
    private List<ShopData> shopList;
    private LeaderEty leaderData;
    private ActivityInfo activityInfo;
    private ActivityHistoryEty freeWinList;
    private PlayConfirmEty playConfirmEty;
    private PlayerManager lifePlayerManager;
    private String jumpMessage;
    private AddressData cacheAddress;
    private AddressData playAddress;
    private AddressData playRealAddress;
    private CityItem tempAddress;
    private FilterBean playFilter;
    private FilterBean playCityFilter;
    private FilterKidsPartyBean kidsPartyFilter;
    private MakeFriendsFilterEty makeFriendsFilter;
    private boolean refreshCart = true;
    private boolean refreshClf;
    private boolean refreshShop = true;
    private boolean refreshStoreHome = true;

    private CacheHelp() {
        setTokenHeader(getToken());
    }

    public static CacheHelp instance() {
        return Holder.INSTANCE;
    }

    // ---- login session ----

    /**
     * Stores a new login session and makes its token the request header. Pages that depend on the
     * user reload.
     */
    public void setData(String token, String userId, String mobile, String avatar, String username,
                        String nickname, int gender) {
        SpUtil.put(KEY_TOKEN, token == null ? "" : token);
        SpUtil.put(KEY_USER_ID, userId == null ? "" : userId);
        SpUtil.put(KEY_MOBILE, mobile == null ? "" : mobile);
        SpUtil.put(KEY_AVATAR, avatar == null ? "" : avatar);
        SpUtil.put(KEY_USERNAME, username == null ? "" : username);
        SpUtil.put(KEY_NICKNAME, nickname == null ? "" : nickname);
        SpUtil.put(KEY_GENDER, gender);
        setTokenHeader(token);
        refreshCart = true;
        refreshClf = true;
    }

    /**
     * Logs out: the session and the token header are cleared; addresses and device settings stay.
     */
    public void exitApp() {
        for (String key : new String[]{KEY_TOKEN, KEY_USER_ID, KEY_MOBILE, KEY_AVATAR, KEY_USERNAME,
                KEY_NICKNAME, KEY_GENDER}) {
            SpUtil.remove(key);
        }
        setTokenHeader(null);
        UserInfoHelp.instance().clearData();
        leaderData = null;
        refreshCart = true;
        refreshClf = true;
    }

    private void setTokenHeader(String token) {
        Map<String, String> heads = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            heads.put("token", token);
        }
        ApiConfig.setHeads(heads);
    }

    public String getToken() {
        return (String) SpUtil.get(KEY_TOKEN, "");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * When nobody is logged in, opens the login and returns true; the caller then stops.
     */
    public boolean notLogin(Context context) {
        if (isLogin()) {
            return false;
        }
        ActLogin.toActivity(context);
        return true;
    }

    /** "" when nobody is logged in. */
    public String getUserId() {
        return (String) SpUtil.get(KEY_USER_ID, "");
    }

    public String getUserAvatar() {
        return (String) SpUtil.get(KEY_AVATAR, "");
    }

    public void setLoginMobile(String mobile) {
        SpUtil.put(KEY_LAST_LOGIN_MOBILE, mobile == null ? "" : mobile);
    }

    /** The mobile of the last login, kept after logout to prefill the login. */
    public String getLastLoginMobile() {
        return (String) SpUtil.get(KEY_LAST_LOGIN_MOBILE, "");
    }

    /** Push alias prefix of the API environment, e.g. "vip_prod_". */
    public String getJPushPreAlias() {
        return (String) SpUtil.get(KEY_JPUSH_PRE_ALIAS, BuildConfig.COMMON_ALIAS);
    }

    public void setJPushPreAlias(String preAlias) {
        SpUtil.put(KEY_JPUSH_PRE_ALIAS, preAlias);
    }

    // ---- device / config ----

    /** Host that relative OSS file paths are appended to. */
    public String getOssDomain() {
        return (String) SpUtil.get(KEY_OSS_DOMAIN, "");
    }

    public void setOssDomain(String ossDomain) {
        SpUtil.put(KEY_OSS_DOMAIN, ossDomain);
    }

    /** Screen density rounded up to a whole factor (e.g. 3 for 2.75), for image resize suffixes. */
    public int getDensity() {
        return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density);
    }

    // ---- once-only guide flags ----

    public boolean isShowNotLoggedDialog() {
        return (Boolean) SpUtil.get(KEY_NOT_LOGGED_DIALOG, false);
    }

    public void setShowNotLoggedDialog(boolean shown) {
        SpUtil.put(KEY_NOT_LOGGED_DIALOG, shown);
    }

    public boolean isShowNotLoggedPlayDialog() {
        return (Boolean) SpUtil.get(KEY_NOT_LOGGED_PLAY_DIALOG, false);
    }

    public void setShowNotLoggedPlayDialog(boolean shown) {
        SpUtil.put(KEY_NOT_LOGGED_PLAY_DIALOG, shown);
    }

    public int getTruthOrDareTopicType() {
        return (Integer) SpUtil.get(KEY_TRUTH_OR_DARE_TYPE, 0);
    }

    public void savetruthOrDareTopicType(int type) {
        SpUtil.put(KEY_TRUTH_OR_DARE_TYPE, type);
    }

    // ---- addresses ----

    /** Default city when no location is known: Hangzhou, Xihu district. */
    public AddressData createDefaultAddress() {
        return new AddressData(30.25, 120.16, "浙江省", "杭州市", "西湖区", "", "", "330100");
    }

    /** Default for the nearby pages, the same city as createDefaultAddress. */
    public AddressData createNearbyDefaultAddress() {
        return createDefaultAddress();
    }

    /** Makes the default city the life-circle city. */
    public void createLifeDefaultAddress() {
        AddressData def = createDefaultAddress();
        setLifeAddress(new FilterAreaBean(def.getAdCode(), def.getCityName(), def.getCityName(), 2,
                def.getAddressLat(), def.getAddressLng()));
    }

    /** The current shopping (delivery) address, or null before one is known. */
    public AddressData getAddress() {
        return read(KEY_ADDRESS, AddressData.class);
    }

    public void setAddress(AddressData address) {
        write(KEY_ADDRESS, address);
    }

    public void setAddressFromPoi(PoiItem poi) {
        double lat = poi.getLatLonPoint() != null ? poi.getLatLonPoint().getLatitude() : 0;
        double lng = poi.getLatLonPoint() != null ? poi.getLatLonPoint().getLongitude() : 0;
        setAddress(new AddressData(lat, lng, poi.getProvinceName(), poi.getCityName(), poi.getAdName(),
                poi.getTitle(), poi.getSnippet(), poi.getAdCode()));
    }

    /** An address chosen elsewhere, applied by the home page when it resumes. */
    public AddressData getCacheAddress() {
        return cacheAddress;
    }

    public void saveCacheAddress(AddressData address) {
        cacheAddress = address;
    }

    /** The life-circle city, or null before one is chosen. */
    public FilterAreaBean getLifeAddress() {
        return read(KEY_LIFE_ADDRESS, FilterAreaBean.class);
    }

    public void setLifeAddress(FilterAreaBean area) {
        write(KEY_LIFE_ADDRESS, area);
    }

    /**
     * The located address of the play pages, or null before a fix. The life page's location fix
     * (DialogHelp) stores the real position only, so that one stands in until a play page sets it.
     */
    public AddressData getPlayAddress() {
        return playAddress != null ? playAddress : playRealAddress;
    }

    public void setPlayAddress(AddressData address) {
        playAddress = address;
    }

    /** The user's real position (a fix, or a city chosen as such), or null. */
    public AddressData getPlayRealAddress() {
        return playRealAddress;
    }

    public void setPlayRealAddress(AddressData address) {
        playRealAddress = address;
    }

    public AddressData getRealAddress() {
        return playRealAddress;
    }

    /** The city the play home page shows: the chosen one, else the located one, else the default. */
    public AddressData getPlayHomeAddress() {
        AddressData home = read(KEY_PLAY_HOME_ADDRESS, AddressData.class);
        if (home == null) {
            home = getPlayAddress() != null ? getPlayAddress() : createDefaultAddress();
        }
        return home;
    }

    public void setPlayHomeAddress(AddressData address) {
        write(KEY_PLAY_HOME_ADDRESS, address);
    }

    /** City picked on the match pages for this session. */
    public CityItem getTempAddress() {
        return tempAddress;
    }

    public void setTempAddress(CityItem cityItem) {
        tempAddress = cityItem;
    }

    // ---- shop ----

    public void setShopIdAndName(String shopId, String shopName, String shopShort, String marketId) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.shopShort = shopShort;
        this.marketId = marketId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopShort() {
        return shopShort;
    }

    public String getMarketId() {
        return marketId;
    }

    /** Switches the market without a shop choice. */
    public void setImpromptuMarketId(String marketId) {
        this.marketId = marketId;
    }

    public List<ShopData> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopData> shopList) {
        this.shopList = shopList;
    }

    public LeaderEty getLeaderData() {
        return leaderData;
    }

    public void setLeaderData(LeaderEty leaderData) {
        this.leaderData = leaderData;
    }

    /** The running free-order activity. */
    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    /** Participation history of the free-order activity; null until loaded. */
    public ActivityHistoryEty getFreeWinList() {
        return freeWinList;
    }

    public void setFreeWinList(ActivityHistoryEty freeWinList) {
        this.freeWinList = freeWinList;
    }

    // ---- refresh flags: set by one page, cleared by the page that reloads ----

    public boolean refreshCart() {
        return refreshCart;
    }

    public void setRefreshCart(boolean refresh) {
        refreshCart = refresh;
    }

    public boolean refreshClf() {
        return refreshClf;
    }

    public void setRefreshClf(boolean refresh) {
        refreshClf = refresh;
    }

    public boolean refreshShop() {
        return refreshShop;
    }

    public void setRefreshShop(boolean refresh) {
        refreshShop = refresh;
    }

    public boolean refreshStoreHome() {
        return refreshStoreHome;
    }

    public void setRefreshStoreHome(boolean refresh) {
        refreshStoreHome = refresh;
    }

    // ---- play / life hand-overs and filters ----

    public PlayConfirmEty getPlayConfirmEty() {
        return playConfirmEty;
    }

    public void setPlayConfirmEty(PlayConfirmEty playConfirmEty) {
        this.playConfirmEty = playConfirmEty;
    }

    /** The player shared between the life timeline and its full-screen pages. */
    public PlayerManager getLifePlayerManager() {
        return lifePlayerManager;
    }

    public void setLifePlayerManager(PlayerManager playerManager) {
        lifePlayerManager = playerManager;
    }

    public void setJumpMessage(String jumpMessage) {
        this.jumpMessage = jumpMessage;
    }

    public FilterBean getPlayPlayFilter() {
        if (playFilter == null) {
            playFilter = new FilterBean();
        }
        return playFilter;
    }

    public void setPlayFilter(FilterBean filter) {
        playFilter = filter;
    }

    public FilterBean getPlayCityFilter() {
        if (playCityFilter == null) {
            playCityFilter = new FilterBean();
        }
        return playCityFilter;
    }

    public void setPlayCityFilter(FilterBean filter) {
        playCityFilter = filter;
    }

    public FilterKidsPartyBean getKidsPartyFilter() {
        if (kidsPartyFilter == null) {
            kidsPartyFilter = new FilterKidsPartyBean();
        }
        return kidsPartyFilter;
    }

    public void setKidsPartyFilter(FilterKidsPartyBean filter) {
        kidsPartyFilter = filter;
    }

    /** Null until the user saved a filter. */
    public MakeFriendsFilterEty getMakeFriendsFilter() {
        return makeFriendsFilter;
    }

    public void saveMakeFriendsFilter(MakeFriendsFilterEty filter) {
        makeFriendsFilter = filter;
    }

    // ---- JSON in SharedPreferences ----

    private <T> T read(String key, Class<T> cls) {
        String json = (String) SpUtil.get(key, "");
        return TextUtils.isEmpty(json) ? null : JsonUtil.getInstance().jsonToObj(json, cls);
    }

    private void write(String key, Object value) {
        if (value == null) {
            SpUtil.remove(key);
        } else {
            SpUtil.put(key, JsonUtil.getInstance().objToJson(value));
        }
    }

    private static class Holder {
        private static final CacheHelp INSTANCE = new CacheHelp();
    }
}
