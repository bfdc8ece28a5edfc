/*
 * Shows a group's home page: a collapsing header with the group name, avatar, notice and member,
 * activity, income and view statistics, above a three-tab pager. Each time the screen resumes it
 * asks the presenter for the current user's role, sets the admin and owner flags, toggles the
 * admin-only views, re-attaches the app bar listener and requests home data. The presenter answers
 * through onRemoteDataCallBack: DATA fills the header and builds the pager, and UPDATE, sent after
 * an edit, starts another load. The pager is built once per admin state, because its fragments
 * take the admin flag only when they are created.
 */
package com.belbeto.member.im.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.im.bean.GroupDetailHomeBean;
import com.belbeto.member.im.conversation.ui.page.GroupChatActivity;
import com.belbeto.member.im.popup.GroupDetailMoreUserPopup;
import com.belbeto.member.im.popup.GroupDetailNamePopup;
import com.belbeto.member.im.popup.GroupDetailNoticePopup;
import com.belbeto.member.im.popup.GroupDetailVipQuestionPopup;
import com.belbeto.member.im.presenter.GroupDetailPresenter;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppManager;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.span.CenteredImageSpan;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Implements IPresenterListener so that the presenter built in getPresenter can deliver its
 * results into onRemoteDataCallBack.
 */
public class GroupDetailActivity extends PictureSelectAct implements IPresenterListener {
    private ImageView ivRight;
    private TextView tv_count;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_notice;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    View vBgTitle;
    View layout_bottom;
    /**
     * Read from the ID extra in getData; getStringExtra yields null when the activity is started
     * without it.
     */
    private String groupId;
    /**
     * True for the admin and owner roles; it chooses the request mode, the visibility of
     * admin-only sections and the flag handed to each fragment.
     */
    private boolean isAdminView;
    private MagicIndicator magicIndicator;
    private ViewPager2 mViewPager2;
    FrameLayout tab_layout;
    private TextView tv_vip_count, tv_vip_new_num, tv_vip_new_num2, tv_act_count, tv_act_today_num, tv_act_yesterday_num;
    private TextView tv_income_count, tv_vip_today_num, tv_income_plan_num, tv_flow_count, tv_browse_num, tv_live_watch_num;
    private View tv_notice_right;
    private GroupDetailPresenter presenter;
    public static final String ID = "id";
    /**
     * isViewPage is set once the pager is built, and onResume clears it when the admin state
     * flips; isGroup is true only for the owner role.
     */
    private boolean isViewPage, isGroup;
    /**
     * Last loaded home data; null until the first DATA callback, so click handlers that need it
     * return early before then.
     */
    private GroupDetailHomeBean homeBean;
    /**
     * Kept so that initAppBar, which runs on every resume, can remove the previous listener before
     * adding a new one, so listeners do not pile up.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    /**
     * The id travels as the ID extra and is read back in getData.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    /**
     * Created lazily on first use; passes this activity both as context and as the listener for
     * results, together with its lifecycle.
     */
    public GroupDetailPresenter getPresenter() {
        if (presenter == null)
            presenter = new GroupDetailPresenter(this, getLifecycle(), this);
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_group_detail;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        groupId = getIntent().getStringExtra(ID);
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("空间主页");
        ivRight = findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.icon_group_detail_more);
        layout_bottom = findViewById(R.id.layout_bottom);
        tv_count = findViewById(R.id.tv_count);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_notice = findViewById(R.id.tv_notice);
        tv_notice_right = findViewById(R.id.tv_notice_right);
        tab_layout = findViewById(R.id.tab_layout);
        tv_vip_count = findViewById(R.id.tv_vip_count);
        tv_vip_new_num = findViewById(R.id.tv_vip_new_num);
        tv_vip_new_num2 = findViewById(R.id.tv_vip_new_num2);
        tv_act_count = findViewById(R.id.tv_act_count);
        tv_act_today_num = findViewById(R.id.tv_act_today_num);
        tv_act_yesterday_num = findViewById(R.id.tv_act_yesterday_num);
        tv_income_count = findViewById(R.id.tv_income_count);
        tv_vip_today_num = findViewById(R.id.tv_vip_today_num);
        tv_income_plan_num = findViewById(R.id.tv_income_plan_num);
        tv_flow_count = findViewById(R.id.tv_flow_count);
        tv_browse_num = findViewById(R.id.tv_browse_num);
        tv_live_watch_num = findViewById(R.id.tv_live_watch_num);

        // All of these go to onClick; the two chat buttons share one case, as do the two notice
        // views.
        addOnClickListener(R.id.ivRight, R.id.tv_notice, R.id.tv_notice_right, R.id.iv_edit, R.id.tv_name,
                R.id.iv_avatar, R.id.iv_vip_question, R.id.tv_group_chat, R.id.tv_group_chat2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so flags, visible sections and data are
        // recomputed each time the screen comes back to the front.
        getPresenter().getCurRole(groupId, new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer curType) {
                // Both the ADMIN and SUPER roles count as admin, while only SUPER sets the owner
                // flag below.
                boolean newAdmin = curType == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN || curType == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;//是否是管理员
                boolean newGroup = curType == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;//是否是群主
                // If the admin state changed, the pager must be rebuilt so that new fragments get
                // the new flag; for example an admin seen first as false and now true clears
                // isViewPage, and the next setData builds a fresh adapter.
                if (isAdminView != newAdmin) {
                    isViewPage = false;
                }
                // The flags are stored before initViewData and reload, because both read them.
                isAdminView = newAdmin;
                isGroup = newGroup;
                initViewData();
                initAppBar();
                reload();
            }
        });

    }

    private void initViewData() {
        // The owner never sees the more button; every other role gets it.
        ivRight.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        setAdminData();
    }

    private void reload() {
        // Request mode 2 for admins and 1 for everyone else; the admin view also shows the income
        // and flow sections filled by setData.
        getPresenter().getHomeData(groupId, isAdminView ? 2 : 1);
    }

    private void initAppBar() {
        appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        vBgTitle = findViewById(R.id.v_bg_title);

        // Toolbar height is 44dp plus the status bar height; for example, at density 3 with a 72px
        // status bar that is 132 + 72 = 204px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = ScreenUtils.dp2px(this, 44) + StatusBar.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        View bg = findViewById(R.id.tool_bg);
        bg.setBackgroundResource(R.color.transparent);
        // getTotalScrollRange is only valid after layout, so the listener is added in a post and
        // reads the current range on each offset change.
        appBar.post(() -> {
            if (offsetListener != null) {
                appBar.removeOnOffsetChangedListener(offsetListener);
            }
            vBgTitle.setAlpha(0);
            offsetListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    try {
                        // Factor runs from 0 when fully expanded to 1 when fully collapsed; an
                        // offset of -150 on a range of 300 gives 0.5, so the title background is
                        // half opaque.
                        float factor = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                        // Exact equality holds only when the offset equals the whole scroll range;
                        // only then is the bottom layout shown and the tab strip turned white.
                        if (factor == 1f) {
                            layout_bottom.setVisibility(View.VISIBLE);
                            tab_layout.setBackgroundResource(R.color.white);
                        } else {
                            layout_bottom.setVisibility(View.GONE);
                            tab_layout.setBackgroundResource(R.color.color_f5f5f5);
                        }
                        vBgTitle.setAlpha(factor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            appBar.addOnOffsetChangedListener(offsetListener);
        });
    }

    /**
     * pageCount is the tab to show; setData passes the current item of the old pager, so a rebuild
     * after an admin change stays on the same tab.
     */
    private void initViewPage(final String shopId, int pageCount) {
        if (isViewPage) {
            return;
        }

        isViewPage = true;
        mViewPager2 = findViewById(R.id.view_pager2);
        magicIndicator = findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // The list order fixes the page positions, and createFragment matches on these same
        // strings, so a title added without a matching case gets an empty Fragment.
        List<String> TITLES = new ArrayList<>();
        commonNavigator.setAdjustMode(true);
        TITLES.add("用户");
        TITLES.add("活动");
        TITLES.add("现场风采");
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    // Taken once when the view is built; onEnter and onLeave change this same
                    // paint and then request a redraw.
                    TextPaint paint = getPaint();

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        // stroke grows from 0.1 to 1.0 as the title is selected
                        paint.setStrokeWidth((1f * enterPercent + 0f) * 0.9f + 0.1f);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);//描边
                        this.postInvalidate();
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        // stroke shrinks from 1.0 back to 0.1 as the title is deselected
                        paint.setStrokeWidth((-1f * leavePercent + 1f) * 0.9f + 0.1f);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);//描边
                        this.postInvalidate();
                    }

                };
                // Normal and selected colours are the same, so the selected tab shows only through
                // the stroke weight and the indicator line.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setText(TITLES.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setBackgroundResource(R.color.transparent);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the page at the same index in the pager.
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(getBaseContext());
                linePagerIndicator.setColors(getBaseContext().getResources().getColor(R.color.color_ee7521));
                linePagerIndicator.setLineWidth(ScreenUtils.dp2px(getBaseContext(), 36));
                linePagerIndicator.setLineHeight(ScreenUtils.dp2px(getBaseContext(), 2));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                String title = TITLES.get(position);
                switch (title) {
                    case "用户":
                        // Each fragment gets groupId, the admin flag as it stands now and the
                        // shopId from the loaded data; a later change to the flag reaches only
                        // fragments from a rebuilt pager.
                        return GroupDetailUserFragment.newInstance(groupId, isAdminView, shopId);
                    case "活动":
                        return GroupDetailActFragment.newInstance(groupId, isAdminView, shopId);
                    case "现场风采":
                        return GroupDetailPhotoFragment.newInstance(groupId, isAdminView, shopId);
                    default:
                        return new Fragment();
                }
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        // Setting a new adapter replaces any fragments the pager held before.
        mViewPager2.setAdapter(fragmentStateAdapter);
        mViewPager2.setCurrentItem(pageCount);
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
    }

    /**
     * Shows or hides the same five views, the admin-only statistics and the edit icon, according
     * to isAdminView.
     */
    private void setAdminData() {
        if (isAdminView) {
            findViewById(R.id.layout_income).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_flow).setVisibility(View.VISIBLE);
            findViewById(R.id.group_vip_today).setVisibility(View.VISIBLE);
            findViewById(R.id.group_act_yesterday).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_edit).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_income).setVisibility(View.GONE);
            findViewById(R.id.layout_flow).setVisibility(View.GONE);
            findViewById(R.id.group_vip_today).setVisibility(View.GONE);
            findViewById(R.id.group_act_yesterday).setVisibility(View.GONE);
            findViewById(R.id.iv_edit).setVisibility(View.GONE);
        }
    }

    /**
     * Stored first so that later clicks on the notice or the question icon can use this data.
     */
    private void setData(GroupDetailHomeBean bean) {
        homeBean = bean;
        // The current item is read before initViewPage replaces the adapter; on the first call the
        // pager is still null, so tab 0 is used.
        initViewPage(bean.getShopId(), mViewPager2 == null ? 0 : mViewPager2.getCurrentItem());
        tv_name.setText(bean.getGroupName());
        setNotice(bean.getNotification());

        GlideUtil.load(iv_avatar.getContext(), iv_avatar, bean.getFaceUrl());
        // The member count fills both the header label and the bracketed count in the statistics
        // block.
        tv_count.setText(String.format("%s人", bean.getMemberCount()));
        tv_vip_count.setText(String.format("(%s)", bean.getMemberCount()));
        tv_vip_new_num.setText(String.valueOf(bean.getTodayIncr()));
        tv_vip_new_num2.setText(String.valueOf(bean.getIntendedIncr()));
        tv_act_count.setText(String.format("(%s)", bean.getActCount()));
        tv_act_today_num.setText(String.valueOf(bean.getTodayActCount()));
        tv_act_yesterday_num.setText(String.valueOf(bean.getYesterdayActCount()));
        // Money values go through getAmount and view counts through countFormat2, both in
        // CommonUtils.
        tv_income_count.setText(String.format("(%s)", CommonUtils.getAmount(bean.getActIncome())));
        tv_vip_today_num.setText(CommonUtils.getAmount(bean.getTodayActIncome()));
        tv_income_plan_num.setText(CommonUtils.getAmount(bean.getIntendedIncome()));
        tv_flow_count.setText(String.format("(%s)", CommonUtils.countFormat2(bean.getViewNum())));
        tv_browse_num.setText(CommonUtils.countFormat2(bean.getActViewNum()));
        tv_live_watch_num.setText(CommonUtils.countFormat2(bean.getLiveViewNum()));
    }

    /**
     * Pads the notice with one space on each side; the first space becomes the notice icon and the
     * last becomes the arrow. A null notice becomes two spaces, so both images still show.
     */
    private void setNotice(String notice) {
        if (notice == null) {
            notice = "";
        }
        tv_notice.setVisibility(View.VISIBLE);
        tv_notice_right.setVisibility(View.GONE);
        SpannableString notice2 = new SpannableString(" " + notice + " ");
        CenteredImageSpan noticeImage = new CenteredImageSpan(this, R.drawable.icon_group_notice);
        noticeImage.setMarginRight(ScreenUtils.dp2px(this, 5));
        notice2.setSpan(noticeImage, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CenteredImageSpan arrow = new CenteredImageSpan(this, R.drawable.icon_group_arrow_right);
        arrow.setMarginLeft(ScreenUtils.dp2px(this, 2));
        notice2.setSpan(arrow, notice2.length() - 1, notice2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The line limit is raised first so the full text is laid out; after layout the post below
        // counts the real lines, for example five, shows the right-hand view for three or more,
        // and then clamps the text to two lines.
        tv_notice.setMaxLines(100);
        tv_notice.setText(notice2);
        tv_notice.post(() -> {
            // The posted check can run after the activity is gone, so it stops there instead of
            // touching views.
            if (isDestroyed()) {
                return;
            }
            tv_notice_right.setVisibility(tv_notice.getLineCount() >= 3 ? View.VISIBLE : View.GONE);
            tv_notice.setMaxLines(2);
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRight:
                // On success this screen and any open group chat screen are closed; on error only
                // a toast is shown.
                GroupDetailMoreUserPopup.show(this, groupId, tv_name.getText().toString()
                        , new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                finish();
                                AppManager.getInstance().finishActivity(GroupChatActivity.class);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                CustomToast.showToast(GroupDetailActivity.this, "退出群聊失败");
                            }
                        });
                break;
            case R.id.iv_edit:
            case R.id.tv_name:
                // Non-admins are ignored here; return, unlike break, also skips the super.onClick
                // call at the end.
                if (!isAdminView) {
                    return;
                }
                GroupDetailNamePopup.show(this, tv_name.getText().toString(), new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The new name goes in the second argument and the other fields stay null;
                        // the presenter then sends UPDATE, and onRemoteDataCallBack reloads the
                        // data.
                        getPresenter().updateGroupInfo(groupId, s, null, null, "已修改群聊名称");
                    }
                });
                break;
            case R.id.iv_avatar:
                if (!isAdminView) {
                    return;
                }
                SelectPicturePopup.show(this, new OnSuccessListener<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // The upload starts 500ms after the file arrives and is dropped if the
                        // activity has been destroyed by then.
                        new Handler().postDelayed(() -> {
                            if (isDestroyed()) {
                                return;
                            }
                            getPresenter().updateGroupInfo(groupId, null, null, file, null);
                        }, 500);
                    }
                });
                break;
            case R.id.iv_vip_question:
                // Needs loaded data, so taps before the first DATA callback do nothing.
                if (homeBean == null) {
                    return;
                }
                GroupDetailVipQuestionPopup.show(this, view, homeBean);
                break;
            case R.id.tv_notice:
            case R.id.tv_notice_right:
                // Admins edit the stored notice text, while other users get a read-only dialog
                // below.
                if (isAdminView) {
                    if (homeBean == null) {
                        return;
                    }
                    GroupDetailNoticePopup.show(this, homeBean.getNotification(), new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            getPresenter().updateGroupInfo(groupId, null, s, null, "已修改公告");
                        }
                    });
                } else {
                    final CommonDialog dialog = new CommonDialog(this);
                    // The dialog shows the TextView's text, which keeps the padding spaces that
                    // carry the icon and arrow spans.
                    dialog.setTitleContent("群聊公告", tv_notice.getText().toString(), Gravity.CENTER);
                    dialog.setCenterButton("我知道了");
                    dialog.show();
                }
                break;
            case R.id.tv_group_chat:
            case R.id.tv_group_chat2:
                // Both chat buttons just close this screen and return to the previous one.
                finish();
                break;
        }
        // Reached by every case that ends in break; the early returns above skip it.
        super.onClick(view);
    }

    @Override
    public void onRemoteDataCallBack(int action, Object obj) {
        switch (action) {
            case GroupDetailPresenter.ICallBack.DATA:
                // Objects of any other type are ignored, so the header stays as it was.
                if (obj instanceof GroupDetailHomeBean) {
                    setData((GroupDetailHomeBean) obj);
                }
                break;
            case GroupDetailPresenter.ICallBack.UPDATE:
                // Any successful edit reloads the home data so the header and the pager reflect
                // the change.
                reload();
                break;
        }
    }
}
