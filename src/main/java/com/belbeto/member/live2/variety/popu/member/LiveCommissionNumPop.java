/*
 * Bottom popup that lists LiveMemberActBean entries and, on confirm, sends the role type of the
 * chosen entry back through a PopCallback<Integer>. The static show method builds it through
 * XPopup with dragging off and tied to the host lifecycle. onCreate rounds the top corners, wires
 * both buttons and fills the list from the constructor's list. Row taps keep at most one entry
 * selected. Confirm scans the adapter data for the first selected entry and reports 0 when none is
 * selected.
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
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.List;

public class LiveCommissionNumPop extends BottomPopupView {
    private TextView btn_sure;
    private TextView btn_cancel;
    private LiveMemberActivityAdapter liveAdapter;
    private List<LiveMemberActBean> list;
    public PopCallback<Integer> mCallBack;
    /**
     * Opens the popup over the given context; the host lifecycle is passed to XPopup so the popup
     * is bound to that lifecycle.
     */
    public static void show(Context context, Lifecycle hostLifecycle, List<LiveMemberActBean> list, PopCallback<Integer> callback) {
        new XPopup.Builder(context)
                .enableDrag(false)
                .customHostLifecycle(hostLifecycle)
                .asCustom(new LiveCommissionNumPop(context, list, callback))
                .show();
    }

    /**
     * The list is not read here; initRecycler hands it to the adapter, and selection flags are
     * later set on these same bean objects.
     */
    public LiveCommissionNumPop(@NonNull Context context, List<LiveMemberActBean> list, PopCallback<Integer> mCallBack) {
        super(context);
        this.list=list;
        this.mCallBack=mCallBack;
    }

    public int orientation;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only the two top corners get a 16 radius, which suits a sheet rising from the bottom
        // edge.
        setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
        find();
    }

    @Override
    protected int getPopupHeight() {
        // The height is fixed at 30% of the screen height, so a 2000 px tall screen gives a 600 px
        // popup.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.3);
    }

    /**
     * Precondition: the popup layout must contain an RConstraintLayout with id constraintLayout,
     * or the lookup or cast fails.
     */
    public void setCornerRadius(View view, int tl, int tr, int bl, int br) {
        RConstraintLayout layout = view.findViewById(R.id.constraintLayout);
        layout.getHelper().setCornerRadius(tl, tr, bl, br);
    }

    public void find() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("分配比例");
        btn_sure = findViewById(R.id.btn_sure);
        btn_cancel = findViewById(R.id.btn_cancel);

        // The rate starts at 0, so confirming with no row selected reports 0; otherwise the loop
        // stops at the first selected row and reports its role type.
        btn_sure.setOnClickListener(v -> {
            int rate=0;
            for (LiveMemberActBean levelBean : liveAdapter.getData()) {
                if (levelBean.isSelected()) {
                    rate=levelBean.getRoleType();
                    break;
                }else {
                    levelBean.setSelected(false);
                }
            }
            // The callback runs before dismiss, while the popup is still attached.
            mCallBack.callback(rate);
            dismiss();
        });
        btn_cancel.setOnClickListener(v -> dismiss());
        initRecycler();

    }

    private void initRecycler() {
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveMemberActivityAdapter(R.layout.item_live_member_activity);
        liveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single selection: every row is cleared first, then the tapped row is set.
                // Tapping a row that is already selected leaves it selected.
                LiveMemberActBean item = liveAdapter.getItem(position);
                for (LiveMemberActBean levelBean : liveAdapter.getData()) {
                    levelBean.setSelected(false);
                }
                item.setSelected(true);
                liveAdapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(liveAdapter);
        liveAdapter.setList(list);
        // Scrolls to the first entry that arrived already selected. The index is copied to a final
        // local because the lambda cannot capture the changing loop variable. The scroll is posted
        // with an 80 ms delay instead of running at once, so a preselected row 5 is scrolled to 80
        // ms later.
        for (int i = 0; i < liveAdapter.getData().size(); i++) {
            if (liveAdapter.getData().get(i).isSelected()) {
                final int s = i;
                recycler.postDelayed(() -> recycler.scrollToPosition(s), 80);
                break;
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_variety_member_activity;
    }
}
