/*
 * Shows one performance-service task to the anchor and turns its state into the labels and actions
 * of two bottom buttons. The task bean arrives serialized in the launch Intent and is drawn at
 * once by setData. It is replaced whenever the presenter delivers fresh details to
 * onRemoteDataCallBack under request id -3. Reloads come from two LiveEventBus events, from
 * cancelling, and from onResume after the right button opened another screen. onClick chooses its
 * action from anchorTaskStatus and from the text updateStatusUI last wrote on the buttons, so
 * labels here and string checks in onClick must change together.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.view.PlayProxyRecordActivity;
import com.belbeto.member.match.entity.MatchActAssignBean;
import com.belbeto.member.match.entity.MatchTaskDetailsBean;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class MatchArtPerformDetailActivity extends StatusBarAct implements IPresenterListener {

    /**
     * The extra key must match the one getData reads back, or the screen finishes right after
     * opening.
     */
    public static void toActivity(Context context,MatchTaskDetailsBean taskDetailsBean){
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchTaskDetailsBean", taskDetailsBean);
        Intent it = new Intent(context, MatchArtPerformDetailActivity.class);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    /**
     * Current task shown on screen; each successful refresh replaces it, and getDetailData reads
     * both of its task ids for the next request.
     */
    private MatchTaskDetailsBean matchTaskDetailsBean;
    private MatchTaskPresenter matchTaskPresenter;
    /**
     * Set only on right-button paths that come after the live-start branch, so returning from a
     * started live does not reload here; that case relies on the refresh_live_finish event
     * instead.
     */
    private boolean isRefresh;

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent it = getIntent();
        // The activity finishes only when extras exist but hold no bean under the launch key.
        if (it != null && it.getExtras() != null) {
            matchTaskDetailsBean = (MatchTaskDetailsBean) it.getExtras().getSerializable("matchTaskDetailsBean");
            if(matchTaskDetailsBean == null){
                finish();
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("演艺服务详情");
        addOnClickListener(R.id.btnRight,R.id.ivCallAnchor,R.id.btnLeft);
        // The presenter reports back through onRemoteDataCallBack on this activity; it is built
        // before the event observers below, which need it to reload.
        matchTaskPresenter = new MatchTaskPresenter(this, getLifecycle(), this);
        // Draws the bean from the Intent right away, without waiting for a network round trip.
        setData(matchTaskDetailsBean);
        initEventListener();
    }

    /**
     * Both events just reload the details; observing with this activity as owner stops delivery
     * once it is destroyed.
     */
    private void initEventListener() {
        LiveEventBus.get("refresh_match_art_detail",Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                getDetailData();
            }
        });
        LiveEventBus.get("refresh_live_finish", Boolean.class).observe(this, b->{
            getDetailData();
        });
    }

    /**
     * The reply arrives asynchronously in onRemoteDataCallBack as request -3; nothing on screen
     * changes until then.
     */
    private void getDetailData() {
        matchTaskPresenter.getTaskDetails(matchTaskDetailsBean.getLiveMerchantTaskId(), matchTaskDetailsBean.getAnchorTaskId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_art_perform_detail_activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (matchTaskDetailsBean == null) {
            return;
        }
        int id = v.getId();
        // In status 2 the left button cancels and then reloads; otherwise it acts only while
        // labelled "直播记录", which updateStatusUI sets when isLiveRecordFlag is true.
        if (id == R.id.btnLeft) {
            if (matchTaskDetailsBean.getAnchorTaskStatus() == 2) {
                //取消
                matchTaskPresenter.cancelMerchantTask(matchTaskDetailsBean.getLiveMerchantTaskId(), (code, data) -> {
                    getDetailData();
                });
            }else if(TextUtils.equals("直播记录",getTextById(R.id.btnLeft))){
                PlayProxyRecordActivity.toActivity(this,matchTaskDetailsBean.getLiveMerchantTaskId());
            }
        }else if(id == R.id.btnRight){
            // The branch is chosen from the label updateStatusUI wrote. Example: status 3,
            // commissionPackageType 1, live flag false and no signUpActAssignVO give "创建现场综艺",
            // which skips this first block and reaches the branch below.
            String btnRight = getTextById(R.id.btnRight);
            if(TextUtils.equals("开播",btnRight) || TextUtils.equals("继续直播",btnRight)){
                String actId = null;
                // The linked variety activity id stays null when no activity is assigned.
                if(matchTaskDetailsBean.getSignUpActAssignVO() != null){
                    actId = matchTaskDetailsBean.getSignUpActAssignVO().getId();
                }
                // Continuing a running live skips both the linked-activity check and the anchor
                // verification.
                if(TextUtils.equals("继续直播", btnRight)){
                    doStartLiving(actId);
                    return;
                }
                // A fresh start needs a linked activity unless the live flag is already set;
                // otherwise a toast asks the anchor to have the merchant link one.
                if(!matchTaskDetailsBean.isLiveFlag() && TextUtils.isEmpty(actId)){
                    CustomToast.showToast(this ,"请联系商户关联综艺活动后再开播");
                    return;
                }
                //到综艺场
                String finalActId = actId;
                CommonUtils.checkAnchorAuth(this, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object object) {
                        doStartLiving(finalActId);
                    }
                });
                return;
            }

            // Set before the remaining branches so the details reload when the opened screen
            // closes and this one resumes.
            isRefresh = true;

            if(TextUtils.equals(btnRight,"创建现场综艺")){
                CommonUtils.checkAnchorAuth(this,object -> CreateSiteEventsActivity.toActivity(this, matchTaskDetailsBean.getLiveMerchantTaskId()));
                return;
            }
            // Mode 2 edits a task awaiting merchant confirmation; statuses 5 to 7, labelled
            // "发起邀约", open mode 3 with the old task. Status 8 shows the same label but falls to
            // the last branch, which opens the creation screen without the task.
            if(matchTaskDetailsBean.getAnchorTaskStatus() == 2){
                //编辑
                CommonUtils.checkAnchorAuth(this, object -> CreateArtServiceActivity.toActivity(this,2,matchTaskDetailsBean));
            }else if(matchTaskDetailsBean.getAnchorTaskStatus() == 5
                    || matchTaskDetailsBean.getAnchorTaskStatus() == 6
                    || matchTaskDetailsBean.getAnchorTaskStatus() == 7){
                CommonUtils.checkAnchorAuth(this, object -> CreateArtServiceActivity.toActivity(this,3,matchTaskDetailsBean));
            }else {
                CommonUtils.checkAnchorAuth(this, object -> CreateArtServiceActivity.start(this));
            }
        }else if(id == R.id.ivCallAnchor){
            // Dials the merchant's stored mobile number through the base activity.
            callPhone(matchTaskDetailsBean.getShopMobile());
        }
    }

    /**
     * actId may be null here when continuing a live with no linked activity.
     */
    private void doStartLiving(String actId) {
        CreateJumpUtils.startVarietyTask(this,matchTaskDetailsBean.getLiveMerchantTaskId(),actId,matchTaskDetailsBean.getShopId());
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object data) {
        // Other request ids are ignored, and null data keeps the current bean and screen
        // unchanged.
        if (requestId == -3) {
            if (data == null) return;
            matchTaskDetailsBean = (MatchTaskDetailsBean) data;
            setData(matchTaskDetailsBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the request so one return triggers exactly one reload.
        if(isRefresh){
            isRefresh = false;
            getDetailData();
        }
    }

    private void setData(MatchTaskDetailsBean bean) {
        GlideUtil.loadRounded(this, (ImageView) getView(R.id.ivAvatar), UrlUtil.getConversionUrl(bean.getShopHeadLogo()), 6);
        setText(R.id.tvNickName, bean.getShopShort());
        // An empty address leaves only the label prefix rather than showing "null".
        setText(R.id.tvShopAddress,"商户地址："+(TextUtils.isEmpty(bean.getTaskPlaceAddr()) ? "" : bean.getTaskPlaceAddr()));
        setText(R.id.tvCommission,"佣金￥" + BigDecimalUtil.getInstance().showPriceStZeros(bean.getCommissionAmount()));
        setText(R.id.tvTitle, bean.getTitle());
        // The start time is shown as delivered, while the end time is reformatted from "yyyy-MM-dd
        // HH:mm" to "HH:mm", so the date appears once.
        setText(R.id.tvInviteTime, bean.getLiveStartTime() + " - " + DateUtils.getInstance().getTimestamp(bean.getLiveEndTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
        // Address and distance are joined with "  |  ", and highlightText receives "|" and the
        // gray colour for the separator.
        setText(R.id.tvInviteAddress, CommonUtils.highlightText((TextUtils.isEmpty(bean.getTaskPlaceAddr()) ? "" : bean.getTaskPlaceAddr()) + "  |  " + bean.getDistance(),
                "|"
                , CommonUtils.getColor(R.color.color_999999)));
        if(TextUtils.isEmpty(bean.getTaskIntro())){
            setVisibility(R.id.edtTro,View.GONE);
        }else {
            setVisibility(R.id.edtTro,View.VISIBLE);
            setText(R.id.edtTro,bean.getTaskIntro());
        }
        // The activity block is shown only when a variety activity is assigned, and its fields are
        // filled only then.
        setVisibility(R.id.ly_activity,bean.getSignUpActAssignVO()!=null?View.VISIBLE:View.GONE);
        if(bean.getSignUpActAssignVO()!=null){
            MatchActAssignBean actAssignBean = bean.getSignUpActAssignVO();
            GlideUtil.load(this, ((ImageView) getView(R.id.ivActCover)), UrlUtil.getConversionUrl(actAssignBean.getPosterUrl()));
            setText(R.id.tvActTitle,actAssignBean.getThemeName());
            setText(R.id.tvActTime,String.format("举办时间：%s",actAssignBean.getHoldTimeStr()));
            setText(R.id.tvActAddress,String.format("直播地址：%s",actAssignBean.getActPlaceAddr()));
        }

        // Runs last because it rewrites button texts and visibility that onClick later compares
        // against.
        updateStatusUI(bean.getStatus(), bean.getAnchorTaskStatus(), bean.getTaskType(), bean);

    }

    /**
     * Only anchorTaskStatus picks the case; each case sets the icon, status text, optional expiry
     * line and bottom buttons, and unlisted values hide the whole status block.
     */
    private void updateStatusUI(int status, int anchorTaskStatus, int taskType, MatchTaskDetailsBean bean) {
        switch (anchorTaskStatus) {
            case -3://待支付
                setImageResource(R.id.ivStatus, R.drawable.icon_invite_status_01);
                setText(R.id.tvStatus, "待商户支付");
                // The expiry line appears only when an invite deadline is present; otherwise its
                // current visibility is left unchanged.
                if (!TextUtils.isEmpty(bean.getInviteOverTime())) {
                    setVisibility(R.id.tvStatusTime, View.VISIBLE);
                    setText(R.id.tvStatusTime, String.format("此邀请将在%s 过期", bean.getInviteOverTime()));
                }
                // No bottom buttons are offered while waiting for merchant payment.
                setVisibility(R.id.llBottom, View.GONE);
                break;
            case -2:
            case 3:
                setImageResource(R.id.ivStatus, R.drawable.icon_match_task_status2);
                setText(R.id.tvStatus, "商户已确认");
                setVisibility(R.id.tvStatusTime, View.GONE);
                setVisibility(R.id.llBottom, View.VISIBLE);
                if(!bean.isLiveRecordFlag()){
                    setVisibility(R.id.btnLeft, View.GONE);
                }else {
                    setText(R.id.btnLeft, "直播记录");
                    setVisibility(R.id.btnLeft, View.VISIBLE);
                }

                // Package type 1 offers "创建现场综艺" instead of starting when no live runs and no
                // activity is linked; type 2 always offers start or continue. Other types leave
                // the right label unchanged.
                if (bean.getCommissionPackageType() == 1) {
                    setText(R.id.btnRight, bean.isLiveFlag() ? "继续直播" : "开播");
                    if(!bean.isLiveFlag() && bean.getSignUpActAssignVO() == null){
                        setText(R.id.btnRight, "创建现场综艺");
                    }
                }
                if(bean.getCommissionPackageType() == 2){
                    if (bean.isLiveFlag()){
                        setText(R.id.btnRight, "继续直播");
                    }else {
                        setText(R.id.btnRight, "开播");
                    }
                }
                break;
            case 2:
                setImageResource(R.id.ivStatus, R.drawable.icon_invite_status_01);
                setText(R.id.tvStatus, "待商户确认");
                if (!TextUtils.isEmpty(bean.getInviteOverTime())) {
                    setVisibility(R.id.tvStatusTime, View.VISIBLE);
                    setText(R.id.tvStatusTime, String.format("此邀请将在%s 过期", bean.getInviteOverTime()));
                }
                setVisibility(R.id.llBottom, View.VISIBLE);
                // These two labels pair with the status-2 branches in onClick: cancel on the left,
                // edit mode 2 on the right.
                setText(R.id.btnLeft, "取消");
                setText(R.id.btnRight, "编辑");
                break;
            case 4:
                setImageResource(R.id.ivStatus, R.drawable.icon_match_task_status2);
                setText(R.id.tvStatus, "服务已完成");
                setVisibility(R.id.tvStatusTime, View.GONE);
                setVisibility(R.id.llBottom, View.VISIBLE);
                if(!matchTaskDetailsBean.isLiveRecordFlag()){
                    setVisibility(R.id.btnLeft, View.GONE);
                }else {
                    setText(R.id.btnLeft, "直播记录");
                    setVisibility(R.id.btnLeft, View.VISIBLE);
                }
                // A finished service offers at most the live record; the right button is hidden.
                setVisibility(R.id.btnRight, View.GONE);
                break;
            case 5:
                setImageResource(R.id.ivStatus, R.drawable.icon_match_task_status4);
                setText(R.id.tvStatus, "艺人已取消");
                setVisibility(R.id.tvStatusTime, View.GONE);
                setVisibility(R.id.llBottom, View.VISIBLE);
                // Statuses 5 to 8 all offer a new invitation on the right and the live record on
                // the left when one exists.
                setText(R.id.btnRight, "发起邀约");
                setVisibility(R.id.btnRight, View.VISIBLE);
                if(!matchTaskDetailsBean.isLiveRecordFlag()){
                    setVisibility(R.id.btnLeft, View.GONE);
                }else {
                    setText(R.id.btnLeft, "直播记录");
                    setVisibility(R.id.btnLeft, View.VISIBLE);
                }
                break;
            case 6:
                setImageResource(R.id.ivStatus, R.drawable.icon_match_task_status3);
                setText(R.id.tvStatus, "商户已拒绝");
                setVisibility(R.id.tvStatusTime, View.GONE);
                setVisibility(R.id.llBottom, View.VISIBLE);
                setText(R.id.btnRight, "发起邀约");
                setVisibility(R.id.btnRight, View.VISIBLE);
                if(!matchTaskDetailsBean.isLiveRecordFlag()){
                    setVisibility(R.id.btnLeft, View.GONE);
                }else {
                    setText(R.id.btnLeft, "直播记录");
                    setVisibility(R.id.btnLeft, View.VISIBLE);
                }
                break;
            case 7:
                setImageResource(R.id.ivStatus, R.drawable.icon_match_task_status3);
                setText(R.id.tvStatus, "已过期");
                setVisibility(R.id.tvStatusTime, View.GONE);
                setVisibility(R.id.llBottom, View.VISIBLE);
                setText(R.id.btnRight, "发起邀约");
                setVisibility(R.id.btnRight, View.VISIBLE);
                if(!matchTaskDetailsBean.isLiveRecordFlag()){
                    setVisibility(R.id.btnLeft, View.GONE);
                }else {
                    setText(R.id.btnLeft, "直播记录");
                    setVisibility(R.id.btnLeft, View.VISIBLE);
                }
                break;
            case 8:
                setImageResource(R.id.ivStatus, R.drawable.icon_match_task_status4);
                setText(R.id.tvStatus, "商家取消任务");
                setVisibility(R.id.tvStatusTime, View.GONE);
                setVisibility(R.id.llBottom, View.VISIBLE);
                setText(R.id.btnRight, "发起邀约");
                setVisibility(R.id.btnRight, View.VISIBLE);
                if(!matchTaskDetailsBean.isLiveRecordFlag()){
                    setVisibility(R.id.btnLeft, View.GONE);
                }else {
                    setText(R.id.btnLeft, "直播记录");
                    setVisibility(R.id.btnLeft, View.VISIBLE);
                }
                break;
            default:
                // Hides the whole status block for any status not listed above.
                setVisibility(R.id.clStatus, View.GONE);
                break;
        }
    }
}
