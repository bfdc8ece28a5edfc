/*
 * Binds a list of ActEventBean rows through six item providers, one per view type (7, 2, 1, 6, 4
 * and 0). getItemType reads each row's type straight from its bean, and that type picks the
 * provider and layout for the row.
 */
package com.belbeto.member.match.adapter;

import com.belbeto.member.R;
import com.belbeto.member.match.entity.ActEventBean;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;

import java.util.List;

public class ActEventsChildAdapter extends LoadMoreMiltiProvider<ActEventBean> {

    public ActEventsChildAdapter(List<ActEventBean> myMatchTaskBeans) {
        super(myMatchTaskBeans, 20);
        addItemProvider(new ActEventsChildProvider());
        addItemProvider(new ActEventsChildProvider0());
        addItemProvider(new ActEventsChildProvider1());
        addItemProvider(new ActEventsChildProvider2());
        addItemProvider(new ActEventsChildProvider3());
        addItemProvider(new ActEventsChildProvider4());

        // Registers the provider buttons so that taps on them reach the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.tv_live, R.id.tv_live_record, R.id.tvResubmit, R.id.tvConnection, R.id.tvAccept, R.id.tvReject);
    }

    @Override
    protected int getItemType(List<? extends ActEventBean> data, int position) {
        ActEventBean bean = data.get(position);
        return bean.getItemType();
    }


}
