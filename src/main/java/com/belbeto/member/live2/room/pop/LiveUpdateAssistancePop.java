/*
 * Popup for updating an existing live assistance entry. It loads the entry's detail through the
 * presenter and shows its duration, theme and gift list, with the theme field disabled. It lets
 * the user extend the single or multi selection the entry already has. Choosing happens in
 * LiveAssistanceUpdateChoosePop: this popup dismisses itself while that one is open and shows
 * itself again from its onDismiss callback. selectIds holds the working selection and lastIds the
 * ids selected on load; confirm is enabled only when the new selection keeps every old id and adds
 * more. Confirm sends the selection through the presenter, whose success result closes the popup.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveCaffAdapter;
import com.belbeto.member.live2.room.presenter.LiveAssistacePresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.bean.LiveAssistanceDetail;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;


import java.util.ArrayList;
import java.util.List;

public class LiveUpdateAssistancePop extends FitPop implements IPresenterListener, View.OnClickListener {

    LiveAssistacePresenter presenter;

    TextView tvTime1,tvTime2,tvTime3,tvTime;

    EditText etTitle;

    View single;
    View multi;
    /**
     * Working selection; replaced wholesale by the list the choose popup returns, not copied.
     */
    List<Long> selectIds = new ArrayList<>();
    /**
     * Ids already selected when the detail loaded, used as the lower bound in check().
     */
    List<Long> lastIds = new ArrayList<>();

    TextView tvSingleNum;
    TextView tvMultiNum;

    RecyclerView rvCaff;

    LiveCaffAdapter adapter;

    long assistanceId;

    LiveAssistanceDetail detail;

    long liveBroadcastId;

    LiveBean liveBean;

    TextView tvConfirm;

    public LiveUpdateAssistancePop(Context context, Lifecycle lifecycle, long assistanceId,long liveBroadcastId,LiveBean liveBean,Callback callback) {
        super(context, lifecycle);
        this.assistanceId = assistanceId;
        this.liveBean = liveBean;
        this.liveBroadcastId = liveBroadcastId;
        this.callback = callback;
    }

    public static void show(Context context, Lifecycle lifecycle,long assistanceId,long liveBroadcastId,LiveBean liveBean,Callback callback){
        LiveUpdateAssistancePop assistancePop = new LiveUpdateAssistancePop(context, lifecycle,assistanceId,liveBroadcastId,liveBean,callback);
        assistancePop.show(false);
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        tvTime1 = findViewById(R.id.tv_time1);
        tvTime2 = findViewById(R.id.tv_time2);
        tvTime3 = findViewById(R.id.tv_time3);
        tvTime = findViewById(R.id.tv_time4);
        etTitle = findViewById(R.id.et_assistance_title);

        single = findViewById(R.id.tv_single);
        multi = findViewById(R.id.tv_multi);
        tvSingleNum = findViewById(R.id.tv_single_num);
        tvMultiNum = findViewById(R.id.tv_multi_num);

        rvCaff = findViewById(R.id.rv_caff);
        rvCaff.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Four-column grid; the adapter is filled from the detail's gift list once it arrives.
        rvCaff.setAdapter(adapter = new LiveCaffAdapter(false));

        presenter = new LiveAssistacePresenter(getContext(), getLifecycle(), this);

        // The request starts as soon as views are bound, and clicks are ignored until its result
        // sets detail.
        presenter.getAssistanceDetail(assistanceId);

        single.setOnClickListener(this);
        multi.setOnClickListener(this);

        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        // The layout is pop_assistance_create, so the confirm label is overridden here.
        tvConfirm.setText("更新助力");

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_history).setOnClickListener(this);

        // The tv_all view is disabled and gets no click listener.
        View all = findViewById(R.id.tv_all);
        all.setEnabled(false);
    }

    @Override
    public void onRemoteDataCallBack(int dataType, Object data) {
        // dataType 8 carries a LiveAssistanceDetail and 9 reports a successful update; other types
        // are ignored.
        switch (dataType) {
            case 8:
                detail = (LiveAssistanceDetail) data;

                int duration = detail.getLiveActAssistance().getDuration();

                // 3, 5 and 10 select the matching preset tab. Any other value selects the fourth
                // tab and writes the number into it, e.g. 15 shows "15" followed by the minutes
                // suffix.
                switch (duration) {
                    case 3:
                        tvTime1.setSelected(true);
                        break;
                    case 5:
                        tvTime2.setSelected(true);
                        break;
                    case 10:
                        tvTime3.setSelected(true);
                        break;
                    default:
                        tvTime.setSelected(true);
                        tvTime.setText(duration + "分钟");
                        break;
                }

                etTitle.setText(detail.getLiveActAssistance().getTheme());

                etTitle.setEnabled(false);

                // Type 1 draws ids from the member list; every other type draws team ids from the
                // team list. Only items whose checkedFlag is 0 are collected into selectIds.
                if (detail.getLiveActAssistance().getType() == 1) {
                    single.setSelected(true);

                    detail.getLiveActAssistanceListVO().getLiveMemberList().stream()
                            .filter(liveMemberList -> liveMemberList.getCheckedFlag() == 0)
                            .forEach(liveMemberList -> selectIds.add(liveMemberList.getId()));

                    tvSingleNum.setText(String.format("已选%s人", selectIds.size()));

                    // Copied after collection, so lastIds equals the initial selection and stays
                    // intact when selectIds is later replaced.
                    lastIds.addAll(selectIds);

                } else {
                    multi.setSelected(true);

                    detail.getLiveActAssistanceListVO().getImpressedMatchList().stream()
                            .filter(impressedMatchList -> impressedMatchList.getCheckedFlag() == 0)
                            .forEach(impressedMatchList -> selectIds.add(impressedMatchList.getTeamId()));

                    lastIds.addAll(selectIds);

                    tvMultiNum.setText(String.format("已选%s组", selectIds.size()));
                }

                adapter.setNewInstance(detail.getLiveActAssistanceListVO().getPlayGiftList());

                break;
            case 9:
                CustomToast.showToast(getContext(),"更新助力成功");
                // Success closes the popup without notifying the callback.
                dismiss();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every button, back included, does nothing until the detail has loaded.
        if (detail == null) return;
        switch (v.getId()) {
            case R.id.iv_back:
                // Only the back button notifies the callback.
                if (callback!=null)callback.onDismiss();
                dismiss();
                break;
            case R.id.tv_history:
                dismiss();
                LiveAssistanceHistoryPop.show(getContext(), getLifecycle(),liveBean,liveBroadcastId);
                break;
            case R.id.tv_single:
                // The single button opens the chooser only for type-1 entries, and the multi
                // button below only for type 2, so the mode cannot be switched.
                if (detail.getLiveActAssistance().getType() != 1) return;
                dismiss();
                // The list is copied before being passed in. onChoose replaces the selection,
                // updates the count label and rechecks confirm, and onDismiss re-shows this popup.
                LiveAssistanceUpdateChoosePop.show(getContext(), getLifecycle(), new ArrayList<>(detail.getLiveActAssistanceListVO().getLiveMemberList()), true, new LiveAssistanceUpdateChoosePop.Callback() {
                    @Override
                    public void onChoose(List<Long> ids) {
                        selectIds = ids;
                        tvSingleNum.setText(String.format("已选%s人", selectIds.size()));
                        check();
                    }

                    @Override
                    public void onDismiss() {
                        show();
                    }
                });
                break;
            case R.id.tv_multi:
                if (detail.getLiveActAssistance().getType() != 2) return;
                dismiss();
                LiveAssistanceUpdateChoosePop.show(getContext(), getLifecycle(), new ArrayList<>(detail.getLiveActAssistanceListVO().getImpressedMatchList()), false, new LiveAssistanceUpdateChoosePop.Callback() {
                    @Override
                    public void onChoose(List<Long> ids) {
                        selectIds = ids;
                        tvMultiNum.setText(String.format("已选%s组", selectIds.size()));
                        check();
                    }

                    @Override
                    public void onDismiss() {
                        show();
                    }
                });
                break;
            case R.id.tv_confirm:
                // Sends the current selection with the entry's type; the popup stays open until
                // result 9 arrives.
                presenter.updateAssistance(assistanceId, selectIds, detail.getLiveActAssistance().getType());
                break;
        }
    }

    /**
     * Enables confirm only for a larger list containing every loaded id. With lastIds [1, 2], the
     * selection [1, 2, 3] enables confirm, [1, 3, 4] disables it because 2 is missing, and [1, 2]
     * disables it because nothing was added. Duplicates count toward size, so [1, 2, 2] also
     * enables it.
     */
    public void check() {
        if (selectIds.containsAll(lastIds) && selectIds.size() > lastIds.size()) {
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setEnabled(false);
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_assistance_create;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_assistance_create;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

    /**
     * Lets the opener react when the user leaves through the back button.
     */
    interface Callback{
        void onDismiss();
    }
    private final Callback callback;
}
