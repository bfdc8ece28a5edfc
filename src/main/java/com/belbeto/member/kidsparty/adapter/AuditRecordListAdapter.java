/*
 * Fills audit record rows with the status name, the reason type (shown as "-" when it is missing)
 * and the creation time.
 */
package com.belbeto.member.kidsparty.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.AuditRecordBean;

public class AuditRecordListAdapter extends BaseQuickAdapter<AuditRecordBean, BaseViewHolder> {
    public AuditRecordListAdapter() {
        super(R.layout.item_audit_record_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AuditRecordBean item) {
        baseViewHolder.setText(R.id.tv_type, item.getApplyStatusName());
        // Uses "-" for both null and empty reason names, so the column is never left blank.
        baseViewHolder.setText(R.id.tv_reason, TextUtils.isEmpty(item.getReasonTypeName()) ? "-" : item.getReasonTypeName());
        String createTime = item.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // Every space becomes a line break, so a value of the form "A B" is shown as "A" over
            // "B".
            createTime = createTime.replaceAll(" ", "\n");
            baseViewHolder.setText(R.id.tv_time, createTime);
        } else {
            // Clears the field explicitly so a recycled row does not show an earlier record's
            // time.
            baseViewHolder.setText(R.id.tv_time, "");
        }


    }
}
