/*
 * Reuses the life-city row in search results, hiding its divider line when the provider is built
 * with index 2.
 */
package com.belbeto.member.search2.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.life.adapter.provider.LifeCityProvider;

public class SearchLifeCityProvider extends LifeCityProvider {

    public int indexFlag;

    public SearchLifeCityProvider(int index) {
        indexFlag = index;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        // The divider is decided once per created holder from the constructor value, not on each
        // bind.
        holder.setGone(R.id.v_line, 2 == indexFlag);
    }
}
