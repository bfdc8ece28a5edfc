/*
 * Shows the details of one performance task offered to an anchor and drives the accept, reject,
 * start-live and live-record actions on it. The two ids come from the Intent in getData; reload
 * passes them to the presenter, which answers through onRemoteDataCallBack, and its detail branch
 * hands the bean to setData. setData stores the bean, fills the views, rebinds the accept, cancel
 * and start click handlers, and calls updateStatusUI, which picks the visible buttons and their
 * labels from the anchor task status. The click handlers branch on the labels that updateStatusUI
 * writes, so a label and its handler must change together.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.view.PlayProxyRecordActivity;
import com.belbeto.member.match.entity.MatchActAssignBean;
import com.belbeto.member.match.entity.MatchTaskDetailsBean;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * @ClassName: CashOrderDetailsActivity
 * @Description: 现场综艺任务详情
 */
public class CashOrderDetailsActivity extends StatusBarAct implements IPresenterListener {


    private ConstraintLayout layoutStatus;
    private TextView tvAccept;

    /**
     * Null until the first detail callback arrives, which is why every click handler returns early
     * on null.
     */
    MatchTaskDetailsBean mTaskDetailBean;
    private MatchTaskPresenter presenter;
    private ImageView ivStatus;
    private TextView tvStatusTextDetail;
    private TextView tvStatusText;
    private TextView tvLiveAddress;
    private RConstraintLayout rlDetail;
    private TextView tvDetail;
    private RConstraintLayout llLiveRecord;
    private TextView tvRealPayPrice;
    private TextView tvContactMobile;
    private TextView tvContactName;
    private TextView tvDistance;
    private TextView tvLiveTime;
    private TextView tvTitleMain;
    private TextView tvLongTime;
    private TextView tvPayHour;
    private TextView tvCommissionRate;
    private RConstraintLayout rlPerson;
    private TextView tvAge;
    private TextView tvCity;
    private ImageView ivGender;
    private TextView tvNickName;
    private View layoutAct;
    private ImageView ivAvatar,ivActImg;
    private TextView tvActTitle,tvActTime,tvActAddress;
    private TextView tvStartLiving;
    private TextView tvCancel;
    /**
     * Read from the Intent extras in getData; a missing extra leaves the id null, and it is passed
     * to the presenter as it is.
     */
    private String liveMerchantTaskId;
    private String anchorTaskId;

    /**
     * The extra keys written here must match the keys getData reads back. The merchant task id
     * comes first, which is the reverse of the accept and reject calls.
     */
    public static void start(Context context, String liveMerchantTaskId, String anchorTaskId) {
        Intent intent = new Intent(context, CashOrderDetailsActivity.class);
        intent.putExtra("merchantTaskId", liveMerchantTaskId);
        intent.putExtra("anchorTaskId", anchorTaskId);
        context.startActivity(intent);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // Only three callback types are handled; any other type is ignored without feedback.
        switch (type){
            case 1028:
                //接受任务
                CustomToast.showToast(this, String.format("已接受%s的直播邀请", mTaskDetailBean.getShopShort()));
                reload();
                LiveEventBus.get("REFRESH_task_list").post("");
                break;
            case 1029:
                CustomToast.showToast(this, String.format("已拒绝%s的直播任务", mTaskDetailBean.getShopShort()));
                reload();
                LiveEventBus.get("REFRESH_task_list").post("");
                break;

            // Carries the task details; a payload of any other type is dropped, leaving the page
            // as it was.
            case -3:
                if (object instanceof MatchTaskDetailsBean) {
                    setData((MatchTaskDetailsBean) object);
                }
        }
    }

    /**
     * Creates the presenter lazily, once, tied to this activity's lifecycle and using this
     * activity as listener, so every request answers in onRemoteDataCallBack.
     */
    public MatchTaskPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchTaskPresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * The first load uses the ids read in getData.
     */
    @Override
    protected void initData() {
        reload();
    }

    /**
     * Set only just before opening the create-event screen, so returning from that screen
     * refreshes the page once.
     */
    boolean resumeRefresh;
    @Override
    protected void onResume() {
        super.onResume();
        if (resumeRefresh){
            // Cleared before reloading, so later resumes without a new trip to that screen do not
            // reload again.
            resumeRefresh = false;
            reload();
        }
    }

    private void reload(){
        getPresenter().getTaskDetails(liveMerchantTaskId, anchorTaskId);
    }

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        liveMerchantTaskId = getIntent().getStringExtra("merchantTaskId");
        anchorTaskId = getIntent().getStringExtra("anchorTaskId");
    }

    @Override
    protected void initListener() {
        //接收直播结束通知，刷新当前页面
        LiveEventBus.get("refresh_live_finish", Boolean.class).observe(this, aBoolean -> {
            reload();
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("演艺服务详情");
        ivStatus = findViewById(R.id.iv_status);
        tvStatusTextDetail = findViewById(R.id.tvStatusTextDetail);
        tvStatusText = findViewById(R.id.tvStatusText);
        layoutStatus = findViewById(R.id.layout_status);
        rlDetail = findViewById(R.id.rlDetail);
        rlPerson = findViewById(R.id.rlPerson);
        // Does nothing until details have loaded, because the anchor ids come from the bean.
        AppUtils.preventRepeatedClick(rlPerson, v -> {
            if (mTaskDetailBean == null) {
                return;
            }
            MatchAnchorMainActivity.start(this, mTaskDetailBean.getAnchorVipId(), mTaskDetailBean.getAnchorId(), "0");
        });
        // Tapping the commission title shows a dialog with a single centred button that explains
        // the commission rate.
        AppUtils.preventRepeatedClick(findViewById(R.id.tv_commission_rate_title), v -> {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleContent("温馨提示", "艺人卖货提成：是指艺人直播销售商户商品时艺人可从已销售的商品中分成的比例。", Gravity.CENTER);
            dialog.setCenterButton("我知道了");
            dialog.show();
        });
        tvTitleMain = findViewById(R.id.tv_title_main);
        tvLiveTime = findViewById(R.id.tvLiveTime);
        tvDetail = findViewById(R.id.tvDetail);
        tvLiveAddress = findViewById(R.id.tvLiveAddress);
        llLiveRecord = findViewById(R.id.llLiveRecord);
        tvRealPayPrice = findViewById(R.id.tvRealPayPrice);
        tvContactMobile = findViewById(R.id.tvContactMobile);
        tvContactName = findViewById(R.id.tvContactName);
        tvDistance = findViewById(R.id.tvDistance);
        tvCommissionRate = findViewById(R.id.tv_commission_rate);
        tvPayHour = findViewById(R.id.tvPayHour);
        tvLongTime = findViewById(R.id.tvLongTime);
        tvAge = findViewById(R.id.tvAge);
        tvCity = findViewById(R.id.tvCity);
        layoutAct = findViewById(R.id.layout_act);
        ivGender = findViewById(R.id.ivGender);
        tvNickName = findViewById(R.id.tvNickName);

        ivAvatar = findViewById(R.id.ivAvatar);
        ivActImg = findViewById(R.id.iv_act_img);
        tvActTitle = findViewById(R.id.tv_act_title);
        tvActTime = findViewById(R.id.tv_act_time);
        tvActAddress = findViewById(R.id.tv_act_address);

        tvStartLiving = findViewById(R.id.tvStartLiving);
        tvAccept = findViewById(R.id.tv_accept);
        tvCancel = findViewById(R.id.tv_cancel);
        //录制回放的
        llLiveRecord.setVisibility(View.GONE);
    }


    /**
     * 显示后台传来的数据
     */
    private void setData(MatchTaskDetailsBean bean) {
        // Assigned first, because updateStatusUI and the click handlers below read mTaskDetailBean
        // rather than the parameter.
        this.mTaskDetailBean = bean;
        tvLiveAddress.setText(bean.getTaskPlaceAddr());
        tvContactMobile.setText(bean.getContactMobile());
        tvContactName.setText(bean.getContactName());
        tvDetail.setText(bean.getTaskIntro());
        // The intro section is hidden when the intro is null or empty.
        rlDetail.setVisibility(TextUtils.isEmpty(bean.getTaskIntro()) ? View.GONE : View.VISIBLE);
        tvDistance.setText(bean.getDistance());
        tvRealPayPrice.setText("￥" + bean.getActualPrice());
        tvTitleMain.setText(bean.getTitle());
        String startTime = bean.getLiveStartTime();
        String endTime = bean.getLiveEndTime();
        // Only the end time is cut from "yyyy-MM-dd HH:mm" down to "HH:mm", so an end ending in
        // 18:30 shows as the start text followed by " - 18:30".
        String timestamp = DateUtils.getInstance().getTimestamp(endTime, "yyyy-MM-dd HH:mm", "HH:mm");
        tvLiveTime.setText(startTime + " - " + timestamp);

        // Without a meal, the duration and hourly price views keep whatever text they already had.
        if (bean.getLiveAnchorMeal() != null) {
            MatchTaskDetailsBean.LiveAnchorMealDTO meal = bean.getLiveAnchorMeal();
            tvLongTime.setText(String.format("直播时长：%d小时", meal.getBroadcastHours()));
            tvPayHour.setText(String.format("￥%s/%d小时", meal.getUitPrice(), meal.getBroadcastHours()));
        }
        // Visibility of the commission row is changed only for package type 1, where a rate of
        // zero or less hides it; for other types it keeps its current state.
        if (bean.getCommissionPackageType() == 1) {
            setVisibility(R.id.layout_yrmhtc, bean.getCommissionRate() <= 0  ? View.GONE : View.VISIBLE);
        }
        tvCommissionRate.setText(BigDecimalUtil.getInstance().showPriceStZeros(bean.getCommissionRate()) + "%");
        GlideUtil.loadCircle(this, ivAvatar, UrlUtil.getConversionUrl(bean.getAnchorAvatar()));
        tvNickName.setText(bean.getAnchorNickName());
        // Gender 0 picks the female icon; any other value picks the male icon.
        ivGender.setImageResource(bean.getAnchorGender()==0 ? R.drawable.icon_gender_female_match : R.drawable.icon_gender_male_match);
        tvAge.setText(bean.getAnchorAge() + "岁");
        layoutAct.setVisibility(bean.getSignUpActAssignVO() != null ? View.VISIBLE : View.GONE);
        if (bean.getSignUpActAssignVO() != null) {
            MatchActAssignBean act = bean.getSignUpActAssignVO();
            GlideUtil.load(ivActImg.getContext(), ivActImg, UrlUtil.getConversionUrl(act.getPosterUrl()));
            tvActTitle.setText(act.getThemeName());
            tvActTime.setText(String.format("举办时间：%s", act.getHoldTimeStr()));
            tvActAddress.setText(String.format("直播地址：%s", act.getActPlaceAddr()));
            // Reattached on every load; the listener reads the activity id from the bean captured
            // by this call.
            AppUtils.preventRepeatedClick(findViewById(R.id.layout_act), v -> {
                JumpWebUtil.jumpSiteDetail(this, bean.getSignUpActAssignVO().getId());
            });
        }
        // Only the anchor task status (the second argument) selects the branch in updateStatusUI.
        updateStatusUI(bean.getStatus(), bean.getAnchorTaskStatus(), bean.getTaskType());

        // The accept flow runs in order: signing check, then a confirm dialog, then the presenter
        // request, whose success comes back as the accept callback and reloads the page.
        AppUtils.preventRepeatedClick(tvAccept, v -> {
            if (mTaskDetailBean == null) {
                return;
            }
            //检查是否签约
            CommonUtils.checkAnchorAuth(this, new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    CommonDialog dialog = new CommonDialog(CashOrderDetailsActivity.this);
                    dialog.setTitleContent("", "确定接受邀请吗？接受邀请后不可随意取消，若需取消需与运营方沟通。", Gravity.CENTER);
                    dialog.setButton("取消", "接受");
                    dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                        @Override
                        public void rightClick() {
                            getPresenter().acceptliveAnchorTask(mTaskDetailBean.getAnchorTaskId(), mTaskDetailBean.getLiveMerchantTaskId());
                        }
                    });
                    dialog.show();
                }
            });

        });


        // The same button rejects a pending invite or, once updateStatusUI has relabelled it for a
        // completed task, opens the live records; the branch follows its current text.
        AppUtils.preventRepeatedClick(tvCancel, v -> {
            if (mTaskDetailBean == null) {
                return;
            }
            if (TextUtils.equals(tvCancel.getText(), "直播记录")) {
                PlayProxyRecordActivity.toActivity(this, this.mTaskDetailBean.getLiveMerchantTaskId());
            } else {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitleContent("", String.format("确定拒绝商家%s的直播邀请吗？", mTaskDetailBean.getShopShort()), Gravity.CENTER);
                dialog.setButton("取消", "拒绝");
                dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                    @Override
                    public void rightClick() {
                        getPresenter().rejectliveAnchorTask(mTaskDetailBean.getAnchorTaskId(), mTaskDetailBean.getLiveMerchantTaskId());
                    }
                });
                dialog.show();
            }
        });


        // The start button's action depends on the label set by updateStatusUI: create an event,
        // start a live, or resume one.
        AppUtils.preventRepeatedClick(tvStartLiving, v -> {
            if (mTaskDetailBean == null) {
                return;
            }
            CharSequence text = tvStartLiving.getText();
            if (TextUtils.equals(text, "创建现场综艺")) {
                CommonUtils.checkAnchorAuth(this, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // Set before leaving so that onResume reloads the task after the event has
                        // been created.
                        resumeRefresh = true;
                        CreateSiteEventsActivity.toActivity(CashOrderDetailsActivity.this, mTaskDetailBean.getLiveMerchantTaskId());
                    }
                });
            } else if (TextUtils.equals(text, "开播") || TextUtils.equals(text, "继续直播")) {
                // Null when no activity is assigned, and passed on as null when resuming.
                String eventId = mTaskDetailBean.getSignUpActAssignVO() == null ? null : mTaskDetailBean.getSignUpActAssignVO().getId();
                // Resuming a live skips both the activity check and the signing check.
                if (TextUtils.equals(text, "继续直播")) {
                    doStartLiving(eventId);
                } else {
                    // A first start needs either an earlier live or an assigned activity; for
                    // example, live flag false with no activity shows the toast and stops.
                    if (!this.mTaskDetailBean.isLiveFlag() && TextUtils.isEmpty(eventId)) {
                        CustomToast.showToast(this, "请联系商户关联综艺活动后再开播");
                        return;
                    }
                    //签约鉴权
                    CommonUtils.checkAnchorAuth(this, new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object o) {
                            doStartLiving(eventId);
                        }
                    });

                }
            }
        });
    }

    /**
     * Starts the live with the merchant task id, the activity id (possibly null) and the shop id
     * of the loaded bean.
     */
    final void doStartLiving(String eventId) {
        CreateJumpUtils.startVarietyTask(this, this.mTaskDetailBean.getLiveMerchantTaskId(), eventId, mTaskDetailBean.getShopId());
    }

    private void updateStatusUI(int status, int taskStatus, int tasktype) {
        // The status banner is hidden first and shown again only for cancelled and completed
        // tasks; a status that no case lists leaves the buttons as they were.
        layoutStatus.setVisibility(View.GONE);
        switch (taskStatus) {
            case 2:
                //待接受
                tvCancel.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.VISIBLE);
                tvStartLiving.setVisibility(View.GONE);
                break;
            case 3:
                //已接受
                tvCancel.setVisibility(View.GONE);
                tvAccept.setVisibility(View.GONE);
                tvStartLiving.setVisibility(View.VISIBLE);
                tvStartLiving.setEnabled(true);
                // For package type 1 the label follows the live flag, then "create event" replaces
                // "start" when there is no assigned activity: flag false with no activity gives
                // the create label, while flag false with an activity gives the start label.
                if (mTaskDetailBean.getCommissionPackageType() == 1) {
                    tvStartLiving.setText(mTaskDetailBean.isLiveFlag() ? "继续直播" : "开播");
                    if (!mTaskDetailBean.isLiveFlag() && mTaskDetailBean.getSignUpActAssignVO() == null) {
                        //综艺活动：未开播且无关联活动时展示“创建现场综艺”
                        tvStartLiving.setText("创建现场综艺");
                    }
                }

                // Any package type other than 1 or 2 keeps the label the button already had.
                if (mTaskDetailBean.getCommissionPackageType() == 2) {
                    //纯演艺：按是否已开播展示“继续直播”或“开播”
                    if (mTaskDetailBean.isLiveFlag()) {
                        tvStartLiving.setText("继续直播");
                    } else {
                        tvStartLiving.setText("开播");
                    }
                }
                break;
            // Status 5 falls through to 6, so both show a disabled "rejected" button.
            case 5:
                //已拒绝
            case 6:
                tvCancel.setVisibility(View.GONE);
                tvAccept.setVisibility(View.GONE);
                tvStartLiving.setVisibility(View.VISIBLE);
                tvStartLiving.setText("已拒绝");
                tvStartLiving.setEnabled(false);
                break;
            // Status 7 falls through to 8; both show the cancelled banner and a disabled button.
            case 7:
                //已取消
            case 8:
                //已取消
                layoutStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_match_task_status3);
                tvStatusText.setText("任务已取消");
                tvStatusTextDetail.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvAccept.setVisibility(View.GONE);
                tvStartLiving.setVisibility(View.VISIBLE);
                tvStartLiving.setText("已取消");
                tvStartLiving.setEnabled(false);
                break;
            case 4:
                //已完成
                layoutStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_match_task_status2);
                tvStatusText.setText("已完成");
                tvStatusTextDetail.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.GONE);
                tvStartLiving.setVisibility(View.GONE);
                // This label is what switches the cancel button's handler to opening the live
                // records.
                tvCancel.setText("直播记录");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id that initView and setData look up.
        return R.layout.activity_cash_order_details;
    }

}
