/*
 * A two-level area picker that shows parent areas in one list and the children of the chosen
 * parent in the other. It opens on the region stored in the cached filter, or on the first parent
 * if that region is not found. Selection lives in the isSelected flags of the FilterAreaBean items
 * themselves, and areaParent records the current parent. Tapping a parent clears every flag and
 * shows that parent's children. Tapping a child marks it and reports the parent list, the parent
 * and the child to the listener. Tapping the backdrop dismisses the picker and calls onDismiss.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.KidsPartyAreaAdapter;
import com.belbeto.member.kidsparty.adapter.KidsPartyAreaChildAdapter;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.tool.CacheHelp;

import java.util.Iterator;
import java.util.List;

public class KidsPartyAreaExpandFilterPopup extends PartShadowPopupView {
    private RecyclerView recycleViewParent;
    private RecyclerView recycleViewChild;
    private KidsPartyAreaAdapter kidsPartyAreaAdapter;
    private KidsPartyAreaChildAdapter kidsPartyAreaChildAdapter;
    private KidsPartyAreaExpandFilterPopupListener listener;
    /**
     * The caller's list is used directly, so the flag changes made here apply to those same
     * objects.
     */
    private List<FilterAreaBean> list;
    /**
     * The current parent, set by initFilterAreaData and by parent taps, and passed to the listener
     * together with the chosen child.
     */
    private FilterAreaBean areaParent;

    public KidsPartyAreaExpandFilterPopup(@NonNull Context context, List<FilterAreaBean> list, KidsPartyAreaExpandFilterPopupListener listener) {
        super(context);
        this.list = list;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycleViewParent = findViewById(R.id.recycleViewParent);
        recycleViewParent.setLayoutManager(new LinearLayoutManager(getContext()));
        kidsPartyAreaAdapter = new KidsPartyAreaAdapter(true);
        recycleViewParent.setAdapter(kidsPartyAreaAdapter);

        recycleViewChild = findViewById(R.id.recycleViewChild);
        recycleViewChild.setLayoutManager(new LinearLayoutManager(getContext()));
        kidsPartyAreaChildAdapter = new KidsPartyAreaChildAdapter();
        recycleViewChild.setAdapter(kidsPartyAreaChildAdapter);

        // Only the backdrop closes the picker; picking a child keeps it open.
        findViewById(R.id.viewClick).setOnClickListener(view -> {

            dismiss();
            if (listener != null) {
                listener.onDismiss();
            }

        });

        kidsPartyAreaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears every parent and every child, so after a new parent is tapped no child
                // anywhere in the tree is still marked, and the child list shows that parent's
                // children with none selected.
                Iterator<?> iterator1 = adapter.getData().iterator();
                while (iterator1.hasNext()) {
                    FilterAreaBean areaBean = (FilterAreaBean) iterator1.next();
                    areaBean.isSelected = false;
                    Iterator<FilterAreaBean> iterator = areaBean.children.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isSelected = false;
                    }
                }
                FilterAreaBean filterAreaBean = (FilterAreaBean) adapter.getItem(position);
                filterAreaBean.isSelected = true;
                areaParent = filterAreaBean;
                kidsPartyAreaChildAdapter.setNewInstance(filterAreaBean.children);
                adapter.notifyDataSetChanged();
            }

        });
        kidsPartyAreaChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the flags in the current child list are cleared; the parent's flag is left
                // unchanged.
                Iterator<?> iterator = adapter.getData().iterator();
                while (iterator.hasNext())
                    ((FilterAreaBean) iterator.next()).isSelected = false;
                FilterAreaBean item = (FilterAreaBean) adapter.getItem(position);
                item.isSelected = true;
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // The full parent list is passed so the caller gets the updated flags along
                    // with the chosen pair.
                    listener.onClick(kidsPartyAreaAdapter.getData(), areaParent, item);
                }
            }

        });

        // Runs after both adapters exist, because it fills them.
        initFilterAreaData();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_fliter_play_area;
    }

    /**
     * Finds the parent whose id equals the cached region's parentId, then the child with the
     * region's own id, and marks both. The list must be non-empty whenever no such child is found,
     * because the fallback reads list.get(0).
     */
    private void initFilterAreaData() {
        boolean isSelected = false;
        FilterAreaBean filterAreaBean = CacheHelp.instance().getKidsPartyFilter().actRegion;
        if (filterAreaBean != null) {
            for (FilterAreaBean areaParent : list) {
                if (TextUtils.equals(areaParent.id, filterAreaBean.parentId)) {
                    areaParent.isSelected = true;
                    this.areaParent = areaParent;
                    for (FilterAreaBean item : areaParent.children) {
                        if (TextUtils.equals(filterAreaBean.id, item.id)) {
                            item.isSelected = true;
                            isSelected = true;
                            break;
                        }
                    }
                }
            }
        }
        if (isSelected) {
            kidsPartyAreaAdapter.setNewInstance(list);
            kidsPartyAreaChildAdapter.setNewInstance(areaParent.children);
        } else {
            // A parent that matched but had no matching child is unmarked here; for example, a
            // cached region whose parentId matches list[2] but whose id is unknown ends with
            // list[2] cleared and list[0] selected.
            if (areaParent != null) {
                areaParent.isSelected = false;
            }
            areaParent = list.get(0);
            areaParent.isSelected = true;
            kidsPartyAreaAdapter.setNewInstance(list);
            kidsPartyAreaChildAdapter.setNewInstance(areaParent.children);
        }
    }

    public interface KidsPartyAreaExpandFilterPopupListener {
        void onClick(List<FilterAreaBean> list, FilterAreaBean areaParent, FilterAreaBean filterAreaBean);

        void onDismiss();
    }
}
