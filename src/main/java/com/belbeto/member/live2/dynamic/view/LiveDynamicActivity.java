/*
 * Shows a user's live dynamics page: one tab of past broadcasts, a preview bar and buttons for the
 * live room and the data center. initData reads the anchor and VIP ids as strings and subscribes
 * to preview refresh events. It then asks for VIP info, using the anchor id parsed as a long. The
 * VIP answer (code 5) is the pivot: it decides isAnchor, labels the buttons, builds the pager and
 * tab strip, and fetches the published preview. The preview bar and its request are for anchors
 * only. The stored preview decides which popup the right-hand button opens.
 */
package com.belbeto.member.live2.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SpanUtils;
import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.live2.dynamic.bean.LiveVipInfo;
import com.belbeto.member.live2.dynamic.presenter.LiveBroadcastPresenter;
import com.belbeto.member.live2.room.bean.LivePublishedPreview;
import com.belbeto.member.live2.room.pop.LivePreviewPop;
import com.belbeto.member.live2.room.pop.LivePublishedPreviewPop;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.magicindicator.titles.ScaleTransitionPagerTitleView;
import com.yalantis.ucrop.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LiveDynamicActivity extends PictureSelectAct implements IPresenterListener {

    /**
     * Both ids travel as strings, and anchorId is parsed with Long.parseLong wherever a long is
     * needed.
     */
    private static final String ANCHOR_ID = "anchorId";
    private static final String VIP_ID = "vipId";
    private ViewPager2 mViewPager2;
    private CommonNavigator commonNavigator;
    private MagicIndicator magicIndicator;

    private List<Class<? extends Fragment>> fragments;
    private MyFragmentAdapter2 myFragmentAdapter;
    private LiveBroadcastPresenter presenter;
    /**
     * This stays false until the VIP info arrives, so a preview refresh before then hides the
     * preview bar.
     */
    private boolean isAnchor;
    private LiveVipInfo liveVipInfo;
    private String anchorId;
    private String vipId;
    /**
     * This is null when the anchor has no published preview, and onClick checks it to choose which
     * popup to show.
     */
    private LivePublishedPreview livePublishedPreview;

    public static void toActivity(Context context, String anchorId, String vipId) {
        Intent intent = new Intent(context, LiveDynamicActivity.class);
        intent.putExtra(ANCHOR_ID, anchorId);
        intent.putExtra(VIP_ID, vipId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_dynamic;
    }

    @Override
    protected void initData() {
        super.initData();

        presenter = new LiveBroadcastPresenter(this, getLifecycle(), this);

        anchorId = getIntent().getStringExtra(ANCHOR_ID);
        vipId = getIntent().getStringExtra(VIP_ID);

        // The observer is registered before the VIP request is sent, and it is bound to this
        // activity's lifecycle.
        initObserver();
        presenter.getVipInfo(Long.parseLong(anchorId));
    }

    private void initObserver() {
        // The message content is ignored, and every event on this key simply refetches the
        // preview.
        LiveEventBus.get("REFRESH_LIVE_DYNAMIC_PREVIEW", String.class).observe(this, msg -> {
            getPublishedPreview();
        });
    }

    private void getPublishedPreview() {
        // Non-anchors get the three preview views hidden and no request is sent.
        if (!isAnchor) {
            setVisibility(R.id.viewPublishBg, View.GONE);
            setVisibility(R.id.tvLeft, View.GONE);
            setVisibility(R.id.tvRight, View.GONE);
            return;
        }
        presenter.getPublishedPreview(anchorId, (request, data) -> {
            // With no preview, only the labels are reset and the views keep whatever visibility
            // they already had.
            if (data == null) {
                livePublishedPreview = null;
                setText(R.id.tvRight,"发布");
                setText(R.id.tvLeft,"直播预告");
                return;
            }
            // isAnchor is checked again when the answer arrives, because the callback runs after
            // the request returns.
            if (isAnchor) {
                setVisibility(R.id.viewPublishBg, View.VISIBLE);
                setVisibility(R.id.tvLeft, View.VISIBLE);
                setVisibility(R.id.tvRight, View.VISIBLE);
            }else{
                setVisibility(R.id.viewPublishBg, View.GONE);
                setVisibility(R.id.tvLeft, View.GONE);
                setVisibility(R.id.tvRight, View.GONE);
            }
            livePublishedPreview = (LivePublishedPreview) data;
            // SpanUtils styles the last appended piece, so the colour applies only to the expected
            // start-time text and "直播预告" keeps the default colour.
            SpanUtils.with((TextView) getView(R.id.tvLeft))
                    .append("直播预告")
                    .append("   预计" + livePublishedPreview.getStartTime() + "开播")
                    .setForegroundColor(getResources().getColor(R.color.color_ee7521))
                    .create();

            setText(R.id.tvRight,"查看");
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("直播动态");
        magicIndicator = findViewById(R.id.indicator);
        mViewPager2 = findViewById(R.id.view_pager2);
        // Taps on these three views are routed to onClick below.
        addOnClickListener(R.id.tvRight,R.id.tvMyLive,R.id.tvMyData);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tvRight) {//预告详情
            // If a published preview exists, its detail popup is shown, and otherwise
            // LivePreviewPop is opened for the anchor.
            if(livePublishedPreview!=null) {
                LivePublishedPreviewPop.show(this, anchorId, false,true);
            }else{
                LivePreviewPop.show(this, ""+anchorId,false,true);
            }
        } else if (id == R.id.tvMyLive) {//进入直播间
            // Both anchors and viewers use this button, and only its label differs, as set in the
            // VIP callback.
            LiveHomeActivity.startSingle(this,anchorId);
        } else if (id == R.id.tvMyData) {//查看数据中心
            // tvMyData is visible only for anchors, as set when the VIP info arrives.
            DataCenterActivity.toActivity(this, Long.parseLong(anchorId));
        }
    }

    /**
     * The tab list holds one title, so exactly one page, LiveDynamicHistoryFragment, is built.
     * fragments is cleared first, so a repeat call does not add a duplicate page.
     */
    private void initViewPage() {
        if (fragments == null) fragments = Lists.newArrayList();
        fragments.clear();
        List<Integer> tabTitles = Lists.newArrayList();
        tabTitles.add(R.string.live_dynamic_history);
        for (Integer text : tabTitles) {
            if (text == R.string.live_dynamic_history) {//历史直播
                fragments.add(LiveDynamicHistoryFragment.class);
            }
        }
        // The adapter is created on the first call only, and later calls hand it the new list
        // through update.
        if (myFragmentAdapter == null) {
            myFragmentAdapter = new MyFragmentAdapter2(this, fragments, false, null);
            mViewPager2.setAdapter(myFragmentAdapter);
            // Swiping between pages is turned off, so pages change only when a tab title is
            // tapped.
            mViewPager2.setUserInputEnabled(false);
            mViewPager2.setOffscreenPageLimit(fragments.size());
        } else {
            myFragmentAdapter.update(fragments);
        }
        //对所有fragment进行预先额外传参
        myFragmentAdapter.setArgumentsCallback((bundle, index) -> {
            if (fragments.get(index) == LiveDynamicHistoryFragment.class){
                bundle.putAll(LiveDynamicHistoryFragment.getBundle(anchorId, vipId, isAnchor));
            }

        });

        // The adapter is set again after the arguments callback, so pages are created with that
        // callback in place.
        mViewPager2.setAdapter(myFragmentAdapter);
        mViewPager2.setOffscreenPageLimit(fragments.size());
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        //设置左侧间隙
        commonNavigator.setLeftPadding(12);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The second argument is 6dp converted to pixels for the title view.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context, DensityUtil.dip2px(getBaseContext(), 6));
                simplePagerTitleView.setNormalColor(CommonUtils.getColor(R.color.color_333333));
                // The normal and selected colours are the same and the minimum scale is 1, so tab
                // titles look alike and only the indicator line marks the selected one.
                simplePagerTitleView.setSelectedColor(CommonUtils.getColor(R.color.color_333333));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setMinScale(1f);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getBaseContext());
                indicator.setColors(getBaseContext().getResources().getColor(R.color.color_ee7521));
                indicator.setRoundRadius(ScreenUtils.dp2px(getBaseContext(), 20));
                indicator.setLineWidth(ScreenUtils.dp2px(getBaseContext(), 20));
                indicator.setLineHeight(ScreenUtils.dp2px(getBaseContext(), 3));
                // Mode 2 is LinePagerIndicator's exact-width mode, so the line uses the fixed 20dp
                // width set above.
                indicator.setMode(2);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Passing false jumps to the first page without a scroll animation.
        mViewPager2.setCurrentItem(0, false);
    }

    @Override
    public void onRemoteDataCallBack(int request, Object data) {
        // Code 5 carries the LiveVipInfo, and a liveUserType of 1 means the user is the anchor.
        if (request == 5) {
            liveVipInfo = (LiveVipInfo) data;
            if (liveVipInfo.liveUserType == 1) {//是主播
                setVisibility(R.id.tvMyData, View.VISIBLE);
                setText(R.id.tvMyLive, "我的直播间");
            } else {
                setText(R.id.tvMyLive, "进入直播间");
                setVisibility(R.id.tvMyData, View.GONE);
            }
            // isAnchor is set before initViewPage and getPublishedPreview because both read it:
            // the first for the fragment arguments, the second to decide whether to show the
            // preview bar.
            isAnchor = liveVipInfo.liveUserType == 1;
            initViewPage();
            getPublishedPreview();
        }
    }

    /**
     * The body is empty, so media picked through the inherited picker has no effect on this
     * screen.
     */
    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

    }
}
