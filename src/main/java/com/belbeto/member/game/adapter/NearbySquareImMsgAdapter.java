/*
 * Chat-message list adapter that picks a row layout per message from a set of registered
 * providers. The type returned by each bean's getItemType is matched against each provider's
 * getItemViewType; for example, type 1 selects the text provider, 3 the image provider and 1004
 * the nearby tip provider. The same listener is handed to the text and image providers so that
 * nickname taps reach the caller.
 */
package com.belbeto.member.game.adapter;

import androidx.annotation.NonNull;

import com.belbeto.member.game.adapter.provider.NearBySquareIMImageProvider;
import com.belbeto.member.game.adapter.provider.NearbySquareIMTextProvider;
import com.belbeto.member.game.adapter.provider.NearbySquareIMTipProvider;
import com.belbeto.member.kidsparty.adapter.KidsPartyImMsgAdapter;
import com.belbeto.member.pinplay.adapter.provider.KidsPartyIMTipProvider;
import com.belbeto.member.pinplay.adapter.provider.PlayDetailIMMoreProvider;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import java.util.ArrayList;
import java.util.List;

public class NearbySquareImMsgAdapter extends LoadMoreMiltiProvider<PlayDetailIMBean> {

    public NearbySquareImMsgAdapter(KidsPartyImMsgAdapter.KidsPartyImMsgAdapterListener listener) {
        // The list starts empty and is filled later through the paging base class.
        super(new ArrayList<>(),30);
        addItemProvider(new NearbySquareIMTextProvider(listener));
        addItemProvider(new KidsPartyIMTipProvider());
        addItemProvider(new PlayDetailIMMoreProvider());
        addItemProvider(new NearBySquareIMImageProvider(listener));
        addItemProvider(new NearbySquareIMTipProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends PlayDetailIMBean> data, int position) {
        // The bean's type must match a registered provider's view type, or no provider exists to
        // bind that row.
        return data.get(position).getItemType();
    }
}
