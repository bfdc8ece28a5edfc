/*
 * Reuses the kids-party row in search results; index 2 hides the divider when the holder is
 * created, and every bind also hides the distance text and the inner line.
 */
package com.belbeto.member.search2.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.life.adapter.provider.LifeKidsPartyProvider;

public class SearchLifeKidsPartyProvider extends LifeKidsPartyProvider {
    public int indexFlag;

    public SearchLifeKidsPartyProvider(int indexFlag) {
        this.indexFlag = indexFlag;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        holder.setGone(R.id.v_line, 2 == indexFlag);
    }

    @Override
    public void convert(BaseViewHolder helper, KidsPartyHomeBean bean) {
        super.convert(helper, bean);
        // These two views are hidden after the parent binding runs, because the parent could
        // otherwise show them again.
        helper.setGone(R.id.tvDistance, true);
        helper.setGone(R.id.viewLine, true);
    }
}
