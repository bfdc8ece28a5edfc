/*
 * Hosts the tabbed main screen, where a tag's position in tags is its index for the pager, the tab
 * bar and switchFrg. initView wires the adapter and tab bar, adds one tab per tag and selects the
 * start tab from the intent's key. initData then registers the quit receiver and the LiveEventBus
 * observers and opens the key's order or coupon screen. A later intent arrives through
 * onNewIntent, which may also switch tabs; other screens use the public helpers to switch tabs,
 * set badges or share data.
 */
package com.belbeto.member.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.bean.MainTabBean;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.game.pop.ShakeNotyClient;
import com.belbeto.member.home.module.MainTopBean;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.ActCoupons;
import com.belbeto.member.order.MultiOrderActivity;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.tools.SpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The home screen: five bottom tabs over a ViewPager2. The create tab opens the creation screen
 * instead of a page.
 */
public class MainActivity extends StatusBarAct implements MainTabLayout.MainTabLayoutListener {
    /**
     * A tag's position is its tab and page index, so "frag_create" is 2 and "frag_mine" is 4;
     * MainVpAdapter gets the same list.
     */
    private final List<String> tags = Arrays.asList("frag_pin", "frag_home", "frag_create", "frag_message", "frag_mine");
    private ViewPager2 viewPager;
    private MainTabLayout tabLayout;
    private MainVpAdapter mainVpAdapter;
    private ShakeNotyClient shakeClient;
    private List<ShopData> shopList;
    /** The life tab's selected sub-tab type, written by LifeTimeLineTabLayout. */
    public int lifeTimeLineTabSelected;

    /**
     * Acts only when the token_invalid extra is "quit_app": it clears the session and IM login,
     * returns to the home tab, then opens login.
     */
    private final BroadcastReceiver quitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals("quit_app", intent.getStringExtra("token_invalid"))) return;
            CacheHelp.instance().exitApp();
            IMHelper.logout();
            switchFrg(getIndex("frag_home"));
            ActLogin.toActivity(MainActivity.this);
        }
    };

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        viewPager = findViewById(R.id.main_view_pager);
        tabLayout = findViewById(R.id.main_tab_layout);
        mainVpAdapter = new MainVpAdapter(this, tags);
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(mainVpAdapter);
        tabLayout.setData(tags, new MainTabBean().create(this), viewPager);
        tabLayout.setMainTabLayoutListener(this);
        // A new screen starts on its key's tab: a second selection within a second would be dropped
        // as a fast repeat tap.
        int start = Math.max(0, getIndex(keyTab(getIntent())));
        // Each tag gets one tab with the custom item view, and only the tab at start is added
        // selected; start is 0 when getIndex returns -1 for a null or unknown key.
        for (int i = 0; i < tags.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab()
                    .setCustomView(LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabLayout, false));
            tabLayout.addTab(tab, i == start);
        }
        // When MainTabLayout refuses the key's tab (no life address yet, or logged out), tab 0 is
        // marked as on a plain start. selectTab(tab, true) is TabLayout's own: the guard's fast-tap
        // window would drop a second selection.
        if (tabLayout.getSelectedTabPosition() < 0) tabLayout.selectTab(tabLayout.getTabAt(0), true);
        setStatus(false);
    }

    @Override
    protected void initData() {
        // The receiver is on the local broadcast manager, so only in-process broadcasts with
        // ApiConfig's action reach it; onDestroy removes it.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(quitReceiver, new IntentFilter(ApiConfig.getQuitBroadcastReceiverFilter()));
        // Observers follow this activity's lifecycle; a posted tag that is not in tags gives -1
        // and changes nothing.
        LiveEventBus.get(EventBusTags.MAIN_SWITCH_TAB, String.class).observe(this, tag -> switchFrg(getIndex(tag)));
        LiveEventBus.get(EventBusTags.MAIN_TAB_LAYOUT_TOP, MainTopBean.class).observe(this, bean -> {
            if (bean.getType() == 1) tabLayout.setGoTop(bean.isShow());
        });
        LiveEventBus.get(EventBusTags.UPDATE_TAB_NUM, Object.class).observe(this, value -> {
            // The value is turned to text and parsed as JSON, e.g.
            // {"key_tab":"key_num_my","key_value":3} shows the mine badge and a value of 0 hides
            // it.
            JSONObject json = JSON.parseObject(String.valueOf(value));
            if ("key_num_my".equals(json.getString("key_tab")))
                setMyTabBadgeVisibility(json.getIntValue("key_value") > 0);
        });
        // Any unread-count event shows the message badge; nothing here hides it again.
        LiveEventBus.get("update_msg_unread_count", Object.class).observe(this, value -> setBadge(getIndex("frag_message"), true));
        LiveEventBus.get("EventLogin", Object.class).observe(this, value -> refreshAlias());
        LiveEventBus.get(EventBusTags.JIGUANG_REFRESH_ALIAS, Object.class).observe(this, value -> refreshAlias());
        // selectTab is false because initView already put the screen on the key's tab, so only the
        // order and coupon screens open here.
        handleIntent(getIntent(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, true);
    }

    /**
     * Opens the screen that the caller's "key" extra names, and its tab when selectTab is set (a new
     * screen selected it in initView).
     */
    private void handleIntent(Intent intent, boolean selectTab) {
        String key = intent == null ? null : intent.getStringExtra("key");
        if ("order".equals(key)) {
            MultiOrderActivity.startOnlineOrder(this, 0);
        } else if ("coupon".equals(key)) {
            startActivity(new Intent(this, ActCoupons.class));
        } else if (selectTab) {
            // no tab named gives index -1, which switchFrg ignores
            switchFrg(getIndex(keyTab(intent)));
        }
    }

    /**
     * The tab that the caller's "key" extra names, or null.
     */
    private String keyTab(Intent intent) {
        String key = intent == null ? null : intent.getStringExtra("key");
        if (key == null) return null;
        // For example, "cart" and "exit" land on the home tab; for "push", defaultTabPos is
        // returned as given, so it must be a tag such as "frag_mine", or getIndex yields -1.
        switch (key) {
            case "home":
            case "homeShopping":
            case "cart":
            case "exit":
                return "frag_home";
            case "live":
                return "frag_pin";
            case "message":
            case "jump_share":
            case "push":
                String tab = intent.getStringExtra("defaultTabPos");
                return tab == null ? "frag_message" : tab;
            default:
                return null;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab, int position) {
        // The create tab only runs CreateJumpUtils.startPlay and returns, leaving the theme alone.
        // Below, position 0 is the "frag_pin" tag; with sub-tab 3 selected it gets the light look.
        if (position == getIndex("frag_create")) {
            CreateJumpUtils.startPlay(this);
            return;
        }
        // The life tab keeps the night look of its dark sub-tabs; every other tab is light.
        tabLayout.setNightTheme(position == 0 && (lifeTimeLineTabSelected == 1 || lifeTimeLineTabSelected == 2), getWindow());
    }

    public ShakeNotyClient getShakeClient() {
        // Created on the first call, then reused for this activity's life.
        if (shakeClient == null) shakeClient = new ShakeNotyClient(this);
        return shakeClient;
    }

    public void setMyTabBadgeVisibility(boolean visible) {
        setBadge(getIndex("frag_mine"), visible);
    }

    private void setBadge(int position, boolean visible) {
        // getTabAt gives null for an out-of-range index such as -1 from an unknown tag, so a
        // missing tab or custom view is skipped.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null && tab.getCustomView() != null)
            tab.getCustomView().findViewById(R.id.tab_badge).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStatus(boolean night) {
        tabLayout.setNightTheme(night, getWindow());
        tabLayout.notyAllTab();
    }

    public int getDisplayHeight() {
        return tabLayout.getHeight();
    }

    public View getCartView() {
        return tabLayout;
    }

    public void switchFrg(int index) {
        // An index such as -1 yields no tab, so the call does nothing instead of failing.
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) tab.select();
    }

    public int getIndex(String tag) {
        // Returns -1 for null or unknown tags; callers pass this straight to getTabAt, which then
        // yields null.
        return tags.indexOf(tag);
    }

    public List<ShopData> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopData> shopList) {
        this.shopList = shopList;
    }

    public void showEmpty(boolean show) {
        findViewById(R.id.main_empty).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void toLocationSet() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void setFrgClassifySearch(List<String> list) {
        mainVpAdapter.setFrgClassifySearch(list);
    }

    public void selectFrgClassifyTab(String categoryId) {
        mainVpAdapter.setFrgClassifyTabSelect(categoryId);
    }

    /** Stores the push alias of the logged-in user. */
    private void refreshAlias() {
        // The alias is the stored prefix followed by the user id, saved only while logged in; a
        // logged-out event leaves the old value in place.
        if (CacheHelp.instance().isLogin())
            SpUtil.put("push_alias", CacheHelp.instance().getJPushPreAlias() + CacheHelp.instance().getUserId());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(quitReceiver);
        super.onDestroy();
    }
}
