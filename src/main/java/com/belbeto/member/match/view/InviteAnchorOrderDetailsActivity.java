/*
 * Shows a merchant's live-stream invitation to an anchor and lets the anchor accept, reject, view
 * live records, create a site event, or start or continue streaming. The static start fetches the
 * task details first and opens this screen only for appCode 2, passing the bean as a Serializable
 * extra that getData reads back. initView binds views and click handlers, and initData renders the
 * bean through setData. After accept or reject, a live-finish event, or a return from creating a
 * site event, reload asks the presenter for fresh details, which come back as type -3 and go
 * through setData again. The bottom button labels set by updateStatusUI also decide what the click
 * handlers do, so both sides must use the same strings.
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
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * 商家邀请任务详情-主播 页面
 */
public class InviteAnchorOrderDetailsActivity extends StatusBarAct implements IPresenterListener {
  /**
   * Replaced on every setData; reload and all button handlers read the task ids from the latest
   * copy.
   */
  MatchTaskDetailsBean mTaskDetailBean;//商家邀请任务详情Bean
  /**
   * Created lazily by getPresenter.
   */
  private MatchTaskPresenter presenter;

  /**
   * Fetches the details before any screen opens. appCode 2 opens this activity and any other code
   * opens MatchArtPerformDetailActivity. Null data returns silently without calling the listener.
   * Otherwise the listener gets type 200 with null data after a screen has been launched.
   */
  public static void start(Context context, String taskId,String anchorId,IPresenterListener listener) {
    CommonUtils.getTaskDetail(context, taskId, anchorId,new IPresenterListener() {
      @Override
      public void onRemoteDataCallBack(int type, Object data) {
        if (data == null) {
          return;
        }
        MatchTaskDetailsBean liveTaskDetailBean = ((MatchTaskDetailsBean) data);
        if (liveTaskDetailBean.getAppCode() == 2) {
          Intent intent = new Intent(context, InviteAnchorOrderDetailsActivity.class);
          intent.putExtra("matchTaskDetailsBean", liveTaskDetailBean);
          context.startActivity(intent);
        } else {
          MatchArtPerformDetailActivity.toActivity(context, liveTaskDetailBean);
        }
        if (listener != null) {
          listener.onRemoteDataCallBack(200, null);
        }
      }
    });
  }

  /**
   * Same flow with no listener to notify.
   */
  public static void start(Context context, String taskId, String anchorId) {
      start(context, taskId, anchorId,null);
  }

  /**
   * The activity is passed as the result listener, so presenter results arrive in
   * onRemoteDataCallBack.
   */
  public MatchTaskPresenter getPresenter() {
    if (presenter == null) {
      presenter = new MatchTaskPresenter(this, getLifecycle(), this);
    }
    return presenter;
  }

  @Override
  public void onRemoteDataCallBack(int s, Object data) {
    switch (s) {
      case -3: {
        // A null or differently typed payload leaves the screen as it is.
        if (data instanceof MatchTaskDetailsBean) {
          setData((MatchTaskDetailsBean) data);
        }
      }
      break;
      case 1029: {
        // The shop name comes from the bean shown before the reload, because the refreshed details
        // have not arrived yet.
        CustomToast.showToast(this, String.format("已拒绝%s的直播邀请", mTaskDetailBean.getShopShort()));
        reload();
        LiveEventBus.get("REFRESH_task_list").post("");
      }
      break;
      case 1028: {
        CustomToast.showToast(this, String.format("已接受%s的直播邀请", mTaskDetailBean.getShopShort()));
        reload();
        LiveEventBus.get("REFRESH_task_list").post("");
      }
      break;
    }


  }

  /**
   * The bean must be stored first, since updateStatusUI at the end reads mTaskDetailBean rather
   * than its parameter.
   */
  private void setData(MatchTaskDetailsBean data) {
    mTaskDetailBean = data;
    tvShopName.setText(data.getShopShort() + "邀您直播");

    // Only package type 1 hides the rate and its help icon when the rate is zero or below. Other
    // types keep their current visibility.
    if (data.getCommissionPackageType() == 1) {
      setVisibility(R.id.tv_commission_rate,data.getCommissionRate() <= 0?View.GONE:View.VISIBLE);
      setVisibility(R.id.ivQuestion1,data.getCommissionRate() <= 0?View.GONE:View.VISIBLE);
    }

    // The percent sign is appended after formatting instead of being placed in the format string,
    // where it would need escaping.
    tvCommissionRate.setText(String.format("提成 %s", BigDecimalUtil.getInstance().showPriceStZeros(data.getCommissionRate())) + "%");
    tvOrangeHint.setText(String.format("此邀请将在%s 过期",data.getInviteOverTime()));
    // The expiry hint is shown only for anchor status 2, the pending state that offers accept and
    // reject.
    tvOrangeHint.setVisibility(data.getAnchorTaskStatus() == 2 ? View.VISIBLE : View.GONE);
    tvTitleMain.setText(data.getTitle());
    // The end value is read as yyyy-MM-dd HH:mm and only its HH:mm part is kept, so the row reads
    // as the full start text, then " - ", then the end clock time.
    tvLiveTime.setText(data.getLiveStartTime() + " - " + DateUtils.getInstance().getTimestamp(data.getLiveEndTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
    // An empty or null address becomes an empty string, so the row still shows the separator and
    // distance, with the "|" drawn in grey.
    tLiveAddress.setText(CommonUtils.highlightText((TextUtils.isEmpty(data.getTaskPlaceAddr()) ? "" : data.getTaskPlaceAddr()) + "  |  " + data.getDistance(), "|",CommonUtils.getColor(R.color.color_999999)));
    tvIntro.setText(data.getTaskIntro());
    // The line count is only known after layout, so the check is posted to run once the view has
    // been measured. More than three lines shows the expand link, and the text is capped at three
    // lines.
    tvIntro.post(new Runnable() {
      @Override
      public void run() {
        tvIntroExpand.setVisibility(tvIntro.getLineCount() > 3 ? View.VISIBLE : View.GONE);
        tvIntro.setMaxLines(Math.min(tvIntro.getLineCount(), 3));
        layoutIntro.setVisibility(TextUtils.isEmpty(data.getTaskIntro()) ? View.GONE : View.VISIBLE);

      }
    });
    // The activity section appears only when a site assignment exists. Its click opens the site
    // detail by the assignment id.
    layoutAct.setVisibility(data.getSignUpActAssignVO() != null ? View.VISIBLE : View.GONE);
    if (data.getSignUpActAssignVO() != null) {
      MatchActAssignBean assignBean = data.getSignUpActAssignVO();
      GlideUtil.load(ivActImg.getContext(), ivActImg, UrlUtil.getConversionUrl(assignBean.getPosterUrl()));
      tvActTitle.setText(assignBean.getThemeName());
      tvActTime.setText(String.format("举办时间：%s", assignBean.getHoldTimeStr()));
      tvActAddressDetail.setText(assignBean.getActPlaceAddr());
      AppUtils.preventRepeatedClick(findViewById(R.id.layoutAct), view -> JumpWebUtil.jumpSiteDetail(this, data.getSignUpActAssignVO().getId()));
    }

    tvPhone.setOnClickListener(view -> AppUtils.callPhone(InviteAnchorOrderDetailsActivity.this, data.getShopMobile()));

    // The notice layout is shown whenever the bean's isLiveAnchorFlag returns false.
    layoutNoSatisfy.setVisibility(data.isLiveAnchorFlag() ? View.GONE : View.VISIBLE);

    updateStatusUI(data.getStatus(), data.getAnchorTaskStatus(), data.getTaskType());
  }


  /**
   * The switch uses only the anchor task status. 2 shows accept and reject; 3 shows the start
   * button; 4 turns tvCancel into a records button; 5 (task type 2 only), 6, 7 and 8 show a
   * disabled start button with a status banner. Any other value leaves the views as they were.
   */
  private void updateStatusUI(int liveStatus, int status, int taskType) {

    switch (status) {
      case 2: {
        tvCancel.setVisibility(View.VISIBLE);
        tvAccept.setVisibility(View.VISIBLE);
        tvStartLiving.setVisibility(View.GONE);
        layoutStatus.setVisibility(View.GONE);
      }
      break;
      case 3: {
        tvCancel.setVisibility(View.GONE);
        tvAccept.setVisibility(View.GONE);
        tvStartLiving.setVisibility(View.VISIBLE);
        layoutStatus.setVisibility(View.GONE);
        tvStartLiving.setEnabled(true);
        // For package type 1, a task that is not yet live and has no site assignment gets the
        // create-site-event label, so the anchor must create the event before "开播" can appear.
        if (mTaskDetailBean.getCommissionPackageType() == 1) {
          tvStartLiving.setText(mTaskDetailBean.isLiveFlag() ? "继续直播" : "开播");
          if (!mTaskDetailBean.isLiveFlag() && mTaskDetailBean.getSignUpActAssignVO() == null) {
            tvStartLiving.setText("创建现场综艺");
          }
        }

        // Package type 2 has no such fallback, and other package types keep whatever text the
        // button already had.
        if (mTaskDetailBean.getCommissionPackageType() == 2) {
          tvStartLiving.setText(mTaskDetailBean.isLiveFlag() ? "继续直播" : "开播");
        }
      }
      break;
      case 4: {
        tvCancel.setVisibility(View.VISIBLE);
        tvAccept.setVisibility(View.GONE);
        tvStartLiving.setVisibility(View.GONE);
        layoutStatus.setVisibility(View.GONE);
        // The tvCancel click handler compares against this exact text to open live records instead
        // of the reject dialog.
        tvCancel.setText("直播记录");
      }
      break;
      case 5: {
        // For status 5 with any other task type, nothing changes.
        if (taskType == 2) {
          tvCancel.setVisibility(View.GONE);
          tvAccept.setVisibility(View.GONE);
          tvStartLiving.setVisibility(View.VISIBLE);
          layoutStatus.setVisibility(View.VISIBLE);
          setImageResource(R.id.iv_status, R.drawable.icon_match_task_status3);
          tvStatusText.setText("艺人已拒绝");
          tvStartLiving.setEnabled(false);
          tvStartLiving.setText("已拒绝邀请");
        }
      }
      break;
      case 6: {
        tvCancel.setVisibility(View.GONE);
        tvAccept.setVisibility(View.GONE);
        tvStartLiving.setVisibility(View.VISIBLE);
        layoutStatus.setVisibility(View.VISIBLE);
        setImageResource(R.id.iv_status, R.drawable.icon_match_task_status4);
        tvStatusText.setText("商户已取消");
        tvStartLiving.setEnabled(false);
        tvStartLiving.setText("邀请已取消");
      }
      break;
      case 7: {
        tvCancel.setVisibility(View.GONE);
        tvAccept.setVisibility(View.GONE);
        tvStartLiving.setVisibility(View.VISIBLE);
        layoutStatus.setVisibility(View.VISIBLE);
        // Statuses 7 and 8 leave the status icon as it was.
        tvStatusText.setText("已过期");
        tvStartLiving.setEnabled(false);
        tvStartLiving.setText("邀请已过期");
      }
      break;
      case 8: {
        tvCancel.setVisibility(View.GONE);
        tvAccept.setVisibility(View.GONE);
        tvStartLiving.setVisibility(View.VISIBLE);
        layoutStatus.setVisibility(View.VISIBLE);
        tvStatusText.setText("已取消");
        tvStartLiving.setEnabled(false);
        tvStartLiving.setText("邀请已取消");
      }
      break;
    }
  }

  private TextView tvShopName, tvCommissionRate, tvOrangeHint, tvTitleMain, tvLiveTime,
          tLiveAddress, tvIntro, tvActTitle, tvActTime, tvActAddress,
          tvActAddressDetail, tvPhone, tvAccept, tvCancel, tvStartLiving, tvStatusText,
          tvIntroExpand;
  private View layoutNoSatisfy, layoutIntro;
  private ImageView ivActImg, ivQuestion1;
  private ConstraintLayout layoutAct, layoutStatus;
  /**
   * Set just before CreateSiteEventsActivity opens. onResume consumes it once to reload when the
   * user comes back.
   */
  boolean resumeRefresh;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_invite_anchor_details;
  }

  @Override
  protected void getData(Bundle savedInstanceState) {
    super.getData(savedInstanceState);
    // Without the extra the screen finishes.
    mTaskDetailBean = (MatchTaskDetailsBean) getIntent().getSerializableExtra("matchTaskDetailsBean");
    if (mTaskDetailBean == null) {
      finish();
    }
  }

  @Override
  protected void initData() {
    setData(mTaskDetailBean);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Clearing the flag first means later resumes do not reload again.
    if (resumeRefresh) {
      resumeRefresh = false;
      reload();
    }
  }

  /**
   * Needs a non-null mTaskDetailBean. The result comes back through onRemoteDataCallBack as type
   * -3.
   */
  private void reload() {
    getPresenter().getTaskDetails(mTaskDetailBean.getLiveMerchantTaskId(), mTaskDetailBean.getAnchorTaskId());
  }

  @Override
  protected void initListener() {
    // Observed with this activity as the lifecycle owner. Any value posted triggers a reload.
    LiveEventBus.get("refresh_live_finish", Boolean.class).observe(this, b -> {
      reload();
    });
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setToolBar("邀请详情");
    ivQuestion1 = findViewById(R.id.ivQuestion1);
    // Explains the commission rate in a one-button dialog.
    AppUtils.preventRepeatedClick(ivQuestion1, view -> {
      CommonDialog dialog = new CommonDialog(this);
      dialog.setTitleContent("", "艺人直播销售商户商品时艺人可从已销售的商品中分成的比例。", Gravity.CENTER);
      dialog.setCenterButton("知道了");
      dialog.show();
    });
    AppUtils.preventRepeatedClick(findViewById(R.id.tv_learn), view -> MatchActivity.startSchool(this));
    layoutNoSatisfy = findViewById(R.id.layout_no_satisfy);
    layoutAct = findViewById(R.id.layoutAct);
    tvShopName = findViewById(R.id.tv_shop_name);
    tvCommissionRate = findViewById(R.id.tv_commission_rate);
    tvOrangeHint = findViewById(R.id.tvOrangeHint);
    tvTitleMain = findViewById(R.id.tv_title_main);
    tvLiveTime = findViewById(R.id.tvLiveTime);
    tLiveAddress = findViewById(R.id.tv_live_address);
    tvIntro = findViewById(R.id.tv_intro);
    tvIntroExpand = findViewById(R.id.tv_intro_expand);
    // Removes the three-line cap (100 lines acts as no limit) and sets the text again so it lays
    // out at full length.
    AppUtils.preventRepeatedClick(tvIntroExpand, view -> {
      tvIntroExpand.setVisibility(View.GONE);
      tvIntro.setMaxLines(100);
      tvIntro.setText(mTaskDetailBean.getTaskIntro());
    });
    layoutIntro = findViewById(R.id.layout_intro);
    ivActImg = findViewById(R.id.iv_act_img);
    tvActTitle = findViewById(R.id.tv_act_title);
    tvActTime = findViewById(R.id.tv_act_time);
    tvActAddress = findViewById(R.id.tv_act_address);
    tvActAddressDetail = findViewById(R.id.tv_act_address_detail);
    tvPhone = findViewById(R.id.tv_phone);
    tvStatusText = findViewById(R.id.tvStatusText);
    tvAccept = findViewById(R.id.tv_accept);
    tvCancel = findViewById(R.id.tv_cancel);
    tvStartLiving = findViewById(R.id.tvStartLiving);
    layoutStatus = findViewById(R.id.layout_status);

    // Runs the anchor auth check first, then a confirmation dialog. Only the right button sends
    // the accept, whose result arrives as type 1028.
    AppUtils.preventRepeatedClick(tvAccept, view -> {
      if (mTaskDetailBean == null) {
        return;
      }

      CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
        @Override
        public void onSuccess(Object o) {
          CommonDialog dialog = new CommonDialog(getContext());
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
    // Plays two roles chosen by its current label: records for status 4, otherwise reject with
    // confirmation, whose result is type 1029.
    AppUtils.preventRepeatedClick(tvCancel, view -> {
      if (mTaskDetailBean == null) {
        return;
      }
      if (TextUtils.equals(tvCancel.getText(), "直播记录")) {
        PlayProxyRecordActivity.toActivity(this,mTaskDetailBean.getLiveMerchantTaskId());
        return;
      }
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
    });
    // Dispatches on the label. "继续直播" starts at once without an auth check. "开播" needs a site
    // assignment unless the task is already live, then passes the auth check. The create label
    // opens the site event screen. Disabled-state labels fall through and do nothing.
    AppUtils.preventRepeatedClick(tvStartLiving, view -> {
      if (mTaskDetailBean == null) {
        return;
      }
      // Stays null when there is no assignment, and that null is passed on to doStartLiving.
      String assignId = null;
      if (mTaskDetailBean.getSignUpActAssignVO() != null) {
        assignId = mTaskDetailBean.getSignUpActAssignVO().getId();
      }
      final String finalAssignId = assignId;

      if (TextUtils.equals(tvStartLiving.getText(), "开播") || TextUtils.equals(tvStartLiving.getText(), "继续直播")) {
        if (TextUtils.equals(tvStartLiving.getText(), "继续直播")) {
          doStartLiving(finalAssignId);
        } else {
          if (!mTaskDetailBean.isLiveFlag() && TextUtils.isEmpty(finalAssignId)) {
            CustomToast.showToast(this, "请联系商户关联综艺活动后再开播");
            return;
          } else {
            CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
              @Override
              public void onSuccess(Object o) {
                doStartLiving(finalAssignId);
              }
            });

          }
        }
        return;
      }
      if (TextUtils.equals(tvStartLiving.getText(), "创建现场综艺")) {
        CommonUtils.checkAnchorAuth(this, new OnSuccessListener() {
          @Override
          public void onSuccess(Object o) {
            // Set only after auth succeeds, so a failed check does not cause a reload on resume.
            resumeRefresh = true;
            CreateSiteEventsActivity.toActivity(getContext(), mTaskDetailBean.getLiveMerchantTaskId());
          }
        });
        return;
      }


    });
  }


  /**
   * Starts the variety live task with the merchant task id, the optional assignment id and the
   * shop id.
   */
  final void doStartLiving(String actAssignId) {
    CreateJumpUtils.startVarietyTask(this, mTaskDetailBean.getLiveMerchantTaskId(), actAssignId, mTaskDetailBean.getShopId());
  }

  /**
   * Lets anonymous listener classes reach the activity, where "this" would mean the listener
   * itself.
   */
  final Context getContext(){
    return this;
  }
}
