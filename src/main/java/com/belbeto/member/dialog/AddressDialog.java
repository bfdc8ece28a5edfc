/*
 * Shows a list of PoiItem places in a centered dialog and reports the user's choice as an integer
 * to one registered IOnConfirmListener. The list is passed in through newInstance's argument
 * Bundle, read back in onCreate, and handed to an AddressAdapter with a header row when the view
 * is bound. Tapping a row passes its position and closes the dialog. The two buttons send the
 * fixed codes -1 and 0 and leave the dialog open.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

import java.util.ArrayList;

public class AddressDialog extends BaseDialog implements OnItemClickListener {
    private ArrayList<PoiItem> poiList;
    private IOnConfirmListener listener;
    AddressAdapter cAdapter;

    /**
     * Receives the position of a tapped row, -1 for the more button, or 0 for the cancel button.
     */
    public interface IOnConfirmListener {

        void click(int position);
    }

    /**
     * Use this factory rather than the constructor, because onCreate reads the list from the
     * arguments Bundle under the same poiList key and a dialog built without arguments would have
     * nothing to read.
     */
    public static AddressDialog newInstance(ArrayList<PoiItem> poiList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("poiList", poiList);
        AddressDialog fragment = new AddressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiList = getArguments().getParcelableArrayList("poiList");
    }

    @Override
    public void bindView(View v) {

        initView(v);
        initRecycler(v);
    }

    /**
     * Both handlers call listener directly, so addOnClickListener must run before the user can
     * tap, or the click throws a NullPointerException.
     */
    private void initView(View v) {
        v.findViewById(R.id.adr_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click(-1);
            }
        });

        // Cancel reports 0 and does not call dismiss, so closing on cancel is left to the
        // listener.
        v.findViewById(R.id.adr_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click(0);
            }
        });
    }

    private void initRecycler(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.add_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The header is added before setList, so it sits above the first place row.
        cAdapter = new AddressAdapter(R.layout.item_address, 1);
        cAdapter.setOnItemClickListener(this);
        View mHeaderCartView = getLayoutInflater().inflate(R.layout.top_add, recyclerView, false);
        cAdapter.addHeaderView(mHeaderCartView);
        recyclerView.setAdapter(cAdapter);
        cAdapter.setList(poiList);
    }

    public void addOnClickListener(IOnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_address;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        listener.click(i);
        dismiss();
    }
}
