/*
 * Binds each project row: title, sale price, a status label colored by project status, a rounded
 * 106 by 106 cover, and a "抢购" button that is enabled only while the project is buying. Taps on
 * btn_edit are delivered as child clicks.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveProjectPopListAdapter extends BaseQuickAdapter<LiveProjectBean, BaseViewHolder> {
    public LiveProjectPopListAdapter(int rid) {
        super(rid);
        // Registers btn_edit so its taps reach the item-child click listener rather than the row
        // click.
        this.addChildClickViewIds(R.id.btn_edit);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveProjectBean item) {
        setStatus(helper, item);
    }

    private void setStatus(BaseViewHolder helper, LiveProjectBean bean) {
        RTextView view = helper.getView(R.id.tv_status);
        RTextView btn_pay = helper.getView(R.id.btn_edit);
        helper.setText(R.id.tv_title, bean.getProductName());
        helper.setText(R.id.tv_low_price_title, bean.getSalePrice());
        view.setText(bean.getProjectTypeStr());
        // Rows are recycled, so the start time is hidden on every bind and re-shown only for
        // not-started projects. Otherwise an old row's time would remain visible.
        helper.setGone(R.id.tv_start_time, true);
        GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.iv_cover), UrlUtil.getFormatUrl(bean.getUrl(), 106, 106));


        // A status outside these four leaves the label background as the recycled view last had
        // it.
        if (bean.getProjectStatus() == LiveProjectBean.type_project_buying) {
            view.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_fa4377));
        } else if (bean.getProjectStatus() == LiveProjectBean.type_project_not_start) {
            helper.setGone(R.id.tv_start_time, false);
            helper.setText(R.id.tv_start_time, bean.getStartTimeFormat());
            view.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));

        } else if (bean.getProjectStatus() == LiveProjectBean.type_project_sold_out) {
            view.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_999999));

        } else if (bean.getProjectStatus() == LiveProjectBean.type_project_off) {
            view.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_999999));
        }

        helper.setText(R.id.btn_edit, "抢购");
        btn_pay.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.main_button_bg));
        // The unable color applies when the button is disabled by the line below.
        btn_pay.getHelper().setBackgroundColorUnable(ContextCompat.getColor(getContext(), R.color.color_70ee7521));
        btn_pay.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.white));
        // Only buying projects can be tapped. Every other status shows the disabled look.
        btn_pay.setEnabled(bean.getProjectStatus() == LiveProjectBean.type_project_buying);

    }
}
