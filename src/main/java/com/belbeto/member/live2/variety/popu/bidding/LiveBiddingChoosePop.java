/*
 * A modal popup that lists ChooseBean rows in a RecyclerView and lets the user flag one of them.
 * While the popup is open, row taps move the selected flag directly on the caller's beans and
 * track the index in selectedPos. oldPos keeps the row that was selected at open so Cancel can
 * restore it. Sure reports the tracked index to the callback. A row titled 自定义 sends the sentinel
 * -100 right away instead of selecting. The adapter must exist before initData fills it, which is
 * why find calls initRecycler first.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.tool.ClickTimeUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

import java.util.List;
import java.util.Objects;

public class LiveBiddingChoosePop extends FitPop {
    private RecyclerView rvRank;
    private Adapter adapter;
    private PopCallback<Integer> callback;
    private List<ChooseBean> mList;
    private TextView tvTitle;
    private String title;
    /**
     * -1 means no row is selected. The scan in initData sets both indexes to the first flagged
     * bean, if there is one.
     */
    private int selectedPos = -1;
    private int oldPos = -1;


    public LiveBiddingChoosePop(Context context, Lifecycle lifecycle, List<ChooseBean> list, String title, PopCallback<Integer> callback) {
        super(context, lifecycle);
        this.callback = callback;
        this.mList = list;
        this.title = title;
    }

    public static void show(Context context, Lifecycle lifecycle, List<ChooseBean> list, String title, PopCallback<Integer> callback) {
        // Back presses and outside touches are turned off, so the popup closes only through
        // Cancel, Sure or the 自定义 row. It is destroyed on dismiss, so each show builds a fresh
        // instance.
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        new LiveBiddingChoosePop(context, lifecycle, list, title, callback).show(builder);

    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_bidding_guest;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_bidding_guest;
    }

    @Override
    public void find(View rootView) {
        super.find(rootView);
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        rvRank = findViewById(R.id.recycler);
        tvTitle = findViewById(R.id.tv);
        tvTitle.setText(title);
        initListener();
        initRecycler();
        initData();
    }

    private void initListener() {
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps flip flags directly on the caller's beans, so Cancel moves the flag
                // back to the original row. When nothing was selected at open, the tapped row is
                // just cleared.
                if (selectedPos != -1) {
                    adapter.getItem(selectedPos).setSelected(false);
                }
                if (oldPos != -1) {
                    adapter.getItem(oldPos).setSelected(true);
                }
                dismiss();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when ClickTimeUtil.fastClick() reports true, so a rapid second tap
                // does not run the callback a second time.
                if (ClickTimeUtil.fastClick()) return;
                // With nothing selected, no callback is sent and the popup just closes. Flags were
                // already moved on each row tap, so Sure has nothing left to commit.
                if (selectedPos != -1) callback.callback(selectedPos);
                dismiss();
            }
        });
    }

    private void initRecycler() {
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter(R.layout.item_live_choose_info);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The 自定义 row bypasses selection: it reports -100 and closes. Flags moved by
                // earlier taps are left as they are, and Cancel's restore does not run.
                if (TextUtils.equals(adapter.getItem(position).getTitle(), "自定义")) {
                    //自定义
                    callback.callback(-100);
                    dismiss();
                } else {
                    //选择
                    if (adapter.getItem(position).isSelected()) return;
                    if (selectedPos != -1) {
                        adapter.getItem(selectedPos).setSelected(false);
                        adapter.notifyItemChanged(selectedPos);
                    }
                    adapter.getItem(position).setSelected(true);
                    adapter.notifyItemChanged(position);
                    selectedPos = position;
                }
            }
        });
        rvRank.setAdapter(adapter);
    }

    private void initData() {
        // Only the first flagged bean counts. Any later flagged beans are ignored by the index
        // tracking.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected()) {
                selectedPos = i;
                oldPos = i;
                break;
            }
        }
        // The adapter is given the caller's list itself, so getItem(...).setSelected changes the
        // caller's beans.
        adapter.setList(mList);
    }

    @Override
    public int getPopupHeight() {
        // Height is 30% of the screen height, truncated; for example, a 2000 px screen gives 600
        // px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.3);
    }

    public static class ChooseBean {
        private boolean isSelected;
        private String title;
        private int type;

        public ChooseBean(int type) {
            this.type = type;
        }

        public ChooseBean(String title, int type) {
            this.title = title;
            this.type = type;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Equality and the hash use only type. Two beans with the same type but different titles
         * or flags compare as equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ChooseBean)) return false;
            ChooseBean that = (ChooseBean) obj;
            return type == that.type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type);
        }
    }

    public static class Adapter extends BaseQuickAdapter<ChooseBean, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ChooseBean item) {
            holder.setText(R.id.tv_content, item.getTitle());
            // Both branches set the state because view holders are reused. Without the else
            // branch, a recycled row could keep a stale selected look.
            if (item.isSelected()) {
                RTextView tv = (RTextView) holder.getView(R.id.tv_content);
                tv.setSelected(true);
            } else {
                RTextView tv = (RTextView) holder.getView(R.id.tv_content);
                tv.setSelected(false);
            }
        }
    }
}
