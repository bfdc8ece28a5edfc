/*
 * Multi-type RecyclerView adapter whose item count switches between the real list size and a huge
 * count, while getItem and getDefItemViewType wrap positions with a modulo over the data, so the
 * list loops for a spin. Item types come from MultiItemEntity data, and a transparent-filler
 * provider is always registered after the caller's providers.
 */
package com.belbeto.member.view.truthDare.dapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;
import com.belbeto.member.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseTruthOrDareAdapter extends LoadMoreMiltiProvider {
    public BaseTruthOrDareAdapter() {
        super(new ArrayList(), 20);
    }
    public static final int TYPE_TRANSPARENT = -1000;
    public static final int TYPE_ITEM = -2000;
    /**
     * True means the count equals the data size; TruthOrDareView clears it once padding is added
     * before a spin.
     */
    public boolean isFirst = true;//是否是第一次播放

    public void setProvider(List<BaseItemProvider> providers) {
        if (!CollectionUtil.isEmptyOrNull(providers)) {
            for (BaseItemProvider provider : providers) {
                addItemProvider(provider);
            }
        }
        // Added after the caller's providers, so TDTransparentBean fillers can be shown whatever
        // the caller registered.
        addItemProvider(new TruthOrDareTransparentProvider());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getDefItemCount() {
        // The huge count lets the layout keep scrolling past the data, and the footer only comes
        // after it.
        return isFirst ? getData().size() : 2147483547;
    }

    @Override
    public Object getItem(int position) {
        // Wraps any position onto the data; with 5 items, position 57 returns item 2.
        return super.getItem(position % getData().size());
    }

    @Override
    public int getItemViewType(int position) {
        // Empty-view layout: position order depends on whether the header is shown alongside the
        // empty view.
        if (hasEmptyView()) {
            boolean header = getHeaderWithEmptyEnable() && hasHeaderLayout();
            switch (position) {
                case 0:
                    return header ? 0x10000111 : 0x10000555;
                case 1:
                    return header ? 0x10000555 : 0x10000333;
                case 2:
                    return 0x10000333;
                default:
                    return 0x10000555;
            }
        }
        boolean header = hasHeaderLayout();
        int numHeaders = header ? 1 : 0;
        // Position 0 is the header whenever a header layout exists.
        if (header && position == 0) return 0x10000111;
        // 减去headerLayout数量抵消position位置，获取正常数据的index
        int index = position - numHeaders;
        int innerCount = getDefItemCount();
        if (index < innerCount) {
            return getDefItemViewType(index);
        }
        // 超出inner数据范围，判断是footer还是加载更多
        index = index - innerCount;
        int numFooters = hasFooterLayout() ? 1 : 0;
        if (index < numFooters) return 0x10000333;
        else return 0x10000222;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The same modulo as getItem, so a wrapped position gets its real item's view type.
        return super.getDefItemViewType(position % getData().size());
    }

    @Override
    protected int getItemType(List data, int position) {
        Object o = data.get(position);
        if (o instanceof MultiItemEntity) {
            return ((MultiItemEntity) o).getItemType();
        }
        return 0;
    }
}
