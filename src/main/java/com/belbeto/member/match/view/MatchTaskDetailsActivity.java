/*
 * Shows the details of one merchant task to a performer and drives the sign-up, cancel and go-live
 * actions from that screen. The merchant task id and an optional anchor task id arrive in the
 * launch intent, getData reads them, and every reload asks the presenter for the details with both
 * ids. The presenter answers through onRemoteDataCallBack, whose -3 case passes the loaded bean to
 * setData, which fills the views and picks the bottom button's label from the task status. onClick
 * later reads the stored bean and dispatches the confirm button on its current label text, so the
 * labels written in setData and the strings matched in onClick must stay identical. A reload
 * happens on every resume, from the error view's retry, and on each "update_match_task" event,
 * which this screen posts itself after the -5 and -6 results.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.view.PlayProxyRecordActivity;
import com.belbeto.member.match.entity.MatchActAssignBean;
import com.belbeto.member.match.entity.MatchTaskDetailsBean;
import com.belbeto.member.match.entity.MatchTaskPlayBean;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * Receives presenter results as integer request type codes through onRemoteDataCallBack.
 */
public class MatchTaskDetailsActivity extends StatusBarAct implements IPresenterListener {
    private MatchTaskPresenter presenter;
    private PublicEmptyView errorView;

    private View layoutContent;
    private View layoutStatus;
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvStatusExplain;
    private ImageView ivShop;
    private TextView tvShopName;
    private TextView tvPerformance;
    private TextView tvCommission;
    private TextView tvCommissionRate;
    private TextView tvTaskEndTime;
    private TextView tvMatch;
    private ImageView ivHasPay;
    private TextView tvShopExplain;
    private TextView tvSkill;
    private TextView tvLiveCount;
    private TextView tvLiveCountTitle;
    private TextView tvSale;
    private TextView tvSaleTitle;
    private TextView tvTitleMain;
    private TextView tvLiveTime;
    private TextView tLiveAddress;
    private TextView tvIntro;
    private TextView tvIntroExpand;
    private View layoutIntro;
    private View layoutAct;
    private ImageView ivActImg;
    private TextView tvActTitle;
    private TextView tvActTime;
    private TextView tvActAddress;
    private TextView tvActAddressDetail;
    private View layoutBottom;
    private TextView tvConfirm;
    private TextView tvCancel;
    private TextView tvLiveRecord;
    private View layoutNoSatisfy;

    /**
     * Merchant task id from the "DATA" extra; it is sent with every details request and with
     * sign-up.
     */
    private String liveMerchantTaskId;
    /**
     * Anchor task id from the "anchorTaskId" extra; it is null when the one-argument start
     * launched the screen and is passed to getTaskDetails as it is.
     */
    private String anchorTaskId;

    /**
     * Launches with only the merchant task id under the "DATA" key, so anchorTaskId stays null for
     * this screen.
     */
    public static void start(Context context, String liveMerchantTaskId) {
        Intent intent = new Intent(context, MatchTaskDetailsActivity.class);
        intent.putExtra("DATA", liveMerchantTaskId);
        context.startActivity(intent);
    }

    /**
     * Launches with both ids; the extra keys must match the ones read back in getData.
     */
    public static void start(Context context, String liveMerchantTaskId, String anchorTaskId) {
        Intent intent = new Intent(context, MatchTaskDetailsActivity.class);
        intent.putExtra("DATA", liveMerchantTaskId);
        intent.putExtra("anchorTaskId", anchorTaskId);
        context.startActivity(intent);
    }

    /**
     * Creates the presenter on first use with this activity as context, its lifecycle, and this as
     * the listener that receives onRemoteDataCallBack; every presenter call goes through here, so
     * one instance is reused.
     */
    public MatchTaskPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchTaskPresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched again on every resume, and this is also the first load, since no
        // other setup step calls reload.
        reload();
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        // Both keys must match the ones written by the start methods; a missing extra yields null.
        this.liveMerchantTaskId = getIntent().getStringExtra("DATA");
        this.anchorTaskId = getIntent().getStringExtra("anchorTaskId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_task_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The toolbar carries the title "performing service details" and a "rules" subtitle;
        // onClick opens the rule screen for tool_subtitle.
        setToolBar("演艺服务详情", "规则", true);
        errorView = findViewById(R.id.error_view);
        layoutContent = findViewById(R.id.layout_content);
        layoutStatus = findViewById(R.id.layout_status);
        ivStatus = findViewById(R.id.iv_status);
        tvStatus = findViewById(R.id.tv_status);
        tvStatusExplain = findViewById(R.id.tv_status_explain);
        ivShop = findViewById(R.id.iv_shop);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvPerformance = findViewById(R.id.tv_performance);
        tvCommission = findViewById(R.id.tv_commission);
        tvCommissionRate = findViewById(R.id.tv_commission_rate);
        tvTaskEndTime = findViewById(R.id.tv_task_end_time);
        tvMatch = findViewById(R.id.tv_match);
        ivHasPay = findViewById(R.id.iv_has_pay);
        tvShopExplain = findViewById(R.id.tv_shop_explain);
        tvSkill = findViewById(R.id.tv_skill);
        tvLiveCount = findViewById(R.id.tv_live_count);
        tvLiveCountTitle = findViewById(R.id.tv_live_count_title);
        tvSale = findViewById(R.id.tv_sale);
        tvSaleTitle = findViewById(R.id.tv_sale_title);
        tvTitleMain = findViewById(R.id.tv_title_main);
        tvLiveTime = findViewById(R.id.tv_live_time);
        tLiveAddress = findViewById(R.id.tv_live_address);
        tvIntro = findViewById(R.id.tv_intro);
        tvIntroExpand = findViewById(R.id.tv_intro_expand);
        layoutIntro = findViewById(R.id.layout_intro);
        layoutAct = findViewById(R.id.layout_act);
        ivActImg = findViewById(R.id.iv_act_img);
        tvActTitle = findViewById(R.id.tv_act_title);
        tvActTime = findViewById(R.id.tv_act_time);
        tvActAddress = findViewById(R.id.tv_act_address);
        tvActAddressDetail = findViewById(R.id.tv_act_address_detail);
        layoutBottom = findViewById(R.id.layout_bottom);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvLiveRecord = findViewById(R.id.tv_live_record);
        layoutNoSatisfy = findViewById(R.id.layout_no_satisfy);
    }


    @Override
    protected void initListener() {
        super.initListener();
        // The observer is bound to this activity's lifecycle; any post to "update_match_task",
        // including this screen's own after the -5 and -6 results, triggers a fresh details
        // request.
        LiveEventBus.get("update_match_task", Object.class).observe(this, o -> reload());
        errorView.setListener(v -> reload());
        // Clicks on these ids are routed to onClick.
        addOnClickListener(R.id.tv_confirm, R.id.tv_live_record, R.id.tv_cancel, R.id.tv_learn, R.id.tv_phone, R.id.layout_act, R.id.tv_intro_expand);
    }

    /**
     * Always sends both ids, so what is requested depends on which start overload launched the
     * screen.
     */
    private void reload() {
        getPresenter().getTaskDetails(liveMerchantTaskId, anchorTaskId);
    }

    /**
     * Last loaded details; onClick dereferences it, so the clickable views rely on a -3 result
     * having set it first.
     */
    private MatchTaskDetailsBean bean;

    private void setData(MatchTaskDetailsBean bean) {
        // The bean is stored before the null check, so a null result clears the stored bean and
        // leaves the views showing the earlier data.
        this.bean = bean;
        if (bean == null) {
            return;
        }
        // The bottom bar is hidden first and each listed status shows it again, so a status code
        // not listed leaves it hidden.
        layoutBottom.setVisibility(View.GONE);
        // The status picks the status banner, the cancel button and the confirm label; onClick
        // matches these same label strings, for example "去报名" (sign up) leads to the sign-up flow.
        switch (bean.getAnchorTaskStatus()) {
            case -1://已结束
                layoutStatus.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setText("已结束");
                tvConfirm.setEnabled(false);
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case 0://进行中
                layoutStatus.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText("去报名");
                tvConfirm.setEnabled(true);
                long currentTimeMillis = System.currentTimeMillis();
                // The end time is parsed with "yyyy-MM-dd HH:mm" into epoch milliseconds; once the
                // current time is past it, the open task shows as ended with the button disabled,
                // e.g. an end of 10:00 checked at 10:01 turns the label to "已结束".
                long timestamp = DateUtils.getInstance().getTimestamp(bean.getTaskEndTime(), "yyyy-MM-dd HH:mm");
                if (currentTimeMillis > timestamp) {
                    tvConfirm.setText("已结束");
                    tvConfirm.setEnabled(false);
                }
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case 1://待审核
                layoutStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_match_task_status);
                tvStatus.setText("已报名（待审核）");
                tvStatusExplain.setText("请等待主办方公布入选名单");
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setText("取消报名");
                tvConfirm.setText("审核中");
                tvConfirm.setEnabled(false);
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case 3://成功
                layoutStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_match_task_status2);
                tvStatus.setText("报名成功");
                tvStatusExplain.setText("届时运营方会致电联系，请按时直播。");
                tvCancel.setVisibility(View.GONE);
                // For package type 1 the label is "continue live" when already live and "go live"
                // otherwise, but becomes "创建现场综艺" (create on-site variety show) when not live and
                // no activity is assigned; type 2 uses only the first two labels.
                if (bean.getCommissionPackageType() == 1) {
                    tvConfirm.setText(bean.isLiveFlag() ? "继续直播" : "开播");
                    if (!bean.isLiveFlag() && bean.getSignUpActAssignVO() == null) {
                        tvConfirm.setText("创建现场综艺");
                    }
                }
                if (bean.getCommissionPackageType() == 2) {
                    if (bean.isLiveFlag()) {//是否开播
                        tvConfirm.setText("继续直播");
                    } else {
                        tvConfirm.setText("开播");
                    }
                }
                tvConfirm.setEnabled(true);
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case 4://已完成
                layoutStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_match_task_status2);
                tvStatus.setText("已完成");
                tvStatusExplain.setText("恭喜您！此次直播合作已完成。");
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case 5://取消
                layoutStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_match_task_status3);
                tvStatus.setText("报名已取消");
                tvStatusExplain.setText("您可以选择参与其他任务");
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setText("报名已取消");
                tvConfirm.setEnabled(false);
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case 6://拒绝
                layoutStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_match_task_status3);
                tvStatus.setText("已拒绝");
                tvStatusExplain.setText("您可以选择参与其他任务");
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setText("商家已拒绝");
                tvConfirm.setEnabled(false);
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            case 7:
            case 8:
                layoutStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_match_task_status3);
                tvStatus.setText("很抱歉，任务已取消");
                tvStatusExplain.setText("您可以选择参与其他任务");
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setText("商家取消任务");
                tvConfirm.setEnabled(false);
                layoutBottom.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Paid takes precedence over deposit paid; with neither, the transparent color resource
        // replaces the image, so a badge from an earlier load does not stay on screen.
        if (bean.getPayStatus() == 1) {
            ivHasPay.setImageResource(R.drawable.icon_has_pay);
        } else {
            if (bean.getPayDepositStatus() == 1) {
                ivHasPay.setImageResource(R.drawable.icon_has_pay_deposit);
            } else {
                ivHasPay.setImageResource(R.color.transparent);
            }
        }

        // The live record entry is shown only when the bean's live record flag is set.
        tvLiveRecord.setVisibility(bean.isLiveRecordFlag() ? View.VISIBLE : View.GONE);

        GlideUtil.load(ivShop.getContext(), ivShop, UrlUtil.getConverImageUrl(bean.getShopHeadLogo()));
        tvShopName.setText(bean.getShopShort());
        // Rates and amounts go through showPriceStZeros before the percent sign or currency symbol
        // is added.
        tvPerformance.setText(String.format("履约率：%s",
                BigDecimalUtil.getInstance().showPriceStZeros(bean.getPerformanceRate()) + "%"));
        tvCommission.setText(String.format("佣金￥%s", BigDecimalUtil.getInstance().showPriceStZeros(bean.getCommissionAmount())));
        tvCommissionRate.setText(String.format("提成 %s",
                BigDecimalUtil.getInstance().showPriceStZeros(bean.getCommissionRate()) + "%"));
        //现场演艺 0提成就是0 隐藏  折扣演艺 0.00也照常展示
        if (bean.getCommissionPackageType() == 1) {
            tvCommissionRate.setVisibility(bean.getCommissionRate() <= 0 ? View.GONE : View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getTaskEndTime())) {
            tvTaskEndTime.setText(bean.getTaskEndTime() + " 截止");
        }
        // Defaults to low; codes 1, 2 and 3 map to high, medium and low, and any other code also
        // shows low.
        String matchLevel = "低";
        switch (bean.getMatchType()) {
            case 1:
                matchLevel = "高";
                break;
            case 2:
                matchLevel = "中";
                break;
            case 3:
                matchLevel = "低";
                break;
        }
        tvMatch.setText("匹配度: " + matchLevel);

        // The offer line is hidden only when both prices are zero; if either is nonzero, both are
        // shown.
        if (bean.getPackageRetailPrice() == 0 && bean.getPackageDiscountPrice() == 0) {
            tvShopExplain.setVisibility(View.GONE);
        } else {
            tvShopExplain.setVisibility(View.VISIBLE);
            tvShopExplain.setText(String.format("提供 %s(原价%s)优惠套餐",
                    BigDecimalUtil.getInstance().showPriceStZeros(bean.getPackageDiscountPrice()),
                    BigDecimalUtil.getInstance().showPriceStZeros(bean.getPackageRetailPrice())));
        }


        // Category names are joined with "、"; a null or empty list shows "无" (none).
        List<String> skillList = Lists.newArrayList();
        if (bean.getTaskPlayTypes() != null) {
            for (MatchTaskPlayBean taskPlayBean : bean.getTaskPlayTypes()) {
                skillList.add(taskPlayBean.getCateName());
            }
        }
        if (skillList.size() != 0) {
            tvSkill.setText(TextUtils.join("、", skillList));
        } else {
            tvSkill.setText("无");
        }

        // A positive count gets a title ending in ">" plus the formatted number; zero or less
        // shows "无" with a colon title.
        if (bean.getLiveNum() > 0) {
            tvLiveCountTitle.setText("直播次数>");
            tvLiveCount.setText(LiveCommonUtils.countFormat(bean.getLiveNum()));
        } else {
            tvLiveCountTitle.setText("直播次数：");
            tvLiveCount.setText("无");
        }
        if (bean.getSalesVolume() > 0) {
            tvSaleTitle.setText("销售额>");
            // The sales volume is divided by 100 before formatting, e.g. 25000 is passed on as
            // 250.
            tvSale.setText(LiveCommonUtils.countFormat(bean.getSalesVolume() / 100));
        } else {
            tvSaleTitle.setText("销售额：");
            tvSale.setText("无");
        }

        tvTitleMain.setText(bean.getTitle());
        // The start time is shown as received, while the end time is passed to DateUtils with the
        // full "yyyy-MM-dd HH:mm" pattern as source and "HH:mm" as target.
        tvLiveTime.setText(bean.getLiveStartTime() + " - " + DateUtils.getInstance().getTimestamp(bean.getLiveEndTime(), "yyyy-MM-dd HH:mm", "HH:mm"));

        // The address length, 0 for a null or empty address, marks where the separator begins in
        // the spannable text.
        int length = TextUtils.isEmpty(bean.getTaskPlaceAddr()) ? 0 : bean.getTaskPlaceAddr().length();
        SpannableString spannableString = new SpannableString((TextUtils.isEmpty(bean.getTaskPlaceAddr()) ? "" : bean.getTaskPlaceAddr()) + "    ｜    " + bean.getDistance());
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        // The separator "    ｜    " is four spaces, the bar and four spaces, 9 characters, so the
        // span from length to length + 9 covers exactly it: address "AB" gives 2 to 11, leaving
        // the distance from index 11 in the default style; only the separator is greyed and scaled
        // to half width.
        spannableString.setSpan(foregroundSpan, length, length + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ScaleXSpan scaleXSpan = new ScaleXSpan(0.5f);
        spannableString.setSpan(scaleXSpan, length, length + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tLiveAddress.setText(spannableString);

        tvIntro.setText(bean.getTaskIntro());
        // Raising the limit to 100 before measuring lets getLineCount report the full wrapped
        // length instead of a clamp of 3 left over from an earlier load.
        tvIntro.setMaxLines(100);
        // The runnable runs after layout, when the line count is known; more than 3 lines shows
        // the expand control and clamps the text to 3, otherwise all lines stay visible.
        tvIntro.post(new Runnable() {
            @Override
            public void run() {
                tvIntroExpand.setVisibility(tvIntro.getLineCount() > 3 ? View.VISIBLE : View.GONE);
                tvIntro.setMaxLines(Math.min(tvIntro.getLineCount(), 3));
                // The intro block is hidden when the intro is empty, decided in the same deferred
                // step as the clamping.
                layoutIntro.setVisibility(TextUtils.isEmpty(bean.getTaskIntro()) ? View.GONE : View.VISIBLE);
            }
        });

        // The activity card appears only when an assigned activity exists, and only then are its
        // poster, theme, time and address filled.
        layoutAct.setVisibility(bean.getSignUpActAssignVO() != null ? View.VISIBLE : View.GONE);
        if (bean.getSignUpActAssignVO() != null) {
            MatchActAssignBean actAssignBean = bean.getSignUpActAssignVO();

            GlideUtil.load(ivActImg.getContext(), ivActImg, UrlUtil.getConversionUrl(actAssignBean.getPosterUrl()));
            tvActTitle.setText(actAssignBean.getThemeName());
            tvActTime.setText(String.format("举办时间：%s", actAssignBean.getHoldTimeStr()));
            tvActAddressDetail.setText(actAssignBean.getActPlaceAddr());
        }

        // The "not satisfied" layout is shown whenever the live anchor flag is false.
        layoutNoSatisfy.setVisibility(bean.isLiveAnchorFlag() ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        // A new dialog is created per click; the cancel flow and the low-match sign-up flow each
        // configure this instance.
        CommonDialog dialog = new CommonDialog(this);
        switch (view.getId()) {
            case R.id.layout_act:
                // Opens the site detail page for the assigned activity's id; nothing happens
                // without an assigned activity.
                if (bean.getSignUpActAssignVO() != null) {
                    JumpWebUtil.jumpSiteDetail(this, bean.getSignUpActAssignVO().getId());
                }
                break;
            case R.id.tool_subtitle:
                MatchArtRuleActivity.start(this, false);
                break;
            case R.id.tv_cancel:
                dialog.setTitleContent("取消报名", "确定取消报名吗", Gravity.CENTER);
                dialog.setButton("取消", "确认");
                dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                    @Override
                    public void rightClick() {
                        // Cancelling uses the ids from the loaded bean, not the intent extras.
                        getPresenter().cancelSignUp(bean.getLiveMerchantTaskId(), bean.getAnchorTaskId());
                    }
                });
                dialog.show();
                break;
            case R.id.tv_confirm:
                // Dispatches on the label setData wrote; a label not listed here, such as an ended
                // or cancelled state, does nothing.
                String str = tvConfirm.getText().toString();
                switch (str) {
                    case "去报名":
                        // The anchor auth check runs first; on success, match type 3 (low) asks
                        // for confirmation before signUp, while other types sign up at once with
                        // the intent's task id.
                        CommonUtils.checkAnchorAuth(this, new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object data) {
                                if (bean.getMatchType() == 3) {
                                    dialog.setTitleContent("温馨提示", "您与商家任务的匹配度较低，是否继续报名", Gravity.CENTER);
                                    dialog.setButton("取消", "继续");
                                    dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                                        @Override
                                        public void rightClick() {
                                            getPresenter().signUp(liveMerchantTaskId);
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    getPresenter().signUp(liveMerchantTaskId);
                                }
                            }
                        });
                        break;
                    case "继续直播":
                    case "开播":
                        // The assigned activity's id, or null when no activity is assigned.
                        String id = null;
                        if (bean.getSignUpActAssignVO() != null) {
                            id = bean.getSignUpActAssignVO().getId();
                        }
                        // "Continue live" starts the variety task straight away, with no auth
                        // check and no activity requirement.
                        if (TextUtils.equals("继续直播", tvConfirm.getText().toString())) {
                            CreateJumpUtils.startVarietyTask(getContext(), bean.getLiveMerchantTaskId(), id, bean.getShopId());
                        } else {
                            // Going live when not yet live needs an assigned activity id; without
                            // one, a toast asks the user to contact the merchant to link an
                            // activity, and nothing starts.
                            if (!bean.isLiveFlag() && TextUtils.isEmpty(id)) {
                                CustomToast.showToast(this, "请联系商户关联综艺活动后再开播");
                                return;
                            }
                            // The copy is needed because id is reassigned above, so it is not
                            // effectively final and cannot be captured by the anonymous listener.
                            String finalId1 = id;
                            CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    CreateJumpUtils.startVarietyTask(getContext(), bean.getLiveMerchantTaskId(), finalId1, bean.getShopId());
                                }
                            });
                        }
                        break;
                    case "创建现场综艺":
                        // After the auth check succeeds, opens site event creation for this
                        // merchant task.
                        CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object data) {
                                CreateSiteEventsActivity.toActivity(getContext(), bean.getLiveMerchantTaskId());
                            }
                        });
                        break;
                }
                break;
            case R.id.tv_phone:
                // Opens the call dialog with the shop's mobile number from the loaded bean.
                CallDialog.newInstance(bean.getShopMobile()).show(getSupportFragmentManager());
                break;
            case R.id.tv_learn:
                MatchActivity.startSchool(this);
                break;
            case R.id.tv_live_record:
                PlayProxyRecordActivity.toActivity(this, bean.getLiveMerchantTaskId());
                break;
            case R.id.tv_intro_expand:
                tvIntroExpand.setVisibility(View.GONE);
                // Restores the full intro by raising the line limit and setting the text again;
                // the expand control is hidden because the text is no longer clamped.
                tvIntro.setMaxLines(100);
                tvIntro.setText(bean.getTaskIntro());
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Gives the anonymous listeners in onClick the activity as Context, where this would refer to
     * the listener.
     */
    private Context getContext() {
        return this;
    }

    /**
     * -4 swaps the content for the error view; -3 shows the content and fills it; -5 shows a
     * "signed up, waiting for confirmation" toast; -5 and -6 both post "update_match_task", which
     * the observer turns into a reload. Other codes are ignored.
     */
    @Override
    public void onRemoteDataCallBack(int requestType, Object t) {
        switch (requestType) {
            case -4:
                errorView.setVisibility(View.VISIBLE);
                layoutContent.setVisibility(View.GONE);
                break;
            case -3:
                errorView.setVisibility(View.GONE);
                layoutContent.setVisibility(View.VISIBLE);
                // Only a MatchTaskDetailsBean payload reaches setData; any other payload shows the
                // content with the values from the previous load.
                if (t instanceof MatchTaskDetailsBean) {
                    setData((MatchTaskDetailsBean) t);
                }
                break;
            case -6:
                LiveEventBus.get("update_match_task").post(true);
                break;
            case -5:
                CustomToast.showToast(this, "报名成功，等待对方确认");
                LiveEventBus.get("update_match_task").post(true);
                break;
        }
    }
}
