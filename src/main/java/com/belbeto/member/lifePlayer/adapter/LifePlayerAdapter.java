/*
 * Binds rows for one list in one of two layouts, chosen by the type given to the constructor. Type
 * 1 draws a numbered rank badge, a nickname and an amount. Any other type draws an order name, a
 * commission amount and a commission time. The badge colour and number depend on the row position
 * and on hasHead, which is set through setHasHead.
 */
package com.belbeto.member.lifePlayer.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.lifePlayer.bean.LifePlayerListData;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.EmptyBaseAdapter;

import java.text.MessageFormat;

public class LifePlayerAdapter extends EmptyBaseAdapter<LifePlayerListData> {

    /**
     * Set once in the constructor: 1 selects the ranked layout, and every other value selects the
     * commission layout.
     */
    private int type;
    /**
     * When true, numbering starts at 3 and every badge gets color_eeeeee. It is false until
     * setHasHead is called.
     */
    private boolean hasHead;

    public LifePlayerAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    public void setHasHead(boolean hasHead) {
        this.hasHead = hasHead;
    }

    @Override
    protected void convert(BaseViewHolder helper, LifePlayerListData item) {
        if (type == 1) {
            RTextView textView = helper.getView(R.id.tv_num);
            // On the first bind of this view, the tag stores the badge background colour that the
            // layout gave it. A recycled view that a highlighted row recoloured can then go back
            // to that colour.
            if (textView.getTag(R.id.tv_num) == null) {
                textView.setTag(R.id.tv_num, textView.getHelper().getBackgroundColorNormal());
            }
            int pos = helper.getBindingAdapterPosition();
            if (hasHead) {
                textView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_eeeeee));
                // With a head, position 0 reads 3 and position 1 reads 4.
                textView.setText(MessageFormat.format("{0}", pos + 3));
            } else {
                // Without a head, position 0 gets color_ffde3d and reads 1. Positions 1 and 2 get
                // color_eeeeee and read 2 and 3. Position 5 gets its stored colour back and reads
                // 6.
                if (pos == 0) {
                    textView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_ffde3d));
                }
                if (pos == 1 || pos == 2) {
                    textView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_eeeeee));
                } else if (pos != 0) {
                    textView.getHelper().setBackgroundColorNormal((Integer) textView.getTag(R.id.tv_num));
                }
                textView.setText(MessageFormat.format("{0}", pos + 1));
            }

            helper.setText(R.id.tvName, item.getInvitedNickname());
            helper.setText(R.id.tv_amount, DecimalUtils.amountFormat00(item.getAmount()));
        } else {
            helper.setText(R.id.tvName, item.getOrderName());
            helper.setText(R.id.tv_amount, DecimalUtils.amountFormat00(item.getPlayerCommissionAmount()));
            helper.setText(R.id.tv_time, item.getCommissionTime());
        }

    }
}
