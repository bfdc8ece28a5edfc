/*
 * A selectable member list that draws nothing itself, since it passes layout 0 and convert is
 * empty. A tap toggles the PkMember held in the clicked view's tag, then notifies the callback.
 * getSelectIds collects the ids of the selected members.
 */
package com.belbeto.member.live2.variety.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.live2.variety.bean.PkMember;
import com.belbeto.member.live2.variety.popu.pk.Callback;
import com.vallevan.baselib.tools.SelectableLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class PkMemberAdapter extends SelectableLoadMoreAdapter<PkMember> implements View.OnClickListener {

    public PkMemberAdapter(Callback callback) {
        super(0, 10);
        this.callback = callback;
    }

    Callback callback;

    @Override
    protected void convert(BaseViewHolder holder, PkMember pkMember) {
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must be a PkMember, or the cast throws.
        changeSelect((PkMember) view.getTag());
        if (callback != null) {
            // The callback gets null because it only signals a change; the listener reads the
            // selection through getSelectIds.
            callback.onCallback(null);
        }
    }

    /**
     * Ids of the selected members, in getSelectData order.
     */
    public List<String> getSelectIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < getSelectData().size(); i++) {
            ids.add(getSelectData().get(i).id);
        }
        return ids;
    }
}
