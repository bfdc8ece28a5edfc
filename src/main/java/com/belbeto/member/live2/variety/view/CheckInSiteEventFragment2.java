/*
 * Shows a participant list taken from the fragment arguments through CheckInSiteEvAdapter2,
 * without reacting to row or child taps. newInstance stores the activity id, list, status,
 * subActType and a showBottom flag in a Bundle. onCreate reads them back, and initView fills the
 * adapter or shows an empty layout, then sets the bottom bar's visibility. Presenter results reach
 * onRemoteDataCallBack, which does nothing with them.
 */
package com.belbeto.member.live2.variety.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.adapter.CheckInSiteEvAdapter2;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.match.presenter.MatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class CheckInSiteEventFragment2 extends BaseFragment implements IPresenterListener, OnLoadMoreListener {

    /**
     * Despite its text, this key stores the participant list. The key is shared only between
     * newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "fromType";
    private static final String ARG_PARAM2 = "param2";
    private CheckInSiteEvAdapter2 mcheckInSiteAdapter;
    private List<CreateEventsDto.ActInnerUser> mParam1;
    private int status;
    private MatchPresenter matchPresenter;
    private String actId;
    private int subActType;
    private boolean tempUserisCheckd;
    private ConstraintLayout bottomView;
    private boolean showBottom = false;

    public static CheckInSiteEventFragment2 newInstance(String actId, List<CreateEventsDto.ActInnerUser> param1, int param2,int subActType,boolean showBottom) {
        CheckInSiteEventFragment2 fragment = new CheckInSiteEventFragment2();
        Bundle args = new Bundle();
        args.putString("actId", actId);
        args.putBoolean("showBottom",showBottom);
        args.putInt("subActType", subActType);
        // The list's runtime class must implement Serializable, or this cast throws
        // ClassCastException.
        args.putSerializable(ARG_PARAM1, (Serializable) param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = (List<CreateEventsDto.ActInnerUser>) getArguments().getSerializable(ARG_PARAM1);
            // Unlike the first fragment, these reads have no -1 fallback, so a missing status or
            // subActType becomes 0.
            status = getArguments().getInt(ARG_PARAM2);
            subActType = getArguments().getInt("subActType");
            actId = getArguments().getString("actId");
            showBottom = getArguments().getBoolean("showBottom",false);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_check_event;
    }


    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);


        // The fragment's own lifecycle is given to the presenter, and results come back to this
        // fragment as the listener.
        matchPresenter = new MatchPresenter(getContext(),getLifecycle(),this);
        bottomView=view.findViewById(R.id.bottomView);
        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mcheckInSiteAdapter = new CheckInSiteEvAdapter2(status);
        recycleView.setAdapter(mcheckInSiteAdapter);
        mcheckInSiteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        mcheckInSiteAdapter.setOnItemChildClickListener((adapter, view1, position) -> view1.getId());
        // For a null or empty list the adapter is cleared with setList(null), and
        // empty_life_player is shown as its empty view.
        if (mParam1!=null&&!mParam1.isEmpty()){
            mcheckInSiteAdapter.setList(mParam1);
        }else {
            mcheckInSiteAdapter.setList(null);
            mcheckInSiteAdapter.setEmptyView(R.layout.empty_life_player);
        }
        // Unlike the first fragment, this runs whatever the list holds. The bar is visible only
        // for status 2 with showBottom true, for example status 2 with showBottom false hides it.
        if (status==2&&showBottom){
            bottomView.setVisibility(View.VISIBLE);
        }else {
            bottomView.setVisibility(View.GONE);
        }



    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onRemoteDataCallBack(int action, Object obj) {

    }


}
