/*
 * Builds a multi-type chat message list from PlayDetailIMBean rows. The constructor registers item
 * providers for text, tip, more, image and square-tip rows, and getItemType chooses the provider
 * for each row from the type code stored in its bean. The same listener is handed to the text and
 * image providers.
 */
package com.belbeto.member.kidsparty.adapter;

import com.belbeto.member.game.adapter.provider.NearbySquareIMTipProvider;
import com.belbeto.member.kidsparty.adapter.provider.KidsPartyIMTextProvider;
import com.belbeto.member.pinplay.adapter.provider.KidsPartyIMTipProvider;
import com.belbeto.member.pinplay.adapter.provider.PlayDetailIMMoreProvider;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import java.util.ArrayList;
import java.util.List;

public class KidsPartyImMsgAdapter extends LoadMoreMiltiProvider<PlayDetailIMBean> {

    public static final int IM_CUSTOM_TIP = 1001;
    public static final int IM_CUSTOM_MORE = 1002;
    public static final int IM_CUSTOM_KIDS_PART_TIP = 1003;

    public KidsPartyImMsgAdapter(KidsPartyImMsgAdapterListener listener) {
        super(new ArrayList(), 30);
        addItemProvider(new KidsPartyIMTextProvider(listener));
        addItemProvider(new KidsPartyIMTipProvider());
        addItemProvider(new PlayDetailIMMoreProvider());
        addItemProvider(new IMImageProvider(listener));
        addItemProvider(new NearbySquareIMTipProvider());
    }

    @Override
    protected int getItemType(List<? extends PlayDetailIMBean> data, int position) {
        // The row type comes straight from the bean, so the bean and not its position decides
        // which registered provider draws it.
        return data.get(position).getItemType();
    }


    /**
     * Callback taken by the text and image providers; onClickNickName receives the bean of the row
     * whose nickname was tapped.
     */
    public interface KidsPartyImMsgAdapterListener {
        void onClickNickName(PlayDetailIMBean bean);
    }
}
