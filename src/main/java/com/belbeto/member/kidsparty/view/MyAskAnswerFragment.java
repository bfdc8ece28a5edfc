/*
 * Lists asked questions for the member given by vipId and the tab given by pos, and opens the
 * answers of a tapped question. newInstance stores both values in the arguments, and onCreate
 * reads them back. initData creates the presenter and normalLoad asks it for the list, so initData
 * must run before normalLoad. The presenter replies through onRemoteDataCallBack, and a type 1
 * reply fills the adapter.
 */
package com.belbeto.member.kidsparty.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.ActMyAskAnswerAdapter;
import com.belbeto.member.kidsparty.bean.MyAskBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

public class MyAskAnswerFragment extends BaseFragment implements IPresenterListener {
    ActMyAskAnswerAdapter mAdapter;
    KidsPartyPresenter mPresent;
    String vipId;
    /**
     * Tab position from the arguments; 0 when no arguments were set.
     */
    int mPos;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This fragment is passed as the listener, so the presenter's replies land in
        // onRemoteDataCallBack.
        mPresent = new KidsPartyPresenter(getActivity(), mLifecycle, this);
    }

    @Override
    protected void normalLoad() {
        getData();
    }

    public static MyAskAnswerFragment newInstance(int pos, String vipId) {
        MyAskAnswerFragment fragment = new MyAskAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putString("vipId", vipId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPos = getArguments().getInt("pos");
            vipId = getArguments().getString("vipId");
        }
    }

    private void getData() {
        // The position is sent as its decimal string, so pos 2 goes out as "2".
        mPresent.getMyAskList(mPos + "", vipId);
    }

    @Override
    protected void initView(View mRoot) {
        RecyclerView recycler_question = mRoot.findViewById(R.id.recycler_question);
        recycler_question.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ActMyAskAnswerAdapter();
        mAdapter.setEmptyLayoutContent(R.drawable.empty_life_line, "暂时没有咨询内容哦");
        // Tapping a question opens ActAnswerListActivity with that question's message id under the
        // key id.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyAskBean.ItemListDTO itemListDTO = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", itemListDTO.getMessageId());
                startActivity(ActAnswerListActivity.class, bundle);
            }
        });
        recycler_question.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MyAskBean.ItemListDTO item = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getMessageId());
                startActivity(ActAnswerListActivity.class, bundle);
            }
        });
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_my_ask_answer;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // Only type 1 is handled; any other type is ignored. The object is cast to MyAskBean, so a
        // type 1 reply carrying anything else throws ClassCastException.
        if (type == 1) {
            MyAskBean data = (MyAskBean) object;
            List<MyAskBean.ItemListDTO> itemListDTOS = data.getItemList();
            mAdapter.setLoadMoreData2(itemListDTOS, false, 100);
        }
    }
}
