/*
 * Popup where the host starts a new PK or edits an existing one. A null pkId means create mode:
 * delayLoadData requests launch info, and result 3 fills the gift grid. A non-null pkId loads the
 * existing PK instead. Result 2 then switches to edit mode (isCreate false), fills the header
 * fields and locks most of them. The title watcher, gift-selection observer, time chooser and
 * member chooser all write into the shared createPkBean and then call check to enable or disable
 * the confirm button. Confirm calls createPK or updatePk, and results 1 and 6 close the popup.
 */
package com.belbeto.member.live2.variety.popu.pk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.adapter.PkGiftChooseAdapter;
import com.belbeto.member.live2.variety.bean.CreatePkBean;
import com.belbeto.member.live2.variety.bean.PkActBean;
import com.belbeto.member.live2.variety.bean.PkLaunchInfoBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LivePkPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.TimeChooserView;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

/**
 * Acts as its own click listener and presenter listener, so onClick dispatches by view id and
 * onRemoteDataCallBack dispatches by result type.
 */
public class LiveCreatePkPop extends FitPop implements View.OnClickListener, IPresenterListener {

    RecyclerView rvContent;
    LivePkPresenter presenter;
    PkGiftChooseAdapter pkGiftChooseAdapter;
    TextView tvConfirm, tvTitle;
    TextView tvSelectAll;
    /**
     * Request body built up piece by piece: liveBroadcastId is set in the constructor, and the
     * listeners fill theme, giftIdList, duration, selectedIdList and type; hasEmpty on this bean
     * decides whether confirm is enabled.
     */
    CreatePkBean createPkBean = new CreatePkBean();
    String pkId, liveId;
    TextView tcGuestChoose, tvTeamChoose;
    TimeChooserView timeChooserView;
    TextView tvChooseNum, tvTeamChooseNum;
    /**
     * Member ids last returned by the chooser; in edit mode they are sent to updatePk as they are.
     */
    List<Long> selectIds;
    View llChoose, llTeamChoose;
    /**
     * isCreate turns false only when result 2 arrives; isChooseAll records whether the select-all
     * label currently offers cancel.
     */
    boolean isCreate = true, isChooseAll = false;
    LiveBean liveBean;
    /**
     * PK type copied from the loaded PK in result 2 and passed to updatePk; the member chooser
     * sets createPkBean.type, not this field.
     */
    int type;
    int checkFlagCount;
    /**
     * Stays null until result 3, so the empty-team check on the team option only applies once
     * launch info has loaded.
     */
    PkLaunchInfoBean pkLaunchInfoBean;

    public static void show(Context context, String liveId, String pkId, LiveBean liveBean) {
        new LiveCreatePkPop(context, liveId, pkId, liveBean).show(true);
    }

    public LiveCreatePkPop(Context context, String liveId, String pkId, LiveBean liveBean) {
        super(context);
        this.liveId = liveId;
        this.pkId = pkId;
        createPkBean.liveBroadcastId = liveId;
        this.liveBean = liveBean;
    }

    @Override
    public int getPopupHeight() {
        // Fixed height of 524dp, converted to pixels for the current screen density.
        return SizeUtils.dp2px(524);
    }

    @Override
    public void find(View view) {
        super.find(view);
        // Created here, not in the constructor, because it needs the popup's lifecycle.
        presenter = new LivePkPresenter(getContext(), getLifecycle(), this);
        pkGiftChooseAdapter = new PkGiftChooseAdapter();
        rvContent = view.findViewById(R.id.rv_pk_create);
        rvContent.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvContent.setAdapter(pkGiftChooseAdapter);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        // With no pkId the button reads as starting a PK; with one it reads as updating it.
        tvConfirm.setText(pkId == null ? "发起PK" : "更新PK");
        View history = findViewById(R.id.tv_history);
        history.setOnClickListener(this);
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // The header must be built before initListener, which attaches listeners to tvTitle and
        // timeChooserView found in the header.
        initHeader((ViewGroup) view);
        initListener();
    }

    @Override
    protected void delayLoadData() {
        // Which request runs decides which result type (3 or 2) later fills the popup.
        if (pkId == null) presenter.getPkLaunchInfo(liveId);
        else presenter.getPkInfo(pkId);
    }

    /**
     * Inflates the header with the root view only as layout parent (attachToRoot false), because
     * addHeaderView inserts it as the grid's first row so it scrolls with the gifts.
     */
    private void initHeader(ViewGroup rvContent) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_create_pk_header, rvContent
                , false);
        pkGiftChooseAdapter.addHeaderView(header);
        timeChooserView = header.findViewById(R.id.time_chooser);
        tcGuestChoose = header.findViewById(R.id.tv_guest_choose);
        tvTeamChoose = header.findViewById(R.id.tv_team_choose);
        tvSelectAll = header.findViewById(R.id.tv_select_all);
        tvTitle = header.findViewById(R.id.et_title);
        tvChooseNum = header.findViewById(R.id.tv_choose_num);
        tvTeamChooseNum = header.findViewById(R.id.tv_choose_team_num);
        llChoose = header.findViewById(R.id.ll_choose);
        llTeamChoose = header.findViewById(R.id.ll_team_choose);
        llChoose.setOnClickListener(this);
        llTeamChoose.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        header.findViewById(R.id.tv_select_all).setOnClickListener(this);
    }

    private void initListener() {
        tvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence title, int start, int before, int count) {
                // Runs on every change, including the setText calls from the text popup and from
                // result 2, so theme always matches the displayed title.
                createPkBean.theme = title.toString();
                check();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // onChanged only fires for whole-data notifications, not item-range ones; each time, the
        // selected gift ids are copied into the request.
        pkGiftChooseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                createPkBean.giftIdList = pkGiftChooseAdapter.getSelectIds();
                // The select-all label flips once 20 gifts are selected or every gift is; e.g. 30
                // gifts with 20 selected, or 12 of 12, both count as all chosen.
                if (pkGiftChooseAdapter.getSelectData().size() == 20 || pkGiftChooseAdapter.getSelectData().size() == pkGiftChooseAdapter.getData().size()) {
                    isChooseAll = true;
                    tvSelectAll.setText("取消全选");
                } else {
                    isChooseAll = false;
                    tvSelectAll.setText("全选");
                }
                check();
            }
        });
        timeChooserView.setCallback(duration -> {
            createPkBean.duration = duration;
            check();
        });

        tvTitle.setOnClickListener(this);
    }

    /**
     * Long.parseLong throws NumberFormatException for a non-numeric liveId or pkId; a null pkId is
     * sent as 0. The current selectedIdList is passed in so the chooser can start from it.
     */
    public void showChooseMember(boolean isSingle) {
        LivePkChoosePop.show(getContext(), getLifecycle(), Long.parseLong(liveId), Long.parseLong(pkId == null ? "0" : pkId), createPkBean.selectedIdList, isSingle, new LivePkChoosePop.MemberCallback() {
            @Override
            public void onMember(List<Long> ids) {
                createPkBean.selectedIdList = ids;
                // Type 1 means a single-person PK and 2 a team PK.
                createPkBean.type = isSingle ? 1 : 2;
                selectIds = ids;
                if (isSingle) {
                    llChoose.setSelected(true);
                    llTeamChoose.setSelected(false);
                    // "%" is replaced by the count, so three ids give "已选3人"; the team option's
                    // label and count are reset so only one mode shows a selection.
                    tvChooseNum.setText("已选%人".replace("%", "" + ids.size()));
                    tvTeamChoose.setText("组队PK");
                    tvTeamChooseNum.setText("");
                } else {
                    llChoose.setSelected(false);
                    llTeamChoose.setSelected(true);
                    tvTeamChooseNum.setText("已选%组".replace("%", "" + ids.size()));
                    tcGuestChoose.setText("多人PK");
                    tvChooseNum.setText("");
                }
                // In edit mode the other fields are locked, so confirm is enabled as soon as
                // members are picked, without the hasEmpty check.
                if (isCreate) check();
                else {
                    tvConfirm.setEnabled(true);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    public void check() {
        // Confirm is enabled exactly when hasEmpty is false.
        if (!createPkBean.hasEmpty()) tvConfirm.setEnabled(true);
        else tvConfirm.setEnabled(false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.et_title:
                // Opens a text editor seeded with the current title and limited to 14 characters;
                // the returned text goes through setText and therefore through the watcher.
                LiveTextContentPop.show(getContext(), tvTitle.getText().toString(), "填写PK主题，14字以内", "确定", 14, false, 1, false, new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        tvTitle.setText(s);
                    }
                });
                break;
            case R.id.ll_choose:
                showChooseMember(true);
                break;
            case R.id.ll_team_choose:
                // Blocked only when launch info has loaded with no team matches; while
                // pkLaunchInfoBean is null the chooser still opens.
                if (pkLaunchInfoBean != null && CollectionUtil.isEmptyOrNull(pkLaunchInfoBean.impressedMatchList)) {
                    CustomToast.showToast(getContext(), "暂无组队信息");
                    return;
                }
                showChooseMember(false);
                break;
            case R.id.tv_confirm:
                if (isCreate) {//新建
                    presenter.createPK(createPkBean);
                } else {//编辑
                    // Sends the loaded PK type with the ids from the member chooser, not
                    // createPkBean.
                    presenter.updatePk(pkId, type, selectIds);
                }
                break;
            case R.id.tv_select_all:
                // With fewer than 20 gifts the button toggles everything. Otherwise it clears the
                // selection once 20 or more are selected, or else tops the selection up to 20.
                if (pkGiftChooseAdapter.getData().size() < 20) {
                    pkGiftChooseAdapter.selectAll(!isChooseAll);
                } else {
                    long selectCount = pkGiftChooseAdapter.getSelectCount();
                    if (selectCount >= 20) {
                        pkGiftChooseAdapter.selectAll(false);
                    } else {
                        // Walks gifts in list order and selects unselected ones only while the
                        // count is below 20; e.g. 25 gifts with 5 selected gains the first 15
                        // unselected gifts, giving 20.
                        for (int i = 0; i < pkGiftChooseAdapter.getData().size(); i++) {
                            if (selectCount < 20) {
                                if (!pkGiftChooseAdapter.isSelect(pkGiftChooseAdapter.getData().get(i))) {
                                    pkGiftChooseAdapter.select((pkGiftChooseAdapter.getData().get(i)));
                                    selectCount++;
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_history:
                LivePKHistoryPop.show(getContext(), liveId, liveBean);
                // This popup is dismissed after the history popup is shown, so the two replace
                // each other.
                dismiss();
                break;
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        switch (type) {
            case 2:
                // Edit mode: from here confirm calls updatePk instead of createPK.
                isCreate = false;
                PkActBean pkSetting = (PkActBean) o;
                pkGiftChooseAdapter.setLoadMoreData2(pkSetting.liveActPkListVO.playGiftList, false, Integer.MAX_VALUE);
                // Grid filled with the PK's own gift list and switched out of choose mode.
                pkGiftChooseAdapter.setChooseMode(false);
                timeChooserView.setChoosedTime(pkSetting.liveActPk.getDuration());
                tvTitle.setText(pkSetting.liveActPk.getTheme());
                // setText above already ran the watcher, so theme is stored before the field is
                // disabled.
                tvTitle.setEnabled(false);
                this.type = pkSetting.liveActPk.getType();
                // For a single PK the team option is made unclickable and the count is the number
                // of members whose checkedFlag is 0; e.g. flags 0, 1, 0 give "已选2人".
                if (pkSetting.liveActPk.getType() == 1) {//个人PK
                    llChoose.setSelected(true);
                    llTeamChoose.setSelected(false);
                    llTeamChoose.setClickable(false);
                    checkFlagCount = 0;
                    for (int i = 0; i < pkSetting.liveActPkListVO.liveMemberList.size(); i++) {
                        if (pkSetting.liveActPkListVO.liveMemberList.get(i).getCheckedFlag() == 0) {
                            checkFlagCount++;
                        }
                    }
                    tvChooseNum.setText("已选%人".replace("%", "" + checkFlagCount));
                } else {
                    // Otherwise the same count runs over impressedMatchList, and the single option
                    // is locked instead.
                    checkFlagCount = 0;
                    for (int i = 0; i < pkSetting.liveActPkListVO.impressedMatchList.size(); i++) {
                        if (pkSetting.liveActPkListVO.impressedMatchList.get(i).getCheckedFlag() == 0) {
                            checkFlagCount++;
                        }
                    }
                    llChoose.setClickable(false);
                    llChoose.setSelected(false);
                    llTeamChoose.setSelected(true);
                    tvTeamChooseNum.setText("已选%组".replace("%", "" + checkFlagCount));
                }
                // Select-all is hidden in edit mode.
                tvSelectAll.setVisibility(View.GONE);
                break;
            case 3:
                // Kept for the team-option check in onClick; only its gift list goes to the grid
                // here.
                pkLaunchInfoBean = (PkLaunchInfoBean) o;
                pkGiftChooseAdapter.setLoadMoreData2(pkLaunchInfoBean.playGiftList, false, Integer.MAX_VALUE);
                break;
            case 1:
                dismiss();
                CustomToast.showToast(getContext(), "发起pk成功");
                break;
            case 6:
                // Posts true on "refresh_pk_ing" before dismissing, so observers of that key can
                // reload the running PK.
                LiveEventBus.get("refresh_pk_ing").post(true);
                CustomToast.showToast(getContext(), "更新pk成功");
                dismiss();
                break;
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        // Portrait and landscape share one layout.
        return R.layout.pop_create_pk;
    }


    @Override
    public int getLayoutId() {
        return R.layout.pop_create_pk;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
