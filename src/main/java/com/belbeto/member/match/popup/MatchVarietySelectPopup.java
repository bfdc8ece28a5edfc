/*
 * Bottom sheet that loads the current user's signed-up activities page by page through
 * MatchPresenter and lets the user pick one. onCreate sets up the list, its single-choice click
 * handling and a load-more hook, then requests page 1. Each response is handed to the adapter.
 * Sure reports the chosen MatchActAssignBean to the listener and closes, while the close icon just
 * dismisses.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.match.adapter.MatchVarietySelectAdapter;
import com.belbeto.member.match.entity.MatchActAssignBean;
import com.belbeto.member.match.presenter.MatchPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;

import java.util.List;

public class MatchVarietySelectPopup extends BottomPopupView implements View.OnClickListener, IPresenterListener {
    private MatchVarietySelectPopupListener listener;
    private MatchPresenter matchPresenter;

    public MatchVarietySelectAdapter adapter;

    public RecyclerView recyclerView;

    public static void show(Context context, MatchVarietySelectPopupListener variabilityPopupListener) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true).moveUpToKeyboard(false)
                .asCustom(new MatchVarietySelectPopup(context, variabilityPopupListener))
                .show();
    }


    public MatchVarietySelectPopup(@NonNull Context context, MatchVarietySelectPopupListener listener) {
        super(context);
        this.listener = listener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The presenter is tied to this popup's lifecycle and is released in onDestroy.
        matchPresenter = new MatchPresenter(getContext(), getLifecycle(), this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MatchVarietySelectAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);

        adapter.setEmptyLayoutContent(R.drawable.icon_variety_empty, "暂无数据");
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MatchActAssignBean item = (MatchActAssignBean) adapter1.getItem(position);
            // Every loaded item is cleared first, so the toggle below always turns the tapped item
            // on. Tapping a row that is already selected keeps it selected rather than leaving
            // none.
            for (int i = 0; i < adapter1.getData().size(); i++) {
                MatchActAssignBean matchActAssignBean = (MatchActAssignBean) adapter1.getItem(i);
                matchActAssignBean.isSelected = false;
            }
            item.isSelected = !item.isSelected;
            adapter1.notifyDataSetChanged();

        });
        // Load-more requests the adapter's current page number without resetting it; only the
        // initial call resets to page 1.
        adapter.getLMM().setOnLoadMoreListener(() -> refreshData(false));
        refreshData(true);
    }

    private void refreshData(boolean isRefresh) {
        if (isRefresh)
            adapter.setPageNum(1);


        // The request body holds the page number and size from the adapter plus the cached user id
        // as vipId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNum", adapter.getPageNum());
        jsonObject.put("pageSize", adapter.getPageSize());
        jsonObject.put("vipId",  CacheHelp.instance().getUserId());

        matchPresenter.signUpActList(jsonObject, (code, o) -> {
            // A null result is ignored, and the list is left as it was.
            if (o == null) return;
            CommonPage commonPage = (CommonPage) o;
            // Hands the page items, the server's hasNextPage flag and the page size to the
            // adapter, which holds the page number between calls.
            adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), adapter.getPageSize());

        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_match_variety_select;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.btnSure) {
            MatchActAssignBean selectData = null;
            List<MatchActAssignBean> collectList = adapter.getData();
            // The loop keeps the last flagged item. The click handler allows at most one flag, so
            // this is that item. With none selected, Sure does nothing and the popup stays open.
            for (int i = 0; i < collectList.size(); i++) {
                MatchActAssignBean data = collectList.get(i);
                if (data.isSelected) {
                    selectData = data;
                }
            }
            if (selectData == null) return;
            listener.onSelected(selectData);
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dropped before the superclass teardown, so the popup no longer holds the presenter.
        matchPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {

    }


    public interface MatchVarietySelectPopupListener {
        void onSelected(MatchActAssignBean selectData);
    }


}
