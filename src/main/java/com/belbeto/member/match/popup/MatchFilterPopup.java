/*
 * Shows a list of MatchFilterBean options in a drop-down panel below an anchor view and reports
 * the user's single choice. The constructor marks as selected every bean whose id equals the given
 * id. onCreate binds the beans to a caller-supplied or default adapter. A tap either reports the
 * current choice again or moves the selection and reports the new one. Every tap ends in dismiss,
 * which also notifies the listener's onDismiss.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.match.adapter.MatchFilterAdapter;
import com.belbeto.member.match.entity.MatchFilterBean;

import java.util.List;

public class MatchFilterPopup extends PartShadowPopupView {

    private List<MatchFilterBean>      data;
    private RecyclerView               recyclerView;
    private BaseQuickAdapter           adapter;
    private VarietyFilterPopupListener listener;
    private String                     id;

    public static void showPop(Context context, List<MatchFilterBean> data, View anchorView, String id, VarietyFilterPopupListener varietyFilterPopupListener) {
        // Shorter overloads pass a null adapter, so onCreate falls back to MatchFilterAdapter, and
        // they pass a max height of 0.
        showPop(context, data, anchorView, id, null, 0, varietyFilterPopupListener);
    }

    public static void showPop(Context context, List<MatchFilterBean> data, View anchorView, String id, BaseQuickAdapter adapter, VarietyFilterPopupListener varietyFilterPopupListener) {
        showPop(context, data, anchorView, id, adapter, 0, varietyFilterPopupListener);
    }

    public static void showPop(Context context, List<MatchFilterBean> data, View anchorView, String id, BaseQuickAdapter adapter, int maxHeight, VarietyFilterPopupListener varietyFilterPopupListener) {
        new XPopup.Builder(context)
                .atView(anchorView)
                .maxHeight(maxHeight)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new MatchFilterPopup(context, data, id, adapter, varietyFilterPopupListener))
                .show();
    }

    public MatchFilterPopup(@NonNull Context context, List<MatchFilterBean> data, String id, BaseQuickAdapter adapter, VarietyFilterPopupListener listener) {
        super(context);
        this.listener = listener;
        this.data = data;
        this.id = id;
        this.adapter = adapter;
        // Selection is reset against id on every construction. TextUtils.equals treats two nulls
        // as equal, so a null id selects beans whose id is also null, and duplicate ids all end up
        // selected.
        for (MatchFilterBean datum : data) {
            if (TextUtils.equals(datum.id, id)) {
                datum.isSelected = true;
            } else {
                datum.isSelected = false;
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerview);
        // A caller-supplied adapter must hold MatchFilterBean items, since the click handler casts
        // each item to that type.
        if (adapter == null) {
            adapter = new MatchFilterAdapter();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(data);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MatchFilterBean item = (MatchFilterBean) adapter1.getItem(position);
            if (item.isSelected) {
                //点击相同的
                if (listener != null) listener.onClickSameItem(data.get(position));
                dismiss();
                return;
            }
            // Every flag is cleared before the tapped one is set, so exactly one item is marked;
            // e.g. tapping position 2 while position 0 is selected leaves only 2 selected.
            for (MatchFilterBean datum : data) {
                datum.isSelected = false;
            }
            item.isSelected = true;
            adapter1.notifyDataSetChanged();
            if (listener != null) listener.onClickItem(data.get(position));
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_filter;
    }

    @Override
    public void dismiss() {
        // Any dismissal through this method fires onDismiss, including both click paths above,
        // where it comes after the item callback.
        super.dismiss();
        if (listener != null) listener.onDismiss();
    }


    public interface VarietyFilterPopupListener {
        void onClickItem(MatchFilterBean data);

        default void onClickSameItem(MatchFilterBean data) {}

        void onDismiss();
    }
}
