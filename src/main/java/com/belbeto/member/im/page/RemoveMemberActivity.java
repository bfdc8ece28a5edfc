/*
 * Shows the members of one play, looked up by mPlayId, as a selectable list and removes the
 * selected ones through the server. onResume reloads the list with getPinPlayDetail, leaving out
 * the entry whose groupLeaderFlag is 1. Tapping a row toggles its isSelected flag, and
 * updateRightText recounts the selection to enable or disable the toolbar confirm button.
 * Confirming collects the selected members whose groupLeaderFlag is 2, asks once more in a dialog,
 * and sends their orderIds to playVipActExpelEnroll. After the server reports success, the same
 * objects are dropped from the adapter.
 */
package com.belbeto.member.im.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.ManagerActMemberAdapter;
import com.belbeto.member.pinplay.bean.ExpelEnrollEty;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.view.CustomDecoration;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class RemoveMemberActivity extends StatusBarAct implements IPresenterListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_act_member;
    }

    private TextView mToolBg;
    private TextView mToolBack;
    private TextView mToolTitle;
    private TextView mToolSubtitle;
    private TextView mToolLine;
    private RecyclerView mRecycleView;
    private ManagerActMemberAdapter mManagerActMemberAdapter;
    private PlayPresenter mPlayPresenter;

    /**
     * Read from the launch extras in getData and passed unchanged to getPinPlayDetail on every
     * refresh; it stays null if the activity was started without the "mPlayId" extra.
     */
    private String mPlayId;
    private List<MyPinPlayListBean.VipListBean> mVipListBeanList;
    private boolean isNeedFresh = false;

    /**
     * The extra key "mPlayId" must match the one getData reads, or the activity loads details for
     * a null id.
     */
    public static void toActivity(Context context, String playId) {
        Intent intent = new Intent(context, RemoveMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mPlayId", playId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Both the Intent and its extras are null-checked, so a bare launch leaves mPlayId null
     * instead of throwing.
     */
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mPlayId = bundle.getString("mPlayId");
            }
        }
    }

    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("移出成员");
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        mToolBg = findViewById(R.id.tool_bg);
        mToolBack = findViewById(R.id.tool_back);
        mToolTitle = findViewById(R.id.tool_title);
        mToolSubtitle = findViewById(R.id.tool_subtitle);
        mToolLine = findViewById(R.id.tool_line);
        mRecycleView = findViewById(R.id.recycleView);
        initRecyclview();
        initToolSub();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list and the selection count are rebuilt whenever
        // the user returns to this screen.
        refreshData();
    }

    /**
     * Failures are ignored, so the adapter keeps whatever it showed before; a null response or a
     * null member list is ignored the same way.
     */
    private void refreshData() {
        mPlayPresenter.getPinPlayDetail(mPlayId, new IPlayListener.IPinPlayDetail() {
            @Override
            public void onSuccess(PinPlayDetailBean data) {
                if (data != null && data.vipListBeans != null) {
                    mManagerActMemberAdapter.isEdit = true;
                    List<MyPinPlayListBean.VipListBean> list = data.vipListBeans;
                    MyPinPlayListBean.VipListBean removeItem = null;
                    // The loop runs to the end, so if several entries have groupLeaderFlag 1, only
                    // the last one is removed from the list.
                    for (MyPinPlayListBean.VipListBean bean : list) {
                        if (bean.groupLeaderFlag == 1) {
                            removeItem = bean;
                        }
                    }
                    if (removeItem != null) {
                        list.remove(removeItem);
                    }
                    // The fetched list becomes the adapter's data, so later getData() calls and
                    // removals work on this list and not on a copy.
                    mManagerActMemberAdapter.setNewInstance(list);
                    updateRightText();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * The button starts disabled, grey and unlabelled by a count; updateRightText enables it once
     * at least one removable member is selected.
     */
    private void initToolSub() {
        mToolSubtitle.setText("确定");
        mToolSubtitle.setEnabled(false);
        mToolSubtitle.setTextColor(getResources().getColor(R.color.color_67696d));
        mToolSubtitle.setTextSize(14);
        AppUtils.preventRepeatedClick(mToolSubtitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final List<MyPinPlayListBean.VipListBean> tempList = new ArrayList<>();
                final List<String> tempExpelEnrollEty = new ArrayList<>();
                // tempList and the orderIds list are filled in the same pass, so index i of each
                // refers to the same member; selected rows with a flag other than 2 are neither
                // counted nor sent.
                for (MyPinPlayListBean.VipListBean data : mManagerActMemberAdapter.getData()) {
                    if (data.isSelected && data.groupLeaderFlag == 2) {
                        tempList.add(data);
                        tempExpelEnrollEty.add(data.orderId);
                    }
                }
                // Nothing is sent until the right-hand button of this dialog is pressed; the
                // left-hand button just closes it.
                showCommonDialog("确定移出群成员吗？", "移出所选的成员后将退出活动", "取消", "确定", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        onRemoveMember(tempExpelEnrollEty, tempList);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
            }
        });
    }

    /**
     * The adapter is changed only in onSuccess; on failure the list and the selection stay as they
     * were.
     */
    private void onRemoveMember(List<String> orderIds, final List<MyPinPlayListBean.VipListBean> tempList) {
        ExpelEnrollEty expelEnrollEty = new ExpelEnrollEty();
        expelEnrollEty.orderIds = orderIds;
        mPlayPresenter.playVipActExpelEnroll(expelEnrollEty, new IPlayListener.IPlayVipActExpelEnroll() {
            @Override
            public void onSuccess() {
                for (int i = 0; i < tempList.size(); i++) {
                    // List.remove(Object) matches by equals, so this removes the same bean objects
                    // that were collected when the button was clicked.
                    mManagerActMemberAdapter.getData().remove(tempList.get(i));
                }
                mManagerActMemberAdapter.notifyDataSetChanged();
                CustomToast.showToast(RemoveMemberActivity.this, "移出成功");
                // Recounting after removal clears the button: for example, 3 removed members leave
                // a count of 0, so it goes back to disabled "确定" in color_67696d.
                updateRightText();
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Starts with an empty list and an empty-state view, which the adapter shows until refreshData
     * supplies members.
     */
    private void initRecyclview() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mManagerActMemberAdapter = new ManagerActMemberAdapter(R.layout.item_manager_act_member, new ArrayList<>());
        View empty = LayoutInflater.from(this).inflate(R.layout.base_play_text_empty_layout, null);
        ImageView ic_empty_img = empty.findViewById(R.id.empty_img);
        TextView empty_tv = empty.findViewById(R.id.empty_tv);
        ic_empty_img.setImageResource(R.drawable.ic_empty_member);
        empty_tv.setText("还没有成员哦");
        mManagerActMemberAdapter.setEmptyView(empty);

        mManagerActMemberAdapter.addChildClickViewIds(R.id.tvChat);
        mManagerActMemberAdapter.isEdit = true;

        mRecycleView.addItemDecoration(new CustomDecoration(this, 1, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, SizeUtils.dp2px(20)));
        // A zero change duration makes notifyItemChanged redraw a toggled row at once, without the
        // default cross-fade.
        mRecycleView.getItemAnimator().setChangeDuration(0);
        mRecycleView.setAdapter(mManagerActMemberAdapter);

        mManagerActMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MyPinPlayListBean.VipListBean data = (MyPinPlayListBean.VipListBean) adapter.getItem(position);
                // Any row can be toggled here, but updateRightText and the confirm handler count
                // only rows with groupLeaderFlag 2.
                data.isSelected = !data.isSelected;
                adapter.notifyItemChanged(position);
                updateRightText();
            }
        });
    }

    /**
     * Counts the selected members with groupLeaderFlag 2 and uses the count for the button's
     * enabled state, its label and its colour.
     */
    private void updateRightText() {
        int index = 0;
        for (MyPinPlayListBean.VipListBean data : mManagerActMemberAdapter.getData()) {
            if (data.isSelected && data.groupLeaderFlag == 2) {
                index++;
            }
        }
        if (index <= 0) {
            mToolSubtitle.setEnabled(false);
            mToolSubtitle.setText("确定");
            mToolSubtitle.setTextColor(getResources().getColor(R.color.color_67696d));
        } else {
            mToolSubtitle.setEnabled(true);
            // With 2 such members selected the label reads "确定(2)", and the button is enabled in
            // color_01ba6e.
            mToolSubtitle.setText(String.format("确定(%s)", index));
            mToolSubtitle.setTextColor(getResources().getColor(R.color.color_01ba6e));
        }
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {

    }
}
