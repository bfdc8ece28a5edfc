/*
 * Shows selectable assistance gifts with a cap of maxSelect selections, keeping selection state in
 * a SelectUtil apart from the items. setNewInstance loads the list and preselects gifts whose
 * checkedFlag is 0. Row clicks toggle selection, roll back a pick that would pass the cap, rebind
 * the list and then forward the click. Each bind tells the all-select listener whether selection
 * is full. getGiftIds returns the ids of the selected gifts.
 */
package com.belbeto.member.live2.room.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.PlayGiftList;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.SelectUtil;

import java.util.List;
import java.util.stream.Collectors;

public class LiveCaffAdapter extends BaseQuickAdapter<PlayGiftList, BaseViewHolder> implements View.OnClickListener {
    /**
     * Called on each bind with true when the selection has reached maxSelect or covers every gift,
     * so a "select all" control can follow it.
     */
    private OnSuccessListener<Boolean> allSelectListener;
    View.OnClickListener listener;
    private int maxSelect = 20;
    /**
     * When false, onClick ignores taps entirely, so only setNewInstance, setAllGift and
     * setCancelAllGift can change the selection.
     */
    private boolean canChoose = true;


    private SelectUtil<PlayGiftList> selectUtil = new SelectUtil<>();

    public LiveCaffAdapter(boolean canChoose) {
        super(R.layout.item_assistance_caff_choose);
        this.canChoose = canChoose;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayGiftList item) {
        RConstraintLayout content = helper.getView(R.id.item_content);
        content.setOnClickListener(this);
        content.setTag(item);

        // The selected state changes the check icon, the pressed border color and the content
        // view's selected flag together, so all three stay in step.
        if (selectUtil.isSelect(item)) {
            helper.setImageResource(R.id.icon_choose, R.drawable.ic_gift_select);
            content.getHelper().setBorderColorPressed(getContext().getResources().getColor(R.color.color_1dd2c6));
            content.setSelected(true);

        } else {
            helper.setImageResource(R.id.icon_choose, R.drawable.ic_gift_normal);
            content.getHelper().setBorderColorPressed(Color.parseColor("#E5E5E5"));
            content.setSelected(false);
        }


        ImageView avatar = helper.getView(R.id.iv_gift);
        GlideUtil.load(avatar.getContext(), avatar, item.getImg(), 0);
        helper.setText(R.id.tv_assistance, item.getKfbUnitPrice() + "咖妃")
                .setText(R.id.tv_caff, item.getKfbUnitPrice() + "助力值");

        if (allSelectListener != null) {
            // With 5 gifts and 5 selected this reports true even though 5 is below the cap of 20.
            if (selectUtil.getSelectCount() >= maxSelect || (selectUtil.getSelectCount() >= getData().size())) {
                allSelectListener.onSuccess(true);
            } else {
                if (allSelectListener != null)
                    allSelectListener.onSuccess(false);
            }
        }
    }

    @Override
    public void setNewInstance(List<PlayGiftList> data) {
        super.setNewInstance(data);
        // SelectUtil must receive the new list before the preselect loop, since changeSelect works
        // against that data.
        selectUtil.setData(data);
        for (PlayGiftList playGiftList : getData()) {
            if (playGiftList.getCheckedFlag() == 0) {
                selectUtil.changeSelect(playGiftList);
            }
        }
    }

    public List<Long> getGiftIds() {
        return selectUtil
                .getSelectData()
                .stream()
                .map(list -> list.getId())
                .collect(Collectors.toList());
    }

    @Override
    public void onClick(View v) {
        if (!canChoose) return;
        // The cap is checked only when changeSelect reports a new selection, so deselecting is
        // never blocked. Picking a 21st gift is undone at once, a toast shows the limit, and both
        // the rebind and the external listener are skipped.
        if (selectUtil.changeSelect((PlayGiftList) v.getTag())) {
            if (selectUtil.getSelectCount() > maxSelect) {
                selectUtil.unSelect((PlayGiftList) v.getTag());
                ToastUtils.showShort(String.format("最多选择%s个助力礼物", maxSelect));
                return;
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Selects unselected gifts in list order until maxSelect is reached, so with 30 gifts only the
     * first 20 unselected ones end up selected.
     */
    public void setAllGift() {
        for (PlayGiftList playGiftList : getData()) {
            if (selectUtil.getSelectCount() >= maxSelect) {
                break;
            }
            if (selectUtil.isSelect(playGiftList)) continue;
            selectUtil.changeSelect(playGiftList);
        }
        notifyDataSetChanged();
    }

    public void setCancelAllGift() {
        for (PlayGiftList playGiftList : selectUtil.getSelectData()) {
            selectUtil.unSelect(playGiftList);
        }
        notifyDataSetChanged();
    }

    public void setAllSelectListener(OnSuccessListener<Boolean> allSelectListener) {
        this.allSelectListener = allSelectListener;
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }
}
