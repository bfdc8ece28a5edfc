/*
 * Lists the review history of one activity signup as a vertical step timeline. initView reads the
 * activity and member ids from the intent and binds the views. initData sends one request with
 * those ids, and the type 1 result either fills the step view or shows the empty state. Each step
 * shows a status name, a date and an optional reason; the first step is highlighted and the last
 * has no trailing connector.
 */
package com.belbeto.member.kidsparty.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.bean.AuditRecordBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.widget.stepview.AuditStepView;
import com.belbeto.member.network.IPresenterListener;

import java.util.ArrayList;
import java.util.List;

public class ActAuditRecordListActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Filled in initView from the "actId" and "vipId" extras. initData sends them, so it relies on
     * initView having run first.
     */
    String mActId;
    String mVipId;
    /**
     * Empty-state views, shown instead of llAudit when the result list is null or empty.
     */
    Group group_empty;
    LinearLayout llAudit;
    private AuditStepView stepView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_audit_record_list;
    }

    @Override
    protected void initData() {
        KidsPartyPresenter presenter = new KidsPartyPresenter(this, mLifecycle, this);
        // The presenter is not kept; its result comes back through onRemoteDataCallBack.
        presenter.getActAuditRecordList(mActId,mVipId);
    }

    private void createTestData(){
        List<AuditRecordBean> list = new ArrayList<>();
        list.add(new AuditRecordBean("取消报名","2023-07-05"));
        list.add(new AuditRecordBean("提交时间","2023-07-06","原因xxxxx"));
        list.add(new AuditRecordBean("提交时间","2023-07-06"));

        stepView.setDatas(list);
        stepView.setBindViewListener(new AuditStepView.BindViewListener() {
            @Override
            public void onBindView(AuditStepView.StepViewHolder holder, Object item, int position) {
                AuditRecordBean bean = (AuditRecordBean) item;
                holder.itemTitle.setText(bean.getApplyStatusName());
                holder.itemDate.setText(bean.getCreateTime());
                if(TextUtils.isEmpty(bean.getReasonTypeName())){
                    holder.itemReson.setVisibility(View.GONE);
                }else{
                    holder.itemReson.setVisibility(View.VISIBLE);
                    holder.itemReson.setText("原因："+bean.getReasonTypeName());
                }

                if(position==0){
                    holder.ivStatus.setImageResource(R.drawable.ic_step_top);
                    holder.itemTitle.setTextColor(ContextCompat.getColor(ActAuditRecordListActivity.this, R.color.color_2e3238));
                }else{
                    holder.ivStatus.setImageResource(R.drawable.ic_step_normal);
                    holder.itemTitle.setTextColor(ContextCompat.getColor(ActAuditRecordListActivity.this, R.color.color_999999));
                }

                if (stepView.getItemCount()-1 == position){
                    holder.lineVerticalGreen.setVisibility(View.GONE);
                    holder.bottomSpace.setVisibility(View.GONE);
                }else{
                    holder.lineVerticalGreen.setVisibility(View.VISIBLE);
                    holder.bottomSpace.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("审核记录");
        Bundle extras = getIntent().getExtras();
        mActId = extras.getString("actId");
        mVipId = extras.getString("vipId");

        group_empty = findViewById(R.id.group_empty);
        llAudit = findViewById(R.id.llAudit);
        stepView = findViewById(R.id.stepView);
    }


    @Override
    public void onRemoteDataCallBack(int requestType, Object object) {
        if(requestType==1){
            // The payload is cast without a type check, so a type 1 result must be a List or null.
            List<AuditRecordBean> list = (List<AuditRecordBean>) object;
            if (list == null || list.size()==0){
                llAudit.setVisibility(View.GONE);
                group_empty.setVisibility(View.VISIBLE);
            }else{
                llAudit.setVisibility(View.VISIBLE);
                group_empty.setVisibility(View.GONE);
            }

            // The step view receives the list even when it is null or empty; only the visibility
            // set above differs.
            stepView.setDatas(list);
            stepView.setBindViewListener(new AuditStepView.BindViewListener() {
                @Override
                public void onBindView(AuditStepView.StepViewHolder holder, Object item, int position) {
                    AuditRecordBean bean = (AuditRecordBean) item;
                    holder.itemTitle.setText(bean.getApplyStatusName());
                    holder.itemDate.setText(bean.getCreateTime());
                    // The reason line is hidden for records without a reason; otherwise it shows
                    // the reason after a label.
                    if(TextUtils.isEmpty(bean.getReasonTypeName())){
                        holder.itemReson.setVisibility(View.GONE);
                    }else{
                        holder.itemReson.setVisibility(View.VISIBLE);
                        holder.itemReson.setText("原因："+bean.getReasonTypeName());
                    }

                    // Position 0 gets the top icon and the dark title colour; every later step
                    // gets the normal icon and the grey title.
                    if(position==0){
                        holder.ivStatus.setImageResource(R.drawable.ic_step_top);
                        holder.itemTitle.setTextColor(ContextCompat.getColor(ActAuditRecordListActivity.this, R.color.color_2e3238));
                    }else{
                        holder.ivStatus.setImageResource(R.drawable.ic_step_normal);
                        holder.itemTitle.setTextColor(ContextCompat.getColor(ActAuditRecordListActivity.this, R.color.color_999999));
                    }

                    // The last step hides its connecting line and bottom spacing. Example: with
                    // three records, positions 0 and 1 keep the line and position 2 hides it. With
                    // one record, position 0 is both highlighted and lineless.
                    if (stepView.getItemCount()-1 == position){
                        holder.lineVerticalGreen.setVisibility(View.GONE);
                        holder.bottomSpace.setVisibility(View.GONE);
                    }else{
                        holder.lineVerticalGreen.setVisibility(View.VISIBLE);
                        holder.bottomSpace.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
