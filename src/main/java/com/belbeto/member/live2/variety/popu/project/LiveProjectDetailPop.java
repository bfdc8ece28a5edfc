/*
 * Shows a paged, non-swipeable `ViewPager2` of products, one page per product id, with a back
 * button and a single action button. One constructor takes product ids directly; the other takes
 * `LiveProjectBean` items and derives the ids from them in the same order. `find` wires the
 * buttons and two lifecycle-bound `LiveEventBus` observers through `initUi`, and `delayLoadData`
 * builds the pager afterwards. "bidding_action" events move between pages, and "project_status"
 * events switch the action button's label. The label then decides whether a click takes the
 * product off the shelf or opens `LiveBiddingGoodsCreatePop`.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingGoodsCreatePop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.ruffian.library.widget.RConstraintLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

@SuppressLint("NonConstantResourceId")
public class LiveProjectDetailPop extends FitPop {
    ViewPager2 banner;
    TextView btn_edit;

    /**
     * `list` holds product ids, one per page. `liveProjectBeanList` is set only by the bean
     * constructor, and the off-shelf branch indexes it by the current page.
     */
    List<String> list;
    List<LiveProjectBean> liveProjectBeanList;
    LiveProjectVpAdapter bannerAdapter;
    LiveBiddingPresenter presenter;
    /**
     * Only `fromType` 1 enables the button label switching and re-showing below. `position` is the
     * page to open on.
     */
    private int fromType, position;
    String liveBroadcastId;
    private boolean isHistory;
    private FragmentManager fragmentManager;
    private boolean hasSupply;

    public LiveProjectDetailPop(@NonNull Context context, int position, List<String> list, int fromType, String liveBroadcastId, boolean isHistory, boolean hasSupply, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.list = list;
        this.fromType = fromType;
        this.liveBroadcastId = liveBroadcastId;
        this.position = position;
        this.isHistory = isHistory;
        this.hasSupply = hasSupply;
    }

    public LiveProjectDetailPop(@NonNull Context context, int position, int fromType, List<LiveProjectBean> list, String liveBroadcastId, boolean isHistory, boolean hasSupply, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.liveProjectBeanList = list;
        // The ids are mapped in order, so page i in `list` matches bean i in
        // `liveProjectBeanList`.
        this.list = list.stream().map(new Function<LiveProjectBean, String>() {
            @Override
            public String apply(LiveProjectBean liveProjectBean) {
                return liveProjectBean.getProductId();
            }
        }).collect(Collectors.toList());
        this.fromType = fromType;
        this.liveBroadcastId = liveBroadcastId;
        this.position = position;
        this.isHistory = isHistory;
        this.hasSupply = hasSupply;
    }

    public static void show(@NonNull Context context, int position, List<String> list, int fromType, String liveBroadcastId, boolean isHistory, boolean hasSupply, FragmentManager fragmentManager) {
        new LiveProjectDetailPop(context, position, list, fromType, liveBroadcastId, isHistory,hasSupply, fragmentManager).show(true);
    }

    public static void show(@NonNull Context context, int position, int fromType, List<LiveProjectBean> list, String liveBroadcastId, boolean isHistory, boolean hasSupply, FragmentManager fragmentManager) {
        new LiveProjectDetailPop(context, position, fromType, list, liveBroadcastId, isHistory, hasSupply, fragmentManager).show(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void find(View view) {
        super.find(view);
        presenter = new LiveBiddingPresenter(getContext(), getLifecycle(), null);
        if (isLandscape())
            ((RConstraintLayout) findViewById(R.id.constraintLayout)).getHelper().setCornerRadius(0, 0, 0, 0);
        initUi();
    }

    @Override
    protected void delayLoadData() {
        // `banner` and `bannerAdapter` are assigned only here, after `initUi` has wired listeners
        // that read them.
        initBanner();
    }

    private void initUi() {
        findViewById(R.id.btn_back).setOnClickListener(v -> dismiss());

        btn_edit = findViewById(R.id.btn_edit);
        if (isHistory) {
            // The "复制" (copy) label never equals "下架", so in history mode a click always takes the
            // create-popup branch with `isHistory` true.
            btn_edit.setText("复制");
        }
        btn_edit.setOnClickListener(v -> {
            // The click is routed by the current label. "下架" (take off shelf) asks for
            // confirmation and then calls `offShelf`. Any other label opens the goods create popup
            // for the current page's product id.
            if (btn_edit.getText().toString().equals("下架")) {
                DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "下架确认", "确认后将下架商品，编辑后可再次上架", "取消", "确认", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        presenter.offShelf(liveProjectBeanList.get(banner.getCurrentItem()).getProductId(), liveBroadcastId, new IPresenterListener() {
                            @Override
                            public void onRemoteDataCallBack(int method_type, Object data) {
                                // Only result type 111 counts as success. The bean is marked
                                // off-shelf, the pager is refreshed with the same id list, and
                                // "project_list_refresh" is posted so listeners elsewhere reload.
                                if (method_type == 111) {
                                    liveProjectBeanList.get(banner.getCurrentItem()).setProjectStatus(LiveProjectBean.type_project_off);
                                    bannerAdapter.update(list);
                                    LiveEventBus.get("project_list_refresh", Boolean.class).post(true);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
            } else
                LiveBiddingGoodsCreatePop.show(getContext(), list.get(banner.getCurrentItem()), liveBroadcastId, LiveBiddingGoodsCreatePop.from_type_project, isHistory, hasSupply, new PopCallback<String>() {
                    @Override
                    public void callback(String s) {
                        // After the create popup reports back, the pager and the outside list are
                        // refreshed the same way as after taking a product off the shelf.
                        bannerAdapter.update(list);
                        LiveEventBus.get("project_list_refresh", Boolean.class).post(true);
                    }
                });
        });
        // These observers are bound to `popupView` as a lifecycle owner, so this class does not
        // remove them the way the `pk` popups remove their `observeForever` observers.
        LiveEventBus.get("bidding_action", Integer.class).observe(popupView, integer -> {
            int currentItem = banner.getCurrentItem();
            // -1 moves one page back and -2 one page forward, both animated. For example, from
            // page 2, -1 goes to page 1. Any value still re-shows the button when `fromType` is 1.
            if (integer == -1) {
                banner.setCurrentItem(currentItem - 1, true);
            } else if (integer == -2) {
                banner.setCurrentItem(currentItem + 1, true);
            }
            if (fromType == 1)
                btn_edit.setVisibility(View.VISIBLE);
        });
        LiveEventBus.get("project_status", Integer.class).observe(popupView, integer -> {
            // Outside history mode and only for `fromType` 1, a buying status sets the label to
            // "下架" and any other status sets it to "编辑" (edit).
            if (!isHistory) {
                if (fromType == 1) {
                    if (integer == LiveProjectBean.type_project_buying) {
                        btn_edit.setText("下架");
                    } else {
                        btn_edit.setText("编辑");
                    }
                }
            }
        });
    }

    private void initBanner() {
        banner = findViewById(R.id.view_pager2);
        // Swiping is disabled, so pages change only through "bidding_action" events or the initial
        // position.
        banner.setUserInputEnabled(false);
        bannerAdapter = new LiveProjectVpAdapter(fragmentManager, getLifecycle(), fromType, isHistory);
        banner.setAdapter(bannerAdapter);
        bannerAdapter.update(list);
        // The starting position is applied only when there are at least two pages; a single page
        // always opens at index 0.
        if (list.size() > 1)
            banner.setCurrentItem(position);
    }

    @Override
    public int getPopupHeight() {
        // The popup is 65% of the screen height, truncated to an int. For example, a 2000 px
        // screen gives 1300 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_project_detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_project_detail;
    }

}
