/*
 * Popup that holds three red-packet creation forms in a ViewPager2 with a MagicIndicator tab
 * strip. show() sets the XPopup options, and find wires the close button, builds the pages and
 * subscribes to two event-bus keys that close the popup. Tab titles, type codes and fragments are
 * parallel lists indexed by page position. When a page is selected while the popup is fully shown,
 * that page's count field is given focus.
 */
package com.belbeto.member.live2.variety.popu.redPacket;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.magicindicator.titles.ScaleTransitionPagerTitleView;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.KeyboardUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LiveRedPacketCreatePopup extends FitPop {
    private MyFragmentAdapter myFragmentAdapter;
    private LiveBean liveBean;
    private CommonNavigator commonNavigator;
    private List<String> tabTitles;
    private List<Integer> types;
    private List<LiveRedPacketCreateBaseFragment> fragments;
    private ViewPager2 mViewPager2;
    private MagicIndicator magicIndicator;

    /**
     * The popup has no shadow and is destroyed on dismiss. It moves up with the keyboard, and
     * XPopup's own auto-focus is off because the page-change callback handles focus.
     */
    public static void show(Context context, LiveBean liveBean) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(true);
        new LiveRedPacketCreatePopup(context, liveBean).show(builder);
    }

    public LiveRedPacketCreatePopup(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;


    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        // In landscape all four corner radii of the container are set to zero.
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        contentView.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        // The pages are built starting on the first tab.
        initViewPage(0);

        // The observer is bound to this popup as its lifecycle owner. A null message is ignored,
        // and system message types 5, 6 and 11 close the popup.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean liveSystemMsgBean) {
                if (liveSystemMsgBean == null) {
                    return;
                }
                int type = liveSystemMsgBean.getType();
                if (type == 5 || type == 6 || type == 11) {
                    dismiss();
                }
            }
        });

        // Any post closes the popup, including the null that LiveRedPacketCreateFragment sends
        // after a successful give.
        LiveEventBus.get("red_packet_suc", Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                dismiss();
            }
        });
    }

    private void initViewPage(int position) {
        // Index i of tabTitles, types and fragments describes the same page, and types 1, 2 and 3
        // become each form's packet type. getCount uses the size of fragments while getTitleView
        // indexes tabTitles, so the lists must stay the same length.
        tabTitles = Lists.newArrayList("拼手气", "普通", "弹幕");
        types = Lists.newArrayList(1, 2, 3);
        fragments = Lists.newArrayList(LiveRedPacketCreateFragment.newInstance(liveBean, types.get(0)), LiveRedPacketCreate2Fragment.newInstance(liveBean, types.get(1)), LiveRedPacketCreate3Fragment.newInstance(liveBean, types.get(2)));
        magicIndicator = findViewById(R.id.indicator);
        mViewPager2 = findViewById(R.id.view_pager2);
        // The cast requires the popup's context to be a FragmentActivity, and any other context
        // throws ClassCastException here.
        myFragmentAdapter = new MyFragmentAdapter((FragmentActivity) getContext(), fragments, false);
        mViewPager2.setAdapter(myFragmentAdapter);
        // -1 is ViewPager2's OFFSCREEN_PAGE_LIMIT_DEFAULT, so page retention is left to the
        // default caching.
        mViewPager2.setOffscreenPageLimit(-1);
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Normal and selected colors are the same and setMinScale(1) stops any shrinking,
                // so the selected tab stands out only through stroke width. onEnter raises the
                // stroke from 0.5 to 1.0 as enterPercent goes from 0 to 1, so a tab half entered
                // gets 0.75.
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context) {
                    TextPaint paint = getPaint();

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        float v = 0.5f + enterPercent * 0.5f;
                        paint.setStrokeWidth(v);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        postInvalidate();
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        // This mirrors onEnter: a leavePercent of 0 keeps the stroke at 1.0 and a
                        // leavePercent of 1 drops it to 0.5.
                        float v = 0.5f + (1 - leavePercent) * 0.5f;
                        paint.setStrokeWidth(v);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        postInvalidate();

                    }
                };
                colorTransitionPagerTitleView.setNormalColor(CommonUtils.getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(CommonUtils.getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setMinScale(1);
                colorTransitionPagerTitleView.setText(tabTitles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                indicator.setColors(getContext().getResources().getColor(R.color.color_ee7521));
                indicator.setRoundRadius(ScreenUtils.dp2px(getContext(), 0));
                indicator.setLineWidth(ScreenUtils.dp2px(getContext(), 40));
                indicator.setLineHeight(ScreenUtils.dp2px(getContext(), 3));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Page selection also fires while find is still building the pages, before the
                // popup is shown, and this check keeps focus from being requested then.
                if (popupView.popupStatus != PopupStatus.Show) {
                    return;
                }
                fragments.get(position).autoFocusEditText();
            }
        });
        // The pager jumps to the starting page without animation.
        mViewPager2.setCurrentItem(position, false);
    }

    @Override
    public void dismiss() {
        // After the popup is dismissed, the keyboard is hidden using popupView's window.
        super.dismiss();
        KeyboardUtils.hideKeyboard(popupView);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_red_packet_create;
    }

    /**
     * Both orientations use the same layout, and find zeroes the corners for landscape.
     */
    @Override
    public int getLayoutId() {
        return R.layout.pop_live_red_packet_create;
    }
}
