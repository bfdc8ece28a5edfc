/*
 * Binds one expandable row per LiveNameListBean: a header with nickname, optional phone and
 * avatar, and a nested RecyclerView of the bean's interacted VIPs drawn by
 * LiveNameListTalentChildAdapter. The expanded state is kept on each bean. Bind restores it, and
 * the layout's expansion listener writes it back when an animation reaches fully open or fully
 * closed. Tapping the expand label collapses the other on-screen open rows before toggling this
 * one. Tapping a child's mark button sends the outer row position, the child position and the
 * flipped choice to the presenter.
 */
package com.belbeto.member.live2.room.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.belbeto.member.live2.room.presenter.LiveNameListPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.ExpandableLinearLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveNameListTalentAdapter  extends LoadMoreAdapter<LiveNameListBean> {

    /**
     * Stream whose id is sent with every mark request; supplied once at construction.
     */
    private LiveBean liveBean;
    /**
     * Receives the mark and unmark requests raised by the nested VIP lists.
     */
    private LiveNameListPresenter presenter;

    public LiveNameListTalentAdapter(LiveBean liveBean, LiveNameListPresenter presenter) {
        super(R.layout.item_live_name_list_interaction, 10);
        this.liveBean = liveBean;
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveNameListBean item) {
        // The nested list is rebuilt on every bind, so a recycled holder always shows this bean's
        // VIPs and not the previous row's.
        initRecyclerview(holder, item);


        ExpandableLinearLayout expandableLinearLayout = holder.getView(R.id.expandLayout);
        TextView tvExpend = holder.getView(R.id.tv_expend);

        holder.getView(R.id.v_line).setVisibility(View.GONE);

        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_phone, item.getMobile());
        // TextUtils.isEmpty treats null and "" alike, so the phone line is hidden in either case.
        holder.setGone(R.id.tv_phone, TextUtils.isEmpty(item.getMobile()));
        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtil.load(imageView.getContext(), imageView, item.getAvatar());

        // Reapplies the row's stored expansion state, since this holder may have been recycled
        // from a row in the other state. The previous row's listener is detached first so it does
        // not record this state on that row.
        expandableLinearLayout.setOnExpansionUpdateListener(null);
        if (item.isExpanded()) {
            expandableLinearLayout.expand(false);
        } else {
            expandableLinearLayout.collapse(false);
        }

        // The label names the action the next tap performs and adds the VIP count. For example, an
        // open row with 3 VIPs reads 收起（3） and a closed one reads 展开（3）.
        tvExpend.setText(String.format((item.isExpanded() ? "收起" : "展开") + "（%d）", CollectionUtil.getSize(item.getInteractedVipList())));
        Drawable rightDrawable = getContext().getResources().getDrawable(item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size; without them the arrow would not appear.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        tvExpend.setCompoundDrawables(null, null, rightDrawable, null);

        tvExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every data index. The tapped row is skipped so that its own state is left
                // to toggle() below.
                for (int i = 0; i < getData().size(); i++) {
                    if (i != holder.getBindingAdapterPosition()) {
                        try {
                            // Rows that are not attached have no holder and are skipped, so their
                            // stored state stays as it was.
                            if (getViewHolder(i) != null) {
                                ExpandableLinearLayout expandableLinearLayout1 = getViewHolder(i).getView(R.id.expandLayout);
                                boolean isExpanded = expandableLinearLayout1.isExpanded();
                                if (isExpanded) {
                                    // Collapsing goes through that row's own listener, which at
                                    // fraction 0 records isExpanded false on its bean and resets
                                    // its label.
                                    expandableLinearLayout1.collapse();
                                }
                            }
                        }catch (Exception e){
                            // A failure on one row is logged and the loop moves on, so the tapped
                            // row still toggles.
                            e.printStackTrace();
                        }
                    }
                }
                // The new state is not stored here; the expansion listener below records it when
                // the animation ends.
                expandableLinearLayout.toggle();
            }
        });
        // Only the end points 1 and 0 update the bean and the label. Intermediate fractions change
        // nothing, so an animation that stops partway leaves the previously stored state.
        expandableLinearLayout.setOnExpansionUpdateListener(new ExpandableLinearLayout.OnExpansionUpdateListener() {
            Drawable rightDrawable;

            @Override
            public void onExpansionUpdate(float expansionFraction) {
                if (expansionFraction == 1) {
                    item.setExpanded(true);
                    tvExpend.setText(String.format("收起（%d）", CollectionUtil.getSize(item.getInteractedVipList())));
                    rightDrawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_up);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tvExpend.setCompoundDrawables(null, null, rightDrawable, null);
                } else if (expansionFraction == 0) {
                    item.setExpanded(false);
                    tvExpend.setText(String.format("展开（%d）", CollectionUtil.getSize(item.getInteractedVipList())));
                    rightDrawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_down);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tvExpend.setCompoundDrawables(null, null, rightDrawable, null);
                }
            }

        });
    }

    private void initRecyclerview(BaseViewHolder holder, LiveNameListBean item) {
        // A fresh child adapter and layout manager are created on each bind, so nothing carries
        // over from the holder's previous row.
        LiveNameListTalentChildAdapter liveNameListTalentChildAdapter = new LiveNameListTalentChildAdapter();
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(liveNameListTalentChildAdapter);
        liveNameListTalentChildAdapter.setNewInstance(item.getInteractedVipList());
        // layout_mark is the one child view the child adapter registers for clicks, and it is
        // checked here again.
        liveNameListTalentChildAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (R.id.layout_mark == view.getId()) {
                LiveNameListBean.InteractedVipListDTO bean = liveNameListTalentChildAdapter.getData().get(position);
                // Sends 1 to mark an unchosen VIP and 0 to unmark a chosen one.
                // getBindingAdapterPosition is read at click time, so it matches the row's current
                // position. Nothing in this adapter flips isChoose.
                presenter.chooseNameList(holder.getBindingAdapterPosition(), position, bean.getBizId(), liveBean.getStreamId(), bean.isChoose() ? 0 : 1,item.getTabType());
            }
        });
    }
}
