/*
 * Bottom dialog that lists nearby ShopData entries. newInstance packs the list into the arguments
 * bundle and onCreate reads it back. bindView then builds a RecyclerView whose header states how
 * many shops there are. Row taps go to the listener passed in through addOnItemClickListener.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ShopData;
import com.vallevan.baselib.tools.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopDialog extends BaseDialog {
    private PopAdapter popAdapter;
    private List<ShopData> list;
    private OnItemClickListener listener;

    public static ShopDialog newInstance(ArrayList<ShopData> list) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        ShopDialog fragment = new ShopDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must be created through newInstance, because the shop list comes only from
        // the arguments bundle.
        list = getArguments().getParcelableArrayList("list");
    }

    @Override
    public void bindView(View view) {
        initRecycler(view);
    }

    private void initRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.pop_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        popAdapter = new PopAdapter(R.layout.item_pop_shop, list, "");
        TextView top = (TextView) LayoutInflater.from(mContext).inflate(R.layout.pop_top, recyclerView, false);
        // The header puts list.size() into the sentence, so five shops show a count of 5; list
        // must be non-null by this point.
        top.setText("附近有" + list.size() + "家门店为您提供服务");
        popAdapter.addHeaderView(top);
        // The listener is copied into the adapter only here, so addOnItemClickListener must be
        // called before the view is bound; a later call changes only the field and is never seen
        // by the adapter.
        popAdapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(popAdapter);
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_shop;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
