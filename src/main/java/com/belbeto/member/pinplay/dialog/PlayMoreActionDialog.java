/*
 * Shows a bottom sheet grid of action items, four per row, whose contents depend on an integer
 * mode passed through the fragment arguments, and reports the tapped item's code to a listener set
 * by the caller. newInstance stores the mode, bindView reads it back, builds the items with
 * createData and attaches the adapter and its click handler. A tap dismisses the sheet and then
 * forwards the item's type code, so with no listener set a tap only closes the sheet.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PlayMoreActionBean;
import com.vallevan.baselib.tools.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PlayMoreActionDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private PlayMoreActionDialogListener listener;
    private PlayMoreActionAdapter playMoreActionAdapter;
    private int type;

    public PlayMoreActionDialog() {
    }

    public void setListener(PlayMoreActionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The mode goes into the arguments Bundle under the same "type" key that bindView reads, so it
     * survives recreation of the fragment.
     */
    public static PlayMoreActionDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        PlayMoreActionDialog dialog = new PlayMoreActionDialog();
        bundle.putInt("type", type); //0：完整菜单（含解散活动），其他：仅退出活动
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(View v) {
        // Instances built through newInstance always carry this key; if it were missing, getInt
        // would return 0 and the full menu would be shown.
        type = getArguments().getInt("type");
        recyclerView = v.findViewById(R.id.recycleView);
        // With four columns the full menu's seven items fill one row of four and a row of three,
        // while the short menu fills a single cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        playMoreActionAdapter = new PlayMoreActionAdapter(createData(type));
        recyclerView.setAdapter(playMoreActionAdapter);
        playMoreActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Type codes are not positions: in the full menu position 6 carries code 7, and
                // code 6 exists only in the short menu, so the listener must switch on the code.
                PlayMoreActionBean playMoreActionBean = (PlayMoreActionBean) adapter.getItem(position);
                // The sheet is dismissed before the listener check, so a tap closes it even when
                // no listener was set.
                dismiss();
                if (null != listener) {
                    listener.onClick(playMoreActionBean.type);
                }
            }
        });
    }

    /**
     * Codes 0 to 5 and 7 appear only in the full menu and code 6 only in the short one; codes 6
     * and 7 reuse the same exit icon.
     */
    private List<PlayMoreActionBean> createData(int type) {
        List<PlayMoreActionBean> lists = new ArrayList<>();
        if (type == 0) {
            lists.add(new PlayMoreActionBean(0, "拼玩设置", R.drawable.icon_play_more_settig));
            lists.add(new PlayMoreActionBean(1, "拼玩介绍", R.drawable.icon_play_more_indroduce));
            lists.add(new PlayMoreActionBean(2, "开始时间", R.drawable.icon_play_more_start_time));
            lists.add(new PlayMoreActionBean(3, "约现场", R.drawable.icon_play_more_scene));
            lists.add(new PlayMoreActionBean(4, "心愿", R.drawable.icon_play_more_wish));
            lists.add(new PlayMoreActionBean(5, "福袋", R.drawable.icon_play_more_lucky_bag));
            lists.add(new PlayMoreActionBean(7, "解散活动", R.drawable.icon_play_more_exit));
        } else {
            lists.add(new PlayMoreActionBean(6, "退出活动", R.drawable.icon_play_more_exit));
        }
        return lists;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_play_more_action;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    /**
     * Binds each bean's icon and label into the item layout; click handling is attached to this
     * adapter in bindView.
     */
    public class PlayMoreActionAdapter extends BaseQuickAdapter<PlayMoreActionBean, BaseViewHolder> {
        public PlayMoreActionAdapter(List<PlayMoreActionBean> lists) {
            super(R.layout.item_play_more_action, lists);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlayMoreActionBean item) {
            helper.setImageResource(R.id.ivCover, item.drawableRes);
            helper.setText(R.id.tvMsg, item.msg);
        }
    }

    /**
     * Receives the type code stored in the tapped bean, not its position in the grid.
     */
    public interface PlayMoreActionDialogListener {
        void onClick(int type);
    }
}
