/*
 * Drives a registration form for one activity. getData reads the activity id, registration id,
 * mode and audit flag from the launching intent, initView wires views and listeners, and initData
 * sends a request that depends on the mode. Presenter replies arrive in onRemoteDataCallBack,
 * keyed by an int type; they fill in prices, contacts and children, and build one custom view per
 * interaction into addViews. Every input change runs changetvSubmitStatus, which decides whether
 * the submit button is enabled, and submitOrder gathers the adapter's children and each view's
 * InteractionBean. Picked photos are uploaded first and then appended to the view that opened the
 * gallery.
 */
package com.belbeto.member.kidsparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.kidsparty.adapter.AddActKidsAdapter;
import com.belbeto.member.kidsparty.bean.ActChildFormInfo;
import com.belbeto.member.kidsparty.bean.ActChildSignBean;
import com.belbeto.member.kidsparty.bean.ChildActSaveBean;
import com.belbeto.member.kidsparty.bean.ChildVipBean;
import com.belbeto.member.kidsparty.bean.InteractionBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.view.ActAuditRecordListActivity;
import com.belbeto.member.kidsparty.view.KidsPartyCancelReasonActivity;
import com.belbeto.member.kidsparty.widget.CustomAdditionPhotosView;
import com.belbeto.member.kidsparty.widget.CustomAdditionTextView;
import com.belbeto.member.kidsparty.widget.CustomProgramaView;
import com.belbeto.member.kidsparty.widget.CustomQuestionView;
import com.belbeto.member.kidsparty.widget.IAddPhotos;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.OssService;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//报名信息填写
public class RegistrationInfoActivity extends PictureSelectAct implements IPresenterListener, OnItemClickListener, OnItemChildClickListener {
    private ConstraintLayout parentView;
    private TextView tvCancel, tvPaySubmit, tvTotalPrice, tvActPrice;
    private LinearLayout llAddChild, llCustomQuestion, llTextContainer, llInteraction, llPrograma, llActPrice, llChildParent;
    private AddActKidsAdapter kidsAdapter;
    private RecyclerView recyclerChild;
    /**
     * Set by a photo or programme view's item click just before openGallery, so that
     * analyticalSelectResults knows which view gets the uploaded URLs. The next click overwrites
     * it.
     */
    private IAddPhotos currentPhotosView;
    private String actId;
    /**
     * Read in initData to choose between fetching the saved sign-up and fetching a fresh form. The
     * type 33 and 34 replies also read it to decide whether the fee type may change the submit
     * label and the total.
     */
    private int isEdit;//0 是未报名 1 是修改表单 2 是代付
    private KidsPartyPresenter present;
    /**
     * Zero means no registration yet. submitOrder sets the bean id only when this is nonzero, and
     * a paid save reply overwrites it with the returned id.
     */
    private long registId;
    /**
     * Replaced by the type 33 reply and by the child-picker event, then handed to the adapter.
     * changetvSubmitStatus checks its size against childInfoLimit.
     */
    private List<ChildVipBean> childVipBeans = new ArrayList<>();   //报名的孩子
    private EditText tvContactName, etContactPhone, etUrgencyContactName, etUrgencyPhone;
    /**
     * Set only by the type 34 reply. The paid-save branch takes the fee from it when it is present
     * and from childSignBean otherwise.
     */
    private ActChildFormInfo formInfo;
    /**
     * Set by the type 33 reply. Until then the cancel button ignores clicks.
     */
    ActChildSignBean childSignBean;
    /**
     * For a saved sign-up this is derived from whether any children came back, not read from the
     * server.
     */
    private int childInfoLimit;//1 限制 不能为空  0 可以为空
    /**
     * A value of 1 together with a nonzero registId shows the audit record subtitle in the
     * toolbar.
     */
    private int aplyAuditLimit;

    /**
     * Holds every dynamic interaction view in creation order. checkNoInput and submitOrder both
     * walk this list.
     */
    private List<View> addViews = new ArrayList<>();
    /**
     * Filled by the token request in initData and by a type 100 reply.
     */
    private AliTokenEty aliTokenEty;
    private OssService service;

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // Reply to a cancel request; the form closes.
        if (type == 1) {//取消报名成功
            CustomToast.showToast(this, "取消成功");
            finish();
        }
        // Shows the message string that came with the reply, then closes.
        if (type == 11) {
            CustomToast.showToast(this, ((String) data));
            finish();
        }
        if (type == 100) {//oss 获取token
            // The token is unwrapped from the ObjectEty envelope.
            ObjectEty etyb = (ObjectEty<AliTokenEty>) data;
            aliTokenEty = (AliTokenEty) etyb.getData();
        }
        // Used in edit and proxy-pay modes: fills the prices, contacts, children and interactions
        // from the saved sign-up.
        if (type == 33) {//获取已经报名表单的抓取
            childSignBean = (ActChildSignBean) data;
            // In edit mode initData has already set the label to modify-and-submit and hidden the
            // total, so the fee type decides these only in other modes. Fee type 0 gives a
            // confirm-submit label; any other value gives a go-to-pay label and shows the total.
            if (isEdit != 1) {
                tvPaySubmit.setText(childSignBean.getApplyFeeType() == 0 ? "确认提交" : "去支付");
                tvTotalPrice.setVisibility(childSignBean.getApplyFeeType() == 0 ? View.GONE : View.VISIBLE);
            }
            llActPrice.setVisibility(childSignBean.getApplyFeeType() == 0 ? View.GONE : View.VISIBLE);
            setVisibility(R.id.tvPriceHint, childSignBean.getApplyFeeType() == 0 ? View.GONE : View.VISIBLE);
            // The price line always shows the fee text, while the total below shows ￥0 when the
            // fee type is 0.
            tvActPrice.setText("￥" + childSignBean.getApplyFee00());
            SpanUtils.with(tvTotalPrice)
                    .append("合计：")
                    .setFontSize(SizeUtils.dp2px(16))
                    .append(childSignBean.getApplyFeeType() == 0 ? "￥0" : "￥" + childSignBean.getApplyFee00())
                    .setFontSize(SizeUtils.dp2px(20))
                    .create();
            tvContactName.setText(childSignBean.getContactName());
            etContactPhone.setText(childSignBean.getContactPhone());
            etUrgencyContactName.setText(childSignBean.getUrgencyContactName());
            etUrgencyPhone.setText(childSignBean.getUrgencyContactPhone());
            // The saved list replaces the children. Whether children are required follows from
            // that list: two saved children give childInfoLimit 1, and none give 0 and hide the
            // section.
            childVipBeans = childSignBean.getChildInfo();
            kidsAdapter.setNewInstance(childVipBeans);
            if (childVipBeans == null || childVipBeans.size() == 0) {
                llChildParent.setVisibility(View.GONE);
                childInfoLimit = 0;
            } else {
                llChildParent.setVisibility(View.VISIBLE);
                childInfoLimit = 1;
            }
            // Interactions rebuild the dynamic views; with none, the whole interaction section is
            // hidden.
            if (childSignBean.getInteraction() != null && childSignBean.getInteraction().size() > 0) {
                addInteraction(childSignBean.getInteraction());
            } else {
                llInteraction.setVisibility(View.GONE);
            }
        }

        // Fresh-form reply, requested when isEdit is neither 1 nor 2. The server's childInfoLimit
        // drives both the required-children check and the visibility of the child section.
        if (type == 34) {//获取报名表单信息
            formInfo = (ActChildFormInfo) data;
            childInfoLimit = formInfo.getChildInfoLimit();
            if (formInfo.getChildInfoLimit() == 0) {
                llChildParent.setVisibility(View.GONE);
            } else {
                llChildParent.setVisibility(View.VISIBLE);
            }
            if (formInfo.getInteraction() != null && formInfo.getInteraction().size() > 0) {
                addInteraction(formInfo.getInteraction());
            } else {
                llInteraction.setVisibility(View.GONE);
            }
            if (isEdit != 1) {
                tvPaySubmit.setText(formInfo.getApplyFeeType() == 0 ? "确认提交" : "去支付");
                tvTotalPrice.setVisibility(formInfo.getApplyFeeType() == 0 ? View.GONE : View.VISIBLE);
            }
            llActPrice.setVisibility(formInfo.getApplyFeeType() == 0 ? View.GONE : View.VISIBLE);
            setVisibility(R.id.tvPriceHint, formInfo.getApplyFeeType() == 0 ? View.GONE : View.VISIBLE);
            // Unlike the type 33 branch, the price label itself shows ￥0 for a free activity.
            tvActPrice.setText(formInfo.getApplyFeeType() == 0 ? "￥0" : "￥" + formInfo.getApplyFee00());
            SpanUtils.with(tvTotalPrice)
                    .append("合计：")
                    .setFontSize(SizeUtils.dp2px(16))
                    .append(formInfo.getApplyFeeType() != 0 ? "￥" + formInfo.getApplyFee00() : "￥0")
                    .setFontSize(SizeUtils.dp2px(20))
                    .create();
        }
        // Reply to saveChildActFormVip, sent from submitOrder.
        if (type == 35) {

            // A null body means a free sign-up. The detail screen is told to refresh with 36 after
            // an edit or with 35 after a new sign-up, and then the form closes.
            if (data == null) {//代表是 0元
                if (isEdit == 1) {
                    LiveEventBus.get("tag:refresh_act_detail").post(36);
                } else {
                    LiveEventBus.get("tag:refresh_act_detail").post(35);
                }
                finish();
            } else {//代表是付费
                // A paid save keeps the returned id, so a later submit from this screen sends that
                // id. The user then picks a payment platform; the outcome comes back through the
                // order:refresh_list event observed in initData.
                ChildActSaveBean bean = ((ChildActSaveBean) data);
                registId = bean.getId();
                PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance("");
                dialog.setListener(platform -> {
                    // The fee comes from formInfo for a fresh form and from childSignBean for a
                    // saved sign-up.
                    NJPayActivity.start(this, PayEtyUtil.create(platform, 10, bean.getOrderId(), "", formInfo == null ? childSignBean.getApplyFee() : formInfo.getApplyFee(), "", false));
                });
                dialog.show(getSupportFragmentManager());

            }
        }
    }

    /**
     * Rebuilds the question views from the interaction list and routes each item by type: 3 and 4
     * become choice questions, 1 text, 2 photos and 5 a programme list. Other types are ignored.
     * Only the text and photo types reveal llInteraction here.
     */
    private void addInteraction(List<InteractionBean> interactions) {
        //清空之前所有view
        llCustomQuestion.removeAllViews();
        llTextContainer.removeAllViews();
        llPrograma.removeAllViews();
        for (InteractionBean interaction : interactions) {
            if (interaction.getType() == 3 || interaction.getType() == 4) {//单选/多选
                addOneQuestView(interaction);
            }
            if (interaction.getType() == 1) {//文本
                llInteraction.setVisibility(View.VISIBLE);
                addTextView(interaction);
            }
            if (interaction.getType() == 2) {//图片
                llInteraction.setVisibility(View.VISIBLE);
                addPhotosView(interaction);
            }
            if (interaction.getType() == 5) {//节目单
                addProgramaView(interaction);
            }
        }
    }

    //添加节目单
    private void addProgramaView(InteractionBean interaction) {
        llPrograma.setVisibility(View.VISIBLE);
        CustomProgramaView programaView = new CustomProgramaView(this);
        programaView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        programaView.setInteractionBean(interaction);
        // Changes in the list re-run the submit check. An item click records this view as the
        // gallery target and lets the user pick one image.
        programaView.setOnChangeListener(() -> {
            changetvSubmitStatus();
        });
        programaView.setOnItemClickListener(new CustomProgramaView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentPhotosView = programaView;
                openGallery(1, null);
            }
        });
        llPrograma.addView(programaView);
        // Registering the view in addViews makes the required check and submitOrder include it.
        addViews.add(programaView);
    }

    @Override
    protected void getData(Bundle saveBundle) {
        super.getData(saveBundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                actId = bundle.getString("actId");
                registId = bundle.getLong("registId", 0);
                isEdit = bundle.getInt("isEdit", 0);
                aplyAuditLimit = bundle.getInt("aplyAuditLimit", 0);
            }
        }
    }

    /**
     * Starts the form in the given mode, using the codes listed on the isEdit field.
     */
    public static void toActivity(Context context, String actId, int isEdit, long registId, int aplyAuditLimit) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, RegistrationInfoActivity.class);
        bundle.putString("actId", actId);
        bundle.putInt("isEdit", isEdit);
        bundle.putLong("registId", registId);
        bundle.putInt("aplyAuditLimit", aplyAuditLimit);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload but without isEdit, so getData reads 0 and the form loads as a
     * fresh sign-up.
     */
    public static void toActivity(Context context, String actId, long registId, int aplyAuditLimit) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, RegistrationInfoActivity.class);
        bundle.putString("actId", actId);
        bundle.putLong("registId", registId);
        bundle.putInt("aplyAuditLimit", aplyAuditLimit);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The toolbar subtitle is shown only when the audit flag and a registration exist. It
        // opens the audit record list for this activity and the current user id.
        if (view.getId() == R.id.tool_subtitle) {
            Bundle bundle = new Bundle();
            bundle.putString("actId", actId);
            bundle.putString("vipId", CacheHelp.instance().getUserId());
            startActivity(ActAuditRecordListActivity.class, bundle);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Payment outcome: true shows success, tells the detail screen to refresh with 35 and
        // closes; false only shows a cancel message. The observer is bound to this activity's
        // lifecycle.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, b -> {
            if (b) {
                CustomToast.show(this, "支付成功", Toast.LENGTH_LONG);
                LiveEventBus.get("tag:refresh_act_detail").post(35);
                finish();
            } else {
                CustomToast.show(this, "支付取消", 2);
            }
        });
        // The presenter must exist before the mode-specific requests below. Its replies come back
        // to onRemoteDataCallBack.
        present = new KidsPartyPresenter(this, mLifecycle, this);
        setToolBar("报名信息");
        // Edit and proxy-pay both fetch the saved sign-up, which replies as type 33. Edit also
        // shows cancel and fixes the button label, while proxy-pay hides cancel and keeps the
        // total visible.
        if (isEdit == 1) {//修改表单
            tvCancel.setVisibility(View.VISIBLE);
            tvPaySubmit.setVisibility(View.VISIBLE);
            tvPaySubmit.setText("修改并提交");
            tvTotalPrice.setVisibility(View.GONE);
            present.getChildActVipDetail(actId, null);
        } else if (isEdit == 2) {//代付
            tvCancel.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.VISIBLE);
            tvPaySubmit.setVisibility(View.VISIBLE);
            present.getChildActVipDetail(actId, null);
        } else {//第一次收集表单
            present.getChildActFormInfo(actId);
        }
        if (aplyAuditLimit == 1 && registId != 0) {
            setTextColor(R.id.tool_subtitle, ContextCompat.getColor(this, R.color.color_666666));
            setToolBar("报名信息", "审核记录", true);
        }
        // A separate listener handles the token request, so its reply bypasses the type dispatch.
        present.getStsToken(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                ObjectEty etyb = (ObjectEty) data;
                aliTokenEty = (AliTokenEty) etyb.getData();
            }
        });
        //获取选择的孩子信息
        LiveEventBus.get("tag:sing_send_childs", List.class).observe(this, beans -> {
            // The posted list replaces the current children rather than being merged, and then the
            // submit check re-runs.
            childVipBeans = (List<ChildVipBean>) beans;
            kidsAdapter.setNewInstance(childVipBeans);
            changetvSubmitStatus();
        });
    }

    /**
     * Enables submit only when the contact name and phone are non-empty, children exist if
     * childInfoLimit is 1, and no required interaction is unanswered. For example, with
     * childInfoLimit 1 and an empty child list the button stays disabled even with both contacts
     * filled. The emergency contact fields play no part.
     */
    private void changetvSubmitStatus() {
        if (!TextUtils.isEmpty(tvContactName.getText().toString()) && !TextUtils.isEmpty(etContactPhone.getText().toString()) && !(childInfoLimit == 1 && childVipBeans.size() == 0) && !checkNoInput()) {
            tvPaySubmit.setEnabled(true);
        } else {
            tvPaySubmit.setEnabled(false);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        addOnClickListener(R.id.tool_back);
        llActPrice = findViewById(R.id.llActPrice);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tvPaySubmit = findViewById(R.id.tvPaySubmit);
        tvActPrice = findViewById(R.id.tvActPrice);
        parentView = findViewById(R.id.parentView);
        llInteraction=findViewById(R.id.llInteraction);
        llPrograma=findViewById(R.id.llPrograma);
        etUrgencyContactName=findViewById(R.id.etUrgencyContactName);
        etUrgencyPhone=findViewById(R.id.etUrgencyPhone);
        etContactPhone=findViewById(R.id.etContactPhone);
        tvContactName=findViewById(R.id.tvContactName);
        tvCancel = findViewById(R.id.tv_detail_cancel);
        // Cancel opens the reason screen with the loaded sign-up. Before the type 33 reply
        // arrives, the click does nothing.
        AppUtils.preventRepeatedClick(tvCancel, view -> {
            if (childSignBean == null) return;
            showCancelDialog(childSignBean);
        });
        // Only the contact name and phone are watched for text changes; editing the emergency
        // fields never re-runs the check.
        addDisposable(RxTextView.textChanges(tvContactName).subscribe(charSequence -> {
            changetvSubmitStatus();
        }));
        addDisposable(RxTextView.textChanges(etContactPhone).subscribe(charSequence -> {
            changetvSubmitStatus();
        }));
        llChildParent = findViewById(R.id.llChildParent);
        llCustomQuestion = findViewById(R.id.llCustomQuestion);
        recyclerChild = findViewById(R.id.recyclerChild);
        recyclerChild.setLayoutManager(new LinearLayoutManager(this));
        llTextContainer = findViewById(R.id.llTextContainer);
        llAddChild = findViewById(R.id.llAddChild);
        // The picker is handed the current children. Its choice returns through the
        // tag:sing_send_childs event observed in initData.
        AppUtils.preventRepeatedClick(llAddChild, view -> {
            ImportKidListActivity.toActivity(this, childVipBeans);
        });
        AppUtils.preventRepeatedClick(tvPaySubmit, view -> {
            submitOrder();
        });
        // The adapter reports child-item clicks back to this activity, where the delete icon
        // removes a child.
        kidsAdapter = new AddActKidsAdapter();
        kidsAdapter.setOnItemChildClickListener(this);
        kidsAdapter.setOnItemClickListener(this);
        recyclerChild.setAdapter(kidsAdapter);
    }

    //提交报名表单
    private void submitOrder() {
        // Builds the request from the current screen state. Children come from the adapter's data,
        // and each interaction view adds its bean in addViews order, skipping views that return
        // null. No validation happens here: the button's enabled state is the only gate.
        ActChildSignBean bean = new ActChildSignBean();
        bean.setApplySource(0);
        // With a zero registId the id is left unset.
        if (registId != 0) bean.setId(String.valueOf(registId));
        bean.setActId(actId);
        bean.setChildInfo(kidsAdapter.getData());
        bean.setContactName(tvContactName.getText().toString());
        bean.setContactPhone(etContactPhone.getText().toString());
        bean.setUrgencyContactName(etUrgencyContactName.getText().toString());
        bean.setUrgencyContactPhone(etUrgencyPhone.getText().toString());
        List<InteractionBean> interactions = new ArrayList<>();
        if (addViews.size() > 0) {
            for (int i = 0; i < addViews.size(); i++) {
                InteractionBean interactionBean = genarateInteract(addViews.get(i));
                if (interactionBean != null) {
                    interactions.add(interactionBean);
                }
            }
        }
        bean.setInteraction(interactions);
        // The result arrives in onRemoteDataCallBack as type 35.
        present.saveChildActFormVip(bean);
    }

    //检查是有必填项未完成
    private boolean checkNoInput() {
        // Stops at the first view whose isLimit is true and returns true. Views of other classes
        // are skipped, and with no dynamic views the result is false.
        boolean isNoInput = false;
        if (addViews.size() == 0) return false;
        for (int i = 0; i < addViews.size(); i++) {
            View view = addViews.get(i);
            if (view instanceof CustomQuestionView) {
                isNoInput = ((CustomQuestionView) view).isLimit();
                if (isNoInput) break;
            } else if (view instanceof CustomAdditionTextView) {
                isNoInput = ((CustomAdditionTextView) view).isLimit();
                if (isNoInput) break;
            } else if (view instanceof CustomAdditionPhotosView) {
                isNoInput = ((CustomAdditionPhotosView) view).isLimit();
                if (isNoInput) break;
            } else if (view instanceof CustomProgramaView) {
                isNoInput = ((CustomProgramaView) view).isLimit();
                if (isNoInput) break;
            }
        }
        return isNoInput;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_registration_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 111) {//取消成功直接关闭
            finish();
        }
    }

    private void showCancelDialog(ActChildSignBean signBean) {
        KidsPartyCancelReasonActivity.toActivity(RegistrationInfoActivity.this, signBean);
    }

    /**
     * Asks each known view class for its InteractionBean. A null bean or an unknown view class
     * yields null, so submitOrder leaves that view out.
     */
    private InteractionBean genarateInteract(View view) {
        if (view instanceof CustomQuestionView) {
            InteractionBean bean = ((CustomQuestionView) view).genarateInteractionBean();
            if (bean == null) return null;
            return bean;
        } else if (view instanceof CustomAdditionTextView) {
            InteractionBean bean = ((CustomAdditionTextView) view).genarateInteractionBean();
            if (bean == null) return null;
            return bean;
        } else if (view instanceof CustomAdditionPhotosView) {
            InteractionBean bean = ((CustomAdditionPhotosView) view).genarateInteractionBean();
            if (bean == null) return null;
            return bean;
        } else if (view instanceof CustomProgramaView) {
            InteractionBean bean = ((CustomProgramaView) view).genarateInteractionBean();
            if (bean == null) return null;
            return bean;
        }
        return null;
    }

    private void addOneQuestView(InteractionBean interaction) {

        // Type 3 gets a single-choice suffix on the title and any other type routed here gets a
        // multi-choice suffix. The 10dp top margin spaces stacked questions apart.
        CustomQuestionView questionView = new CustomQuestionView(this);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, ScreenUtils.dp2px(this, 10), 0, 0);
        questionView.setLayoutParams(linearLayoutParams);
        questionView.setTitle(interaction.getTitle() + (interaction.getType() == 3 ? "(单选)" : "(多选)"));
        questionView.setInteractionBean(interaction);
        questionView.setOnChangeListener(() -> {
            changetvSubmitStatus();
        });
        llCustomQuestion.addView(questionView);
        addViews.add(questionView);
    }

    private void addTextView(InteractionBean interaction) {
        CustomAdditionTextView customAdditionTextView = new CustomAdditionTextView(this);
        customAdditionTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customAdditionTextView.setInteractionBean(interaction);
        // Edits re-run the submit check so that required text fields gate the button.
        customAdditionTextView.setOnChangeListener(() -> changetvSubmitStatus());
        llTextContainer.addView(customAdditionTextView);
        addViews.add(customAdditionTextView);
    }

    private void addPhotosView(InteractionBean interaction) {
        // Photo views share llTextContainer with the text views, so both appear in interaction
        // order.
        CustomAdditionPhotosView photoAddtionView = new CustomAdditionPhotosView(this);
        photoAddtionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photoAddtionView.setInteractionBean(interaction);
        photoAddtionView.setOnChangeListener(() -> changetvSubmitStatus());
        photoAddtionView.setOnItemClickListener(new CustomAdditionPhotosView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentPhotosView = photoAddtionView;
                // Caps each view at nine photos: with 3 already added, the gallery allows 6 more.
                openGallery(9 - photoAddtionView.getPhotoSize(), null);
            }
        });
        llTextContainer.addView(photoAddtionView);
        addViews.add(photoAddtionView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removes the child from the adapter's own list and redraws all rows. The submit check
        // then runs again, since the list may now be empty.
        switch (view.getId()) {
            case R.id.ivDelChild://删除孩子
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                changetvSubmitStatus();
                break;
        }
    }

    /**
     * Does nothing when no target view was recorded.
     */
    final void addNewDataToPhotosView(IAddPhotos view, String filePath) {
        if (view != null) {
            view.addNewData(filePath);
        }
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        LocalMedia media;
        IAddPhotos view = currentPhotosView;
        if (result.size() == 0) return;
        for (int i = 0; i < result.size(); i++) {
            media = result.get(i);
            if (media.isCut()) {
                uploadFile(media.getCutPath(), new Consumer<String>() {
                    @Override
                    public void accept(final String url) {
                        RegistrationInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("getOssDomainUrl", url);
                                addNewDataToPhotosView(view, CacheHelp.instance().getOssDomain() + url);
                            }
                        });
                    }
                });
            } else if (media.isCompressed()) {
                uploadFile(media.getCompressPath(), new Consumer<String>() {
                    @Override
                    public void accept(final String url) {
                        RegistrationInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("getOssDomainUrl", url);
                                addNewDataToPhotosView(view, CacheHelp.instance().getOssDomain() + url);
                            }
                        });
                    }
                });
            } else {
                uploadFile(media.getRealPath(), new Consumer<String>() {
                    @Override
                    public void accept(final String url) {
                        RegistrationInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("getOssDomainUrl", url);
                                addNewDataToPhotosView(view, CacheHelp.instance().getOssDomain() + url);
                            }
                        });
                    }
                });
            }
        }
    }

    private void showUploadFailed() {
        // Posted with runOnUiThread so that it can be called from upload callbacks on any thread.
        runOnUiThread(() -> CustomToast.showToast(RegistrationInfoActivity.this, "图片上传失败，请重新选择"));
    }

    private void uploadFile(String path, Consumer<String> accept1) {
        // An empty path is skipped silently. Otherwise the presenter's upload stream runs through
        // the IO transformer, and each emission passes the returned path to the consumer.
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        present.upload(file)
                .compose(RxTransformerUtils.observableTransformerIO())
                .subscribe(new Observer<ObjectEty<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ObjectEty<String> objectEty) {
                        // An exception thrown by the consumer is caught here and printed. A failed
                        // request or an empty result adds nothing and shows a message instead.
                        if (objectEty == null || TextUtils.isEmpty(objectEty.getData())) {
                            showUploadFailed();
                            return;
                        }
                        try {
                            accept1.accept(objectEty.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showUploadFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
