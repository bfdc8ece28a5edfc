/*
 * Bottom sheet that assigns the member held as dataFactory.getSetBean() a role chosen from
 * dataFactory.getRoleList(). Tapping a row only records its roleType and marks it selected. The
 * sure button checks the choice, writes the role onto the bean, fires the callback and closes.
 * Role type 3 is refused when the member's adminFlag is 1 or when the factory already reports a
 * control role; each refusal shows a dialog and keeps the sheet open.
 */
package com.belbeto.member.live2.variety.popu.member;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchSetNumPop;
import com.ruffian.library.widget.RConstraintLayout;

public class LiveMemberRolePop extends BottomPopupView {

    public int orientation;
    private LiveMemberDataFactory dataFactory;
    private LiveMemberActivityAdapter liveAdapter;
    public LiveVarietyMatchSetNumPop.ICallBack mCallBack;
    private TextView btn_sure, btn_cancel;
    private int roleType;

    public static void show(Context context, Lifecycle lifecycle, LiveMemberDataFactory dataFactory, LiveVarietyMatchSetNumPop.ICallBack callBack) {
        new XPopup.Builder(context)
                .enableDrag(false)
                .customHostLifecycle(lifecycle)
                .asCustom(new LiveMemberRolePop(context, dataFactory, callBack))
                .show();
    }

    public LiveMemberRolePop(@NonNull Context context, LiveMemberDataFactory dataFactory, LiveVarietyMatchSetNumPop.ICallBack callBack) {
        super(context);
        this.dataFactory = dataFactory;
        mCallBack = callBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
        find();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_variety_member_activity;
    }

    @Override
    protected int getPopupHeight() {
        // Height is fixed at 30% of the screen height, truncated to int; for example, a 2000 px
        // screen gives 600 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .3);
    }

    public void setCornerRadius(View view, int leftTop, int rightTop, int leftBottom, int rightBottom) {
        view.<RConstraintLayout>findViewById(R.id.constraintLayout)
                .getHelper()
                .setCornerRadius(leftTop,
                        rightTop,
                        leftBottom,
                        rightBottom);
    }

    public void find() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("请选择成员权限");
        btn_sure = findViewById(R.id.btn_sure);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_sure.setOnClickListener(v -> {
            // Only role type 3 is checked. Any other choice, including the starting value taken
            // from the factory, is written without checks.
            if (roleType == 3) {
                if (dataFactory.getSetBean().getAdminFlag() == 1) {
                    CommonDialog commonDialog = new CommonDialog(getContext());
                    commonDialog.setTitleContent("配置提示", "请先添加为直播间管理员后，再进行权限设置");
                    commonDialog.setCenterButton("知道了");
                    commonDialog.show();
                    return;
                } else if (dataFactory.hasControl()) {
                    CommonDialog commonDialog = new CommonDialog(getContext());
                    commonDialog.setTitleContent("配置提示", "仅可添加一名场控，不可重复添加");
                    commonDialog.setCenterButton("知道了");
                    commonDialog.show();
                    return;
                }
            }
            // The role is written to the shared bean before the callback runs, so the list pop's
            // row refresh shows the new role.
            dataFactory.getSetBean().setRoleType(roleType);
            // The callback is invoked without a null check and carries no data; callers only use
            // it as a signal.
            mCallBack.result(null);
            dismiss();
        });
        btn_cancel.setOnClickListener(v -> dismiss());
        initRecycler();
    }

    private void initRecycler() {
        RecyclerView recycler = findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(manager);
        liveAdapter = new LiveMemberActivityAdapter(R.layout.item_live_member_activity);
        liveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LiveMemberActBean bean = liveAdapter.getItem(position);
                // Single choice: every row is cleared before the tapped one is marked, and
                // roleType follows the tapped row.
                for (LiveMemberActBean actBean : liveAdapter.getData()) {
                    actBean.setSelected(false);
                }
                roleType = bean.getRoleType();
                bean.setSelected(true);
                liveAdapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(liveAdapter);
        // The starting role comes from the factory, so confirming without tapping a row writes
        // dataFactory.getRoleType() to the bean.
        roleType = dataFactory.getRoleType();
        liveAdapter.setList(dataFactory.getRoleList());

    }
}
