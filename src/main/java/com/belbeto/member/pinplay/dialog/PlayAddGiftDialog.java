/*
 * Shows a paged grid of gifts from the list given to the constructor, with a page indicator and
 * four quantity buttons: three fixed amounts and one custom amount entered through a popup.
 * bindView restores the previously selected gift and its wishNum into the quantity buttons. It
 * then computes pageSize before initRecycleView and initIndicator use it. giftNum is shared state:
 * the quantity buttons write it, and confirm copies it into the single selected gift before
 * handing that gift to the listener.
 */
package com.belbeto.member.pinplay.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.home.view.InputNumView;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.PlayAddGiftAdapter;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.view.pager.PagerConfig;
import com.belbeto.member.pinplay.view.pager.PagerGridLayoutManager;
import com.belbeto.member.pinplay.view.pager.PagerGridSnapHelper;
import com.youth.banner.indicator.CircleIndicator;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.function.Predicate;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩法-添加礼物弹窗
 */
public class PlayAddGiftDialog extends BaseCommonDialog implements View.OnClickListener, IPresenterListener {

    private RecyclerView recycleView;
    private CircleIndicator indicator;
    private NoDoubleClickTextView tvConfirm;


    private NoDoubleClickImageView ivBack;

    private PlayPresenter playPresenter;
    private int pageSize;
    private List<GiftBean> list;

    private PlayAddGiftAdapter playAddGiftAdapter;

    private TextView tvNum1, tvNum2, tvNum3, tvNum4;

    private List<TextView> textViewList;

    private PlayAddGiftDialogListener listener;

    /**
     * The number of items per grid page, used for the page count in bindView and for the page a
     * selected gift falls on.
     */
    private int pageNum = 8;//每页显示个数

    /**
     * Starts at 10, matching the first quantity button.
     */
    private int giftNum = 10;

    public void setListener(PlayAddGiftDialogListener listener) {
        this.listener = listener;
    }

    public static PlayAddGiftDialog newInstance(List<GiftBean> list) {
        Bundle bundle = new Bundle();
        PlayAddGiftDialog dialog = new PlayAddGiftDialog(list);
        dialog.setArguments(bundle);
        return dialog;
    }

    public PlayAddGiftDialog(List<GiftBean> list) {
        this.list = list;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_play_add_gift;
    }

    @Override
    public void bindView(View view) {
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        ivBack = view.findViewById(R.id.ivBack);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        tvNum1 = view.findViewById(R.id.tvNum1);
        tvNum2 = view.findViewById(R.id.tvNum2);
        tvNum3 = view.findViewById(R.id.tvNum3);
        tvNum4 = view.findViewById(R.id.tvNum4);

        // The order matters, because updateTvNumViews treats the index in this list as the button
        // position, with index 3 the custom button.
        textViewList = new ArrayList<>();
        textViewList.add(tvNum1);
        textViewList.add(tvNum2);
        textViewList.add(tvNum3);
        textViewList.add(tvNum4);

        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        tvNum1.setOnClickListener(this);
        tvNum2.setOnClickListener(this);
        tvNum3.setOnClickListener(this);
        tvNum4.setOnClickListener(this);

        playPresenter.getPlayVipGifts(1, 300);

        GiftBean giftBean = null;

        int pos = 0;

        // Only the first gift flagged isSelected is used; with none flagged, pos stays 0 and
        // giftBean stays null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected) {
                pos = i;
                giftBean = list.get(pos);
                break;
            }
        }

        // A saved wishNum of 10, 50 or 100 selects the matching fixed button through inputGiftNum.
        // Any other nonzero value, e.g. 30, selects the custom button and shows 30 on it.
        if (giftBean == null || giftBean.wishNum == 0) {
            updateTvNumViews(0);
        } else {
            inputGiftNum(giftBean.wishNum + "");
        }

        // Rounds up so a partial last page still counts: 17 gifts give ceil(17 / 8.0) = 3 pages,
        // and an empty list gives 0.
        pageSize = (int) Math.ceil(list.size() * 1.0 / pageNum);
        initRecycleView(list, pos);
        initIndicator(list);

    }

    /**
     * 初始化礼物分页列表，并滚动到选中礼物所在页
     */
    private void initRecycleView(List<GiftBean> list, int scrollPos) {
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(layoutManager);
        new PagerGridSnapHelper().attachToRecyclerView(recycleView);

        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                // Only a selection past the first item scrolls; e.g. scrollPos 9 gives targetPage
                // 9 / 8 = 1, the second page. Because the target is computed with pageNum, pageNum
                // has to agree with how many items the layout manager puts on a page.
                if (scrollPos > 0) {
                    int targetPage = scrollPos / pageNum;
                    recycleView.postDelayed(() -> layoutManager.smoothScrollToPage(targetPage), 200);
                }
            }

            @Override
            public void onPageSelect(int pageIndex) {
                // Keeps the indicator's highlighted dot in step with the page the grid snapped to.
                indicator.onPageSelected(pageIndex);
            }
        });
        PagerConfig.setShowLog(true);


        playAddGiftAdapter = new PlayAddGiftAdapter();
        playAddGiftAdapter.setNewInstance(list);
        recycleView.setAdapter(playAddGiftAdapter);

        // Single selection: every bean is rewritten so that only the tapped position is selected,
        // and selectPos records each bean's own index.
        playAddGiftAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<?> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                GiftBean bean = (GiftBean) data.get(i);
                bean.isSelected = position == i;
                bean.selectPos = i;
            }
            adapter.notifyDataSetChanged();
        });

    }


    /**
     * 根据页数来初始化指示器
     */
    private void initIndicator(List<GiftBean> list) {
        indicator.getIndicatorConfig().setIndicatorSize(pageSize);
        indicator.getIndicatorConfig().setIndicatorSpace(DpSpUtils.dip2px(mContext, 8));
        indicator.getIndicatorConfig().setSelectedWidth(DpSpUtils.dip2px(mContext, 5));
        indicator.getIndicatorConfig().setNormalWidth(DpSpUtils.dip2px(mContext, 5));
        indicator.getIndicatorConfig().setNormalColor(0x1a2e3238);
        indicator.getIndicatorConfig().setSelectedColor(0xff1dd2c6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                dismiss();
                break;
            case R.id.tvNum1:
                updateTvNumViews(0);
                break;
            case R.id.tvNum2:
                updateTvNumViews(1);
                break;
            case R.id.tvNum3:
                updateTvNumViews(2);
                break;
            // The popup is built with 1 and 999 and a callback that passes the entered value to
            // inputGiftNum.
            case R.id.tvNum4:
                /**
                 * 其他数量
                 */
                new XPopup.Builder(getContext()).asCustom(new InputNumView(getContext(), 1, 999, value -> inputGiftNum(value))).show();
                break;
            case R.id.tvConfirm:
                // The item click handler keeps at most one gift selected, so get(0) below is that
                // gift.
                List<GiftBean> selectList = playAddGiftAdapter.getData().stream().filter(new Predicate<GiftBean>() {
                    @Override
                    public boolean test(GiftBean giftBean) {
                        return giftBean.isSelected;
                    }
                }).collect(Collectors.toList());
                // With no listener the dialog just closes; with a listener but nothing selected it
                // returns early and stays open.
                if (listener != null) {
                    if (selectList == null || selectList.isEmpty()) {
                        return;
                    }
                    GiftBean giftBean = selectList.get(0);
                    // Both wishNum and num receive the quantity, so a later dialog built from this
                    // gift restores the same button in bindView.
                    giftBean.wishNum = giftNum;
                    giftBean.num = giftNum;
                    listener.onSelectGift(giftBean);
                }
                dismiss();
                break;
        }
    }

    private void inputGiftNum(String value) {
        // Fixed amounts entered as custom values map back to their buttons, so 50 highlights the
        // second button instead of the custom one. Any other text goes through Integer.parseInt,
        // which throws on non-numeric input.
        if ("10".equals(value)) {
            updateTvNumViews(0);
        } else if ("50".equals(value)) {
            updateTvNumViews(1);
        } else if ("100".equals(value)) {
            updateTvNumViews(2);
        } else {
            // updateTvNumViews(3) leaves giftNum unchanged, so giftNum is set here from the typed
            // value.
            updateTvNumViews(3);
            giftNum = Integer.parseInt(value);
            tvNum4.setText(value);
        }

    }

    /**
     * Positions 0 to 2 set giftNum to 10, 50 or 100, while position 3 keeps whatever inputGiftNum
     * sets. Unselected buttons get the plain style, and the custom button also drops its edit icon
     * and goes back to the 其他数量 label.
     */
    private void updateTvNumViews(int pos) {
        if (pos == 0) {
            giftNum = 10;
        } else if (pos == 1) {
            giftNum = 50;
        } else if (pos == 2) {
            giftNum = 100;
        }
        for (int i = 0; i < textViewList.size(); i++) {
            TextView tv = textViewList.get(i);
            if (pos == i) {
                tv.setTextColor(getResources().getColor(R.color.color_1dd2c6));
                tv.setBackgroundResource(R.drawable.shape_e5f9ff_stoke_1dd2c6_4dp);
                if (i == 3) {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_play_edit_num);
                    // setCompoundDrawables uses the drawable's bounds, so the icon is first sized
                    // to its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                tv.setTextColor(getResources().getColor(R.color.color_cc2e3238));
                tv.setBackgroundResource(R.drawable.shape_stoke_1a2e3238_4dp);
                if (i == 3) {
                    tv.setCompoundDrawables(null, null, null, null);
                    tv.setText("其他数量");
                }
            }
        }

    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
    }

    public interface PlayAddGiftDialogListener {
        void onSelectGift(GiftBean giftbean);
    }
}
