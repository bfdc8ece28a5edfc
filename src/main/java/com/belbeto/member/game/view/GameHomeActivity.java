/*
 * Builds the game lobby screen: a rotating 3D tag cloud of users, online-count labels and a
 * two-column grid of nearby plays inside one NestedScrollView. initView wires the views, then
 * initData fires two independent presenter requests, gameHome and lifeHomeActPage. Both answers
 * return through onRemoteDataCallBack, told apart by key 24 and key 23, so views and
 * game3dTagAdapter must already exist when they arrive. Scrolling fades the toolbar background in
 * and pauses the tag cloud once it is far off screen. The presenter and the grid adapter are
 * lazily created getters shared by setup, requests and callbacks.
 */
package com.belbeto.member.game.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.PinPlayPersonInfoDialog;
import com.belbeto.member.game.adapter.Game3dTagAdapter;
import com.belbeto.member.game.module.GameHomeBean;
import com.belbeto.member.game.module.GameMatchBean;
import com.belbeto.member.game.presenter.GamePresenter;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.life.adapter.LifeChildPlayAdapter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.FilterBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.dialog.CreatePinplayDialog;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.StatusBar;

import java.util.List;

import me.haowen.soulplanet.view.SoulPlanetsView;

/*
 * 游戏大厅
 */
public class GameHomeActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Created on first getPresenter call with this activity as both context and listener, so every
     * response lands in onRemoteDataCallBack.
     */
    private GamePresenter presenter;
    private RecyclerView recycler;
    private SoulPlanetsView tagView;
    private TextView tv_num;
    private View tool_bg;
    private NestedScrollView nested_scrollView;
    /**
     * Assigned only in the key 24 callback and handed to game3dTagAdapter as the same list, so a
     * tag's click position indexes the user it shows.
     */
    private List<GameHomeBean.Data> tagList;
    /**
     * Remembers the current pause state so tagView.pause is called only when the scroll crosses
     * the threshold, not on every scroll event.
     */
    private boolean tag3dViewPause;
    private Game3dTagAdapter game3dTagAdapter;
    private LifeChildPlayAdapter adapter;
    private FilterBean filterBean;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, GameHomeActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_232323));
        tagView = findViewById(R.id.tagView);
        recycler = findViewById(R.id.recycler);
        tool_bg = findViewById(R.id.tool_bg);
        tv_num = findViewById(R.id.tv_num);
        nested_scrollView = findViewById(R.id.nested_scrollView);
        addOnClickListener(R.id.btn_masked, R.id.btn_truth, R.id.btn_masked, R.id.btn_dice, R.id.btn_add_play, R.id.btn_more_play,R.id.tool_back);
        initStatus();
        initScroll();
        init3dTag();
        initRecyclerView();
    }

    private void initStatus() {
        ViewGroup.LayoutParams params = tool_bg.getLayoutParams();
        // The toolbar background covers the status bar plus a 44dp bar; e.g. a 72px status bar at
        // density 3 gives 72 + 132 = 204px. The params object is changed in place before the first
        // layout.
        params.height = StatusBar.getStatusBarHeight(this) + DpSpUtils.dip2px(this, 44f);
    }

    private void initScroll() {
        nested_scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.d("nestedScrollView","nestedScrollView="+scrollY);
                tagViewPause(scrollY);
                // Alpha grows linearly over the first 400px; scrollY 200 gives 0.5, and anything
                // from 400 up stays fully opaque.
                if (scrollY <= 0) {
                    tool_bg.setAlpha(0);
                } else if (scrollY < 400) {
                    tool_bg.setAlpha((float) scrollY / 400);
                } else {
                    tool_bg.setAlpha(1f);
                }
            }
        });
    }


    @Override
    protected void initData() {
        getDetailData();
        getPlayData();
    }

    private void initRecyclerView() {
        // Turning off the grid's own nested scrolling lets it scroll as part of the outer
        // NestedScrollView, which drives the fade and pause logic.
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(11), SizeUtils.dp2px(11), false));
        recycler.setAdapter(getAdapter());
        getAdapter().setEmptyLayoutContent(R.layout.layout_empty_home, R.drawable.ic_empty_life_play, "点击右侧去创建聚会");
    }


    private void init3dTag() {
        game3dTagAdapter = new Game3dTagAdapter();
        tagView.setAdapter(game3dTagAdapter);
        // Opens the profile dialog for the vipId of the tapped tag, read from tagList at the same
        // position.
        tagView.setOnTagClickListener((group, view, position) -> PinPlayPersonInfoDialog.newInstance(tagList.get(position).getVipId(), false).show(getSupportFragmentManager()));
    }

    private void getDetailData() {
        getPresenter().gameHome();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_home;
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    public GamePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GamePresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    public LifeChildPlayAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LifeChildPlayAdapter();
        }
        return adapter;
    }


    public void getPlayData() {
        if (filterBean == null) {
            filterBean = new FilterBean();
        }
        // Paging state lives in the adapter, so each request reuses its current page size and
        // number.
        filterBean.pageSize = getAdapter().getPageSize();
        filterBean.pageNum = getAdapter().getPageNum();
        // Prefers the real play address and falls back to the cached one; at least one must be
        // non-null. cityId always comes from the life address, whichever coordinates are used.
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData == null){
            addressData = CacheHelp.instance().getPlayAddress();
        }
        filterBean.cityId = CacheHelp.instance().getLifeAddress().cityId;
        filterBean.lat = addressData.getAddressLat();
        filterBean.lon = addressData.getAddressLng();
        // With location permission the list is sorted by distance from these coordinates; without
        // it the coordinates are cleared and DEFAULT sorting is requested.
        if (AMapClientInstance.getInstance().isGrantedLocationPermiss(this)) {
            filterBean.sort = "MIN_DISTANCE";
        }else {
            filterBean.lat = null;
            filterBean.lon = null;
            filterBean.sort = "DEFAULT";
        }
        getPresenter().lifeHomeActPage(filterBean);
    }

    @Override
    public void onRemoteDataCallBack(int key, Object object) {
        // Key 23 carries the paged play list; a null answer returns before the adapter is touched.
        if (key == 23) {
            if (object == null) return;
            CommonPage<HomePlayBean> dataObject = (CommonPage) object;
            List<HomePlayBean> homePlayBeans = dataObject.getList();
            if (homePlayBeans != null && !homePlayBeans.isEmpty()) {
                // Only six cards are shown; e.g. nine results make the more button visible and
                // keep the first six through a subList view.
                if (homePlayBeans.size() > 6) {
                    setVisibility(R.id.btn_more_play, View.VISIBLE);
                    homePlayBeans = homePlayBeans.subList(0, 6);
                }
                // Each play's type is rewritten before binding: SHOP_ACT becomes "202" and every
                // other value becomes "200".
                homePlayBeans.stream().forEach(playBean -> {
                    if ("SHOP_ACT".equals(playBean.type)) {
                        playBean.type = "202";
                    } else {
                        playBean.type = "200";
                    }
                });
            }
            // Called even for a null or empty list, so the adapter can show the empty layout set
            // in initRecyclerView.
            getAdapter().setLoadMoreData2(homePlayBeans, dataObject.isHasNextPage(), getAdapter().getPageSize(), true);
        }
        // Key 24 carries the lobby summary: the tag-cloud users and the online counts.
        if (key == 24) {
            GameHomeBean bean = (GameHomeBean) object;
            if (bean == null) return;
            tagList = bean.getList();
            game3dTagAdapter.setList(tagList);
            // Only the online number is styled, in the main colour and the DIN font loaded from
            // assets, between two plain text pieces.
            SpanUtils.with(tv_num).append("当前 ").append(bean.getMapOnlineNum())
                    .setForegroundColor(ContextCompat.getColor(this, R.color.main))
                    .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/din-medium.ttf"))
                    .append(" 人在线").create();
            setText(R.id.tv_dice, bean.getDiceOnlineNum() + "人在玩");
            setText(R.id.tv_truth, bean.getSpeakingOnlineNum() + "人在玩");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_masked:
                // The match status returned by the server picks the screen: 1 and 2 open different
                // mask activities, 3 opens the group chat for the returned groupId, and any other
                // value does nothing.
                getPresenter().gameMatchStatus((code, data) -> {
                    GameMatchBean bean = (GameMatchBean)data;
                    if (bean.getMatchStatus() == 1) {
                        MaskMatchActivity.toActivity(this);
                    } else if (bean.getMatchStatus() == 2) {
                        MaskPubFingerActivity.toActivity(this);
                    } else if (bean.getMatchStatus() == 3) {
                        IMJumpUtil.jumpGroup(this,bean.getGroupId(),"");
                    }
                });
                break;
            case R.id.btn_truth:
                TruthOrDareActivity.toActivity(this);
                break;
            case R.id.btn_dice:
                DiceActivity.start(this);
                break;
            case R.id.btn_add_play:
                CreatePinplayDialog.newInstance(0,"").show(getSupportFragmentManager());
                break;
            case R.id.btn_more_play:
                MoreNearByActivity.toActivity(this);
                break;
        }
    }

    /**
     * The threshold is 900px; e.g. scrolling to 950 pauses the cloud and returning to 899 resumes
     * it. Exactly 900 changes nothing.
     */
    private void tagViewPause(int scrollY) {
        if (scrollY > 900 && !tag3dViewPause) {
            tag3dViewPause = true;
            tagView.pause(true);
        }
        if (scrollY < 900 && tag3dViewPause) {
            tag3dViewPause = false;
            tagView.pause(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
