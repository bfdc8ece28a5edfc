/*
 * Shows the member's child records as a checkable list, pre-checks the children the caller passed
 * in, and posts the checked rows on the event bus when the user confirms. toActivity packs the
 * caller's list into the extras, and getData reads it back into selectChildVips. initData then
 * builds the presenter and requests the child list. The result arrives in onRemoteDataCallBack
 * with code 26, which checks rows whose ids match and counts them. selectCounts is shared by that
 * callback and onItemChildClick, and it drives the submit button's label and enabled state; each
 * "tag:refresh_child" event reloads the list.
 */
package com.belbeto.member.kidsparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.adapter.AddActKidCheckedAdapter;
import com.belbeto.member.kidsparty.bean.ChildVipBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImportKidListActivity extends StatusBarAct implements IPresenterListener, OnItemClickListener, OnItemChildClickListener {

    private RecyclerView recyclerChild;
    private KidsPartyPresenter present;
    private AddActKidCheckedAdapter adapter;
    private TextView tvSubmit;
    private LinearLayout llAddChild;
    private int selectCounts;
    /**
     * Ids to pre-check: taken from the launch extras at first, then replaced by the rows checked
     * at the moment of each later reload.
     */
    private List<ChildVipBean> selectChildVips;
    private Group groupEmpty;

    @Override
    protected void getData(Bundle extras) {
        super.getData(extras);
        Intent intent = getIntent();
        if (intent!=null&&intent.getExtras()!=null){
            Bundle extras1 = intent.getExtras();
            // Unchecked cast of the extra; if the intent carries no extras, the field stays null.
            selectChildVips = (List<ChildVipBean>) extras1.getSerializable("selectChildVip");
        }
    }

    public static void toActivity(Context context, List<ChildVipBean> ChildVipList){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ImportKidListActivity.class);
        // The cast means the runtime list must implement Serializable, otherwise a
        // ClassCastException is thrown before the activity starts.
        bundle.putSerializable("selectChildVip", (Serializable) ChildVipList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter reports results back to this activity through
        // IPresenterListener.onRemoteDataCallBack, keyed by an integer code.
        present = new KidsPartyPresenter( this, mLifecycle, this);
        getSelectChildVipList();
        // LiveEventBus observers bound to this activity are removed with its lifecycle, so the
        // reload only runs while the screen exists.
        LiveEventBus.get("tag:refresh_child", Integer.class).observe(this, integer -> {
            getSelectChildVipList();
        });
        LiveEventBus.get("tag:refresh_child", Integer.class).observe(this, integer -> {
            getSelectChildVipList();
        });
    }

    private void getSelectChildVipList() {
        // Guard for calls made before initData has created the presenter.
        if (present != null) {
            present.selectChildVipList();
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setToolBar("新增/导入儿童信息");
        groupEmpty = findViewById(R.id.groupEmpty);
        llAddChild = findViewById(R.id.llAddChild);
        tvSubmit = findViewById(R.id.tvSubmit);
        recyclerChild = findViewById(R.id.recyclerChild);
        recyclerChild.setLayoutManager(new LinearLayoutManager(this));
        // Opens the child form with false and no id, unlike the ivEdit path, which passes true and
        // the row's id.
        AppUtils.preventRepeatedClick(llAddChild, view -> {
            AddKidInActiveActivity.toActivity(ImportKidListActivity.this,false,null);
        });
        AppUtils.preventRepeatedClick(tvSubmit, view -> {
            // Collects the checked rows in adapter order. The button is disabled whenever the
            // counter is zero, so a tap normally carries at least one row.
            List<ChildVipBean> result = new ArrayList<>();
            List<ChildVipBean> data = adapter.getData();
            for (ChildVipBean bean : data) {
                if (bean.isChecked){
                    result.add(bean);
                }
            }
            // Receivers of "tag:sing_send_childs" get the List of ChildVipBean; the screen closes
            // right after posting.
            LiveEventBus.get("tag:sing_send_childs").post(result);
            finish();
        });
        // The click lambdas above read adapter only when tapped, so creating it after them is
        // fine.
        adapter = new AddActKidCheckedAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerChild.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_import_kids_list;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        switch (code) {
            case 26:
                List<ChildVipBean> childListBeans = (List<ChildVipBean>) data;
                // For a null or empty list the matching is skipped, so selectCounts keeps its
                // previous value for the button label below.
                if (childListBeans!=null&&childListBeans.size()>0){
                    // The count is rebuilt on every reload by matching ids against the rows checked
                    // so far (the preselected list on first load), so checked state survives a refresh.
                    if (!adapter.getData().isEmpty()) {
                        List<ChildVipBean> checkedNow = new ArrayList<>();
                        for (ChildVipBean bean : adapter.getData()) {
                            if (bean.isChecked) {
                                checkedNow.add(bean);
                            }
                        }
                        selectChildVips = checkedNow;
                    }
                    selectCounts = 0;
                    // Each loaded row is compared with every selected entry. Example: rows A, B, C
                    // with selected [B] leaves only B checked and selectCounts at 1.
                    for (int j= 0;j<childListBeans.size();j++){
                        for (ChildVipBean selectChildVip : selectChildVips) {
                            if (childListBeans.get(j).getId().equals(selectChildVip.getId())){
                                childListBeans.get(j).isChecked = true;
                                selectCounts++;
                            }
                        }
                    }
                    // The add-child entry is hidden once three or more children exist and is shown
                    // again below that.
                    if (childListBeans.size()>=3){
                        llAddChild.setVisibility(View.GONE);
                    }else {
                        llAddChild.setVisibility(View.VISIBLE);
                    }
                }
                // For example, 2 selected gives the label with "2人". At zero this text is replaced
                // by the plain label and the button is disabled.
                tvSubmit.setText(String.format("确认选择（%d人）", selectCounts));
                if (selectCounts==0){
                    tvSubmit.setText("确认选择");
                    tvSubmit.setEnabled(false);
                }else {
                    tvSubmit.setEnabled(true);
                }
                // The new list replaces the adapter data only after isChecked has been set on it.
                // The old rows were read at the top of this case before being discarded.
                adapter.setNewInstance(childListBeans);
                // With no children, the empty-state group replaces the list and the bottom confirm
                // bar is hidden.
                if (childListBeans == null||childListBeans.size()==0) {
                    groupEmpty.setVisibility(View.VISIBLE);
                    findViewById(R.id.llBottomView).setVisibility(View.GONE);
                } else {
                    groupEmpty.setVisibility(View.GONE);
                    findViewById(R.id.llBottomView).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the field adapter, not the callback parameter, which has the same data.
        ChildVipBean childVipBean = this.adapter.getData().get(position);
        if(view.getId()==R.id.select_checkbox){
            // The counter changes by one on each toggle instead of being recounted, so it relies
            // on starting in step with the checked rows.
            childVipBean.isChecked =!childVipBean.isChecked;
            if (childVipBean.isChecked){
                selectCounts++;
            }else {
                selectCounts--;
            }
            tvSubmit.setText(String.format("确认选择（%d人）", selectCounts));
            if (selectCounts==0){
                tvSubmit.setText("确认选择");
                tvSubmit.setEnabled(false);
            }else {
                tvSubmit.setEnabled(true);
            }
            // Redraws every row so the toggled checkbox shows its new state.
            this.adapter.notifyDataSetChanged();

        }else if (view.getId()==R.id.ivEdit){
            // Opens the same form as llAddChild, but in the mode selected by true and with this
            // row's id.
            AddKidInActiveActivity.toActivity(ImportKidListActivity.this,true,childVipBean.getId());
        }
    }
}
