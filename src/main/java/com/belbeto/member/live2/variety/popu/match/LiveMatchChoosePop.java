/*
 * Shows a bottom popup listing price options and reports the user's choice through a PopCallback.
 * find wires the cancel button, builds the RecyclerView adapter, then loads the list. Tapping a
 * preset row sends its type value and row index to the callback and closes the popup. Tapping the
 * row titled "自定义" opens a numeric text input popup instead, and a non-empty entry is sent with
 * index -1. The row at selectedPos is drawn as selected.
 */
package com.belbeto.member.live2.variety.popu.match;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingChoosePop;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class LiveMatchChoosePop extends FitPop {
    private RecyclerView rvRank;
    private Adapter adapter;
    private PopCallback<Integer> callback;
    /**
     * List supplied by the caller and given to the adapter unchanged in initData.
     */
    private List<LiveBiddingChoosePop.ChooseBean> mList;
    private String title;
    /**
     * Index of the row to highlight. It is passed to the Adapter once and is not changed while the
     * popup is open.
     */
    private int selectedPos;

    public LiveMatchChoosePop(@NonNull Context context, Lifecycle lifecycle, List<LiveBiddingChoosePop.ChooseBean> list, int selectedPos, PopCallback<Integer> callback) {
        super(context, lifecycle);
        this.callback = callback;
        this.mList = list;
        this.selectedPos = selectedPos;
    }

    /**
     * Default options. The first title must stay "自定义" because the click handler matches that
     * exact text to open custom input. The type -1 is not what triggers it.
     */
    public static List<LiveBiddingChoosePop.ChooseBean> createData() {
        List<LiveBiddingChoosePop.ChooseBean> list = new ArrayList<>();
        list.add(new LiveBiddingChoosePop.ChooseBean("自定义", -1));
        list.add(new LiveBiddingChoosePop.ChooseBean("10咖啡", 10));
        list.add(new LiveBiddingChoosePop.ChooseBean("5咖啡", 5));
        list.add(new LiveBiddingChoosePop.ChooseBean("1咖啡", 1));
        list.add(new LiveBiddingChoosePop.ChooseBean("免费", 0));
        return list;
    }

    public static void show(Context context, Lifecycle lifecycle, List<LiveBiddingChoosePop.ChooseBean> list, int selectedPos, PopCallback<Integer> callback) {
        // Back presses and outside taps do not dismiss the popup, so only the cancel button or a
        // completed choice closes it.
        XPopup.Builder builder = new XPopup.Builder(context).hasShadowBg(true).moveUpToKeyboard(false).isDestroyOnDismiss(true).dismissOnBackPressed(false).dismissOnTouchOutside(false);
        new LiveMatchChoosePop(context, lifecycle, list, selectedPos, callback).show(builder);

    }

    @Override
    public void find(View view) {
        super.find(view);
        // In landscape the rounded corners of the root layout are flattened to zero.
        if (isLandscape()) {
            RConstraintLayout root = findViewById(R.id.constraintLayout);
            root.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        rvRank = findViewById(R.id.recycler);
        // initRecycler must run before initData, because initData calls setList on the adapter
        // created there.
        initListener();
        initRecycler();
        initData();
    }

    private void initListener() {
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRecycler() {
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter(R.layout.item_live_match_choose, selectedPos);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LiveBiddingChoosePop.ChooseBean item = (LiveBiddingChoosePop.ChooseBean) adapter.getItem(position);
                // The custom entry is detected by its title text, not by its type value.
                if (TextUtils.equals(item.getTitle(), "自定义")) {
                    LiveTextContentPop.show(getContext(), "", "请输入", "确定", 5, false, 0, false, InputType.TYPE_CLASS_NUMBER, new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // An empty entry leaves this popup open. For example, typing "20"
                            // calls callback(20, -1); the -1 lets the caller tell a custom amount
                            // from a preset row.
                            if (!TextUtils.isEmpty(s)) {
                                callback.callback(Integer.parseInt(s), -1);
                                dismiss();
                            }
                        }
                    });
                } else {
                    // For example, with the default list, tapping "5咖啡" at row 2 calls callback(5,
                    // 2) and then dismisses.
                    callback.callback(item.getType(), position);
                    dismiss();
                }
            }
        });
        rvRank.setAdapter(adapter);
    }

    private void initData() {
        adapter.setList(mList);
    }

    @Override
    public int getPopupHeight() {
        // Height is 40% of the screen height, so a 2000 px screen gives 800 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .4);
    }


    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_variety_match_choose;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_variety_match_choose;
    }

    public static class Adapter extends BaseQuickAdapter<LiveBiddingChoosePop.ChooseBean, BaseViewHolder> {
        private int selectedPos;

        public Adapter(int layoutResId, int selectedPos) {
            super(layoutResId);
            this.selectedPos = selectedPos;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LiveBiddingChoosePop.ChooseBean bean) {
            holder.setText(R.id.tv_title, bean.getTitle());
            RTextView tv = holder.getView(R.id.tv_title);
            // The highlight follows the row index, not the bean. A selectedPos of -1 or one past
            // the list end highlights no row.
            tv.setSelected(selectedPos == holder.getBindingAdapterPosition());
        }
    }
}
