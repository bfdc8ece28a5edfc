/*
 * Shows a list of activity participants passed in through the fragment arguments, lets the user
 * tick entries and submits the ticked ones. newInstance packs the activity id, the participant
 * list, a status and optionally belongTo into a Bundle, and onCreate unpacks them into fields.
 * initView builds the presenter and adapter, loads the list into the adapter once, and wires three
 * row gestures: opening order details, toggling a check mark and requesting a person's info. The
 * presenter answers through onRemoteDataCallBack by action code. The confirm button runs
 * surePutIn, which gathers the ticked order ids and sends them only after the user accepts a
 * confirmation dialog.
 */
package com.belbeto.member.live2.variety.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LiveFansBean;
import com.belbeto.member.live2.variety.adapter.CheckInSiteEvAdapter;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.live2.variety.popu.PersonInfoCheckedDialog;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.match.view.SiteEventDetailActivity2;
import com.belbeto.member.match.view.SiteOrderDetailActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckInSiteEventFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {

    /**
     * Despite its text, this key stores the participant list. It only has to match between
     * newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "fromType";
    private static final String ARG_PARAM2 = "param2";
    private CheckInSiteEvAdapter mcheckInSiteAdapter;
    private List<CreateEventsDto.ActInnerUser> mParam1;
    /**
     * Read from ARG_PARAM2 and -1 if that key is missing. It is handed to the adapter and,
     * together with belongTo, decides whether the bottom bar is shown.
     */
    private int status;
    private LiveVarietyMatchPresenter presenter;
    private String actId;
    /**
     * Becomes -1 when the three-argument newInstance is used, because that overload never writes
     * "belongTo".
     */
    private int belongTo;

    public static CheckInSiteEventFragment newInstance(String actId,List<CreateEventsDto.ActInnerUser> param1, int param2) {
        CheckInSiteEventFragment fragment = new CheckInSiteEventFragment();
        Bundle args = new Bundle();
        args.putString("actId", actId);
        // The list's runtime class must implement Serializable, or this cast throws
        // ClassCastException. A null list passes the cast.
        args.putSerializable(ARG_PARAM1, (Serializable) param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public static CheckInSiteEventFragment newInstance(String actId,List<CreateEventsDto.ActInnerUser> param1, int param2,int belongTo) {
        CheckInSiteEventFragment fragment = new CheckInSiteEventFragment();
        Bundle args = new Bundle();
        args.putString("actId", actId);
        args.putSerializable(ARG_PARAM1, (Serializable) param1);
        args.putInt(ARG_PARAM2, param2);
        args.putInt("belongTo", belongTo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep Java defaults: a null list, status 0 and belongTo 0,
        // not the -1 fallbacks below.
        if (getArguments() != null) {
            mParam1 = (List<CreateEventsDto.ActInnerUser>) getArguments().getSerializable(ARG_PARAM1);
            status = getArguments().getInt(ARG_PARAM2,-1);
            belongTo = getArguments().getInt("belongTo",-1);
            actId = getArguments().getString("actId");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_check_event;
    }


    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);
        addOnClickListener(R.id.tvSureIn);

        // Passing this fragment as the listener routes every presenter result to
        // onRemoteDataCallBack.
        presenter = new LiveVarietyMatchPresenter(getContext(),mLifecycle,this);
        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mcheckInSiteAdapter = new CheckInSiteEvAdapter(status);
        recycleView.setAdapter(mcheckInSiteAdapter);
        mcheckInSiteAdapter.getLMM().setOnLoadMoreListener(this);
        mcheckInSiteAdapter.setEmptyLayoutContent(R.layout.empty_search_anchor, R.drawable.icon_life_empty, "暂无内容");
        mcheckInSiteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CreateEventsDto.ActInnerUser item = mcheckInSiteAdapter.getItem(position);
                SiteOrderDetailActivity.toActivity(mContext,item.getOrderId());
            }
        });
        // Both branches take the row object from the adapter's data at the clicked position.
        mcheckInSiteAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId()==R.id.iv_check){
                // The flag is flipped on the data object itself, which is where surePutIn later
                // reads the selection from. notifyItemChanged redraws only this row.
                mcheckInSiteAdapter.getData().get(position).isChecked = !mcheckInSiteAdapter.getData().get(position).isChecked;
                mcheckInSiteAdapter.notifyItemChanged(position);
            }

            // The reply arrives later as action 18 in onRemoteDataCallBack.
            if (view1.getId()==R.id.ivAvatar){
                //查看人员信息
                presenter.getUserInfo(mcheckInSiteAdapter.getData().get(position).getVipId());
            }
        });
        // The whole argument list goes into the adapter in this single call. The fragment issues
        // no further page requests of its own.
        mcheckInSiteAdapter.setLoadMoreData2(mParam1,false,mcheckInSiteAdapter.getPageSize());

        // The bottom bar is touched only for a non-empty list; for an empty or null list it keeps
        // its layout default. Example: status 2 with belongTo 3 shows it, while the three-argument
        // factory gives belongTo -1, so it is hidden.
        if (!CollectionUtil.isEmptyOrNull(mParam1)){
            if (status==2&&belongTo==3){
                setVisibility(R.id.bottomView,View.VISIBLE);
            }else {
                setVisibility(R.id.bottomView,View.GONE);
            }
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
        //人员信息返回
        if (action==18){
            // The result object for action 18 is cast to LiveFansBean. The fragment's status is
            // passed on with the fixed values 0 and 1.
            PersonInfoCheckedDialog dialog = PersonInfoCheckedDialog.newInstance((LiveFansBean) obj,status,0,1);
            dialog.setCheckedListener(new PersonInfoCheckedDialog.ICheckListener() {
                @Override
                public void onChecked(String orderId) {
                }

                @Override
                public void onCancelInvite(String orderId) {
                }

                @Override
                public void onInviteAgain(String orderId) {
                }
            });
            // The child fragment manager ties the dialog to this fragment's lifecycle.
            dialog.show(getChildFragmentManager());
        }
        // Only a SiteEventDetailActivity2 host is asked to reload its details; any other host
        // ignores action 207.
        if (action==207){
            if (mContext instanceof SiteEventDetailActivity2){
                ((SiteEventDetailActivity2) mContext).getRemoteActDetail();
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId()==R.id.tvSureIn){
            surePutIn(actId);
        }
    }

    /**
     * The ids are collected in adapter order from the rows whose isChecked is true. Example: three
     * rows with only the second ticked gives a list holding that row's order id. With no ticked
     * rows a toast is shown and no dialog opens.
     */
    public void surePutIn(String actId) {
        //确定活动人员
        List<String> datas = new ArrayList<>();
        List<CreateEventsDto.ActInnerUser> data = mcheckInSiteAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked){
                data.get(i).getSex();
                datas.add(data.get(i).getOrderId());
            }
        }
        if (datas.size()==0){
            CustomToast.showToast(mContext,"请勾选人员");
            return;
        }
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setTitleContent("确定活动人员","确定活动参与人员将无法再次修改，完成报名活动。");
        commonDialog.setButton("取消","确认");
        commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                // The request is sent only from the dialog's right button, using the id list built
                // before the dialog was shown.
                presenter.confirmedInclusion(actId,datas);
            }
        });
        commonDialog.show();
    }

}
