package com.belbeto.member.game.pop;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.game.adapter.DiceHistoryAdapter;
import com.belbeto.member.game.module.DiceBean;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

/**
 * Shows a list of DiceBean records given by the caller, in a bottom popup with no shadow and no
 * dragging. onCreate gives the container rounded corners, sets up the adapter, and hands it the
 * whole list at once. The list has no paging and makes no network calls.
 */
public class DiceHistoryPop extends BottomPopupView {

    /**
     * Set only by the two-argument constructor, which show uses.
     */
    private List<DiceBean> mList;

    public DiceHistoryPop(Context context) {
        super(context);
    }

    public DiceHistoryPop(Context context, List<DiceBean> list) {
        super(context);
        this.mList = list;
    }

    public static void show(Context context, List<DiceBean> list) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new DiceHistoryPop(context, list))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler = findViewById(R.id.recycler);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        frameLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corner radius is 8dp converted to pixels for the device density. For
                // example, at density 2.0 it becomes 16px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DpSpUtils.dip2px(getContext(), 8.0f));
            }
        });
        // Without clipping, the rounded outline would not trim the children drawn inside the
        // container.
        frameLayout.setClipToOutline(true);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        DiceHistoryAdapter adapter = new DiceHistoryAdapter(getContext(), R.layout.item_game_dice_history);
        // When the list is empty, the empty_dice layout is shown with its text.
        adapter.setEmptyLayoutContent(R.layout.empty_dice, R.drawable.icon_life_empty, "\u6682\u65e0\u8bb0\u5f55", null, null);
        recycler.setAdapter(adapter);
        // The whole list goes in at once. Passing false for "has next page" means no load-more is
        // ever requested.
        adapter.setLoadMoreData2(mList, false, true);


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_game_dice_history;
    }

}
