/*
 * Lets the host pick at least two PK entries, individual members when `isSingle` or teams
 * otherwise, and returns their ids. `find` builds the adapter and views. `delayLoadData` fetches
 * launch info when there is no PK yet, or the existing PK's info. `onRemoteDataCallBack` loads the
 * rows and preselects `memberIds`, and an adapter data observer decides whether confirm is
 * enabled. Confirm dismisses and hands the adapter's chosen ids to `MemberCallback.onMember`;
 * every dismissal also calls `onDismiss`.
 */
package com.belbeto.member.live2.variety.popu.pk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.adapter.LivePkMemberChooseAdapter;
import com.belbeto.member.live2.variety.bean.PkActBean;
import com.belbeto.member.live2.variety.bean.PkLaunchInfoBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LivePkPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class LivePkChoosePop extends FitPop implements IPresenterListener {
    private TextView tvConfirm;
    private TextView tvTitle;
    private TextView tvDsc;
    private LivePkPresenter presenter;
    private RecyclerView rvAssistanceChoose;
    private LivePkMemberChooseAdapter adapter;
    private long liveBroadcastId;
    private boolean isSingle;
    private MemberCallback callback;
    /**
     * Ids to preselect; they are reapplied after each list load.
     */
    private List<Long> memberIds;
    /**
     * Zero means no PK exists yet, which selects the launch-info request in `delayLoadData`.
     */
    private long pkId;

    public LivePkChoosePop(Context context, Lifecycle lifecycle, long liveBroadcastId, long pkId, List<Long> memberIds, boolean isSingle, MemberCallback callback) {
        super(context, lifecycle);
        this.liveBroadcastId = liveBroadcastId;
        this.isSingle = isSingle;
        this.callback = callback;
        this.memberIds = memberIds;
        this.pkId = pkId;
    }

    public static void show(Context context, Lifecycle lifecycle, long liveBroadcastId, long pkId, List<Long> memberIds, boolean isSingle, MemberCallback callback) {
        new LivePkChoosePop(context, lifecycle, liveBroadcastId, pkId, memberIds, isSingle, callback).show(true);
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        // The presenter must exist before `delayLoadData` issues its request.
        initPresenter();
        adapter = new LivePkMemberChooseAdapter(isSingle);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        tvDsc = findViewById(R.id.tv_dsc);
        rvAssistanceChoose = findViewById(R.id.rv_assistance_choose);
        rvAssistanceChoose.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAssistanceChoose.setAdapter(adapter);
        tvTitle.setText(isSingle ? "多人PK" : "组队PK");
        tvDsc.setText(isSingle ? "请选择2名或2名以上的PK选手" : "请选择2组或2组以上的PK小组");
        // Confirm starts disabled, and only the data observer turns it on.
        tvConfirm.setEnabled(false);
        // Registered before any data arrives, so the first `setList` already runs the check.
        observeDataChange();
        initListener();
    }

    private void initListener() {
        // Dismisses first, then reports the chosen ids; the callback must not be null.
        tvConfirm.setOnClickListener(view -> {
            dismiss();
            callback.onMember(adapter.getChooseIds());
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            dismiss();
        });
    }

    public void initPresenter() {
        presenter = new LivePkPresenter(getContext(), getLifecycle(), this);
    }

    @Override
    protected void delayLoadData() {
        if (pkId == 0) {
            presenter.getPkLaunchInfo(String.valueOf(liveBroadcastId));
        } else {
            presenter.getPkInfo(String.valueOf(pkId));
        }
    }

    public void observeDataChange() {
        // Reacts only to whole-data change notifications; item-range notifications do not reach
        // this override.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int number = 0;
                // Counts rows whose `checkedFlag` is 0. The cast must match the row type the
                // adapter was built for with `isSingle`.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (isSingle) {
                        if (((PkActBean.LiveMemberList) adapter.getData().get(i)).getCheckedFlag() == 0) {
                            number++;
                        }
                    } else {
                        if (((PkActBean.ImpressedMatchList) adapter.getData().get(i)).getCheckedFlag() == 0) {
                            number++;
                        }
                    }
                }
                // Enables confirm only when at least two ids are chosen, the selection count is
                // positive, and that count of flag-0 rows differs from the number chosen. Example:
                // 3 flag-0 rows with 2 chosen gives 3≠2, so confirm is enabled; with all 3 chosen
                // it is disabled.
                if (adapter.getChooseIds().size() >= 2 && adapter.selectUtil.getSelectCount() > 0) {
                    if (number != adapter.getChooseIds().size()) {
                        tvConfirm.setEnabled(true);
                    } else {
                        tvConfirm.setEnabled(false);
                    }
                } else {
                    tvConfirm.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Fires on every dismissal, including the one triggered by confirm.
        callback.onDismiss();
    }

    @Override
    public void onRemoteDataCallBack(int what, Object object) {
        // Reply 2 carries a `PkActBean` with the rows nested in `liveActPkListVO`; a null list
        // becomes an empty one.
        if (what == 2) {
            if (isSingle) {
                PkActBean activityBean = (PkActBean) object;
                adapter.setList(activityBean.liveActPkListVO.liveMemberList != null ?
                        new ArrayList<>(activityBean.liveActPkListVO.liveMemberList) : new ArrayList<>());
            } else {
                PkActBean activityBean = (PkActBean) object;
                adapter.setList(activityBean.liveActPkListVO.impressedMatchList != null ?
                        new ArrayList<>(activityBean.liveActPkListVO.impressedMatchList) : new ArrayList<>());
            }
            // Applied after `setList` so the preselection lands on the new rows.
            adapter.setChooseIds(memberIds);
        }
        // Reply 3 carries a `PkLaunchInfoBean` with the rows at top level; only team mode warns
        // when the list is empty.
        if (what == 3) {
            if (isSingle) {
                PkLaunchInfoBean activityBean = (PkLaunchInfoBean) object;
                adapter.setList(activityBean.liveMemberList != null ?
                        new ArrayList<>(activityBean.liveMemberList) : new ArrayList<>());
            } else {
                PkLaunchInfoBean activityBean = (PkLaunchInfoBean) object;
                adapter.setList(activityBean.impressedMatchList != null ?
                        new ArrayList<>(activityBean.impressedMatchList) : new ArrayList<>());
                if (adapter.getData().isEmpty()) {
                    CustomToast.showToast(getContext(), "暂无组队信息");
                }
            }
            adapter.setChooseIds(memberIds);
        }
    }

    @Override
    public int getPopupHeight() {
        // Fixed 524dp popup height.
        return SizeUtils.dp2px(524);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_assistance_choose;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_assistance_choose;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

    interface MemberCallback {
        void onMember(List<Long> memberIds);

        void onDismiss();
    }
}
