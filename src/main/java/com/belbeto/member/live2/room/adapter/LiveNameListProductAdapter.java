/*
 * Shows the product-sales name list. Each LiveNameListBean row shows nickname, mobile, address and
 * avatar above an ExpandableLinearLayout that holds that row's product list. The bean's expanded
 * flag drives the view: convert restores it without animation, and the expansion listener writes
 * it back when an animation finishes. The expand label collapses the other attached rows before
 * toggling its own. The row divider follows both the row's position and its expansion. Mark taps
 * on a nested product call LiveNameListPresenter.chooseNameList with the parent and child
 * positions.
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
 * @description: 产品销量
 */
public class LiveNameListProductAdapter extends LoadMoreAdapter<LiveNameListBean> {

    private LiveBean liveBean;
    private LiveNameListPresenter presenter;

    public LiveNameListProductAdapter(LiveBean liveBean, LiveNameListPresenter presenter) {
        super(R.layout.item_live_name_list_product, 10);
        this.liveBean = liveBean;
        this.presenter = presenter;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveNameListBean item) {
        initRecyclerview(holder, item);
        ExpandableLinearLayout expandableLayout = holder.getView(R.id.expandLayout);
        TextView tvExpend = holder.getView(R.id.tv_expend);
        View vLine = holder.getView(R.id.v_line);
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_phone, item.getMobile());
        // An empty or null address shows 未填写 (not filled in).
        holder.setText(R.id.tv_location, TextUtils.isEmpty(item.getVipAddress()) ? "未填写" : item.getVipAddress());
        holder.setGone(R.id.tv_phone, TextUtils.isEmpty(item.getMobile()));
        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtil.load(imageView.getContext(), imageView, item.getAvatar());
        // The last row's divider is INVISIBLE rather than GONE, so its space is kept. Example:
        // with 5 rows only position 4 hides it.
        vLine.setVisibility(holder.getBindingAdapterPosition() != getData().size() - 1 ? View.VISIBLE : View.INVISIBLE);

        // The listener is cleared before the state is restored. A recycled holder's old listener
        // captured another bean and views, and this keeps it from reacting to the restore.
        expandableLayout.setOnExpansionUpdateListener(null);
        if (item.isExpanded()) {
            expandableLayout.expand(false);
        } else {
            expandableLayout.collapse(false);
        }
        tvExpend.setText(item.isExpanded() ? "收起" : "展开");
        Drawable rightDrawable = getContext().getResources().getDrawable(item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
        // setCompoundDrawables needs bounds already set, so the arrow is sized to its minimum
        // width and height.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        tvExpend.setCompoundDrawables(null, null, rightDrawable, null);
        // Example: rows 0–2 with row 0 open. Tapping row 2 collapses row 0 if its holder is
        // attached, then toggles row 2. Missing holders are skipped, and exceptions are printed so
        // the toggle still runs.
        tvExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < getData().size(); i++) {
                    if (i == holder.getBindingAdapterPosition()) continue;
                    try {
                        BaseViewHolder view = getViewHolder(i);
                        if (view != null) {
                            ExpandableLinearLayout layout = getViewHolder(i).getView(R.id.expandLayout);
                            if (layout.isExpanded()) layout.collapse();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                expandableLayout.toggle();
            }
        });
        // At fraction 1 the divider is forced visible, even on the last row. At 0 it goes back to
        // the position rule, INVISIBLE on the last row. Fractions in between change nothing.
        expandableLayout.setOnExpansionUpdateListener(new ExpandableLinearLayout.OnExpansionUpdateListener() {
            Drawable rightDrawable;

            @Override
            public void onExpansionUpdate(float expansionFraction) {
                if (expansionFraction == 1) {
                    item.setExpanded(true);
                    if (vLine.getVisibility() != View.VISIBLE)
                        vLine.setVisibility(View.VISIBLE);
                    tvExpend.setText("收起");
                    rightDrawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_up);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tvExpend.setCompoundDrawables(null, null, rightDrawable, null);
                } else if (expansionFraction == 0) {
                    item.setExpanded(false);
                    vLine.setVisibility(holder.getBindingAdapterPosition() != getData().size() - 1 ? View.VISIBLE : View.INVISIBLE);
                    tvExpend.setText("展开");
                    rightDrawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_down);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tvExpend.setCompoundDrawables(null, null, rightDrawable, null);
                }

            }
        });

    }

    /**
     * A new child adapter is built on every bind from the bean's product list. Its click listener
     * captures this holder and this bean.
     */
    private void initRecyclerview(BaseViewHolder holder, LiveNameListBean item) {
        LiveNameListProductChildAdapter productListAdapter = new LiveNameListProductChildAdapter();
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(productListAdapter);

        productListAdapter.setNewInstance(item.getProductList());
        productListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (R.id.layout_mark == view1.getId()) {
                LiveNameListBean.Product product = productListAdapter.getData().get(position);
                // The flag sent is 1 when the product is not yet chosen and 0 when it is. The
                // parent position is read at click time.
                presenter.chooseNameList(holder.getBindingAdapterPosition(), position, product.getBizId(), liveBean.getStreamId(), !product.isChoose() ? 1 : 0, item.getTabType());

            }
        });
    }
}
