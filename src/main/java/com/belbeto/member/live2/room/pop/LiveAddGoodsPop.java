/*
 * Bottom popup that searches a shop's goods for a live plan and lets items be added to the room or
 * removed from it. Searches run page by page through LiveAddGoodsPresenter, which reports back to
 * this popup through onRemoteDataCallBack. Goods added here show in a horizontal strip whose count
 * and visibility setAddedVisibility keeps in step with that strip's adapter. onCreate has to run
 * before any reload, since reload uses the adapter field that getAdapter creates.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.adapter.LiveAddGoodsAdapter;
import com.belbeto.member.live2.room.adapter.LiveAddedGoodsAdapter;
import com.belbeto.member.live2.room.bean.LiveSearchGoods;
import com.belbeto.member.live2.room.presenter.LiveAddGoodsPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.CustomDecoration;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveAddGoodsPop extends BottomPopupView implements IPresenterListener, OnLoadMoreListener {
    private EditText et_search;
    private String keyword;
    private RecyclerView recyclerview;
    private LiveAddGoodsAdapter adapter;
    private LiveAddGoodsPresenter presenter;
    private LiveBean liveBean;


    /**
     * Builds and shows the popup through XPopup, destroyed on dismiss, so each call makes a new
     * instance. The height is the screen height divided by 1.5496; e.g. 2000 px gives 1290 after
     * the int cast.
     */
    public static void show(Context context, LiveBean liveBean) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .popupHeight((int) (ScreenUtils.getScreenHeight(context) / 1.5496f))
                .asCustom(new LiveAddGoodsPop(context, liveBean))
                .show();
    }

    /**
     * A null liveBean is accepted here, but onCreate then returns before wiring any view.
     */
    public LiveAddGoodsPop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    /**
     * Created once on first use, with the popup's lifecycle and this popup as the listener for its
     * results.
     */
    public LiveAddGoodsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveAddGoodsPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * Created once on first use; later calls return the same instance until destroy clears the
     * field.
     */
    public LiveAddGoodsAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveAddGoodsAdapter(10);
        }
        return adapter;
    }

    public LiveAddedGoodsAdapter getAdapterAdded() {
        if (adapterAdded == null) {
            adapterAdded = new LiveAddedGoodsAdapter();
        }
        return adapterAdded;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Without a liveBean there are no plan, shop or stream ids to send, so no views are wired
        // and no load starts.
        if (liveBean == null) return;
        et_search = findViewById(R.id.et_search);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new CustomDecoration(getContext(),
                LinearLayoutManager.VERTICAL,
                R.drawable.shape_pure_eaedf0_1dp,
                R.color.color_eeeeee,
                SizeUtils.dp2px(1)));
        recyclerview.setAdapter(getAdapter());
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_good, R.drawable.live_empty_goods, "暂无商品");
        // Listeners and the added strip are set up before reload sends the first page request, so
        // its callback finds every view in place.
        initListener();
        initAdded();
        reload();
    }

    private View layoutAdd;
    private TextView tvAddedCount;
    private RecyclerView recyclerviewAdded;
    private LiveAddedGoodsAdapter adapterAdded;
    // Items whose removal was confirmed, indexed by the number sent to del.
    private final List<LiveSearchGoods> pendingDel = new ArrayList<>();

    private void initAdded() {
        layoutAdd = findViewById(R.id.layout_add);
        tvAddedCount = findViewById(R.id.tv_added_count);
        recyclerviewAdded = findViewById(R.id.recyclerviewAdded);
        recyclerviewAdded.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerviewAdded.setAdapter(getAdapterAdded());
        setAddedVisibility();
    }


    private void initListener() {
        // Each page request after the first comes from the adapter's load-more trigger, which
        // calls onLoadMore.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View
                    view, int position) {
                // The row is read for any child click, but only tv_add sends an add request with
                // the stream id, plan id and item.
                LiveSearchGoods liveSearchGoods = getAdapter().getData().get(position);
                if (view.getId() == R.id.tv_add) {
                    getPresenter().add(liveBean.getStreamId(), liveBean.getPlanId(), liveSearchGoods);
                }
            }
        });
        getAdapterAdded().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                         int position) {
                LiveSearchGoods liveSearchGoods = getAdapterAdded().getData().get(position);
                if (liveSearchGoods == null) return;
                if (view.getId() == R.id.iv_close) {
                    // Removal happens only after the right button confirms. The item's index in
                    // pendingDel is sent to del and returns as an Integer under type -102.
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitleContent("温馨提示", "是否移除该商品", Gravity.CENTER);
                    dialog.setButton("取消", "删除");
                    dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                        @Override
                        public void rightClick() {
                            // Each confirmation appends, so confirming the same item twice gives
                            // it two indexes, e.g. 0 and 1, and both resolve to that same item.
                            pendingDel.add(liveSearchGoods);
                            getPresenter().del(liveSearchGoods.getId(), pendingDel.size() - 1);
                        }
                    });
                    dialog.show();
                }

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search; returning false leaves
                // every other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reload();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * Resets to page 1 so onLoadMore takes the current text from the search box. It reads the
     * adapter field directly, so getAdapter must have created it first, as onCreate does.
     */
    private void reload() {
        adapter.setPageNum(1);
        onLoadMore();
    }

    /**
     * Hides the strip when the added list is null or empty and shows it otherwise. The count goes
     * into live_added_goods_num as a red HTML span; e.g. 2 items pass <font
     * color="#FF3F30">2</font> as the format argument.
     */
    private void setAddedVisibility() {
        if (getAdapterAdded().getData() == null || getAdapterAdded().getData().size()<=0)
            layoutAdd.setVisibility(View.GONE);
        else layoutAdd.setVisibility(View.VISIBLE);
        tvAddedCount.setText(Html.fromHtml(String.format(getResources().getString(R.string.live_added_goods_num), "<font color=\"#FF3F30\">" + getAdapterAdded().getData().size() + "</font>")));
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // -100 brings a CommonPage of results, -101 a failed page load, and -102 either the
        // LiveSearchGoods just added or the Integer index of a confirmed removal; any other code
        // is ignored.
        switch (type) {
            case -100:
                if (data instanceof CommonPage) {
                    CommonPage page = (CommonPage) data;
                    // Passes the page's list, whether more pages exist and the page size to the
                    // adapter; data of any other type is ignored.
                    adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), adapter.getPageSize());
                }

                break;
            case -101:
                // The failure is passed to the adapter only when rows are already shown; with an
                // empty list the view stays as it is.
                if (!getAdapter().getData().isEmpty()) {
                    adapter.setLoadMoreDataError();
                }
                break;
            case -102:
                if (data instanceof LiveSearchGoods) {
                    // Both the add and the removal branches post null on type_goods_room_reload
                    // before updating this popup's lists.
                    LiveEventBus.get("type_goods_room_reload").post(null);
                    LiveSearchGoods liveSearchGoods = (LiveSearchGoods) data;
                    if (liveSearchGoods == null) return;
                    // Finds the item's search row by skuId, marks only the first match as added
                    // and redraws just that row. The item is appended to the strip even when no
                    // row matches.
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        LiveSearchGoods liveSearchGoods2 = getAdapter().getData().get(i);
                        if (TextUtils.equals(liveSearchGoods.getSkuId(), liveSearchGoods2.getSkuId())) {
                            liveSearchGoods2.setAddFlag(true);
                            getAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                    getAdapterAdded().addData(liveSearchGoods);
                    setAddedVisibility();
                } else if (data instanceof Integer) {
                    //删除商品
                    LiveEventBus.get("type_goods_room_reload").post(null);
                    List<LiveSearchGoods> newData = getAdapterAdded().getData();
                    Integer pos = (Integer) data;
                    // indexOf finds the item in the strip by equals. If it is gone, as when a
                    // second confirmation of the same item comes back, the case ends with nothing
                    // changed.
                    LiveSearchGoods liveSearchGoods = pendingDel.get(pos);
                    int index = newData.indexOf(liveSearchGoods);
                    if (index < 0) break;
                    // Clears the added mark on the first search row with the same skuId, so that
                    // row is drawn as not added again.
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        LiveSearchGoods liveSearchGoods2 = getAdapter().getData().get(i);
                        if (TextUtils.equals(liveSearchGoods.getSkuId(), liveSearchGoods2.getSkuId())) {
                            liveSearchGoods2.setAddFlag(false);
                            getAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                    getAdapterAdded().removeAt(index);
                    setAddedVisibility();
                    CustomToast.showToast(getContext(), "移除商品成功");
                }
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // The text in the box is read only when a search starts at page 1, and kept for the
        // following pages.
        if (adapter.getPageNum() == 1) keyword = et_search.getText().toString();
        getPresenter().getData(liveBean.getPlanId(), liveBean.getShopId(), keyword, adapter.getPageNum(), adapter.getPageSize());
    }

    /**
     * After the base teardown, drops the presenter and the search adapter so that getPresenter and
     * getAdapter would build new ones, then hides the keyboard for the search box.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (presenter != null) {
            presenter = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        KeyboardUtils.hideKeyboard(et_search);
    }

    /**
     * Supplies pop_live_add_goods, the layout holding the ids that onCreate and initAdded look up.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_add_goods;
    }
}
