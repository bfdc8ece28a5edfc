/*
 * Displays a paged feed of CommonMsgBean messages, with six providers registered for system, play,
 * trade, interaction, fans and live messages. Each bean's getItemType picks its row type, so one
 * list can mix message kinds as long as every reported type has a provider here.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.Nullable;

import com.belbeto.member.pinplay.adapter.provider.FansMsgProvider;
import com.belbeto.member.pinplay.adapter.provider.InteractMsgProvider;
import com.belbeto.member.pinplay.adapter.provider.LiveMsgProvider;
import com.belbeto.member.pinplay.adapter.provider.PlayMsgProvider;
import com.belbeto.member.pinplay.adapter.provider.SystemMsgProvider;
import com.belbeto.member.pinplay.adapter.provider.TradeMsgProvider;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PlayMessageDetailAdapter extends LoadMoreMiltiProvider<CommonMsgBean> {

    public PlayMessageDetailAdapter(@Nullable List<CommonMsgBean> data, int pageSize) {
        super(data, pageSize);
        addItemProvider(new SystemMsgProvider());
        addItemProvider(new PlayMsgProvider());
        addItemProvider(new TradeMsgProvider());
        addItemProvider(new InteractMsgProvider());
        addItemProvider(new FansMsgProvider());
        addItemProvider(new LiveMsgProvider());
    }

    /**
     * The multi-provider base calls this for each position to pick the provider for that row.
     */
    @Override
    protected int getItemType(@NotNull List<? extends CommonMsgBean> data, int position) {
        return data.get(position).getItemType();
    }
}
