/*
 * Shows live-review rows through WomanCookLiveHolder, which inflates its own layout and owns a
 * per-row lifecycle. Binding and recycling are forwarded to the holder. When attached inside a
 * FragmentActivity, the adapter also watches the activity's lifecycle: on its destroy, every row
 * whose holder can still be found is passed through onViewRecycled, so each row lifecycle reaches
 * DESTROYED even when the RecyclerView never recycles it.
 */
package com.belbeto.member.live2.cook.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.live2.cook.bean.WomanCookLiveBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * 女主播-直播回顾
 */
public class WomanCookLiveAdapter extends LoadMoreAdapter<WomanCookLiveBean> {

    public WomanCookLiveAdapter() {
        super(0, 10);
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Other contexts register no observer, so row lifecycles then end only through normal
        // recycling; each attach adds another observer.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            //为宿主添加生命周期监听
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Walks data positions; getViewHolder returns null for positions with no live
                    // view, and those are skipped.
                    for (int i = 0; i < getData().size(); i++) {
                        //获取ViewHolder
                        BaseViewHolder viewHolder = getViewHolder(i);
                        if (viewHolder != null) {
                            //当宿主生命周期走到onDestroy时，手动调用adapter的onViewRecycled()方法
                            WomanCookLiveAdapter.this.onViewRecycled(viewHolder);
                        }
                    }
                }
            });
        }
    }



    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        // The layout id passed to super is 0 because every holder is created here with its own
        // inflated layout.
        return new WomanCookLiveHolder(viewGroup);
    }

    @Override
    protected void convert(BaseViewHolder holder, WomanCookLiveBean item) {

        if (holder instanceof WomanCookLiveHolder) {
            ((WomanCookLiveHolder) holder).convert(item);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // The row's lifecycle is destroyed before the base recycling logic runs.
        if (holder instanceof WomanCookLiveHolder) {
            ((WomanCookLiveHolder) holder).onViewRecycled();
        }
        super.onViewRecycled(holder);
    }


}
