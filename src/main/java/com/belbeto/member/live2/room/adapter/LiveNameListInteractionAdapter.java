/*
 * Shows the interaction name list. Each LiveNameListBean row has a header with nickname, mobile
 * and avatar, and an ExpandableLinearLayout that holds a nested list of that row's interacted
 * VIPs. The expanded state lives in the bean: convert restores it without animation, and the
 * expansion listener writes it back when an animation ends. Tapping the expand label collapses the
 * other attached rows before toggling its own. Mark taps in the nested list go to
 * LiveNameListPresenter.chooseNameList with both the parent and child positions.
 */
package com.belbeto.member.live2.room.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.belbeto.member.live2.room.presenter.LiveNameListPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.view.ExpandableLinearLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * @description: 互动名单
 */
public class LiveNameListInteractionAdapter extends LoadMoreAdapter<LiveNameListBean> {

    private LiveBean liveBean;
    private LiveNameListPresenter presenter;

    public LiveNameListInteractionAdapter(LiveBean liveBean, LiveNameListPresenter presenter) {
        super(R.layout.item_live_name_list_interaction, 10);
        this.liveBean = liveBean;
        this.presenter = presenter;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveNameListBean item) {
        initRecyclerview(holder, item);
        ExpandableLinearLayout expandableLayout = holder.getView(R.id.expandLayout);
        TextView tvExpend = holder.getView(R.id.tv_expend);
        View view = holder.getView(R.id.v_line);
        // The divider is hidden on every bind in this list.
        view.setVisibility(View.GONE);
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_phone, item.getMobile());
        holder.setGone(R.id.tv_phone, TextUtils.isEmpty(item.getMobile()));
        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtil.load(imageView.getContext(), imageView, item.getAvatar());

        // The listener is cleared before the state is restored. A recycled holder still carries a
        // listener that captured its previous bean and views, and this keeps that listener from
        // reacting to the restore.
        expandableLayout.setOnExpansionUpdateListener(null);
        if (item.isExpanded()) {
            expandableLayout.expand(false);
        } else {
            expandableLayout.collapse(false);
        }
        tvExpend.setText(item.isExpanded() ? "收起" : "展开");
        Drawable rightDrawable = getContext().getResources().getDrawable(item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the arrow is sized
        // to its minimum width and height first.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        tvExpend.setCompoundDrawables(null, null, rightDrawable, null);
        // Example: rows 0–3 with row 1 open. Tapping row 3 collapses row 1 if its holder is
        // attached, then toggles row 3. Rows with no holder are skipped, and an exception is
        // printed so the loop still reaches the toggle.
        tvExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < getData().size(); i++) {
                    if (i == holder.getBindingAdapterPosition())continue;
                    try {
                        BaseViewHolder view=getViewHolder(i);
                        if(view!=null){
                            ExpandableLinearLayout layout = getViewHolder(i).getView(R.id.expandLayout);
                            if(layout.isExpanded())layout.collapse();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                expandableLayout.toggle();
            }
        });
        // Only the end fractions 1 and 0 update the bean, the label and the arrow. Fractions in
        // between, during the animation, change nothing.
        expandableLayout.setOnExpansionUpdateListener(new ExpandableLinearLayout.OnExpansionUpdateListener() {
            Drawable rightDrawable;

            @Override
            public void onExpansionUpdate(float expansionFraction) {
                if (expansionFraction == 1) {
                    item.setExpanded(true);
                    tvExpend.setText("收起");
                    rightDrawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_up);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tvExpend.setCompoundDrawables(null, null, rightDrawable, null);
                } else if (expansionFraction == 0) {
                    item.setExpanded(false);
                    tvExpend.setText("展开");
                    rightDrawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_down);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tvExpend.setCompoundDrawables(null, null, rightDrawable, null);
                }

            }
        });

    }

    /**
     * A new child adapter is created on every bind and filled with the bean's interacted VIP list.
     * Its click listener captures this holder and this bean.
     */
    private void initRecyclerview(BaseViewHolder holder, LiveNameListBean item) {
        LiveNameListInteractionChildAdapter productListAdapter = new LiveNameListInteractionChildAdapter();
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(productListAdapter);

        productListAdapter.setNewInstance(item.getInteractedVipList());
        productListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (R.id.layout_mark == view1.getId()) {
                LiveNameListBean.InteractedVipListDTO product = productListAdapter.getData().get(position);
                // The flag sent is the inverse of the current one: 1 when the VIP is not chosen, 0
                // when it is. The parent position is read at click time, so it reflects any moves
                // since binding.
                presenter.chooseNameList(holder.getBindingAdapterPosition(), position, product.getBizId(), liveBean.getStreamId(), !product.isChoose() ? 1 : 0, item.getTabType());
            }
        });
    }
}
