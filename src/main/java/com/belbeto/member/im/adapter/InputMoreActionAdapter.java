/*
 * Lays out "more input" actions as a multi-type list, handing each InputMoreActionUnit to the top
 * or bottom provider according to its own item type.
 */
package com.belbeto.member.im.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.belbeto.member.im.adapter.provider.InputMoreBottomProvider;
import com.belbeto.member.im.adapter.provider.InputMoreTopProvider;
import com.belbeto.member.im.tuichat.bean.InputMoreActionUnit;

import java.util.List;

public class InputMoreActionAdapter extends BaseProviderMultiAdapter<InputMoreActionUnit> {

    public InputMoreActionAdapter() {
        super();
        // The top provider handles item type 0 and the bottom provider type 1, so every unit's
        // getItemType must return one of these values.
        addItemProvider(new InputMoreTopProvider());
        addItemProvider(new InputMoreBottomProvider());
    }


    @Override
    protected int getItemType(List<? extends InputMoreActionUnit> list, int position) {
        // The type comes straight from the data item and is not worked out from its position.
        return list.get(position).getItemType();
    }
}
