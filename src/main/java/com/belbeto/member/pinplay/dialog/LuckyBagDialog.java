/*
 * Shows the lucky-bag details for one pin-play item, which is read from the fragment arguments. On
 * bind it asks PlayPresenter for the lucky-bag data by the item's id, and the presenter hands the
 * result back through onRemoteDataCallBack, which fills the total, the progress line and the
 * member list. Leaders see the member list. Everyone else sees the join group, whose button text
 * and enabled state come from joinStatus. The join button only dismisses the dialog.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.LuckyBagInfoBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class LuckyBagDialog extends BaseCommonDialog implements IPresenterListener, View.OnClickListener {
    private PinPlayDetailBean pinPlayDetailBean;
    private PlayPresenter playPresenter;
    private LuckyBagAdapter luckyBagAdapter;

    private BoldTextView tvTitle;
    private NoDoubleClickImageView ivQuestion;
    private View viewBg;
    private BoldTextView tvTotalKfb;
    private TextView tvProgress;
    private RecyclerView recycleView;
    private TextView tvjoinCondiation;
    private TextView tvjoinCondiation2;
    private NoDoubleClickTextView tvJoin;
    private Group groupJoin;


    /**
     * The bean is stored under the key "pinPlayDetailBean", and bindView reads it back with that
     * same key, so the two strings must stay identical.
     */
    public static LuckyBagDialog newInstance(PinPlayDetailBean pinPlayDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        LuckyBagDialog luckyBagDialog = new LuckyBagDialog();
        luckyBagDialog.setArguments(bundle);
        return luckyBagDialog;
    }

    @Override
    public void bindView(View view) {
        // getArguments() is only set when the dialog is built through newInstance. A dialog
        // created with the bare constructor would throw here.
        pinPlayDetailBean = (PinPlayDetailBean) getArguments().getSerializable("pinPlayDetailBean");
        // Passing this as the listener routes presenter results into onRemoteDataCallBack. The
        // lifecycle ties the presenter to this dialog.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivQuestion = view.findViewById(R.id.ivQuestion);
        viewBg = view.findViewById(R.id.viewBg);
        tvTotalKfb = view.findViewById(R.id.tvTotalKfb);
        tvProgress = view.findViewById(R.id.tvProgress);
        recycleView = view.findViewById(R.id.recycleView);
        tvjoinCondiation = view.findViewById(R.id.tvjoinCondiation);
        tvjoinCondiation2 = view.findViewById(R.id.tvjoinCondiation2);
        tvJoin = view.findViewById(R.id.tvJoin);
        groupJoin = view.findViewById(R.id.groupJoin);
        tvJoin.setOnClickListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        luckyBagAdapter = new LuckyBagAdapter();
        // The adapter shows this view in place of rows while its data list is empty, for example
        // before the presenter answers or when no one has joined.
        luckyBagAdapter.setEmptyView(getEmptyView());
        recycleView.setAdapter(luckyBagAdapter);
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomRuleDialog.newInstance().show(getChildFragmentManager());
            }
        });

        // The request is sent for leaders and non-leaders alike, so the total and progress texts
        // fill in for both. Only the visibility below decides whether the member list is seen.
        playPresenter.luckyBagInfo(pinPlayDetailBean.id);
        if (pinPlayDetailBean.isLeader()) {
            recycleView.setVisibility(View.VISIBLE);
            groupJoin.setVisibility(View.GONE);
        } else {
            recycleView.setVisibility(View.GONE);
            groupJoin.setVisibility(View.VISIBLE);
            // joinStatus 1 or 3 gives an enabled "去参与" button. Any other value, for example 2,
            // shows a disabled "已参与".
            if (pinPlayDetailBean.joinStatus == 3 || pinPlayDetailBean.joinStatus == 1) {
                tvJoin.setText("去参与");
                tvJoin.setEnabled(true);
            } else {
                tvJoin.setText("已参与");
                tvJoin.setEnabled(false);
            }
        }


    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_lucky_bag;
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object value) {
        // Only request id 31 is handled here, and results for any other id are ignored. A null
        // value returns early and leaves the texts and list as they were.
        switch (requestId) {
            case 31:
                if (value == null) return;
                updateLuckBagView((LuckyBagInfoBean) value);
                break;
        }
    }

    private void updateLuckBagView(LuckyBagInfoBean luckyBagInfoBean) {
        // For example, totalWorth 500 reads "总500咖妃".
        tvTotalKfb.setText(String.format("总%s咖妃",luckyBagInfoBean.totalWorth));
        // For example, totalNum 10 and actualNum 3 read "10人可得 | 3人已参与".
        tvProgress.setText(String.format("%s人可得 | %s人已参与",luckyBagInfoBean.totalNum,luckyBagInfoBean.actualNum));
        // setNewInstance replaces the adapter's whole list rather than appending, so a repeated
        // callback does not duplicate rows.
        luckyBagAdapter.setNewInstance(luckyBagInfoBean.luckyBagVipList);
    }

    private View getEmptyView() {
        // The view is inflated without a parent because the adapter attaches it to its own
        // container.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_luckybag, null);
        ImageView ivCover = emptyView.findViewById(R.id.ivCover);
        TextView tvMsg = emptyView.findViewById(R.id.tvMsg);

        return emptyView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvJoin:
                dismiss();
                break;
        }
    }

    /**
     * Binds each VIP entry to one item_lucky_bag row, made of a circular avatar and a nickname.
     */
    public class LuckyBagAdapter extends BaseQuickAdapter<LuckyBagInfoBean.LuckyBagVipBean, BaseViewHolder> {

        public LuckyBagAdapter() {
            super(R.layout.item_lucky_bag);
        }

        @Override
        protected void convert(BaseViewHolder holder, LuckyBagInfoBean.LuckyBagVipBean item) {
            // The avatar path goes through UrlUtil.getConverImageUrl before Glide loads it, which
            // turns the bean's value into a loadable URL.
            GlideUtil.loadCircle(getContext(), holder.getView(R.id.ivAvater), UrlUtil.getConverImageUrl(item.avatar));
            holder.setText(R.id.tvNickName, item.nickname);
        }
    }
}
