/*
 * Shows gifts as selectable items with an icon and two price labels. In choose mode a tap toggles
 * the tapped gift, up to 20 at once. In display mode taps are disabled and gifts whose checkedFlag
 * is 0 also appear selected. setChooseMode switches modes and redraws, and getSelectIds turns the
 * current selection into string ids.
 */
package com.belbeto.member.live2.variety.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.PlayGiftList;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.SelectableLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class PkGiftChooseAdapter extends SelectableLoadMoreAdapter<PlayGiftList> implements View.OnClickListener {

    public PkGiftChooseAdapter() {
        super(R.layout.item_pk_gift_choose, 10);
    }

    /**
     * Public, so writing it directly skips the redraw that setChooseMode performs.
     */
    public boolean chooseMode = true;

    @Override
    protected void convert(BaseViewHolder holder, PlayGiftList playGiftList) {
        // Display mode removes the listener and tag so rows cannot toggle; a row is drawn selected
        // if it is in the selection or its checkedFlag is 0.
        if (!chooseMode) {
            holder.getView(R.id.item_content).setOnClickListener(null);
            holder.getView(R.id.item_content).setTag(null);
            holder.getView(R.id.icon_choose).setSelected(isSelect(playGiftList) || playGiftList.getCheckedFlag() == 0);
            holder.getView(R.id.item_content).setSelected(isSelect(playGiftList) || playGiftList.getCheckedFlag() == 0);
        } else {
            holder.getView(R.id.item_content).setOnClickListener(this);
            // onClick depends on this tag to know which gift was tapped.
            holder.getView(R.id.item_content).setTag(playGiftList);
            holder.getView(R.id.icon_choose).setSelected(isSelect(playGiftList));
            holder.getView(R.id.item_content).setSelected(isSelect(playGiftList));
        }
        ImageView giftIcon = holder.getView(R.id.iv_gift);
        // Both labels show the same unit price, each with its own suffix.
        holder.setText(R.id.tv_assistance, playGiftList.getKfbUnitPrice() + "咖妃")
                .setText(R.id.tv_caff, playGiftList.getKfbUnitPrice() + "比拼值");
        GlideUtil.load(giftIcon.getContext(), giftIcon, UrlUtil.getFormatUrl(playGiftList.getImg(), 56, 56));
    }

    @Override
    public void onClick(View view) {
        // With fewer than 20 selected, any tap toggles. At 20, a selected gift can still be
        // deselected, but a tap on an unselected one only shows a toast.
        if (getSelectCount() < 20) {
            changeSelect((PlayGiftList) view.getTag());
        } else {
            if (isSelect((PlayGiftList) view.getTag())) {
                changeSelect((PlayGiftList) view.getTag());
            } else {
                CustomToast.showToast(getContext(), "最多选择20个礼物");
            }
        }
    }

    public List<String> getSelectIds() {
        List<String> ids = new ArrayList<>();
        // Ids come out in getSelectData order, converted to strings.
        for (int i = 0; i < getSelectData().size(); i++) {
            ids.add(String.valueOf(getSelectData().get(i).getId()));
        }
        return ids;
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
        notifyDataSetChanged();
    }
}
