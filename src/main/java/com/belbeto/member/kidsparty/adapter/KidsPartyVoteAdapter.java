/*
 * Binds paged vote options. Each row shows a cover image, or a default drawable when no URL is
 * set, a two-digit ordinal before the option name, the vote count, and a checked icon when
 * getIsVote is 1.
 */
package com.belbeto.member.kidsparty.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class KidsPartyVoteAdapter extends LoadMoreAdapter<KidsPartyVoteBean.SelectListDTO> {
    public KidsPartyVoteAdapter(int pageSize) {
        super(R.layout.item_kids_party_vote, pageSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KidsPartyVoteBean.SelectListDTO data) {
        // TextUtils.isEmpty treats null and "" alike, so both get the default drawable.
        if (TextUtils.isEmpty(data.getCoverUrl())) {
            GlideUtil.load(getContext(), helper.getView(R.id.iv_cover), R.drawable.icon_vote_default);
        } else {
            GlideUtil.load(getContext(), helper.getView(R.id.iv_cover), UrlUtil.getConverImageUrl(data.getCoverUrl()));
        }
        // Positions are zero-based, and single-digit results are padded: position 0 shows 01 and
        // position 11 shows 12.
        String index = (helper.getBindingAdapterPosition() + 1) + "";
        if (index.length() == 1) {
            index = "0" + index;
        }
        helper.setText(R.id.tv_title, index + " " + data.getName());
        helper.setText(R.id.tv_count, data.getVoteNum() + "票");
        // Only the value 1 counts as voted; any other value shows the unchecked icon.
        helper.setImageResource(R.id.iv_select, data.getIsVote() == 1
                ? R.drawable.icon_vote_checked : R.drawable.icon_vote_unchecked);

    }
}
