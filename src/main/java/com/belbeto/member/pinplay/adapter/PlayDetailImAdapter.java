/*
 * Feeds a paged, chat-style list built on LoadMoreMiltiProvider, where each PlayDetailIMBean row
 * is drawn by one of three registered providers: text, tip or more. The provider is picked by the
 * value the row's own getItemType returns. Taps on a nickname in text rows go to the listener
 * given at construction.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.Nullable;

import com.belbeto.member.pinplay.adapter.provider.PlayDetailIMMoreProvider;
import com.belbeto.member.pinplay.adapter.provider.PlayDetailIMTextProvider;
import com.belbeto.member.pinplay.adapter.provider.PlayDetailIMTipProvider;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PlayDetailImAdapter extends LoadMoreMiltiProvider<PlayDetailIMBean> {


    public static final int IM_CUSTOM_TIP = 1001;
    public static final int IM_CUSTOM_MORE = 1002;
    public static final int IM_CUSTOM_KIDS_PART_TIP = 1003;
    public static final int IM_CUSTOM_NEARBY_SQUARE_TIP = 1004;

    /**
     * Providers are registered here, so every item type the data reports should match one of these
     * three.
     */
    public PlayDetailImAdapter(@Nullable List<PlayDetailIMBean> data, int pageSize, PlayDetailImAdapterListener listener) {
        super(data, pageSize);
        addItemProvider(new PlayDetailIMTextProvider(listener));
        addItemProvider(new PlayDetailIMTipProvider());
        addItemProvider(new PlayDetailIMMoreProvider());

    }

    @Override
    protected int getItemType(@NotNull List<? extends PlayDetailIMBean> data, int position) {
        return data.get(position).getItemType();
    }


    /**
     * Implemented by the host; it receives the bean of the row whose nickname was tapped.
     */
    public interface PlayDetailImAdapterListener {
        void onClickNickName(PlayDetailIMBean bean);
    }

}
