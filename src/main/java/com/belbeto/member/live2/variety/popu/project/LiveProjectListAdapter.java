/*
 * Binds each LiveProjectBean to a list row: name, prices, inventory, cover image, a status label
 * coloured by project status, and an action button. The history flag and from_type decide what
 * that button says and which rows are visible. History rows show a copy button and hide the status
 * and inventory. With from_type 1 the button edits or takes the item off sale and a push toggle
 * appears, and with from_type 2 it is a rush-buy button enabled only while the project is on sale.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveProjectListAdapter extends LoadMoreAdapter<LiveProjectBean> {

    /**
     * Changes only apply to rows bound afterwards; rows already on screen keep their look until
     * they are rebound.
     */
    public void setHistory(boolean history) {
        isHistory = history;
    }

    private boolean isHistory;

    public LiveProjectListAdapter(int page, int limit, int from_type) {
        super(page, limit);
        // Registers the edit and push buttons so their clicks reach the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.btn_edit, R.id.btn_push);
        this.from_type = from_type;
    }

    private int from_type;

    @Override
    protected void convert(BaseViewHolder holder, LiveProjectBean projectBean) {
        setStatus(holder, projectBean);
    }


    private void setStatus(BaseViewHolder holder, LiveProjectBean projectBean) {
        RTextView statusHelper = holder.getView(R.id.tv_status);
        RTextView statusHelper1 = holder.getView(R.id.btn_edit);
        holder.setText(R.id.tv_title, projectBean.getProductName());
        holder.setText(R.id.tv_low_price_title, projectBean.getSalePrice());
        holder.setGone(R.id.tv_original_price, TextUtils.isEmpty(projectBean.getMarkingPrice()));
        holder.setText(R.id.tv_original_price, "原价:￥" + projectBean.getMarkingPrice());
        holder.setText(R.id.tv_num, projectBean.getInventory());
        statusHelper.setText(projectBean.getProjectTypeStr());
        // Start time and push button are hidden first on every bind, because holders are reused;
        // the later branches show them again only where needed.
        holder.setGone(R.id.tv_start_time, true);
        holder.setGone(R.id.btn_push, true);
        // Requests a 106 by 106 version of the cover image.
        GlideUtil.loadRounded(getContext(), (ImageView) holder.getView(R.id.iv_cover), UrlUtil.getFormatUrl(projectBean.getUrl(), 106, 106));
        // Sold-out and off-shelf rows share the same grey; a status outside these four keeps the
        // label's existing colour.
        if (projectBean.getProjectStatus() == LiveProjectBean.type_project_buying) {
            statusHelper.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_fa4377));
        } else if (projectBean.getProjectStatus() == LiveProjectBean.type_project_not_start) {
            holder.setGone(R.id.tv_start_time, false);
            holder.setText(R.id.tv_start_time, projectBean.getStartTimeFormat());
            statusHelper.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
        } else if (projectBean.getProjectStatus() == LiveProjectBean.type_project_sold_out) {
            statusHelper.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_999999));
        } else if (projectBean.getProjectStatus() == LiveProjectBean.type_project_off) {
            statusHelper.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_999999));
        }

        // History takes priority over from_type, so a history row always shows the copy button and
        // hides inventory and status.
        if (isHistory) {
            holder.setGone(R.id.tv_num_title, true);
            holder.setGone(R.id.tv_num, true);
            statusHelper.setVisibility(View.GONE);
            holder.setText(R.id.btn_edit, "复制");
            statusHelper1.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
            statusHelper1.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
        } else {
            statusHelper.setVisibility(View.VISIBLE);
            // The status label is shown again here, since a reused holder may come from a history
            // row that hid it.
            if (from_type == 1) {
                holder.setGone(R.id.btn_push, false);
                holder.setGone(R.id.tv_num_title, false);
                holder.setGone(R.id.tv_num, false);
                // Items on sale get "下架" (take off sale); every other status gets "编辑" (edit).
                holder.setText(R.id.btn_edit, projectBean.getProjectStatus() == LiveProjectBean.type_project_buying ? "下架" : "编辑");
                // The push button's selected state mirrors the bean's main-push flag.
                holder.getView(R.id.btn_push).setSelected(projectBean.getMainPush());
                statusHelper1.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
                statusHelper1.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
            } else if (from_type == 2) {
                holder.setGone(R.id.tv_num_title, true);
                holder.setGone(R.id.tv_num, true);
                holder.setText(R.id.btn_edit, "抢购");
                statusHelper1.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.main_button_bg));
                statusHelper1.getHelper().setBackgroundColorUnable(ContextCompat.getColor(getContext(), R.color.color_70ee7521));
                statusHelper1.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.white));
                // With a from_type other than 1 or 2, neither branch sets the button text, colours
                // or enabled state.
                statusHelper1.setEnabled(projectBean.getProjectStatus() == LiveProjectBean.type_project_buying);
            }
        }
    }
}
