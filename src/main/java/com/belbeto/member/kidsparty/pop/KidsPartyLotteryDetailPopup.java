/*
 * Shows a bottom popup with the winners of a finished kids-party lottery, headed by a card
 * describing its prize. The prize card is built from the history record passed to show() as soon
 * as the popup is created. The winner rows come from the presenter, which reports back through
 * onRemoteDataCallBack with code -8 on success and code -9 on failure. On failure the popup shows
 * an error view, and its button resets the adapter to page 1 and requests the data again.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.KidsPartyWinnerListAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyLotteryHistory;
import com.belbeto.member.kidsparty.presenter.KidsPartyLotteryPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class KidsPartyLotteryDetailPopup extends BottomPopupView implements IPresenterListener {
    private RecyclerView recyclerview;
    private PublicEmptyView errorView;
    private View layoutContent;
    private ImageView ivPicture;//奖品图片
    private TextView tvNum;//奖品数量
    private TextView tvName;//奖品名称
    private TextView tvPrice;//奖品价值

    private KidsPartyLotteryPresenter presenter;
    private KidsPartyWinnerListAdapter adapter;

    private View headerView;

    /**
     * The record that supplies the prize shown on the header card and the activity id used to
     * request the winner list; onCreate reads it without a null check, so it must be non-null.
     */
    private KidsPartyLotteryHistory history;

    /**
     * The popup is destroyed on dismiss, so every call builds a fresh instance with its own
     * presenter and adapter.
     */
    public static void show(Context context, KidsPartyLotteryHistory history){
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(new KidsPartyLotteryDetailPopup(context, history))
                .show();
    }

    public KidsPartyLotteryDetailPopup(@NonNull Context context, KidsPartyLotteryHistory history) {
        super(context);
        this.history = history;
    }

    /**
     * Created lazily with the popup's lifecycle and this popup as the listener, so the presenter's
     * results arrive in onRemoteDataCallBack.
     */
    public KidsPartyLotteryPresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyLotteryPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @NonNull
    public KidsPartyWinnerListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new KidsPartyWinnerListAdapter(10);
        }
        return adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The header is inflated with no parent because it is not placed in this layout directly;
        // it is attached to the adapter only once the first successful result arrives.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_kids_party_open_luck_header, null);
        layoutContent = findViewById(R.id.layout_content);
        ivPicture = headerView.findViewById(R.id.iv_cover);
        tvName = headerView.findViewById(R.id.tv_title);
        tvNum = headerView.findViewById(R.id.tv_num);
        tvPrice = headerView.findViewById(R.id.tv_price);
        errorView = findViewById(R.id.error_view);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new CustomDecoration(getContext(), 1, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, 0));
        recyclerview.setAdapter(getAdapter());
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_user, R.drawable.live_empty_user, "暂无数据");
        // Must run after getAdapter() above, because initListener uses the adapter field directly
        // and would get null if it ran first.
        initListener();
        tvName.setText(history.getPrizeName());
        tvNum.setText("x"+history.getPrizeNumber());
        // prizeValue is divided by 100 as a float, so a value of 1990 is shown as 价值19.9元 and 2000
        // as 价值20.0元.
        tvPrice.setText("价值"+(history.getPrizeValue()/100f)+"元");
        GlideUtil.load(getContext(), ivPicture, UrlUtil.getConverImageUrl(history.getPrizePic()));
        reload();
    }

    private void initListener() {
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                // Resets paging to the first page before the request, so a retry loads the list
                // from the start.
                adapter.setPageNum(1);
                reload();
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
        });
    }

    private void reload() {
        getPresenter().getLotteryHistoryDetail(history.getActId());
    }

    /**
     * Code -8 carries the winner list and code -9 a failed request; any other code is ignored.
     */
    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        switch (code) {
            case -8:
                errorView.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                if (data instanceof List) {
                    List list = (List) data;
                    // The header is added only while the adapter holds no rows, which places it
                    // above the first batch of results.
                    if(adapter.getData().isEmpty()){
                        getAdapter().addHeaderView(headerView);
                    }
                    adapter.setLoadMoreData2(list, false, true);
                } else {
                    // Data that is not a List is passed on as null with the same flags as a real
                    // list.
                    adapter.setLoadMoreData2(null, false, true);
                }
                break;
            case -9:
                // When nothing has loaded yet, the list is swapped for the error view so its retry
                // button can be used; once rows are showing, they stay and only a load-more error
                // is reported.
                if (adapter.getData().isEmpty()) {
                    recyclerview.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_lottery_open;
    }
}
