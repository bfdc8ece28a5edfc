/*
 * Shows one page of dress items in a three-column grid and handles taps on them. A tap on an item
 * whose level is above currentLevelId shows a toast and stops. Otherwise the tapped item's
 * selected flag is toggled and every other item in allList is cleared. The change is posted as
 * true on the "member_refresh" LiveEventBus channel, and each observing fragment, this one
 * included, calls notifyItemChanged for each of its rows.
 */
package com.belbeto.member.membership.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.membership.adapter.MemberDressAdapter;
import com.belbeto.member.membership.bean.MemberDressData;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

/**
 * 功能：会员中心-我的装扮
 */
public class MembershipDressFragment extends BaseFragment {
    /**
     * Full item list shared by all pages; tap handling writes selection flags here.
     */
    List<MemberDressData> allList;
    /**
     * This page's slice of allList; its elements are the same objects.
     */
    List<MemberDressData> list;
    private MemberDressAdapter lifePlayerAdapter;
    private String currentLevelId;
    @Override
    protected Object getContentLayout() {
        return  R.layout.frg_member_my_dress2;
    }

    public MembershipDressFragment(List<MemberDressData> allList, List<MemberDressData> list, String currentLevelId) {
        this.allList = allList;
        this.list = list;
        this.currentLevelId =currentLevelId;
    }

    public static MembershipDressFragment newInstance(List<MemberDressData> allList, List<MemberDressData> list, String currentLevelId) {
        Bundle b = new Bundle();
        MembershipDressFragment frg = new MembershipDressFragment(allList,list,currentLevelId);
        frg.setArguments(b);
        return frg;
    }



    @Override
    protected void initView(View rootView) {
        initRecyclerView(rootView);
        // Observing with this fragment as owner ties the subscription to the fragment's lifecycle.
        LiveEventBus.get("member_refresh", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    for (int i = 0; i < list.size(); i++) {
                        // Rebinds every row of this page by index, from 0 to list.size() - 1, with
                        // a non-null payload.
                        lifePlayerAdapter.notifyItemChanged(i,"");
                    }
                }
            }
        });

    }

    private void initRecyclerView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        lifePlayerAdapter = new MemberDressAdapter(R.layout.item_membership_dress,currentLevelId);
        lifePlayerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MemberDressData item = lifePlayerAdapter.getItem(position);
                // currentLevelId is parsed on each tap, e.g. with "2" an item with level 3 is
                // refused while levels 1 and 2 pass.
                if (Integer.parseInt(currentLevelId) < item.getLevelId()){
                 showToast("未激活不可进行装扮");
                    return;
                }
                for (MemberDressData dressData : allList) {
                    if (TextUtils.equals(item.getId(),dressData.getId())){
                        // Tapping the already selected item unselects it, leaving nothing
                        // selected.
                        dressData.setSelected(!dressData.isSelected());
                    }else{
                        dressData.setSelected(false);

                    }
                }

                // The redraw goes through the bus rather than this adapter alone, since items on
                // other pages may have just been cleared.
                LiveEventBus.get("member_refresh").post(true);



            }
        });
        recyclerView.setAdapter(lifePlayerAdapter);
        // Rows come from this page's slice only, not from allList.
        lifePlayerAdapter.setList(list);
    }

    @Override
    protected void normalLoad() {

    }
}
