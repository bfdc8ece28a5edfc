/*
 * Shows a drawer from the left that lists timeline tabs. The user can reorder them by dragging a
 * row or by tapping its up button. Both paths change the adapter's data in place. When the drawer
 * closes, onDismiss hands the adapter's current list to the callback, so the caller receives the
 * final order. The adapter is built in onCreate, which must run before onDismiss reads it.
 */
package com.belbeto.member.life.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.belbeto.member.R;
import com.belbeto.member.life.bean.LifeTimeLineTabBean;
import com.belbeto.member.live2.variety.popu.pk.Callback;

import java.util.Collections;
import java.util.List;

public class LifeTimeLineTabPop extends DrawerPopupView {
    private List<LifeTimeLineTabBean> mList;
    private Callback<List<LifeTimeLineTabBean>> callback;
    private LifeTimeLineTabAdapter adapter;

    public static void show(Context context, Lifecycle lifecycle, List<LifeTimeLineTabBean> list, Callback<List<LifeTimeLineTabBean>> callback) {
        // Turns off the popup's drag gesture, so touch drags on the list go to the
        // ItemTouchHelper. The popup is tied to the given lifecycle.
        new XPopup.Builder(context)
                .enableDrag(false)
                .customHostLifecycle(lifecycle)
                .popupPosition(PopupPosition.Left)
                .asCustom(new LifeTimeLineTabPop(context, list, callback))
                .show();
    }

    public LifeTimeLineTabPop(@NonNull Context context, List<LifeTimeLineTabBean> list, Callback<List<LifeTimeLineTabBean>> callback) {
        super(context);
        this.mList = list;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_life_time_line_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        //设置LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LifeTimeLineTabAdapter(R.layout.item_pop_life_time_line_pop);
        //创建拖拽模块
        BaseDraggableModule dragAndSwipeModule = new BaseDraggableModule(adapter);
        //设置是否开启默认拖拽功能
        dragAndSwipeModule.setDragEnabled(true);
        //设置拖拽时 Item 的监听
        dragAndSwipeModule.setOnItemDragListener(listener);
        //创建 ItemTouchHelper 的回调
        DragAndSwipeCallback dragAndSwipeCallback = new DragAndSwipeCallback(dragAndSwipeModule) {
            //设置拖拽/滑动的样式
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                return super.onMove(recyclerView, source, target);
            }
        };
        //创建 ItemTouchHelper 并关联 RecyclerView
        new ItemTouchHelper(dragAndSwipeCallback).attachToRecyclerView(recyclerView);
        //设置 RecyclerView 的 Adapter
        recyclerView.setAdapter(adapter);
        // The list given to show becomes the adapter's data. That data is what the up button and
        // dragging reorder and what onDismiss returns.
        adapter.setList(mList);
        //设置上移点击监听
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.btn_up) {
                    List<LifeTimeLineTabBean> data = LifeTimeLineTabPop.this.adapter.getData();
                    // The first row's up button is hidden, so position is at least 1 here and
                    // position - 1 stays in range. Tapping row 2, for example, swaps items 2 and 1
                    // and moves the view.
                    Collections.swap(data, position, position - 1);
                    LifeTimeLineTabPop.this.adapter.notifyItemMoved(position, position - 1);
                    // Both rows are rebound so the up button's visibility matches their new
                    // positions; an item moved into row 0 loses its button and the former first
                    // row gains one.
                    LifeTimeLineTabPop.this.adapter.notifyItemChanged(position);
                    LifeTimeLineTabPop.this.adapter.notifyItemChanged(position - 1);
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * onCreate passes it to the drag module.
     */
    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            // While a row is dragged, its up button is hidden and the drag layout is shown.
            viewHolder.itemView.findViewById(R.id.btn_up).setVisibility(View.GONE);
            viewHolder.itemView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
        }


        // The drag module moves the data itself, so nothing extra is done while moving.
        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            viewHolder.itemView.findViewById(R.id.layout).setVisibility(View.GONE);
            // Rebinds every row after a drag, so each up button's visibility again follows the
            // row's new position.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Returns the adapter's data in its current order as the result of the reordering.
        callback.onCallback(adapter.getData());
    }

}
