/*
 * Lists an anchor's quote packages. newInstance stores the anchor id, initView reads it, builds
 * the list and asks the presenter for the packages, and the presenter's reply under request id 7
 * fills the adapter. An empty reply leaves the "暂无报价" empty layout showing.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.match.adapter.MatchQuoteAdapter;
import com.belbeto.member.match.entity.MatchQuoteBean;
import com.belbeto.member.match.presenter.MatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

public class MatchQuoteFragment extends BaseFragment implements  IPresenterListener {

    /**
     * Use this factory, because initView reads "anchorId" from the arguments and would fail on a
     * fragment without them.
     */
    public static MatchQuoteFragment newInstance(String anchorId) {
        MatchQuoteFragment fragment = new MatchQuoteFragment();
        Bundle args = new Bundle();
        args.putString("anchorId", anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView recyclerView;
    private MatchQuoteAdapter adapter;
    private MatchPresenter matchPresenter;
    private String anchorId;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_quote_match;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        anchorId = getArguments().getString("anchorId");
        matchPresenter = new MatchPresenter(getContext(), getLifecycle(), this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MatchQuoteAdapter();
        // Shown while the list has no rows.
        adapter.setEmptyLayoutContent(R.drawable.icon_life_empty, "暂无报价");
        recyclerView.setAdapter(adapter);
        // The packages are requested once, when the view is built; this fragment itself does
        // nothing that reloads them.
        matchPresenter.getLiveAnchorMealList(anchorId, this);
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
                MatchQuoteBean bean = (MatchQuoteBean) adapter.getItem(position);
        });
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object data) {
        // Other request ids are ignored, and null data leaves the list unchanged.
        if (requestId == 7) {
            if (data == null) {
                return;
            }
            // Unchecked cast: the presenter must deliver a List of MatchQuoteBean for request 7.
            List<MatchQuoteBean> list = (List<MatchQuoteBean>) data;
            // The list is passed with false and the adapter's own page size.
            adapter.setLoadMoreData2(list, false, adapter.getPageSize());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


}
