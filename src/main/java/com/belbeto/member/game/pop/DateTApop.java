package com.belbeto.member.game.pop;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.adapter.YueWanWithSbAdapter;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

/**
 * Lets the user invite the vip id given at construction to one of their own listed entries, or
 * start a new one through a callback. Entries come in pages from PlayPresenter.postVipActPage. The
 * list reloads page 1 in onCreate, in onShow, on pull-to-refresh and when the LiveEventBus key
 * refresh_date_ta_create_playtype posts. Load-more requests the adapter's current page. In
 * onRemoteDataCallBack, request 722 fills the list and request 3399 confirms an invite, then
 * closes the popup.
 */
public class DateTApop extends BottomPopupView implements IPresenterListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    YueWanWithSbAdapter mYueWanWithSbAdapter;
    private Context mContext;
    /**
     * The target of every invitation sent from this popup.
     */
    private String mToVipId;

    /**
     * Called by the create button without a null check, so callers must pass a non-null listener.
     */
    private ITCreateParty mItCreateParty;

    PlayPresenter mPlayPresenter;
    RTextView mTvCreatePin;

    private CustomSwipeRefresh mSwipeRefresh;


    public interface ITCreateParty {
        void onCreateParty();
    }

    public DateTApop(Context context, String vipId, ITCreateParty it) {
        super(context);
        this.mContext = context;
        this.mToVipId = vipId;
        this.mItCreateParty = it;
    }

    public static void show(Context context, String vipId, ITCreateParty it) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .asCustom(new DateTApop(context, vipId, it))
                .show();
    }

    /**
     * Each time the popup is shown, the first page loads again. getData's null check on the
     * adapter makes this harmless before onCreate.
     */
    @Override
    protected void onShow() {
        super.onShow();
        getData(true);
    }

    private PlayPresenter getPresenter() {
        if (mPlayPresenter == null) {
            mPlayPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        }
        return mPlayPresenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mSwipeRefresh = findViewById(R.id.swipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        ImageView img_title = findViewById(R.id.img_title);
        img_title.setImageResource(R.drawable.ic_date_ta_title);

        // The layout is pop_data_me, the same one DateMePop uses. This popup turns on the create
        // button in it.
        mTvCreatePin = (RTextView) findViewById(R.id.tvCreatePin);
        mTvCreatePin.setVisibility(VISIBLE);
        AppUtils.preventRepeatedClick(mTvCreatePin, view -> {
            mItCreateParty.onCreateParty();
        });
        initRecyclerview();
        getData(true);
        // The observer is bound to the popup's lifecycle. Any post on this key reloads page 1, and
        // the posted string is ignored.
        LiveEventBus.get("refresh_date_ta_create_playtype", String.class).observe(this, data -> {
            getData(true);
        });
    }

    private void initRecyclerview() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mYueWanWithSbAdapter = new YueWanWithSbAdapter(R.layout.item_date_me, 15);
        mYueWanWithSbAdapter.setEmptyLayoutContent(R.layout.empty_dating, R.drawable.icon_life_empty, "");
        mYueWanWithSbAdapter.getLMM().setOnLoadMoreListener(this);

        recyclerView.setAdapter(mYueWanWithSbAdapter);
        recyclerView.addItemDecoration(new ItemDecoration(10));
        AppUtils.preventRepeatedClick(findViewById(R.id.img_close), v -> dismiss());
        mYueWanWithSbAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row's bean is looked up before the view id is checked. It is used only by the
            // invite branch.
            MyPinPlayListBean bean = mYueWanWithSbAdapter.getData().get(position);
            if (view.getId() == R.id.tvSendInvite) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitleContent("\u6e29\u99a8\u63d0\u793a", "\u5bf9\u65b9\u5c06\u6536\u5230\u4e00\u6761\u60a8\u7684\u9080\u8bf7\u6d88\u606f", Gravity.CENTER);
                dialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
                dialog.setButton("\u53d6\u6d88", "\u53d1\u51fa\u9080\u8bf7");
                // The invitation is sent only when the dialog's right button is tapped. It carries
                // the row id, the logged-in user id from CacheHelp and the target vip id.
                dialog.setRightOnClickListener(() -> getPresenter().inviteToPinWan(bean.id, CacheHelp.instance().getUserId(), mToVipId));
                dialog.show();
            }
        });

        // Tapping anywhere else on a row opens that entry's detail screen.
        mYueWanWithSbAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyPinPlayListBean bean = mYueWanWithSbAdapter.getData().get(position);
            PinPlayDetailActivity.toActivity(getContext(), bean.id);
        });
    }

    /**
     * Refresh resets the adapter to page 1. Load-more leaves the page number as the adapter holds
     * it.
     */
    private void getData(boolean isReFresh) {
        if (mYueWanWithSbAdapter == null) return;
        if (isReFresh) {
            mYueWanWithSbAdapter.setPageNum(1);
        }
        // The first argument is always 1. The page number and page size both come from the
        // adapter.
        getPresenter().postVipActPage(1, mYueWanWithSbAdapter.getPageNum(), mYueWanWithSbAdapter.getPageSize());
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onRemoteDataCallBack(int requestType, Object o) {
        if (requestType == 722) {
            // The spinner is stopped before the page is applied. This happens only for request
            // 722.
            mSwipeRefresh.setRefreshing(false);
            CommonPage<MyPinPlayListBean> date = (CommonPage<MyPinPlayListBean>) o;
            mYueWanWithSbAdapter.setLoadMoreData2(date.getList(), date.isHasNextPage(), mYueWanWithSbAdapter.getPageSize());
        } else if (requestType == 3399) {
            // After a successful invite, a toast is shown and the popup closes itself.
            CustomToast.show(getContext(), "\u5df2\u53d1\u51fa\u9080\u8bf7", 2);
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_data_me;
    }
}
