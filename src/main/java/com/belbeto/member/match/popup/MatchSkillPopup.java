/*
 * Bottom sheet for picking up to five KidActType skills from a four-column grid. Taps toggle each
 * item's isSelected flag in place on the beans passed in. Confirm collects the flagged items in
 * list order, hands them to the listener and closes, while Cancel only closes. The popup is
 * destroyed on dismiss, so each show builds a fresh instance.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.collect.Lists;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.adapter.MatchSkillAdapter;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class MatchSkillPopup extends BottomPopupView {
    private List<KidActType> list;
    private List<KidActType> listSelect;

    private RecyclerView                   recyclerView;
    private MatchSkillAdapter                  adapter;
    private OnSuccessListener<List<KidActType>> listener;

    public MatchSkillPopup(@NonNull Context context, List<KidActType> selectList, OnSuccessListener<List<KidActType>> listener) {
        super(context);
        this.listener = listener;
        this.list = selectList;
    }

    public static void show(Context context, List<KidActType> selectList, OnSuccessListener<List<KidActType>> listener) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true).moveUpToKeyboard(false)
                .asCustom(new MatchSkillPopup(context, selectList, listener))
                .show();
    }

    /**
     * Created lazily so onCreate and the click handlers share one adapter instance, whichever
     * touches it first.
     */
    public MatchSkillAdapter getAdapter() {
        if (adapter == null)
            adapter = new MatchSkillAdapter();
        return adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(getAdapter());
        getAdapter().setNewInstance(list);
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KidActType item = (KidActType) getAdapter().getData().get(position);

                // The cap is checked only when turning an item on; deselecting always works.
                // Example: with 5 items already flagged, tapping a sixth shows the toast and
                // leaves it off, while tapping one of the 5 turns it off, leaving 4.
                if (!item.isSelected) {
                    int selectCount = 0;
                    for (KidActType it : getAdapter().getData()) {
                        if (it.isSelected) selectCount += 1;
                    }
                    if (selectCount >= 5) {
                        CustomToast.showToast(getContext(), "最多可选择5个技能哦");
                        return;
                    }
                }
                // Only the tapped row is redrawn, since no other flag changed.
                item.isSelected = !item.isSelected;
                getAdapter().notifyItemChanged(position);
            }
        });


        findViewById(R.id.tv_confirm).setOnClickListener(view -> onClickConfirm());
        findViewById(R.id.tv_cancel).setOnClickListener(view -> onClickCancel());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_match_skill;
    }

    private void onClickConfirm() {
        // A new list is built on each confirm. It holds the same bean objects as the adapter, and
        // it is passed empty when nothing is flagged.
        listSelect = Lists.newArrayList();
        for (KidActType it : getAdapter().getData()) {
            if (it.isSelected) listSelect.add(it);
        }
        if (listener != null) listener.onSuccess(listSelect);
        dismiss();
    }

    private void onClickCancel() {
        dismiss();
    }
}
