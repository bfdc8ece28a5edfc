/*
 * Lists the join applications for one play event and lets the user accept or reject each one, or
 * open the applicant's profile. The event bean arrives serialized in the arguments. bindView
 * builds the presenter, sets up the list and then loads the applications by the event's id. Accept
 * sends audit code "2" straight away, while reject asks for confirmation and then sends "3". After
 * either, the list reloads from the server, and on success a "refresh_play_detail" event is posted
 * through LiveEventBus for any screen showing the event detail.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.dialog.PinPlayPersonInfoDialog;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.ApplyMemberAdapter;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;

import java.util.List;

/**
 * 申请成员
 */
public class ApplyMemberDialog extends BaseCommonDialog implements IPresenterListener {

    private RecyclerView recycleView;

    private PinPlayDetailBean pinPlayDetailBean;
    private PlayPresenter playPresenter;
    private ApplyMemberAdapter applyMemberAdapter;

    public static ApplyMemberDialog newInstance(PinPlayDetailBean pinPlayDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        ApplyMemberDialog applyMemberDialog = new ApplyMemberDialog();
        applyMemberDialog.setArguments(bundle);
        return applyMemberDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_apply_member;
    }


    @Override
    public void bindView(View view) {
        // The presenter is created first and tied to this fragment's lifecycle, because
        // refreshApplyMember below needs it.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        // Relies on arguments set by newInstance; a null bundle throws here, and a null bean
        // throws in refreshApplyMember.
        pinPlayDetailBean = (PinPlayDetailBean) getArguments().getSerializable("pinPlayDetailBean");
        recycleView = view.findViewById(R.id.recycleView);
        // The adapter must exist before refreshApplyMember runs, because its success callback
        // writes into it.
        initRecycleView();

        refreshApplyMember();

    }

    /**
     * Replaces the whole list with the server result; on failure the current rows stay unchanged.
     */
    private void refreshApplyMember() {
        playPresenter.findApplyHistory(pinPlayDetailBean.id, new IPlayListener.IFindApplyHistory() {
            @Override
            public void onSuccess(List<PinPlayDetailBean.PendingVipListVo> pendingVipListVos) {
                // An empty result leaves no rows, and the adapter then shows the empty view set in
                // initRecycleView.
                applyMemberAdapter.setNewInstance(pendingVipListVos);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        applyMemberAdapter = new ApplyMemberAdapter();
        applyMemberAdapter.setEmptyView(getEmptyView());
        // Registers the two buttons, so their taps reach the child-click listener instead of the
        // row-click listener.
        applyMemberAdapter.addChildClickViewIds(R.id.tvReject,R.id.tvAccept);
        recycleView.setAdapter(applyMemberAdapter);

        applyMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap anywhere else on a row opens that applicant's profile dialog by the item's
                // id, passing false as the second argument.
                PinPlayPersonInfoDialog.newInstance(((PinPlayDetailBean.PendingVipListVo)adapter.getData().get(position)).id,false).show(getChildFragmentManager());
            }
        });

        applyMemberAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's data at tap time, so the position matches
                // the rows currently shown.
                PinPlayDetailBean.PendingVipListVo item = (PinPlayDetailBean.PendingVipListVo) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.tvAccept:
                        // Accept goes to the server at once; only rejection asks the user to
                        // confirm first.
                        actionAuditMemberJoin("2",item.orderId);
                        break;
                    case R.id.tvReject:
                        // The reject request is sent only from the right-hand "confirm" button;
                        // the left-hand "cancel" button just closes the prompt.
                        showCommonDialog("", "确定要拒绝对方的申请吗？", "取消", "确定", new ICommonListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                actionAuditMemberJoin("3",item.orderId);
                            }
                        });

                        break;
                }
            }
        });
    }

    /**
     * params is the audit code, "2" to accept or "3" to reject, and orderId identifies the
     * application being audited.
     */
    private void actionAuditMemberJoin(String params,String orderId) {

        playPresenter.auditMemberJoin(params, orderId, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                // The list reloads on both success and failure, so the rows follow the server's
                // state either way; only success also broadcasts the detail refresh.
                refreshApplyMember();
                LiveEventBus.get("refresh_play_detail").post("");
            }

            @Override
            public void onFail() {
                refreshApplyMember();
            }
        });

    }

    private View getEmptyView() {
        // Inflated with a null parent, so layout parameters declared on the layout's root are not
        // applied.
        View view = getLayoutInflater().inflate(R.layout.layout_empty_apply_member, null);


        ImageView ivCover = view.findViewById(R.id.ivCover);
        TextView tvMsg = view.findViewById(R.id.tvMsg);

        return view;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {

    }


}
