/*
 * Shows the detail of one past dice round: a header taken from the passed DiceHitstoryBean and an
 * expandable list of entries. With isControl set, entries come from the paged getDiceDetail search
 * (apiCode 4), with a keyword box and load-more paging. Without it, the search views are hidden
 * and the whole list comes from one getDiceUserDetail call (apiCode 5). The search button,
 * load-more and the result callback share page, keyword and isLoading.
 */
package com.belbeto.member.live2.variety.popu.shaker;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.live2.variety.adapter.DiceDetailAdapter;
import com.belbeto.member.live2.variety.bean.DiceHitstoryBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;

import java.util.List;

public class DiceHistoryDetailPop extends FitPop implements View.OnClickListener, IPresenterListener, OnLoadMoreListener {

    boolean isControl;

    /**
     * page is the page last requested; it starts at 1, a search resets it, and it rolls back when
     * a later page fails.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * isLoading blocks overlapping load-more requests; onLoadMore sets it and the apiCode 4
     * callback clears it.
     */
    boolean isLoading = false;
    boolean isLoadEnd = false;
    String keyword  = "";
    DiceDetailAdapter adapter;
    DiceHitstoryBean diceHitstoryBean;
    TextView tvTitle, tvTime, tvNumber;
    EditText etSearch;
    TextView tvSearch;
    RecyclerView recyclerView;
    DicePresenter presenter;
    public DiceHistoryDetailPop(Context context, boolean isControl,DiceHitstoryBean diceHitstoryBean) {
        super(context);
        this.isControl = isControl;
        this.diceHitstoryBean = diceHitstoryBean;
    }

    public static void show(Context context, boolean isControl, DiceHitstoryBean diceHitstoryBean) {
        new DiceHistoryDetailPop(context, isControl, diceHitstoryBean).show(true);
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        presenter = new DicePresenter(getContext(), getLifecycle(), this);
        contentView.findViewById(R.id.iv_back).setOnClickListener(this);
        etSearch = contentView.findViewById(R.id.et_search);
        tvSearch = contentView.findViewById(R.id.tv_search);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvTime = contentView.findViewById(R.id.tv_time);
        tvNumber = contentView.findViewById(R.id.tv_join_num);
        recyclerView = contentView.findViewById(R.id.rv_history_detail);
        tvSearch.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new DiceDetailAdapter());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // With this off, load-more does not fire while the list is shorter than the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The tapped row is cast to BaseExpandNode and toggled, so any row with registered
            // child views must be an expand node.
            BaseExpandNode node = (BaseExpandNode) adapter.getData().get(position);
            if (node.isExpanded()) {
                adapter.collapse(position);
            } else {
                adapter.expand(position);
            }
        });

        tvTitle.setText(diceHitstoryBean.title);
        tvTime.setText(diceHitstoryBean.actTime);
        tvNumber.setText(diceHitstoryBean.joinNum + "人参与");
    }

    @Override
    protected void delayLoadData() {
        // Loading waits for delayLoadData rather than find(); the first request uses an empty
        // keyword and page 1.
        if (isControl){
            tvSearch.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);
            presenter.getDiceDetail(diceHitstoryBean.rollDiceId, "", page, pageSize);
        }else {
            tvSearch.setVisibility(View.GONE);
            etSearch.setVisibility(View.GONE);
            presenter.getDiceUserDetail(diceHitstoryBean.rollDiceId);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_search:
                // A new search restarts at page 1 so the callback clears the old list. The
                // non-control branch ignores the keyword, though its search views are hidden in
                // that mode.
                page = 1;
                keyword = etSearch.getText().toString();
                if (isControl){
                    presenter.getDiceDetail(diceHitstoryBean.rollDiceId, keyword, page, pageSize);

                }else {
                    presenter.getDiceUserDetail(diceHitstoryBean.rollDiceId);
                }
                break;


        }
    }

    @Override
    public void onRemoteDataCallBack(int apiCode, Object result) {
        if (apiCode==4){
            isLoading = false;
            if (result != null) {
                PaginationData data = (PaginationData) result;
                // Page 1 replaces the list; later pages append.
                if (data.getPageNum() == 1) adapter.setList(null);
                adapter.setEmptyView(R.layout.empty_dice_search);
                adapter.addData(data.getList());
                if (data.isHasNextPage()) {
                    adapter.getLoadMoreModule().loadMoreComplete();

                } else {
                    if (data.getPageNum() == 1) {
                        // When page 1 is also the last page, fewer than 5 items hides the end
                        // footer: 3 items gives loadMoreEnd(true), 8 items gives
                        // loadMoreEnd(false).
                        adapter.getLoadMoreModule().loadMoreEnd(data.getList().size() < 5);
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            } else if (page > 1) {
                // A failed later page is undone so a retry asks for the same page again; a failure
                // on page 1 changes nothing.
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
        if (apiCode==5){
            if (result!=null){
                adapter.setEmptyView(R.layout.empty_dice_search);
                List item = (List) result;
                // The user view replaces the whole list at once and ends load-more with the same
                // fewer-than-5 rule.
                adapter.setList(item);
                adapter.getLoadMoreModule().loadMoreEnd(item.size() < 5);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading && !isLoadEnd) {
            // Only the control view pages; in the user view load-more requests nothing and
            // isLoading stays false.
            if (isControl){
                isLoading = true;
                page++;
                presenter.getDiceDetail(diceHitstoryBean.rollDiceId, keyword, page, pageSize);
            }

        }
    }

    @Override
    public int getPopupHeight() {
        // Height is 56% of the screen, truncated: a 2000-pixel screen gives 1120.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .56);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_dice_history_detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_dice_history_detail;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
