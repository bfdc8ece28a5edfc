/*
 * Shows a partial-shadow popup with every category in a five-column grid, highlighting the current
 * one and scrolling to it. Picking a cell moves the highlight, then after 100 ms closes the popup
 * and reports the index and its ClassifyData. Tapping the backdrop or the collapse control closes
 * the popup and reports onExpandUp. The list and starting index come in through the constructor
 * and are only read when onCreate builds the grid.
 */
package com.belbeto.member.home.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.classify.ClassifyData;
import com.belbeto.member.home.adapter.ProductExpandAllAdapter;

import java.util.List;

public class ExpandAllClassfiyView extends PartShadowPopupView implements View.OnClickListener {

     private  RecyclerView recycleView;
     private  ProductExpandAllAdapter productExpandAllAdapter;
     private  List<ClassifyData> list;
     /**
      * The index highlighted at first. It is copied into the adapter, and from then on the
      * adapter's field holds the selection.
      */
     private  int currentSelectPos;
     private  ExpandAllClassfiyViewListener expandAllClassfiyViewListener;

    public void setExpandAllClassfiyViewListener(ExpandAllClassfiyViewListener expandAllClassfiyViewListener) {
        this.expandAllClassfiyViewListener = expandAllClassfiyViewListener;
    }

    public ExpandAllClassfiyView(@NonNull Context context, int currentSelectPos, List<ClassifyData> list) {

        super(context);
        this.list = list;
        this.currentSelectPos = currentSelectPos;
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        recycleView = findViewById(R.id.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recycleView.setLayoutManager(layoutManager);

        productExpandAllAdapter = new ProductExpandAllAdapter(list);
        productExpandAllAdapter.currentSelectPos = currentSelectPos;


        recycleView.setAdapter(productExpandAllAdapter);

        // The scroll is posted to run 100 ms later, after onCreate returns, and puts the current
        // cell's row at the top edge (offset 0). With 5 columns, index 12 lands in the third row.
        recycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(currentSelectPos, 0);
            }
        },100);
        productExpandAllAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rebinds only when the selection moves. Both the old and new cells are notified
                // with a payload, which marks the update as a partial change rather than a fresh
                // item.
                if (productExpandAllAdapter.currentSelectPos != position) {
                    int lastSelectPos = productExpandAllAdapter.currentSelectPos;
                    productExpandAllAdapter.currentSelectPos = position;

                    productExpandAllAdapter.notifyItemChanged(lastSelectPos, "");
                    productExpandAllAdapter.notifyItemChanged(position, "");
                }

                // Closing and the callback wait 100 ms, so the redrawn highlight appears first.
                // The position indexes the same list the adapter shows.
                recycleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (expandAllClassfiyViewListener != null) {
                            expandAllClassfiyViewListener.onClickItem(position,list.get(position));
                        }
                    }
                }, 100);
            }
        });

        // The backdrop and the collapse control share the onClick handler below.
        findViewById(R.id.view).setOnClickListener(this);
        findViewById(R.id.tvExpandUp).setOnClickListener(this);
        // The hint line and tip are made visible only above 15 items, which is three full rows;
        // this code never hides them again.
        if(list.size()>15){
            findViewById(R.id.tv_line).setVisibility(VISIBLE);
            findViewById(R.id.tv_tip).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (expandAllClassfiyViewListener != null) {
            expandAllClassfiyViewListener.onExpandUp();
        }
    }

    public interface ExpandAllClassfiyViewListener {
        void onClickItem(int pos, ClassifyData data);
        void onExpandUp();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_expand_all_classfiy;
    }
}
