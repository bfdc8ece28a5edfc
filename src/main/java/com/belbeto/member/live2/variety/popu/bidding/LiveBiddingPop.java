/*
 * Shows a pager popup of auction items for one live broadcast, one page per product id, where
 * pages change only through events and never by swiping. The id list either comes from the caller
 * or, when it is null, is fetched through LiveBiddingPresenter.getBiddingPage and reduced to
 * product ids before the pager is built. Events posted under "bidding_action" move the pager back
 * or forward and also set the record button's label. That label later decides whether a click
 * opens the bid record popup or the create popup. to_type picks which view group is visible and
 * whether dismissal posts an act_notify event.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.ArrayList;
import java.util.List;

//竞拍
public class LiveBiddingPop extends FitPop {
    /**
     * Assigned only in initBanner, so it exists only once an id list is available; both the record
     * button and the bidding_action observer read its current item.
     */
    private ViewPager2 banner;
    /**
     * 1 shows group_bidding and makes onDismiss post act_notify; 2 shows group_detail; any other
     * value leaves both groups as the layout defines them.
     */
    private int to_type;
    /**
     * Passed to the adapter and the record popup; the value 2 also narrows the labels the observer
     * may set.
     */
    private int from_type;
    private LiveBiddingVpAdapter bannerAdapter;
    /**
     * Product ids, one per pager page, read by the pager's current index; replaced by the fetched
     * ids when it is null at construction.
     */
    private List<String> list;
    private String liveBroadcastId;
    /**
     * Starting page; only values above 0 are applied, since 0 is already the pager's first page.
     */
    private int position;
    private boolean isHistory;
    private FragmentManager fragmentManager;
    private boolean hasSupply;

    public LiveBiddingPop(Context context, List<String> list, int to_type, int from_type, String liveBroadcastId, boolean isHistory, boolean hasSupply, int position, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.liveBroadcastId = liveBroadcastId;
        this.list = list;
        this.to_type = to_type;
        this.from_type = from_type;
        this.isHistory = isHistory;
        this.position = position;
        this.hasSupply = hasSupply;
    }


    public static void show(Context context, List<String> list, int to_type, int from_type, String liveBroadcastId, boolean isHistory, boolean hasSupply, int position, FragmentManager fragmentManager) {
        new LiveBiddingPop(context, list, to_type, from_type, liveBroadcastId, isHistory, hasSupply, position, fragmentManager).show(true);
    }

    /**
     * The same layout serves both orientations, so landscape only flattens the card's corner
     * radius before the views are wired.
     */
    @Override
    public void find(View root) {
        super.find(root);
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        initUi();
    }

    /**
     * When no ids were given, this requests page 1 with up to 100 items, type 2, from the
     * non-history endpoint. An empty page dismisses the popup. A null result, which the presenter
     * sends on error, returns early and leaves the popup open with no pager. For example, items
     * with ids A and B become list [A, B] and two pages.
     */
    protected void delayLoadData() {
        if (list == null) {
            new LiveBiddingPresenter(getContext(), getLifecycle(), null).getBiddingPage(liveBroadcastId, 1, 100, 2, false, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int what, Object obj) {
                    if (obj == null) {
                        return;
                    }
                    CommonPage page = (CommonPage) obj;
                    if (page == null || page.getList() == null || page.getList().isEmpty()) {
                        dismiss();
                        return;
                    }
                    if (page.getList() != null) {
                        List<String> pros = new ArrayList<>();
                        for (LiveBiddingGoodsBean goodsBean : (List<LiveBiddingGoodsBean>) page.getList()) {
                            pros.add(goodsBean.getProductId());
                        }
                        // Kept in the field so the button handlers can index it by the pager's
                        // current item.
                        list = pros;
                        initBanner(pros);
                    }

                }
            });
        } else {
            initBanner(list);
        }


    }


    private void initUi() {
        Group group_detail = findViewById(R.id.group_detail);
        Group group_bidding = findViewById(R.id.group_bidding);
        TextView btn_record = findViewById(R.id.btn_record);

        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            dismiss();
        });
        // Opens the goods list popup with history set to true for the same broadcast.
        findViewById(R.id.btn_history).setOnClickListener(v -> {
            LiveBiddingGoodsListPop.show(getContext(), liveBroadcastId, true, false,fragmentManager);
        });

        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CharSequence charSequence = btn_record.getText();
                // The action is picked by the label text the bidding_action observer set, so these
                // strings must match that observer exactly. Both actions use the current page's id.
                if (TextUtils.equals(charSequence, "出价记录")) {
                    LiveBiddingRecordListPop.show(getContext(), list.get(banner.getCurrentItem()), from_type);
                } else if (TextUtils.equals(charSequence, "编辑") || TextUtils.equals(charSequence, "复制")) {
                    // The create popup gets the current page's id and the history and supply
                    // flags, and its callback refreshes the adapter with the current id list; this
                    // popup is dismissed right after opening it.
                    LiveBiddingGoodsCreatePop.show(getContext(), list.get(banner.getCurrentItem()), liveBroadcastId, LiveBiddingGoodsCreatePop.from_type_bidding, isHistory, hasSupply, new PopCallback<String>() {
                        @Override
                        public void callback(String s) {
                            bannerAdapter.update(list);
                        }
                    });
                    dismiss();
                }
            }
        });

        // Bound to popupView's lifecycle. -1 and -2 are paging commands, while other values are
        // item states. The checks run in this order: history, then from_type 2, then the general
        // mapping. For example, with from_type 1 and not history, type_unsold sets the label 编辑.
        LiveEventBus.get("bidding_action", Integer.class).observe(popupView, integer -> {
            int currentItem = banner.getCurrentItem();
            if (integer == -1) {
                // ViewPager2 clamps the index to the page range, so -1 on the first page or -2 on
                // the last leaves the page unchanged.
                banner.setCurrentItem(currentItem - 1, true);
            } else if (integer == -2) {
                banner.setCurrentItem(currentItem + 1, true);
            }

            // In history mode every event, paging commands included, sets the label 复制, which
            // leads to the create popup.
            if (isHistory) {
                btn_record.setText("复制");
                return;
            }

            // For from_type 2 only finished items change the label, and it never becomes 编辑 here.
            if (from_type == 2) {
                if (integer == LiveBiddingGoodsBean.type_finish) {
                    btn_record.setText("出价记录");
                }
                return;
            }

            if (integer == LiveBiddingGoodsBean.type_bidding || integer == LiveBiddingGoodsBean.type_finish) {
                btn_record.setText("出价记录");
            }

            if (integer == LiveBiddingGoodsBean.type_not_start || integer == LiveBiddingGoodsBean.type_unsold) {
                btn_record.setText("编辑");
            }
        });

        if (to_type == 1) {
            group_bidding.setVisibility(View.VISIBLE);
            group_detail.setVisibility(View.GONE);
        }

        if (to_type == 2) {
            group_bidding.setVisibility(View.GONE);
            group_detail.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_bidding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_bidding;
    }


    private void initBanner(List<String> list) {
        // Touch paging is off, so pages change only through setCurrentItem here and in the
        // bidding_action observer.
        banner = findViewById(R.id.view_pager2);
        //禁用滚动
        banner.setUserInputEnabled(false);
        bannerAdapter = new LiveBiddingVpAdapter(fragmentManager, getLifecycle(), to_type, from_type, isHistory);
        banner.setAdapter(bannerAdapter);
        bannerAdapter.update(list);
        // Jumps straight to the starting page without animation.
        if (position > 0) {
            banner.setCurrentItem(position);
        }
    }


    @Override
    public void onDismiss() {
        // Posts LiveActNotifyBean(5) on act_notify only when to_type is 1.
        if (to_type == 1) {
            LiveEventBus.get("act_notify").post(new LiveActNotifyBean(5));
        }
    }

    @Override
    public int getPopupHeight() {
        // Example: a 2400 px screen gives 1560 px; the cast drops any fraction.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65);
    }
}
