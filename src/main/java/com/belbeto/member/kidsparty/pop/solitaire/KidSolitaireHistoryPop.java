/*
 * Lists the earlier chain activities for one activity id in a bottom sheet that takes 48% of the
 * screen height. On creation it asks SolitairePresenter for the history, then finds the views,
 * sets up the empty-state layout and attaches the adapter. The presenter's result arrives in
 * onRemoteDataCallBack, which replaces the whole list and updates the empty view. Tapping a row
 * opens the join sheet for that row's id, and when that sheet reports back the history is fetched
 * again so the list shows current data. The btn_add button, shown when the list is empty, just
 * closes this sheet.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidSolitaireJoinBean;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.presenter.SolitairePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.BaseEmptyLayout;

import java.util.List;

public class KidSolitaireHistoryPop extends BottomPopupView implements IPresenterListener {

    private RecyclerView recycler;
    private SolitaireHistoryAdapter solitaireAdapter;
    private SolitairePresenter presenter;
    private BaseEmptyLayout layout_empty;
    private String actId;

    public static void show(Context context, String actId) {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(new KidSolitaireHistoryPop(context, actId))
                .show();
    }

    public KidSolitaireHistoryPop(@NonNull Context context, String actId) {
        super(context);
        this.actId = actId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        find();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_kid_solitaire_hisory;
    }

    @Override
    protected int getPopupHeight() {
        // On a 2000 px screen this gives (int) 960.0 = 960 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .48);
    }

    public void find() {
        presenter = new SolitairePresenter(getContext(), getLifecycle(), this);
        // The fetch starts before the recycler, adapter and empty layout are set up, and
        // onRemoteDataCallBack uses all of them, so this relies on the result arriving only after
        // find has returned.
        presenter.solitaireHistory(actId);
        initView();
        initRecycler();
    }

    private void initView() {
        recycler = findViewById(R.id.recycler);
        layout_empty = findViewById(R.id.layout_empty);
        // Closing this sheet returns to whatever sheet opened it, such as the create form.
        findViewById(R.id.btn_add).setOnClickListener(view -> dismiss());
        setEmpty();
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        solitaireAdapter = new SolitaireHistoryAdapter(R.layout.item_pop_kid_solitaire_history);
        solitaireAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                KidSolitaireJoinBean bean = solitaireAdapter.getItem(position);
                // The row's id selects the chain to open; any message passed back triggers a full
                // reload of the history for the same activity id.
                KidSolitaireJoinPop.show(getContext(), bean.getId(), true, new PopCallback<String>() {
                    @Override
                    public void callback(String msg) {
                        presenter.solitaireHistory(actId);
                    }
                });
            }
        });
        recycler.setAdapter(solitaireAdapter);
    }

    @Override
    public void onRemoteDataCallBack(int method, Object obj) {
        // Every result is treated as a history list whatever the method code, because
        // solitaireHistory is the only presenter call made from this sheet.
        List<KidSolitaireJoinBean> datas = (List<KidSolitaireJoinBean>) obj;
        // setList replaces the adapter's contents rather than appending, so repeated reloads do
        // not duplicate rows.
        solitaireAdapter.setList(datas);
        layout_empty.empty(datas);
        // The button is made visible only when the returned list is empty; this method never hides
        // it.
        if (solitaireAdapter.getData().isEmpty()) {
            findViewById(R.id.btn_add).setVisibility(VISIBLE);
        }
    }

    private void setEmpty() {
        // Binds the empty view to the recycler with its own layout, image and two-line message,
        // before any data has arrived.
        layout_empty.setBindView(recycler, R.layout.empty_life_player);
        layout_empty.setEmptyImg(R.drawable.empty_life_line, 0, 0, 0);
        layout_empty.setEmptyTv("空空如也～\n还没开始创建哦，赶快去创建");
    }
}
