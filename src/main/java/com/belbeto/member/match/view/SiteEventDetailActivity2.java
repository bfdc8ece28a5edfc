/*
 * Shows the detail of one variety event given by actId. getData reads actId from the intent
 * extras. initData creates the presenter, requests the detail and subscribes to the event-list
 * refresh bus. Response 205 decides the layout: pending, rejected or cancelled events replace the
 * container with the audit fragment. Any other event fills the header and builds a four-tab pager.
 * Responses 272 and 271 show a toast and then request the detail again, so the screen rebuilds
 * from fresh data.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SpanUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.match.presenter.SiteEventsPresenter;
import com.belbeto.member.my.OrangeTabLayout;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.Arrays;
import java.util.List;

public class SiteEventDetailActivity2 extends StatusBarAct implements IPresenterListener {

    private ImageView ivAvater;
    private TextView tvActType;
    private TextView tvHoldTime;
    private TextView tvTitle;
    private FrameLayout container;
    private Group groupAll;
    private String actId;
    private CreateEventsDto eventDetail;
    private SiteEventsPresenter presenter;
    private ViewPager2 viewPager2;
    private OrangeTabLayout tabLayout;

    /**
     * Puts actId under "actId", the key getData reads back.
     */
    public static void toActivity(Context context, String actId) {
        Bundle bundle = new Bundle();
        bundle.putString("actId", actId);
        Intent intent = new Intent(context, SiteEventDetailActivity2.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Page order in createFragment: 0 event info, 1 participants, 2 variety data, 3 on-site
     * review.
     */
    private List<String> TITLES = Arrays.asList("活动信息", "参与人员", "综艺数据", "现场回顾");

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without extras actId stays null and is still passed to the detail request.
        if (intent != null && intent.getExtras() != null) {
            this.actId = intent.getExtras().getString("actId");
        }
    }

    @Override
    protected void initData() {
        presenter = new SiteEventsPresenter(this, mLifecycle, this);
        getRemoteActDetail();
        // 2: reload the detail, 3: close the page
        LiveEventBus.get("tag:refresh_event_list", Integer.class).observe(this, integer -> {
            if (integer == 2) {
                getRemoteActDetail();
            } else if (integer == 3) {
                finish();
            }
        });
    }

    public void getRemoteActDetail() {
        presenter.signUpActDetail(actId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("综艺活动详情");
        groupAll = findViewById(R.id.groupAll);
        container = findViewById(R.id.container);
        ivAvater = findViewById(R.id.ivAvater);
        tvActType = findViewById(R.id.tvActType);
        tvHoldTime = findViewById(R.id.tvHoldTime);
        tvTitle = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager2 = findViewById(R.id.view_pager2);
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object object) {
        switch (requestCode) {
            case 205:
                // Cast that relies on code 205 always carrying a CreateEventsDto.
                eventDetail = (CreateEventsDto) object;
                // Pending, rejected or cancelled events are shown in the audit fragment
                if (eventDetail.getActCheck() == 0 || eventDetail.getActCheck() == 2 || eventDetail.getActStatus() == 4) {
                    // The container and groupAll are shown one at a time. commitAllowingStateLoss
                    // lets the replacement go ahead even when the response arrives after the
                    // activity's state was saved.
                    container.setVisibility(View.VISIBLE);
                    groupAll.setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, SiteEventDetailAuditFragment.newInstance(eventDetail))
                            .commitAllowingStateLoss();
                } else {
                    container.setVisibility(View.GONE);
                    groupAll.setVisibility(View.VISIBLE);
                    // The title is a status icon from getImageRes, a space, then the theme name.
                    SpanUtils.with(tvTitle)
                            .appendImage(getImageRes(eventDetail.getActStatus(), eventDetail.getActCheck()), SpanUtils.ALIGN_CENTER)
                            .append(" ")
                            .append(eventDetail.getThemeName())
                            .create();
                    // In SpanUtils each color applies to the segment appended just before it, so
                    // the label is #999999 and the time value is #666666.
                    SpanUtils.with(tvHoldTime)
                            .append("举办时间：")
                            .setForegroundColor(getResources().getColor(R.color.color_999999))
                            .append(eventDetail.getHoldTime())
                            .setForegroundColor(getResources().getColor(R.color.color_666666))
                            .create();

                    SpanUtils.with(tvActType)
                            .append("活动类型：")
                            .setForegroundColor(getResources().getColor(R.color.color_999999))
                            .append(eventDetail.getActTypeName())
                            .setForegroundColor(getResources().getColor(R.color.color_ee7521))
                            .create();
                    // posterUrl may hold several comma-separated URLs; only the first is shown,
                    // for example "a.jpg,b.jpg" loads "a.jpg", with corner radius 8.
                    if (eventDetail.getPosterUrl().contains(",")) {
                        String[] posterUrls = eventDetail.getPosterUrl().split(",");
                        GlideUtil.loadRounded(this, ivAvater, UrlUtil.getConverImageUrl(posterUrls[0]), 8);
                    } else {
                        GlideUtil.loadRounded(this, ivAvater, UrlUtil.getConverImageUrl(eventDetail.getPosterUrl()), 8);
                    }
                    // Every 205 response builds a new adapter, so a bus reload or a 271/272 reload
                    // resets the tabs to the first page.
                    initTabVp(eventDetail);

                }
                break;
            case 272:
                CustomToast.showToast(this, "取消活动成功");
                getRemoteActDetail();
                break;
            case 271:
                // For 271 the payload is a String shown directly as the toast text.
                String id = (String) object;
                CustomToast.showToast(this, id);
                getRemoteActDetail();
                break;
        }
    }

    public void initTabVp(CreateEventsDto detail) {
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(SiteEventDetailActivity2.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return ShowsActDetailFragment.newInstance(detail);
                } else if (position == 1) {
                    return ShowsActPeopleFragment.newInstance(detail);
                } else if (position == 2) {
                    // The data and review tabs get actId and the status instead of the whole
                    // event.
                    return VarietyLiveDataFragment.newInstance(actId, detail.getActStatus(), detail.getActType());
                } else if (position == 3) {
                    return VarietyLiveReVeiwFragment.newInstance(actId, detail.getActStatus());
                }
                // Only positions 0 to 3 exist because getItemCount returns 4, so the last return
                // is a fallback to the info page.
                return ShowsActDetailFragment.newInstance(detail);
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        viewPager2.setUserInputEnabled(true);
        viewPager2.setAdapter(pagerAdapter);

        tabLayout.setTabData(viewPager2, TITLES);
        viewPager2.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_new_event_detail;
    }

    /**
     * Checked in order, so status 0 with check 1 falls through to the "doing" icon, as does any
     * status outside 0 to 4. From onRemoteDataCallBack, only events whose check is neither 0 nor 2
     * and whose status is not 4 reach this method, so there the status 1 to 3 cases or the
     * fallback decide.
     */
    private int getImageRes(int actStatus, int actCheck) {
        if (actStatus == 0 && actCheck == 0) {
            return R.drawable.ic_act_label_audit;
        } else if (actStatus == 0 && actCheck == 2) {
            return R.drawable.ic_act_label_reject;
        } else if (actStatus == 1) {
            return R.drawable.ic_act_label_appling;
        } else if (actStatus == 2) {
            return R.drawable.ic_act_label_filter;
        } else if (actStatus == 3) {
            return R.drawable.ic_act_label_finish;
        } else if (actStatus == 4) {
            return R.drawable.ic_act_label_cacel;
        } else {
            return R.drawable.ic_act_label_doing;
        }
    }

}
