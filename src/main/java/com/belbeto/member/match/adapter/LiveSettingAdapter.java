/*
 * Lists an anchor's meal entries, each inside a swipe layout with an enable switch. A row shows
 * the weekday text, the unit price per broadcast hours and the broadcast time window. Taps on the
 * content, the right menu and the switch all go to the child click listener.
 */
package com.belbeto.member.match.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.State;
import com.kyleduo.switchbutton.SwitchButton;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.AnchorMealInfoBean;
import com.belbeto.member.match.widget.EasySwipeListenerLayout;

import org.jetbrains.annotations.NotNull;

public class LiveSettingAdapter extends BaseQuickAdapter<AnchorMealInfoBean.MealListBean, BaseViewHolder> {
    public LiveSettingAdapter() {
        super(R.layout.item_live_setting);
        addChildClickViewIds(R.id.content, R.id.right, R.id.switch_button);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AnchorMealInfoBean.MealListBean bean) {
        SwitchButton switchButton = holder.getView(R.id.switch_button);
        EasySwipeListenerLayout easySwipeListenerLayout = holder.getView(R.id.easyswipemenulayout);
        // hide the switch while the right menu is swiped open
        easySwipeListenerLayout.setScrollListener((state) -> {
            if (state == State.RIGHTOPEN) {
                switchButton.setVisibility(View.GONE);
            } else {
                switchButton.setVisibility(View.VISIBLE);
            }
        });
        // Only an enableFlag of 1 counts as on; any other value shows the switch off.
        switchButton.setChecked(bean.getEnableFlag() == 1);
        holder.setText(R.id.tvTitle, bean.getDayWeekStr2());
        // The text is the unit price, a slash, the hours and "h", for example 200/2h.
        holder.setText(R.id.tv_commission, bean.getUitPrice() + "/" + bean.getBroadcastHoursStr() + "h");
        TextView tvLiveTimeIn = holder.getView(R.id.tvLiveTimeIn);
        // Each time string is cut to the five characters that end three before its end. For
        // example, "...10:30:00" becomes "10:30". Both strings need at least 8 characters, or
        // substring throws.
        tvLiveTimeIn.setText("直播时间：" +
                bean.getBroadcastStartTime().substring(
                        bean.getBroadcastStartTime().length()-8,
                        bean.getBroadcastStartTime().length()-3) + "-"
                +bean.getBroadcastEndTime()
                        .substring(bean.getBroadcastEndTime().length()-8,
                        bean.getBroadcastEndTime().length()-3));
    }
}
