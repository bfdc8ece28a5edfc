/*
 * Hosts a tabbed creation screen: a ViewPager2 of up to four fragment pages (party, activity,
 * personal live, variety live), chosen by CreateParam.showTag, under a MagicIndicator tab bar.
 * initData reads the CreateParam from the intent. initView waits until the title bar is laid out,
 * records its height, then builds the pages; every page gets that height in its arguments under
 * EXTRA_TOP. Tapping a tab runs that page's precondition and switches only when it reports true,
 * and scrolling blends the status bar, navigation bar, title, close icon and tab colors between
 * neighbouring pages. onNewIntent rebuilds the pages for a new CreateParam and, when the adapter
 * reports no change, pushes the new activity id or live room data to the existing page.
 */
package com.belbeto.member.create;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.create.bean.CreateFrgParam;
import com.belbeto.member.create.bean.CreateParam;
import com.belbeto.member.create.presenter.OpenLivePresenter;
import com.belbeto.member.create.utils.CreateColorUtils;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.kidsparty.CreateKidFrg;
import com.belbeto.member.life.friends.LifeCreatePlayFragment;
import com.belbeto.member.live2.room.bean.LiveRoomParam;
import com.belbeto.member.live2.room.view.LiveCreateLiveFragment;
import com.belbeto.member.live2.room.view.LiveCreateVarietyFragment;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.magicindicator.titles.ScaleTransitionPagerTitleView;
import com.yalantis.ucrop.util.DensityUtil;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CreateActivity extends PictureSelectAct {
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private ViewPager2 mViewPager2;
    /**
     * One entry per page, in getListTag order; page index, tab index and the adapter's bundle
     * index all refer to positions in this list.
     */
    private List<CreateFrgParam> createFrgParams;
    private MyFragmentAdapter2 myFragmentAdapter;
    private TextView tvTitle;//标题
    private View layoutTitle;//标题容器
    private ImageView ivClose;//关闭
    /**
     * Filled by getTitleView as the navigator creates tab titles; cleared on each rebuild and on
     * destroy so stale titles are not recoloured.
     */
    private List<ScaleTransitionPagerTitleView> tabViews;

    /**
     * Page where the last scroll settled (offset 0); compared with the scroll position to tell the
     * drag direction.
     */
    private int oldPosition;//之前的位置
    /**
     * Tab index at which the unselected tab color changes: when the target page is past this
     * index, tabs use normalColor2, otherwise normalColor.
     */
    private int splitPosition = 1;//分割位置
    private int normalColor = Color.parseColor("#999999");//灰色
    private int normalColor2 = Color.parseColor("#666666");//灰色

    public static final String EXTRA_TOP = "topHeight";

    /**
     * Title bar height in pixels; stays 0 until the post in initView measures it.
     */
    private int topHeight;

    private CreateParam param;

    /**
     * Both kept so the next rebuild can unregister them first; otherwise each rebuild would add
     * another pair of listeners.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback1, pageChangeCallback2;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A null extra keeps the current param and pages untouched.
            param = (CreateParam) intent.getSerializableExtra("data");
            if (param == null) {
                return;
            }
            // initViewPage returns true when the adapter was newly set or reported a change. In
            // that case the pages take their arguments from the new param through the bundle
            // callback, so nothing more is pushed.
            boolean b = initViewPage(getTagPosition(param.indexTag));
            if (b) {
                return;
            }
            // Posted so it runs after the pager has applied the new current item; skipped if the
            // activity is finishing.
            mViewPager2.post(() -> {
                if (isFinishing()) {
                    return;
                }
                // Tag 1 is the activity page and gets the act id directly. Tag 2 is the personal
                // live page, and its room data goes out on the "room_param" event bus channel.
                // Other tags need nothing pushed.
                switch (param.indexTag) {
                    case 1: {
                        // getTagPosition turns the tag into a page index. For example, with
                        // showTag -1 the tags are [0,1,2,3], so tag 1 is index 1; with showTag 1
                        // the list is [1], so tag 1 is index 0.
                        Fragment fragment = myFragmentAdapter.getFragment(getTagPosition(param.indexTag));
                        if (fragment instanceof CreateKidFrg) {
                            ((CreateKidFrg) fragment).setArguments(param.actId);
                        }
                    }
                    break;
                    case 2: {
                        LiveEventBus.get("room_param").post(param.liveRoomParam);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create;
    }

    /**
     * Builds the page list from getListTag, creates the adapter or updates the existing one,
     * rebuilds the tab navigator, rebinds the page callbacks, and jumps to the given index without
     * animation. Must run after initView has found the views.
     */
    private boolean initViewPage(int position) {
        boolean notifyDataSetChanged = false;
        createFrgParams = Lists.newArrayList();
        // A tag outside 0 to 3 adds no page, so a list of only unknown tags yields an empty pager.
        for (Integer integer : getListTag()) {
            switch (integer) {
                case 0:
                    createFrgParams.add(addPlayParam());
                    break;
                case 1:
                    createFrgParams.add(addActParam());
                    break;
                case 2:
                    createFrgParams.add(addLiveParam());
                    break;
                case 3:
                    createFrgParams.add(addLiveVarietyParam());
                    break;
            }
        }
        if (tabViews == null) {
            tabViews = Lists.newArrayList();
        } else {
            tabViews.clear();
        }
        List<String> tabTitles = Lists.newArrayList();
        List<Class<? extends Fragment>> fragments = Lists.newArrayList();
        for (CreateFrgParam createFrgParam : createFrgParams) {
            tabTitles.add(createFrgParam.title);
            fragments.add(createFrgParam.fragment);
        }

        // Only the first call creates the adapter. Its bundle callback reads the createFrgParams
        // field when each fragment is made, so after a rebuild it sees the latest list. Every
        // fragment gets EXTRA_TOP, plus its page's own bundle when one is set.
        if (myFragmentAdapter == null) {
            myFragmentAdapter = new MyFragmentAdapter2(this, fragments, false, (bundle, index) -> {
                bundle.putInt(EXTRA_TOP, topHeight);
                CreateFrgParam frgParam = createFrgParams.get(index);
                if (frgParam != null && frgParam.bundle != null) {
                    bundle.putAll(frgParam.bundle);
                }
            });
            notifyDataSetChanged = true;
            mViewPager2.setAdapter(myFragmentAdapter);
            // Swiping is off, so pages change only through tab clicks, which run preconditions, or
            // through setCurrentItem.
            mViewPager2.setUserInputEnabled(false);
            // Offscreen limit equals the page count, so all pages stay created once visited.
            mViewPager2.setOffscreenPageLimit(fragments.size());
        } else {
            mViewPager2.setCurrentItem(-1, false);
            // On later calls, the adapter decides whether the new fragment list differs; its
            // answer becomes the return value.
            notifyDataSetChanged = myFragmentAdapter.changeUpdate(fragments);
        }
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // A new navigator is built on every call, so getTitleView runs again and refills tabViews
        // for the current page list.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context, DensityUtil.dip2px(getBaseContext(), 6));
                simplePagerTitleView.setNormalColor(normalColor);
                // The selected text color comes from each page's param: white on the dark live
                // pages, dark grey on the light ones.
                simplePagerTitleView.setSelectedColor(createFrgParams.get(index).tabTextSelectedColor);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setMinScale(0.875f);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tab switches only when the page's precondition reports true; a false
                        // or missing report leaves the current page in place.
                        createFrgParams.get(index).executePre(new OnSuccessListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                if (!aBoolean) {
                                    return;
                                }
                                mViewPager2.setCurrentItem(index);
                            }
                        });
                    }
                });
                tabViews.add(simplePagerTitleView);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-width orange line, 18dp wide and 3dp tall with 10dp rounding, offset 8dp
                // from the bottom.
                LinePagerIndicator indicator = new LinePagerIndicator(getBaseContext());
                indicator.setColors(getBaseContext().getResources().getColor(R.color.color_ee7521));
                indicator.setRoundRadius(ScreenUtils.dp2px(getBaseContext(), 10));
                indicator.setLineWidth(ScreenUtils.dp2px(getBaseContext(), 18));
                indicator.setLineHeight(ScreenUtils.dp2px(getBaseContext(), 3));
                indicator.setYOffset(ScreenUtils.dp2px(getBaseContext(), 8));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Drops the callbacks from the previous build before binding new ones, so one scroll never
        // drives two indicators.
        mViewPager2.unregisterOnPageChangeCallback(pageChangeCallback1);
        mViewPager2.unregisterOnPageChangeCallback(pageChangeCallback2);
        pageChangeCallback1 = ViewPager2Helper.bind(magicIndicator, mViewPager2);
        pageChangeCallback2 = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                CreateActivity.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tells the newly selected page's param that its precondition is complete.
                createFrgParams.get(position).executePreComplete(true);
            }
        };

        mViewPager2.registerOnPageChangeCallback(pageChangeCallback2);
        // Jumping here also fires the page callbacks, which set the colors for the starting page.
        mViewPager2.setCurrentItem(position, false);
        return notifyDataSetChanged;
    }


    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to a default CreateParam and LiveRoomParam, so the page builders and
        // getListTag can read fields such as liveRoomParam without null checks.
        param = (CreateParam) getIntent().getSerializableExtra("data");
        if (param == null) {
            param = new CreateParam();
        }
        if (param.liveRoomParam == null) {
            param.liveRoomParam = new LiveRoomParam();
        }
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        magicIndicator = findViewById(R.id.indicator);
        mViewPager2 = findViewById(R.id.view_pager2);
        layoutTitle = findViewById(R.id.layout_title);
        tvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        // Pads the title bar for the status bar before its height is measured below.
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), findViewById(R.id.layout_title));
        addOnClickListener(R.id.iv_close);
        // Starting navigation bar color; onPageScrolled replaces it once the pages exist.
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_121212));
        // Posted so the title layout has a measured height. The pages are built only here, so
        // EXTRA_TOP carries the real value rather than 0.
        layoutTitle.post(() -> {
            if (isFinishing()) {
                return;
            }
            topHeight = layoutTitle.getHeight();
            initViewPage(getTagPosition(param.indexTag));
        });
    }

    /**
     * 添加综艺直播参数
     */
    private CreateFrgParam addLiveVarietyParam() {
        // Dark-themed page. Its precondition asks OpenLivePresenter to check variety and shop
        // access and reports true only on the SUC callback; any other callback type reports
        // nothing.
        CreateFrgParam frgParam = new CreateFrgParam();
        frgParam.title = "综艺直播";
        frgParam.fragment = LiveCreateVarietyFragment.class;
        frgParam.nightTheme = true;
        frgParam.navigationColor = ContextCompat.getColor(this, R.color.color_121212);
        frgParam.titleColor = ContextCompat.getColor(this, R.color.white);
        frgParam.closeColor = ContextCompat.getColor(this, R.color.white);
        frgParam.tabColor = Color.parseColor("#121212");
        frgParam.tabTextSelectedColor = ContextCompat.getColor(this, R.color.white);
        // Arguments are built from param.liveRoomParam, which initData guarantees is non-null.
        frgParam.bundle = LiveCreateLiveFragment.getBundle(param.liveRoomParam);
        frgParam.precondition = new CreateFrgParam.OnPreListener() {
            @Override
            public void doPre(OnSuccessListener<Boolean> listener) {
                new OpenLivePresenter(getContext(), new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int type, Object obj) {
                        if (type == OpenLivePresenter.ICallBack.SUC) {
                            listener.onSuccess(true);
                        }
                    }
                }).checkVarietyAndShop();
            }
        };
        return frgParam;
    }

    /**
     * 添加直播参数
     */
    private CreateFrgParam addLiveParam() {
        // Dark-themed page whose precondition reports true only when the live check returns SUC.
        CreateFrgParam frgParam = new CreateFrgParam();
        frgParam.title = "个人直播";
        frgParam.fragment = LiveCreateLiveFragment.class;
        frgParam.nightTheme = true;
        frgParam.navigationColor = ContextCompat.getColor(this, R.color.color_121212);
        frgParam.titleColor = ContextCompat.getColor(this, R.color.white);
        frgParam.closeColor = ContextCompat.getColor(this, R.color.white);
        frgParam.tabColor = Color.parseColor("#121212");
        frgParam.tabTextSelectedColor = ContextCompat.getColor(this, R.color.white);
        frgParam.bundle = LiveCreateVarietyFragment.getBundle(param.liveRoomParam);
        frgParam.precondition = new CreateFrgParam.OnPreListener() {
            @Override
            public void doPre(OnSuccessListener<Boolean> listener) {
                new OpenLivePresenter(getContext(), new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int type, Object obj) {
                        if (type == OpenLivePresenter.ICallBack.SUC) {
                            listener.onSuccess(true);
                        }
                    }
                }).checkLive();
            }
        };
        return frgParam;
    }

    /**
     * 添加聚会参数
     */
    private CreateFrgParam addPlayParam() {
        // Light-themed page with no bundle and no precondition set, so it gets only EXTRA_TOP in
        // its arguments.
        CreateFrgParam frgParam = new CreateFrgParam();
        frgParam.title = "聚会";
        frgParam.fragment = LifeCreatePlayFragment.class;
        frgParam.nightTheme = false;
        frgParam.navigationColor = ContextCompat.getColor(this, R.color.white);
        frgParam.titleColor = ContextCompat.getColor(this, R.color.color_333333);
        frgParam.closeColor = ContextCompat.getColor(this, R.color.color_333333);
        frgParam.tabColor = ContextCompat.getColor(this, R.color.white);
        frgParam.tabTextSelectedColor = ContextCompat.getColor(this, R.color.color_333333);
        return frgParam;
    }

    /**
     * 添加活动参数
     */
    private CreateFrgParam addActParam() {
        // Light-themed page whose arguments carry the act id and the modify flag from the param.
        CreateFrgParam frgParam = new CreateFrgParam();
        frgParam.title = "活动";
        frgParam.fragment = CreateKidFrg.class;
        frgParam.nightTheme = false;
        frgParam.navigationColor = ContextCompat.getColor(this, R.color.white);
        frgParam.titleColor = ContextCompat.getColor(this, R.color.color_333333);
        frgParam.closeColor = ContextCompat.getColor(this, R.color.color_333333);
        frgParam.tabColor = ContextCompat.getColor(this, R.color.white);
        frgParam.tabTextSelectedColor = ContextCompat.getColor(this, R.color.color_333333);
        frgParam.bundle = CreateKidFrg.getBundle(param.actId, param.modify);
        // Forwards the real-name certification result unchanged, so a false result keeps the user
        // on the current tab.
        frgParam.precondition = new CreateFrgParam.OnPreListener() {
            @Override
            public void doPre(OnSuccessListener<Boolean> listener) {
                //校验实名认证
                CreateJumpUtils.checkCertify(getContext(), new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        listener.onSuccess(aBoolean);
                    }
                });

            }
        };
        return frgParam;
    }

    /**
     * @param position             当前页位置
     * @param positionOffset       当前页偏移量 0-1
     * @param positionOffsetPixels 当前偏移的像素
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Guarded because the list may be empty or shorter than the position. Dark pages pass
        // false, light pages pass true, to pick the status bar style.
        if (CollectionUtil.getSize(createFrgParams) > position) {
            boolean nightTheme = createFrgParams.get(position).nightTheme;
            HalloStatusBar.INSTANCE.setStatusColor(this, !nightTheme);
        }
        // Each color is derived from the page list, the left page index and the 0 to 1 offset, so
        // the bars and tab background follow the drag from page position toward position plus one.
        getWindow().setNavigationBarColor(CreateColorUtils.interpolatedNavigationColor(createFrgParams, position, positionOffset));
        tvTitle.setTextColor(CreateColorUtils.interpolatedTitleColor(createFrgParams, position, positionOffset));
        ivClose.setColorFilter(CreateColorUtils.interpolatedCloseColor(createFrgParams, position, positionOffset), PorterDuff.Mode.SRC_IN);
        magicIndicator.setBackgroundColor(CreateColorUtils.interpolatedTabColor(createFrgParams, position, positionOffset));
        // True when scrolling toward a lower index than the settled page.
        boolean isLeft = position < oldPosition;//true代表需要缩小的向左 false 需要缩小的向右
        // Runs only while between pages; at offset 0 only the settle step below applies.
        if (positionOffset > 0) {
            // Blends normalColor into normalColor2 by the offset; at offset 0.5 it is halfway
            // between the two.
            int nextColor = (int) new ArgbEvaluator().evaluate(positionOffset, normalColor, normalColor2);
            int currentPosition = 0;
            // If the pager's current item is still the settled page, the target is inferred from
            // the direction: left gives position, right gives position plus one. For example,
            // settled on 1 and dragging right with position 1 gives target 2. Otherwise the target
            // is the current item that setCurrentItem already set.
            if (mViewPager2.getCurrentItem() == oldPosition) {
                currentPosition = isLeft ? position : position + 1;
            } else {
                currentPosition = mViewPager2.getCurrentItem();
            }
            // Every tab's unselected color becomes normalColor2 when the target is past
            // splitPosition, else normalColor. For example, target 2 gives normalColor2 and target
            // 1 gives normalColor.
            for (ScaleTransitionPagerTitleView tabView : tabViews) {
                if (position == splitPosition) {
                    tabView.setNormalColor(currentPosition > splitPosition ? normalColor2 : normalColor);
                } else {
                    tabView.setNormalColor(currentPosition > splitPosition ? normalColor2 : normalColor);
                }
            }

            // Applies only when the move crosses the split: 1 to 2 crosses it, 0 to 1 does not.
            // Tabs other than the old and target ones then fade their text toward the new color
            // along with the drag.
            if ((oldPosition > splitPosition && currentPosition <= splitPosition) || (oldPosition <= splitPosition && currentPosition > splitPosition)) {
                for (int i = 0; i < tabViews.size(); i++) {
                    ScaleTransitionPagerTitleView tabView = tabViews.get(i);
                    if (i == oldPosition || i == currentPosition) {
                        continue;
                    }
                    tabView.setTextColor(nextColor);
                }
            }
        }
        // Records the settled page once the scroll stops, so the next drag compares against it.
        if (positionOffset == 0) {
            oldPosition = position;
        }
    }

    @Override
    public void onClick(View v) {
        // The close button finishes the activity; any other id goes to the base class handler.
        switch (v.getId()) {
            case R.id.iv_close: {
                finish();
            }
            break;
            default: {
                super.onClick(v);
            }
            break;
        }
    }

    /**
     * Returns the activity itself; the page preconditions pass it to presenters and the
     * certification check.
     */
    public Context getContext() {
        return this;
    }


    @Override
    protected void onDestroy() {
        // Clears the tab views and releases the adapter before the base class tears down.
        if (tabViews != null) {
            tabViews.clear();
        }
        if (myFragmentAdapter != null) {
            myFragmentAdapter.destroy();
        }
        super.onDestroy();
    }

    /**
     * showTag -1 gives all four tags in order 0, 1, 2, 3; any other value gives a single-tag list.
     * A null param gives an empty list, which builds no pages.
     */
    private List<Integer> getListTag() {
        List<Integer> list = Lists.newArrayList();
        if (param == null) {
            return list;
        }
        if (param.showTag == -1) {
            list.add(0);
            list.add(1);
            list.add(2);
            list.add(3);
        } else {
            list.add(param.showTag);
        }
        return list;

    }

    /**
     * Returns the index of the tag in getListTag, or 0 when it is absent. For example, with
     * showTag 3, asking for tag 1 returns 0.
     */
    public int getTagPosition(int tag) {
        List<Integer> listTag = getListTag();
        for (int i = 0; i < listTag.size(); i++) {
            if (tag == listTag.get(i)) {
                return i;
            }
        }
        return 0;
    }
}
