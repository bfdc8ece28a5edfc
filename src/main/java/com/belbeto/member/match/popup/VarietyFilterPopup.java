/*
 * Shows a drop-down list of single-choice filter options, anchored to a view. showPop attaches a
 * new popup to the target view. onCreate fills a RecyclerView with the caller's VarietyFilterBean
 * list, and on a click marks only that bean selected, reports the position and the list, and
 * dismisses.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.match.adapter.VarietyFilterAdapter;
import com.belbeto.member.match.entity.VarietyFilterBean;

import java.util.ArrayList;
import java.util.List;

public class VarietyFilterPopup extends PartShadowPopupView {
    private List<VarietyFilterBean> data;
    private VarietyFilterPopupListener listener;
    private RecyclerView recyclerView;
    private VarietyFilterAdapter adapter;

    public interface VarietyFilterPopupListener {
        void onClickItem(int vod ,List<VarietyFilterBean> list);
    }

    public VarietyFilterPopup(Context context, List<VarietyFilterBean> list, VarietyFilterPopupListener varietyFilterPopupListener) {
        super(context);
        this.listener = varietyFilterPopupListener;
        this.data = list;
    }

    public static void showPop(Context context, List<VarietyFilterBean> list, View targetView, VarietyFilterPopupListener varietyFilterPopupListener) {
        new XPopup.Builder(context)
                .atView(targetView)
                .asCustom(new VarietyFilterPopup(context, list, varietyFilterPopupListener))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recycleView);
        adapter = new VarietyFilterAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter shows the same bean objects the caller passed in, so the isSelected changes
        // below are seen by the caller.
        adapter.setNewInstance(data);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            VarietyFilterBean item = (VarietyFilterBean) adapter1.getItem(position);
            // Tapping the entry that is already selected fires no callback and keeps the popup
            // open.
            if (item.isSelected){
                return;
            }
            // Clearing every flag first leaves exactly one bean selected, and the toggle then
            // always sets true, since the item was not selected.
            data.forEach(d ->{d.isSelected = false;});
            item.isSelected = !item.isSelected;
            adapter1.notifyDataSetChanged();
            if (listener != null) {
                // Reports the adapter position together with the full list, so the caller can read
                // the new selection either way.
                listener.onClickItem(position, data);
            }
            VarietyFilterPopup.this.dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_variety_live_filter;
    }
}
