/*
 * Gift list adapter that shows one of two layouts per row, depending on whether the row is the
 * selected one. setSelectPosition switches layouts by updating the visible holders directly
 * instead of notifying the adapter. Every bind also resets and starts a circular countdown
 * progress.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveGiftBean;
import com.belbeto.member.view.CircleTextProgressbar;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import org.jetbrains.annotations.NotNull;

public class LiveGiftAdapter extends LoadMoreAdapter<LiveGiftBean.GiftListDTO> {

    /**
     * -1 means no gift is selected.
     */
    private int selectPosition = -1;

    public LiveGiftAdapter(int pageSize) {
        super(R.layout.item_live_gift, pageSize);
        // Taps on the give button are reported through the child-click listener.
        addChildClickViewIds(R.id.tv_give);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, LiveGiftBean.GiftListDTO item) {
        GlideUtil.load(getContext(),(ImageView) holder.getView(R.id.iv_icon), item.getImg());
        GlideUtil.load(getContext(),(ImageView) holder.getView(R.id.iv_icon2), item.getImg());
        holder.setText(R.id.tv_text, item.getName());
        holder.setText(R.id.tv_coin, item.getKfbUnitPrice().toString()+"咖妃");
        holder.setText(R.id.tv_coin2, item.getKfbUnitPrice().toString()+"咖妃");
        setSelectStatus(holder);
       // The progress is reset to 0 and restarted on every bind, including rebinds of recycled
       // rows.
       initProgress(holder.getView(R.id.progress));
    }


    protected void initProgress( CircleTextProgressbar progress) {
        progress.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        progress.setProgressLineWidth(30);
        progress.setTimeMillis(2000L);
        progress.setProgressColor(Color.parseColor("#FF03DAC5"));
        progress.setOutLineColor(0);
        progress.setInCircleColor(0);
        progress.setProgress(0);
        progress.start();
    }

    private void setSelectStatus(BaseViewHolder holder) {
        // getViewHolder returns null for rows that are off screen. Those rows are skipped here and
        // get the right layout from convert when they are bound again.
        if (holder == null) {
            return;
        }
        if (selectPosition == holder.getBindingAdapterPosition()) {
            holder.setVisible(R.id.layout1, false);
            holder.setVisible(R.id.layout2, true);
        } else {
            holder.setVisible(R.id.layout1, true);
            holder.setVisible(R.id.layout2, false);
        }
    }

    @Override
    public BaseViewHolder getViewHolder(int position)  {
        if (getRecyclerView() != null) {
            // The header count is added because RecyclerView adapter positions include header
            // rows, while callers pass data positions.
            return (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position+getHeaderLayoutCount());
        }
        return null;
    }

    /**
     * Selecting the same position twice does nothing. Otherwise only the old and new rows are
     * refreshed. For example, going from 0 to 2 shows layout1 on row 0 and layout2 on row 2.
     */
    public void setSelectPosition(int selectPosition) {
        int lastPosition = this.selectPosition;
        if (lastPosition == selectPosition) {
            return;
        }
        this.selectPosition = selectPosition;
        setSelectStatus(getViewHolder(lastPosition));
        setSelectStatus(getViewHolder(selectPosition));
    }
}
