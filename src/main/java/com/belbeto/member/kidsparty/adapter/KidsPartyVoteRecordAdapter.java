/*
 * Binds paged vote records: the title, the participant count, the end time formatted to the minute
 * with a deadline word after it, and a status icon.
 */
package com.belbeto.member.kidsparty.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteRecordBean;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class KidsPartyVoteRecordAdapter extends LoadMoreAdapter<KidsPartyVoteRecordBean> {
    public KidsPartyVoteRecordAdapter(int pageSize) {
        super(R.layout.item_kids_party_vote_record, pageSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KidsPartyVoteRecordBean data) {
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_count, data.getJoinNum() + "人参与");
        helper.setText(R.id.tv_time, DateUtils.getInstance().formatInstance(data.getEndTime(), "yyyy-MM-dd HH:mm") + "截止");
        // Status 1, 2 and 3 pick the ongoing, ended and paused icons. Any other value sets
        // nothing, so the image view keeps whatever it already shows.
        switch (data.getVoteStatus()) {
            case 1:
                helper.setImageResource(R.id.iv_status, R.drawable.icon_vote_ing);
                break;
            case 2:
                helper.setImageResource(R.id.iv_status, R.drawable.icon_vote_end);
                break;
            case 3:
                helper.setImageResource(R.id.iv_status, R.drawable.icon_vote_pause);
                break;
        }
    }

}
