/*
 * Lets the user pick options of a vote in a two-column grid and reports the picked option ids.
 * setData stores the vote and whether it has already been voted on, sets the single or multiple
 * choice label and loads the options. It touches tvMultiple, so it must follow initView. Taps
 * change each option's isVote flag in place, and getSelectIds later reads those flags back from
 * the adapter's data.
 */
package com.belbeto.member.kidsparty.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.KidsPartyVoteAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteBean;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class KidsPartyVoteFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private KidsPartyVoteAdapter adapter;

    private TextView tvMultiple;

    /**
     * True once the vote has been cast; while set, taps on options are ignored.
     */
    private boolean isVote = false;
    private KidsPartyVoteBean bean;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_kids_party_vote;
    }

    public KidsPartyVoteAdapter getAdapter() {
        if (adapter == null) {
            adapter = new KidsPartyVoteAdapter(10);
        }
        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        tvMultiple = (TextView) rootView.findViewById(R.id.tv_multiple);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerview.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps do nothing before setData supplies a vote, and nothing while isVote is
                // true.
                if (!isVote && bean != null) {
                    KidsPartyVoteBean.SelectListDTO selectListDTO = getAdapter().getData().get(position);
                    // Unless isMultiple is 1, every option is cleared before the tapped one is
                    // toggled. The tapped option was just cleared too, so it always ends selected:
                    // in single-choice mode, tapping the chosen option keeps it chosen rather than
                    // deselecting it.
                    if (bean.getIsMultiple() != 1) {//单选
                        for (KidsPartyVoteBean.SelectListDTO item : getAdapter().getData()) {
                            item.setIsVote(0);
                        }
                    }
                    selectListDTO.setIsVote(selectListDTO.getIsVote() == 0 ? 1 : 0);
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    public void setData(KidsPartyVoteBean bean, boolean isVote) {
        this.bean = bean;
        this.isVote = isVote;
        tvMultiple.setText(bean.getIsMultiple() == 1 ? "[多选]" : "[单选]");
        getAdapter().setLoadMoreData2(bean.getSelectList(), false, true);
    }

    /**
     * Returns the ids of options whose isVote is 1, in adapter order; the list is empty when
     * nothing is selected.
     */
    public List<String> getSelectIds() {
        List<String> ids = new ArrayList<>();
        for (KidsPartyVoteBean.SelectListDTO item : getAdapter().getData()) {
            if (item.getIsVote() == 1) {
                ids.add(item.getSelectId());
            }
        }
        return ids;

    }
}
