package com.belbeto.member.my.dialog.gift;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.belbeto.member.pinplay.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page (8 gifts, 4 per row) of the gift panel. Picking a gift marks it and reports it with
 * the page number, so the panel can clear the marks on the other pages.
 */
public class CustomGrideView {
    private static final int PAGE_SIZE = 8;

    public interface EffectGiftCallBack {
        void effectGiftId(String giftId, String kafeiBi, String giftName, int type);
    }

    private final int page;
    private final GridView gridView;
    private final CustomGridViewAdapter adapter;
    private EffectGiftCallBack callBack;

    public CustomGrideView(Context context, List<GiftBean> gifts, int page) {
        this.page = page;
        List<GiftBean> pageGifts = new ArrayList<>();
        if (gifts != null) {
            for (int i = page * PAGE_SIZE; i < Math.min(gifts.size(), (page + 1) * PAGE_SIZE); i++) {
                pageGifts.add(gifts.get(i));
            }
        }
        gridView = new GridView(context);
        gridView.setNumColumns(4);
        adapter = new CustomGridViewAdapter(context, pageGifts, -1);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setIndex(position);
            adapter.notifyDataSetChanged();
            GiftBean gift = pageGifts.get(position);
            if (callBack != null) callBack.effectGiftId(gift.id, gift.kfbUnitPrice, gift.name, page);
        });
    }

    public void setOnGiftSelectCallBack(EffectGiftCallBack callBack) {
        this.callBack = callBack;
    }

    /** The page number. */
    public int getType() {
        return page;
    }

    /** Removes the mark of this page's picked gift. */
    public void clearAdapter() {
        adapter.setIndex(-1);
        adapter.notifyDataSetChanged();
    }

    public View getViews() {
        return gridView;
    }
}
