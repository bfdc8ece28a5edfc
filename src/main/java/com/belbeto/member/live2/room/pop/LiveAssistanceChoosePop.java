/*
 * Shows a popup that loads members for one live broadcast and lets the user choose some. The
 * isSingle flag decides whether the single-member list or the team list is shown. find sends the
 * presenter request, builds the adapter and wires the views. The result arrives in
 * onRemoteDataCallBack, which fills the adapter and preselects the given ids. Confirm is enabled
 * only while at least one id is chosen, and the caller is told through MemberCallback on confirm
 * and on each dismissal.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveAssistanceChooseAdapter;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.room.bean.LiveAssistanceBean;
import com.belbeto.member.live2.room.presenter.LiveAssistacePresenter;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;

import java.util.ArrayList;
import java.util.List;

public class LiveAssistanceChoosePop extends FitPop implements IPresenterListener {

    private long liveBroadcastId;
    private boolean isSingle;
    private LiveAssistacePresenter presenter;
    private LiveAssistanceChooseAdapter adapter;
    private TextView tvTitle;
    private TextView tvConfirm;
    private RecyclerView rvAssistanceChoose;
    private MemberCallback callback;
    private List<Long> memberIds;

    public static void show(Context context, Lifecycle lifecycle,long liveBroadcastId,List<Long> memberIds,boolean isSingle,MemberCallback callback){
        new LiveAssistanceChoosePop(context,lifecycle,liveBroadcastId,memberIds,isSingle,callback).show(true);
    }

    public LiveAssistanceChoosePop(Context context, Lifecycle lifecycle, long liveBroadcastId, List<Long> memberIds,boolean isSingle,MemberCallback callback) {
        super(context,lifecycle);
        this.liveBroadcastId = liveBroadcastId;
        this.isSingle = isSingle;
        this.callback = callback;
        this.memberIds = memberIds;
    }

    @Override
    public void find(View view) {
        super.find(view);
        initPresenter();
        adapter = new LiveAssistanceChooseAdapter(isSingle);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        rvAssistanceChoose = findViewById(R.id.rv_assistance_choose);
        rvAssistanceChoose.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAssistanceChoose.setAdapter(adapter);
        tvTitle.setText(isSingle?"单人助力":"组队助力");
        // Confirm starts disabled, and the data observer below enables it once something is
        // chosen.
        tvConfirm.setEnabled(false);
        observeDataChange();
        initListener();
    }

    private void initListener(){
        // Closes the popup and hands the adapter's chosen ids to the caller. The callback is used
        // without a null check, so it must be non-null.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            callback.onMember(adapter.getChooseIds());
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initPresenter() {
        presenter = new LiveAssistacePresenter(getContext(),getLifecycle(),this);
        presenter.getAssistanceChooseList(liveBroadcastId);
    }

    public void observeDataChange(){
        // Only onChanged is overridden, so the button follows full-data notifications.
        // RecyclerView sends item-range notifications to other observer methods, which leave the
        // button unchanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if(!adapter.getChooseIds().isEmpty()){
                    tvConfirm.setEnabled(true);
                }else{
                    tvConfirm.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Runs on every dismissal, including the one triggered by confirm.
        callback.onDismiss();
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        switch (type){
            case 3:
                // isSingle selects which list from the loaded bean is shown. Either list is copied
                // into a new ArrayList before it reaches the adapter.
                if(isSingle){
                    List<AssistanceMember> liveMemberList = ((LiveAssistanceBean) data).getLiveMemberList();
                    adapter.setNewInstance(new ArrayList<>(liveMemberList));
                }else{
                    List<AssistanceVipList> impressedMatchList = ((LiveAssistanceBean) data).getImpressedMatchList();
                    adapter.setNewInstance(new ArrayList<>(impressedMatchList));
                }
                // Preselection runs after the new list is set, so the given ids apply to the rows
                // that were just loaded.
                adapter.setChooseIds(memberIds);
            break;
        }
    }

    @Override
    public int getPopupHeight() {
        // A fixed height of 524 dp, converted to pixels: at a density of 3 that is 1572 px.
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

    /**
     * Package-private. onMember receives the chosen ids on confirm, and onDismiss runs whenever
     * the popup closes.
     */
    interface MemberCallback{
        void onDismiss();
        void onMember(List<Long> ids);
    }
}
