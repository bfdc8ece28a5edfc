/*
 * Shows one merchant from a MatchShopBean passed in the launching Intent. A header holds the logo,
 * name, address and income, and two swipeable tabs hold a task list and a related list, each built
 * from the same bean. getData pulls the bean from the DATA extra, initView wires the views and
 * builds the tabs, and initData fills the header. A MagicIndicator row shows the tab titles, and
 * ViewPager2Helper links it to the ViewPager2. The first tab's title shows a count that its
 * fragment reports.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.ViewPager2Helper;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MatchShopDetailsActivity extends StatusBarAct implements IPresenterListener {

    private ViewPager2 mViewPager2;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_income;
    private MagicIndicator magicIndicator;

    private static final String DATA = "DATA";
    /**
     * Filled in getData and read by initView, initData and the phone button. The tab fragments get
     * this same instance.
     */
    private MatchShopBean bean;

    /**
     * The bean travels as a Serializable extra under DATA, which getData reads back.
     */
    public static void start(Context context, MatchShopBean bean) {
        Intent intent = new Intent(context, MatchShopDetailsActivity.class);
        intent.putExtra(DATA, bean);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        if (getIntent() != null) {
            bean = (MatchShopBean) getIntent().getSerializableExtra(DATA);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("商户详情", "规则", true);

        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_income = (TextView) findViewById(R.id.tv_income);

        addOnClickListener(R.id.iv_phone);

        // Position 0 opens the task-list tab first.
        initViewPage(bean.getShopId(), 0);
    }

    @Override
    protected void initData() {
        super.initData();
        // If the extra was missing, the header stays as the layout defines it.
        if (bean != null) {
            GlideUtil.load(getContext(), iv_avatar,
                    UrlUtil.getConverImageUrl(bean.getShopHeadLogo()));
            tv_name.setText(bean.getShopShort());
            tv_address.setText(bean.getShopAddress());
            tv_income.setText(BigDecimalUtil.getInstance()
                    .showPriceStZeros(bean.getLiveIncome()));
        }
    }

    /**
     * Builds the title row and the pages from two lists that must stay the same length and order,
     * because title i maps to page i. position picks the starting page.
     */
    private void initViewPage(String shopId, int position) {
        mViewPager2 = findViewById(R.id.view_pager2);
        magicIndicator = findViewById(R.id.indicator);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, each title keeps its own measured width plus padding, so the
        // titles are not stretched evenly across the row.
        commonNavigator.setAdjustMode(false);

        List<String> TITLES = Lists.newArrayList("演艺服务", "与我相关");
        MatchShopTaskListFragment shopTaskListFragment = MatchShopTaskListFragment.newInstance(bean);
        List<Fragment> fragments = Lists.newArrayList(shopTaskListFragment, MatchShopRelatedFragment.newInstance(bean));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView =
                        new ColorTransitionPagerTitleView(context) {
                            // Keeps the title's own paint, so changing its stroke changes how
                            // heavy the text looks.
                            TextPaint paint = getPaint();

                            @Override
                            public void onEnter(int index, int totalCount, float enterPercent,
                                                boolean leftToRight) {
                                super.onEnter(index, totalCount, enterPercent, leftToRight);
                                // The stroke grows linearly from 0.1 to 1.0 as the tab becomes
                                // selected. For example, enterPercent 0.5 gives 0.9 × 0.5 + 0.1 =
                                // 0.55. FILL_AND_STROKE makes the stroke thicken the glyphs.
                                paint.setStrokeWidth(0.9f * (1 * enterPercent + 0) + 0.1f);
                                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                                postInvalidate();
                            }

                            @Override
                            public void onLeave(int index, int totalCount, float leavePercent,
                                                boolean leftToRight) {
                                super.onLeave(index, totalCount, leavePercent, leftToRight);

                                // This mirrors onEnter, so the stroke shrinks from 1.0 back to
                                // 0.1. For example, leavePercent 0.25 gives 0.9 × 0.75 + 0.1 =
                                // 0.775.
                                paint.setStrokeWidth(0.9f * ((-1) * leavePercent + 1) + 0.1f);
                                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                                postInvalidate();
                            }
                        };
                // Normal and selected colors are the same, so only the stroke weight marks the
                // active tab.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setText(TITLES.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setBackgroundResource(R.color.transparent);
                // The first title gets 15dp on each side and every later title gets 30dp, which
                // spaces the second title further from the first.
                colorTransitionPagerTitleView.setPadding(ScreenUtils.dp2px(getContext(), index == 0 ? 15 : 30),
                        0, ScreenUtils.dp2px(getContext(), index == 0 ? 15 : 30), 0);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager2.setCurrentItem(index);
                    }
                });
                // Only the task tab shows a count. Each update rebuilds the text from the base
                // title, so repeated counts replace each other instead of piling up. For example,
                // a count of 3 gives the title followed by " 3".
                if (index == 0) {
                    shopTaskListFragment.setCountListener(new OnSuccessListener<Integer>() {
                        @Override
                        public void onSuccess(Integer count) {
                            colorTransitionPagerTitleView.setText(TITLES.get(index) + " " + count);
                        }
                    });
                }
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws the underline at a fixed 36dp width and 2dp height, whatever
                // the title's width.
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                indicator.setColors(getContext().getResources().getColor(R.color.color_ee7521));
                indicator.setLineWidth(ScreenUtils.dp2px(getContext(), 36));
                indicator.setLineHeight(ScreenUtils.dp2px(getContext(), 2));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        MyFragmentAdapter adapter = new MyFragmentAdapter(this, fragments);
        mViewPager2.setAdapter(adapter);
        mViewPager2.setCurrentItem(position);
        // Binding comes last, after the navigator, adapter and starting page are set, so that page
        // swipes and title taps stay in sync.
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_subtitle:
                MatchArtRuleActivity.start(this, false);
                break;
            case R.id.iv_phone:
                // Without a bean there is no number to dial, so the tap is ignored.
                if (bean == null) return;
                AppUtils.callPhone(getContext(), bean.getHeadMobile());
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Returns this activity, which serves as the Context for image loading, the navigator, dp
     * conversion and phone calls.
     */
    private Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_shop_details;
    }


    @Override
    public void onRemoteDataCallBack(int code, Object data) {

    }


}
