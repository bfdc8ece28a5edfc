/*
 * Binds auction product rows in a load-more list, choosing labels, button text and colors from the
 * item's type and from the history, isHistory and isSpectator flags. A full bind goes through
 * setStatus. A partial bind with payloads either refreshes the viewer's own bid fields, when the
 * first payload is "bidPrice", or for an item in bidding only updates the countdown label from
 * getSecondMinus. history is fixed in the constructor, while isHistory and isSpectator come from
 * setBoolean and take effect on the next bind.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

public class LiveBiddingGoodsAdapter extends LoadMoreAdapter<LiveBiddingGoodsBean> {
    private boolean isHistory;
    /**
     * A shared buffer that parseSeconds fills and returns, so each call overwrites the previous
     * result.
     */
    private String[] dateArray = {"00", "00", "00"};
    private boolean history;
    private boolean isSpectator;//是否是观众

    public LiveBiddingGoodsAdapter(int layoutResId, int emptyLayoutResId, boolean history) {
        super(layoutResId, emptyLayoutResId);
        // Registering btn_edit makes its taps reach the adapter's child-click listener.
        addChildClickViewIds(R.id.btn_edit);
        this.history = history;
    }

    public void setBoolean(boolean isHistory, boolean isSpectator) {
        this.isHistory = isHistory;
        this.isSpectator = isSpectator;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveBiddingGoodsBean item, List<?> payloads) {
        // Only the first payload is checked. Any other payload counts as a countdown tick.
        if (TextUtils.equals((CharSequence) payloads.get(0), "bidPrice")) {
            holder.setGone(R.id.tv_num_title, item.getBidPrice() <= 0);
            holder.setGone(R.id.tv_num, item.getBidPrice() <= 0);
            holder.setText(R.id.tv_num_title, "我的出价：");
            holder.setText(R.id.tv_num, item.getBidPrice() + "");
        } else {
            // An item that is no longer bidding gets a full setStatus rebind instead of a time
            // update.
            if (item.getType() == LiveBiddingGoodsBean.type_bidding) {
                // The label shows only minutes and seconds. For example, 125 seconds becomes
                // "02:05".
                String[] times = parseSeconds(item.getSecondMinus());
                holder.setText(R.id.tv_time, times[1] + ":" + times[2]);
            } else setStatus(holder, item);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveBiddingGoodsBean item) {
        setStatus(holder, item);
    }

    private void setStatus(BaseViewHolder holder, LiveBiddingGoodsBean item) {
        RTextView btnEdit = holder.getView(R.id.btn_edit);
        // Rows are recycled, so a disabled state left by a not-started spectator row is cleared
        // first.
        btnEdit.setEnabled(true);
        RTextView textView = holder.getView(R.id.tv_status);
        textView.setText(item.getTypeStr());
        holder.setText(R.id.tv_title, item.getProductName());
        holder.setText(R.id.tv_low_price, item.getProductLowPrice());
        holder.setText(R.id.tv_add_price, item.getProductAddPrice());
        holder.setText(R.id.tv_num, item.getBidNumber());
        holder.setGone(R.id.tv_start_time, true);//默认是隐藏
        // In history mode the bid count is hidden; the spectator branch below may show it again
        // based on bidPrice.
        holder.setGone(R.id.tv_num_title, history);
        holder.setGone(R.id.tv_num, history);
        GlideUtil.loadRounded(getContext(), (ImageView) holder.getView(R.id.iv_cover), UrlUtil.getFormatUrl(item.getUrl(), 106, 106));
        // In these modes the button is hidden only for unsold items and shown for every other
        // type. Outside them, its visibility is left as it was.
        if (history || isSpectator) {
            holder.setGone(R.id.btn_edit, item.getType() == LiveBiddingGoodsBean.type_unsold);
        }
        // In isHistory mode the button becomes a copy action, status and time are hidden, and none
        // of the type branches run.
        if (isHistory) {
            holder.setText(R.id.btn_edit, "复制");
            holder.setGone(R.id.tv_status, true);
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setGone(R.id.tv_status, false);
            if (isSpectator) {
                holder.setGone(R.id.tv_num_title, item.getBidPrice() <= 0);
                holder.setGone(R.id.tv_num, item.getBidPrice() <= 0);
                holder.setText(R.id.tv_num_title, "我的出价：");
                holder.setText(R.id.tv_num, item.getBidPrice() + "");
            }
            if (item.getType() == LiveBiddingGoodsBean.type_bidding) {
                setButton(btnEdit);
                holder.setText(R.id.btn_edit, isSpectator ? "出价" : "出价记录");
                holder.setGone(R.id.tv_time, false);
                // A placeholder until the next payload tick writes the real remaining time.
                holder.setText(R.id.tv_time, "00:00");
                textView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_fa4377));
            } else if (item.getType() == LiveBiddingGoodsBean.type_not_start) {
                setButton(btnEdit);
                // Spectators see a disabled bid button until the auction starts, while hosts can
                // still edit.
                btnEdit.setEnabled(!isSpectator);
                holder.setText(R.id.btn_edit, isSpectator ? "出价" : "编辑");
                holder.setGone(R.id.tv_time, false);
                holder.setGone(R.id.tv_start_time, false);
                holder.setText(R.id.tv_time, appendZero(item.getDuration()) + ":00");
                holder.setText(R.id.tv_start_time, item.getStartTimeFormat());
                textView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
            } else if (item.getType() == LiveBiddingGoodsBean.type_finish) {
                holder.setGone(R.id.tv_time, true);
                holder.setText(R.id.btn_edit, "出价记录");
                btnEdit.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
                btnEdit.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.transparent));
                btnEdit.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
                textView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_999999));
            } else {
                holder.setGone(R.id.tv_time, true);
                holder.setText(R.id.btn_edit, "编辑");
                textView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_999999));
            }
        }
    }

    /**
     * Spectators get a filled gradient button with white text and its own disabled color; everyone
     * else gets an outlined button.
     */
    private void setButton(RTextView btnEdit) {
        if (isSpectator) {
            btnEdit.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.main_button_bg));
            btnEdit.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.ps_color_white));
            btnEdit.getHelper().setBackgroundColorUnable(ContextCompat.getColor(getContext(), R.color.color_70ee7521));
            btnEdit.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            btnEdit.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
            btnEdit.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.transparent));
            btnEdit.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
        }
    }

    /**
     * For example, 3725 seconds gives 1 hour and a remainder of 125, which is 2 minutes and 5
     * seconds, so the result is {"01","02","05"}.
     */
    private String[] parseSeconds(long secondCount) {
        int hour = (int) (secondCount / 3600);//先计算出小时
        long minuteS = secondCount % 3600;
        int minute = (int) (minuteS / 60);//分
        int second = (int) (minuteS % 60);//将分舍弃，计算出秒
        dateArray[0] = appendZero(hour);
        dateArray[1] = appendZero(minute);
        dateArray[2] = appendZero(second);
        return dateArray;
    }

    /**
     * Pads values below 10 to two digits. For example, 7 becomes "07", while 12 stays "12".
     */
    private String appendZero(int time) {
        if (time < 10) {
            return "0" + time;
        } else return String.valueOf(time);
    }
}
