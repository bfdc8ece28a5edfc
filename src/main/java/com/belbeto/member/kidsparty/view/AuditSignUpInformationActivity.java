/*
 * Shows one participant's sign-up for a kids' party activity and, depending on how it was opened,
 * lets an organiser pass or reject it, or lets the member cancel or withdraw a cancel request. The
 * launch extras set the activity id, participant id, audit type and entry mode; initView arranges
 * the screen by entry mode, and initData creates the presenter and requests the detail. Results
 * return through onRemoteDataCallBack, keyed by request code: the detail fills the views through
 * setViewData, and audit outcomes either close the screen or offer the next participant, whose id
 * replaces mVipId before the detail is reloaded.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonCheckDialog;
import com.belbeto.member.dialog.KidPartyCancelReasonDialog;
import com.belbeto.member.kidsparty.adapter.AddActKidsAdapter;
import com.belbeto.member.kidsparty.adapter.AuditPhotoAdapter;
import com.belbeto.member.kidsparty.bean.ActChildSignBean;
import com.belbeto.member.kidsparty.bean.AuditNextBean;
import com.belbeto.member.kidsparty.bean.InteractionBean;
import com.belbeto.member.kidsparty.pop.CustomProgramaIntroPop;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter results for every request made here arrive in onRemoteDataCallBack, so the request
 * code is the only way this class tells the replies apart.
 */
public class AuditSignUpInformationActivity extends StatusBarAct implements IPresenterListener {
    ImageView mImgAuditStamp;
    TextView mTvAuditTime;
    RecyclerView mRecyclerPhoto;
    TextView mTvCancelReason;
    TextView mTvTextTitle;
    TextView mTvTextContent;
    TextView mTvPhotoTitle;
    TextView mTvApplyPrice;
    AuditPhotoAdapter mPhotoAdapter;
    LinearLayout mLLCancelReason;
    TextView mTvName;
    TextView mTvPhone;
    TextView mTvAuditStatus;
    TextView mTvReject;
    RTextView mTvPass;
    TextView mTvDetailCancel;
    TextView mTvDetailWithdrawCancel;
    RTextView mTvBack;
    LinearLayout mLlApplyStatus, mLlText, mLlApplyPrice, mLlChildInfo, mLlSelectParent;
    LinearLayout mLlEmergName, mLlEmergPhone;
    TextView mTvEmergName;
    TextView mTvEmergPhone;
    ImageView mImgCall, mImgEmergCall;
    /**
     * Read by auditCheck, by the audit-record subtitle and by the detail request; mVipId is
     * overwritten when a "next" result arrives, so later actions apply to the new participant.
     */
    String mActId;
    String mVipId;
    /**
     * Holds "Pass" or "Reject" from the last audit button pressed; the "next" callback reads it to
     * choose the message, and showCancelDialog sends it as reasonType.
     */
    String mCheckType;
    AddActKidsAdapter mActKidsAdapter;
    KidsPartyPresenter mPartyPresenter;
    LinearLayout llTextPhoto, llPrograma, llTextPhotoParent;
    /**
     * 判断这两个的id，来判断是从审核进入的还是从查看报名详情进入的
     */
    int mAuditType = 0;//审核类型（1报名审核 2取消报名审核）
    /**
     * Entry mode from the "type" extra: "actdetail", "audit" or "namelist". Any other value leaves
     * the toolbar title unset in initView and takes the final else branch in setButtonTextData.
     */
    String mFromType;

    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Colours the toolbar subtitle; the subtitle only appears when a setToolBar call below
        // passes one, and tapping it is handled in onClick.
        setTextColor(R.id.tool_subtitle, ContextCompat.getColor(this, R.color.color_666666));
        mImgAuditStamp = findViewById(R.id.img_audit_stamp);
        // mFromType and mAuditType are read here, so getData must already have filled them before
        // initView runs.
        if ("actdetail".equals(mFromType)) {
            mImgAuditStamp.setVisibility(View.GONE);
            setToolBar("报名信息");
        } else if ("audit".equals(mFromType)) {
            mImgAuditStamp.setVisibility(View.VISIBLE);
            // In audit mode, mAuditType 1 gives the sign-up-audit title and any other value gives
            // the cancel-audit title.
            setToolBar(mAuditType == 1 ? "报名审核" : "取消报名审核", "审核记录", true);
        } else if ("namelist".equals(mFromType)) {
            mImgAuditStamp.setVisibility(View.GONE);
            setToolBar("参与人信息", "审核记录", true);
        }
        mTvCancelReason = findViewById(R.id.tv_cancel_reason);
        mLLCancelReason = findViewById(R.id.ll_cancel_reason);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvEmergName = findViewById(R.id.tv_emerg_name);
        mTvEmergPhone = findViewById(R.id.tv_emerg_phone);
        mLlEmergName = findViewById(R.id.ll_emerg_name);
        mLlEmergPhone = findViewById(R.id.ll_emerg_phone);
        mLlApplyPrice = findViewById(R.id.ll_apply_price);
        mImgCall = findViewById(R.id.img_call);
        mImgEmergCall = findViewById(R.id.img_emerg_call);
        // The call buttons are shown in audit and namelist modes and hidden when the member views
        // their own sign-up.
        mImgCall.setVisibility("actdetail".equals(mFromType) ? View.GONE : View.VISIBLE);
        mImgEmergCall.setVisibility("actdetail".equals(mFromType) ? View.GONE : View.VISIBLE);
        mTvApplyPrice = findViewById(R.id.tv_apply_price);
        mLlChildInfo = findViewById(R.id.ll_child_info);
        RecyclerView recyclerChildInfo = findViewById(R.id.recycler_childInfo);
        recyclerChildInfo.setLayoutManager(new LinearLayoutManager(this));
        mActKidsAdapter = new AddActKidsAdapter();
        // Puts the kids adapter into its audit display mode; the child list is filled later by
        // setBaseInfo.
        mActKidsAdapter.setAuditType(true);
        recyclerChildInfo.setAdapter(mActKidsAdapter);
        llTextPhotoParent = findViewById(R.id.ll_text_photo_parent);
        llTextPhoto = findViewById(R.id.ll_text_photo);
        // Containers are emptied up front; setAddInfoData empties them again on every load so
        // repeated loads do not stack views.
        llTextPhoto.removeAllViews();
        llPrograma = findViewById(R.id.llPrograma);
        mLlSelectParent = findViewById(R.id.ll_select_parent);
        mLlSelectParent.removeAllViews();
        mLlApplyStatus = findViewById(R.id.ll_apply_status);
        mTvAuditTime = findViewById(R.id.tv_audit_time);
        mTvAuditStatus = findViewById(R.id.tv_status);
        mTvReject = findViewById(R.id.tv_rejected);
        mTvPass = findViewById(R.id.tv_pass);
        mTvDetailCancel = findViewById(R.id.tv_detail_cancel);
        mTvDetailWithdrawCancel = findViewById(R.id.tv_detail_withdraw_cancel);
        mTvBack = findViewById(R.id.tv_back);
        // Binds the buttons whose handlers do not depend on the loaded bean; the cancel and
        // withdraw buttons are bound later in setButtonTextData because their handlers need the
        // bean.
        setListener();

    }

    @Override
    protected void getData(Bundle data) {
        // Expects the extras bundle that toInfoActivity builds; getInt returns 0 when "pos" is
        // missing, which selects neither audit type.
        Bundle bundle = getIntent().getExtras();
        mActId = bundle.getString("actId");
        mVipId = bundle.getString("vipId");
        mAuditType = bundle.getInt("pos");
        mFromType = bundle.getString("type");
    }

    /**
     * Launch helper: pos becomes mAuditType (1 sign-up audit, 2 cancel audit) and type becomes
     * mFromType, so callers must pass one of the three known mode strings.
     */
    public static void toInfoActivity(Context context, String type, String actId, String vipId, int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("actId", actId);
        bundle.putString("vipId", vipId);
        bundle.putInt("pos", pos);
        Intent intent = new Intent(context, AuditSignUpInformationActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent, bundle);
    }

    private void setListener() {
        //拒绝
        AppUtils.preventRepeatedClick(mTvReject, view -> {
            mCheckType = "Reject";
            // Reject sends checkStatus 2 and Pass sends checkStatus 1; mCheckType is set first so
            // the follow-up message matches the button.
            auditCheck(2);
        });
        //通过
        AppUtils.preventRepeatedClick(mTvPass, view -> {
            mCheckType = "Pass";
            auditCheck(1);
        });
        //拨打电话
        AppUtils.preventRepeatedClick(mImgCall, view -> {
            // Dials whatever number the bound text view shows, trimmed; the number comes from
            // setBaseInfo.
            callPhone(mTvPhone.getText().toString().trim());
        });
        AppUtils.preventRepeatedClick(mImgEmergCall, view -> {
            callPhone(mTvEmergPhone.getText().toString().trim());
        });
        // The back button only closes the screen; setButtonTextData decides when it is visible.
        AppUtils.preventRepeatedClick(mTvBack, view -> finish());
    }

    /**
     * Confirms a cancel action in a two-button dialog. flag 1 posts a cancel with the bean id and
     * mCheckType as reason; any other flag revokes the pending cancel request for that id. The
     * withdraw button uses flag 2.
     */
    private void showCancelDialog(String content, String title, int flag, ActChildSignBean bean) {
        showCommonDialog(title, content, "取消", "确认", new ICommonListener() {
            @Override
            public void onRightClick() {
                if (flag == 1) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("id", bean.getId());
                    jsonObject.addProperty("reasonType", mCheckType);
                    mPartyPresenter.cancelChildActVip(jsonObject);
                } else {
                    mPartyPresenter.revokeCancelRequest(bean.getId());
                }
            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    /**
     * Asks for a cancel reason in a radio dialog. The parameter shadows the field, so the reason
     * sent is the one picked there; 0 means nothing picked, and the dialog stays open after a
     * toast.
     */
    private void showRadioDialog(ActChildSignBean bean) {
        KidPartyCancelReasonDialog reasonDialog = new KidPartyCancelReasonDialog();
        reasonDialog.setListener(new KidPartyCancelReasonDialog.OnCheckCancelReasonListener() {
            @Override
            public void onCheck(int mCheckType) {
                if (mCheckType == 0) {
                    CustomToast.show(AuditSignUpInformationActivity.this, "请勾选取消原因", 2);
                    return;
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", bean.getId());
                jsonObject.addProperty("reasonType", mCheckType);
                mPartyPresenter.cancelChildActVip(jsonObject);
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show(getSupportFragmentManager());
    }

    /**
     * Offered after an audit when another participant is waiting: the left button closes the
     * screen, and the right one reloads the detail for the next vipId, which onRemoteDataCallBack
     * has already stored in mVipId.
     */
    private void showTipDialog(String content, AuditNextBean auditNextBean) {
        CommonCheckDialog dialog = CommonCheckDialog.newInstance(content, "", "返回", "审核下一个");
        dialog.setRightBtnColor(getResources().getColor(R.color.color_1dd2c6));
        dialog.addOnDialogClickListener(new CommonCheckDialog.OnCheckDialogCallback() {
            @Override
            public void onClickLeftBtn() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onClickRightBtn() {
                mPartyPresenter.getChildActVipDetail(mActId, auditNextBean.getVipId());
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Builds the audit payload: activity id, audited participant, checkStatus (1 pass, 2 reject)
     * and type, taken from mAuditType (1 sign-up, 2 cancel), so the same buttons serve both kinds
     * of audit.
     */
    private void auditCheck(int flag) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("actId", mActId);
        jsonObject.addProperty("auditVipId", mVipId);
        jsonObject.addProperty("checkStatus", flag);
        jsonObject.addProperty("type", mAuditType);
        mPartyPresenter.getActAuditCheck(jsonObject);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter exists only from here on; every click handler and dialog above calls it,
        // and the first detail request uses the ids read in getData.
        mPartyPresenter = new KidsPartyPresenter(this, mLifecycle, this);
        mPartyPresenter.getChildActVipDetail(mActId, mVipId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_sign_up_information;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the audit history for the current activity and participant; after a "next" result
        // this is the new participant, because mVipId has been replaced.
        if (v.getId() == R.id.tool_subtitle) {
            Bundle bundle = new Bundle();
            bundle.putString("actId", mActId);
            bundle.putString("vipId", mVipId);
            startActivity(ActAuditRecordListActivity.class, bundle);
        }
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        // Code 33 carries the participant detail; a null payload is ignored and leaves the current
        // views unchanged.
        if (requestCode == 33) {
            if (data == null) return;
            ActChildSignBean bean = (ActChildSignBean) data;
            setViewData(bean);
        } else if (requestCode == 1 || requestCode == 2) {
            CustomToast.showToast(this, (String) data);
            finish();
        } else if (requestCode == 4) {
            AuditNextBean auditNextBean = (AuditNextBean) data;
            mVipId = auditNextBean.getVipId();
            // A null or empty next id means nothing is left to audit: a toast shows, and the
            // screen closes 2000 ms later so the toast can be read.
            if (auditNextBean.getVipId() == null || auditNextBean.getVipId().isEmpty()) {
                showToast("已全部审核完毕,为您回到上一页");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            } else {
                // For example, after Reject, mCheckType is "Reject", so the dialog reports the
                // sign-up as rejected and offers to audit the next one.
                showTipDialog(mCheckType.equals("Pass") ? "报名已通过" : "报名已驳回", auditNextBean);
            }
        }
    }

    /**
     * Counts the text, photo and select items that actually have content; only its size matters,
     * as setAddInfoData uses it to show or hide the shared parent container.
     */
    List<String> textList = new ArrayList<>();

    /**
     * Extra info is rebuilt on every load, from an empty list when there are no items. Button
     * state is set last because it depends on the entry mode and the loaded status.
     */
    private void setViewData(ActChildSignBean bean) {
        setCancelView(bean);
        setBaseInfo(bean);
        if (bean.getInteraction() != null && bean.getInteraction().size() > 0) {
            setAddInfoData(bean.getInteraction());
        } else {
            setAddInfoData(new ArrayList<>());
        }
        setButtonTextData(bean);
    }

    /**
     * Chooses the bottom buttons from the entry mode and the loaded apply status, and rebinds the
     * cancel and withdraw handlers to the current bean on every load.
     */
    private void setButtonTextData(ActChildSignBean bean) {
        if ("actdetail".equals(mFromType)) {//通过活动列表详情的报名信息按钮进入
            mLlApplyStatus.setVisibility(View.GONE);
            // A non-zero applyAuditLimit adds the audit-record subtitle in actdetail mode, which
            // initView did not add.
            if (bean.getApplyAuditLimit() != 0) {
                setToolBar("报名信息", "审核记录", true);
            }
            SpanUtils.with(mTvAuditTime).append("审核进度   ")
                    .append("提交时间：" + bean.getCreateTime())
                    .setFontSize(10, true)
                    .setForegroundColor(getResources().getColor(R.color.gray9))
                    .create();
            // Apply status 0, 2 or 5 offers cancel; 4 or 6 offers withdraw-cancel; any other
            // status shows only the back button.
            if (bean.getApplyStatus() == 0 || bean.getApplyStatus() == 2 || bean.getApplyStatus() == 5) {
                mTvDetailCancel.setVisibility(View.VISIBLE);
                mTvDetailWithdrawCancel.setVisibility(View.GONE);
                mTvBack.setVisibility(View.GONE);
            } else if (bean.getApplyStatus() == 4 || bean.getApplyStatus() == 6) {
                mTvDetailCancel.setVisibility(View.GONE);
                mTvDetailWithdrawCancel.setVisibility(View.VISIBLE);
                mTvBack.setVisibility(View.GONE);
            } else {
                mTvDetailCancel.setVisibility(View.GONE);
                mTvDetailWithdrawCancel.setVisibility(View.GONE);
                mTvBack.setVisibility(View.VISIBLE);
            }
            mTvPass.setVisibility(View.GONE);
            mTvReject.setVisibility(View.GONE);
        } else if ("audit".equals(mFromType)) {//从审核列表入口进入
            mLlApplyStatus.setVisibility(View.GONE);
            mTvPass.setVisibility(View.VISIBLE);
            mTvReject.setVisibility(View.VISIBLE);
            mTvDetailCancel.setVisibility(View.GONE);
            mTvDetailWithdrawCancel.setVisibility(View.GONE);
            mTvBack.setVisibility(View.GONE);
        } else {//报名名单
            mLlApplyStatus.setVisibility(View.GONE);
            mTvPass.setVisibility(View.GONE);
            mTvReject.setVisibility(View.GONE);
            mTvDetailCancel.setVisibility(View.GONE);
            mTvDetailWithdrawCancel.setVisibility(View.GONE);
            mTvBack.setVisibility(View.VISIBLE);
        }
        //取消报名
        AppUtils.preventRepeatedClick(mTvDetailCancel, v -> KidsPartyCancelReasonActivity.toActivity(this, bean));
        //撤销取消
        AppUtils.preventRepeatedClick(mTvDetailWithdrawCancel, v -> showCancelDialog("撤销取消报名申请后，将继续报名该活动，确定要撤销取消报名申请吗？", "撤销取消申请", 2, bean));
    }

    /**
     * Builds the extra-info section from the interaction items. Clearing textList and all three
     * containers first means a reload, such as moving to the next participant, starts from nothing
     * instead of adding to the old views.
     */
    private void setAddInfoData(List<InteractionBean> interaction) {
        textList.clear();
        llPrograma.removeAllViews();
        llTextPhoto.removeAllViews();
        mLlSelectParent.removeAllViews();
        /**
         * 1.文本 2.图片 3.单选 4.多选 5.节目单
         */
        for (int i = 0; i < interaction.size(); i++) {
            View view;
            switch (interaction.get(i).getType()) {
                case 1:
                    view = getLayoutInflater().inflate(R.layout.item_audit_addinfo_text, null);
                    setTextViewData(interaction.get(i), view);
                    break;
                case 2:
                    view = getLayoutInflater().inflate(R.layout.item_audit_addinfo_photo, null);
                    setPhotoViewData(interaction.get(i), view);
                    break;
                case 3:
                case 4:
                    view = getLayoutInflater().inflate(R.layout.item_audit_addinfo_select, null);
                    //选中的文字数据
                    TextView tvSelectTitle = view.findViewById(R.id.tv_select_title);
                    TextView tvSelectContent = view.findViewById(R.id.tv_select_content);
                    tvSelectTitle.setText(interaction.get(i).getTitle());
                    String selectDatas = getSelectData(interaction.get(i));
                    tvSelectContent.setText(selectDatas);
                    // A select item is added and counted only when at least one option was
                    // selected; otherwise its inflated view is dropped.
                    if (!TextUtils.isEmpty(tvSelectContent.getText().toString().trim())) {
                        mLlSelectParent.addView(view);
                        textList.add("has");
                    }
                    break;
                case 5:
                    //节目单
                    InteractionBean interactionPrograma = interaction.get(i);
                    view = getLayoutInflater().inflate(R.layout.item_audit_programa, null);
                    TextView tvProgramaTitle = (TextView) view.findViewById(R.id.tvProgramaTitle);
                    tvProgramaTitle.setText(interactionPrograma.getTitle());
                    ImageView ivQuestion = (ImageView) view.findViewById(R.id.ivQuestion);
                    // The question icon opens a popup anchored above it with the item's intro
                    // text; the popup is destroyed on dismiss, so each tap builds a new one.
                    AppUtils.preventRepeatedClick(ivQuestion, v -> {
                        new XPopup.Builder(this).isTouchThrough(true).popupPosition(PopupPosition.Top).isDestroyOnDismiss(true).atView(ivQuestion).hasShadowBg(false).asCustom(new CustomProgramaIntroPop(this, interactionPrograma.getIntro())).show();
                    });
                    TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
                    ImageView photoItem = (ImageView) view.findViewById(R.id.photoItem);
                    tvContent.setText(interactionPrograma.getContent());
                    // Only the first image URL is shown and previewed; with no images the
                    // placeholder view stays without a click handler.
                    if (interactionPrograma.getImageUrl() != null && interactionPrograma.getImageUrl().size() > 0) {
                        GlideUtil.load(this, photoItem, UrlUtil.getConverImageUrl(interactionPrograma.getImageUrl().get(0)));
                        photoItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                previewImage(UrlUtil.getConverImageUrl(UrlUtil.getConverImageUrl(interactionPrograma.getImageUrl().get(0))));
                            }
                        });
                    }
                    llPrograma.setVisibility(View.VISIBLE);
                    llPrograma.addView(view);
                    break;
            }
        }
        // The parent of the text, photo and select containers stays visible only if at least one
        // of those items had content.
        if (textList.size() > 0) {
            llTextPhotoParent.setVisibility(View.VISIBLE);
        } else {
            //都没数据则隐藏父容器
            llTextPhotoParent.setVisibility(View.GONE);
        }
    }

    /**
     * 预览单张图片
     */
    private void previewImage(String imgUrl) {
        // Opens the previewer on a single converted URL at index 0 with its download button
        // hidden.
        ImagePreview.getInstance()
                .setContext(this)
                .setIndex(0)
                .setShowDownButton(false)
                .setImage(imgUrl)
                .start();
    }

    /**
     * The fields are overwritten for each text item, so after a load they refer to the last one;
     * an item with null or empty content is not added and not counted.
     */
    private void setTextViewData(InteractionBean interactionBean, View view) {
        mLlText = view.findViewById(R.id.ll_text);
        mTvTextTitle = view.findViewById(R.id.tv_text_title);
        mTvTextContent = view.findViewById(R.id.tv_text_content);
        mTvTextTitle.setText(interactionBean.getTitle());
        if (interactionBean.getContent() != null && !TextUtils.isEmpty(interactionBean.getContent())) {
            mTvTextContent.setText(interactionBean.getContent());
            llTextPhoto.addView(view);
            textList.add("has");
        }
    }

    /**
     * Each photo item gets its own 4-column grid and adapter; the view is added, counted and made
     * clickable only when it has at least one image URL.
     */
    private void setPhotoViewData(InteractionBean interactionBean, View view) {
        mTvPhotoTitle = view.findViewById(R.id.tv_photo_title);
        mTvPhotoTitle.setText(interactionBean.getTitle());
        mRecyclerPhoto = view.findViewById(R.id.recycler_photo);
        mRecyclerPhoto.setLayoutManager(new GridLayoutManager(AuditSignUpInformationActivity.this, 4));
        mPhotoAdapter = new AuditPhotoAdapter();
        mRecyclerPhoto.setAdapter(mPhotoAdapter);
        if (interactionBean.getImageUrl() != null && interactionBean.getImageUrl().size() > 0) {
            mPhotoAdapter.setList(interactionBean.getImageUrl());
            llTextPhoto.addView(view);
            textList.add("has");
            mPhotoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on the image child open the preview, which gets the tapped
                    // position and the item's whole URL list.
                    if (view.getId() == R.id.ivImage)
                        previewImagesList(position, interactionBean.getImageUrl());
                }
            });
        }
    }

    /**
     * 获取选中的单选或多选的数据
     */
    private String getSelectData(InteractionBean bean) {
        // Joins the names of options whose selectedLimit is 1 with "/". For options A (1), B (0)
        // and C (1), the builder becomes "A/C/" and the trailing slash is cut, giving "A/C". A
        // null list or no selected option returns "".
        if (bean.getItemList() != null) {
            StringBuilder selectData = new StringBuilder();//11/22/33/44/
            for (int i = 0; i < bean.getItemList().size(); i++) {
                if (bean.getItemList().get(i).getSelectedLimit() == 1) {
                    selectData.append(bean.getItemList().get(i).getSelectName()).append("/");
                }
            }
            if (selectData.length() > 0) {
                //去掉最后一个斜杠
                String result = selectData.substring(0, selectData.length() - 1);
                return result;
            }
            return "";
        }
        return "";
    }

    /**
     * Fills contact, fee, emergency contact and child rows; each optional row is hidden when its
     * data is null or empty, so a reload with less data hides rows a previous load showed.
     */
    private void setBaseInfo(ActChildSignBean bean) {
        mTvName.setText(bean.getContactName());
        mTvPhone.setText(bean.getContactPhone());
        // Fee type 0 hides both the price hint and the price row; any other type shows the price
        // with a "￥" prefix.
        setVisibility(R.id.tvPriceHint, bean.getApplyFeeType() == 0 ? View.GONE : View.VISIBLE);
        if (bean.getApplyFeeType() == 0) {
            mLlApplyPrice.setVisibility(View.GONE);
        } else {
            mLlApplyPrice.setVisibility(View.VISIBLE);
            mTvApplyPrice.setText("￥" + bean.getApplyFee00());
        }
        if (bean.getUrgencyContactPhone() != null && !bean.getUrgencyContactPhone().isEmpty()) {
            mLlEmergPhone.setVisibility(View.VISIBLE);
            mTvEmergPhone.setText(bean.getUrgencyContactPhone());
        } else mLlEmergPhone.setVisibility(View.GONE);
        if (bean.getUrgencyContactName() != null && !bean.getUrgencyContactName().isEmpty()) {
            mLlEmergName.setVisibility(View.VISIBLE);
            mTvEmergName.setText(bean.getUrgencyContactName());
        } else mLlEmergName.setVisibility(View.GONE);
        if (bean.getChildInfo() != null && bean.getChildInfo().size() > 0) {
            mLlChildInfo.setVisibility(View.VISIBLE);
            mActKidsAdapter.setList(bean.getChildInfo());
        } else mLlChildInfo.setVisibility(View.GONE);
    }

    /**
     * Shows the cancel reason only for cancel audits (mAuditType 2) with a positive reason type; a
     * reason type outside 1 to 5 shows an empty label.
     */
    private void setCancelView(ActChildSignBean bean) {
        if (bean.getReasonType() > 0 && mAuditType == 2) {
            mLLCancelReason.setVisibility(View.VISIBLE);
            /**
             * 1临时有事、2组织者联系不上、3实际信息与活动信息不符、4活动时间冲突、5其他原因
             */
            String reasonType = "";
            switch (bean.getReasonType()) {
                case 1:
                    reasonType = "临时有事";
                    break;
                case 2:
                    reasonType = "组织者联系不上";
                    break;
                case 3:
                    reasonType = "实际信息与活动信息不符";
                    break;
                case 4:
                    reasonType = "活动时间冲突";
                    break;
                case 5:
                    reasonType = "其他原因";
                    break;
            }
            mTvCancelReason.setText(reasonType);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started for a result that returns code 111 closes this screen as well.
        if (resultCode == 111) {
            finish();
        }
    }

}
