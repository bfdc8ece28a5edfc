/*
 * A four-tab filter bar with a search icon, which opens anchored drop-down popups and keeps one
 * MatchFilterBean as the current filter state. A tab tap is first forwarded to the host listener
 * through onClick. The popup opens when onclickPostDelay is then called with that view; for the
 * skill tab, the skill list is loaded through MatchPresenter before anything is shown. Popups
 * write their choice into the shared bean, and their callbacks close the popup, redraw every tab's
 * text, colour and arrow from the bean, and pass the bean to the listener. The view is its own
 * LifecycleOwner, so the presenter starts in the CREATED state and receives ON_DESTROY on detach.
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchAllFilterBean;
import com.belbeto.member.match.entity.MatchFilterBean;
import com.belbeto.member.match.entity.MatchSkillBean;
import com.belbeto.member.match.presenter.MatchPresenter;
import com.belbeto.member.match.view.SearchAnchorActivity;
import com.belbeto.member.network.IPresenterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 全局数据筛选
 */
public class MatchAnchorFilteView extends FrameLayout implements View.OnClickListener, LifecycleOwner, IPresenterListener {
    /**
     * Tab indexes; they match the order of listFilterView and the clickPos passed to the popups.
     */
    public static final int pos_1 = 0;
    public static final int pos_2 = 1;
    public static final int pos_3 = 2;
    public static final int pos_4 = 3;
    /**
     * Moved to CREATED in init, and to DESTROYED and then cleared when the view is detached.
     */
    private LifecycleRegistry lifecycleRegistry;
    private MatchPresenter matchPresenter;

    private ConstraintLayout llFilter;
    private TextView tvFilter01;
    private TextView tvFilter02;
    private TextView tvFilter03;
    private TextView tvFilter04;
    /**
     * Tabs in index order, so position i in this list is tab i.
     */
    private List<TextView> listFilterView;

    /**
     * The single filter-state object; the popups get this same instance and change it in place.
     */
    private MatchFilterBean filterBean;

    private MatchAnchorListener listener;


    /**
     * A colour resource id, not a colour value; it is resolved with getColor when a tab is drawn
     * in its plain state.
     */
    private int textDefaultColor = R.color.color_999999;


    public void setListener(MatchAnchorListener listener) {
        this.listener = listener;
    }

    public MatchAnchorFilteView(Context context) {
        super(context);
        init();
    }

    public MatchAnchorFilteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchAnchorFilteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void bindOnClick(TextView tvFilter) {
        tvFilter.setOnClickListener(this);
    }

    /**
     * Tab and search taps are only forwarded to the listener here; no popup opens until
     * onclickPostDelay runs with the same view.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClickFilterView(v);
        }
    }

    /**
     * Routes a tapped view: the search icon starts SearchAnchorActivity, and each tab toggles its
     * own popup.
     */
    public void onclickPostDelay(View v) {
        int i = v.getId();
        if (i != R.id.ivSearch) {
            switch (i) {
                case R.id.tvFilter01:
                    // 选择排序
                    showExpandAllDialog(pos_1);
                    break;
                // The skill list is cached in matchAllFilterBean after the first non-empty result.
                // If the request returns null or an empty list, no popup opens and the cache stays
                // null, so the next tap requests it again.
                case R.id.tvFilter02:
                    // 技能

                    if (matchAllFilterBean.matchSkillBeanList == null) {
                        // 需要请求完数据才能弹窗
                        matchPresenter.vipType((code, data) -> {
                            if (data != null) {
                                List<MatchSkillBean> temp = (List<MatchSkillBean>) data;
                                if (temp != null && !temp.isEmpty()) {
                                    matchAllFilterBean.matchSkillBeanList = temp;
                                    showExpandAllDialog(pos_2);
                                }
                            }
                        });

                    } else {
                        showExpandAllDialog(pos_2);
                    }

                    break;
                case R.id.tvFilter03:
                    // 销售额
                    showExpandAllDialog(pos_3);
                    break;
                case R.id.tvFilter04:
                    // 直播时间
                    showExpandAllDialog(pos_4);
                    break;
                default:
            }
        } else {
            SearchAnchorActivity.toActivity(getContext());
        }

    }

    /**
     * Index of the tab whose popup is open, or -2 when none is; -2 never equals a tab index, so a
     * tap on any tab then opens a popup.
     */
    private int expandFilterPos = -2;
    /**
     * The most recently shown popup; it is dismissed before a new one is shown or when a choice is
     * reported.
     */
    private BasePopupView basePopupView;


    /**
     * Caches the skill list that MatchAnchorExpandFilterView reads for tab 1.
     */
    public MatchAllFilterBean matchAllFilterBean;

    /**
     * Toggles: tapping the tab whose popup is open closes it and redraws every tab as unopened (-1
     * matches no index), while any other tab opens its popup. Example: with tab 2 open, tapping
     * tab 2 closes it and sets expandFilterPos back to -2; tapping tab 0 instead dismisses tab 2's
     * popup and shows tab 0's.
     */
    private void showExpandAllDialog(int clickPos) {
        if (expandFilterPos == clickPos) {
            if (basePopupView != null && basePopupView.isShow()) {
                basePopupView.dismiss();
            }
            expandFilterPos = -2;
            // 视图联动
            updateFilteListView(-1, false);
        } else {

            actionShowExpandDialog(clickPos);

        }

    }

    /**
     * Picks the popup by tab: live time (pos_4) gets the multi-select day grid, and the other
     * three tabs get the single-choice list. Both report a choice through updateFilterData, and
     * both handle closing by resetting expandFilterPos and the tab styles.
     */
    private void actionShowExpandDialog(int clickPos) {
        PartShadowPopupView popupView;
        if (clickPos == pos_4) {
            popupView = new MatchExpandMoreFilterView(getContext(), filterBean, new MatchExpandMoreFilterView.MatchExpandMoreFilterViewListener() {
                @Override
                public void onDismiss(int pos) {
                    expandFilterPos = -2;
                    // 视图联动
                    updateFilteListView(-1, false);
                }

                @Override
                public void onClick(MatchFilterBean matchFilterBean) {
                    // Calls resetVariety and resetPlayTypes on the bean before reporting it, as
                    // the list popup resets the other filter kinds on its skill and amount
                    // choices.
                    matchFilterBean.resetVariety();
                    matchFilterBean.resetPlayTypes();
                    updateFilterData(matchFilterBean, true, clickPos);
                }
            });
        } else {
            popupView = new MatchAnchorExpandFilterView(getContext(), clickPos, matchAllFilterBean, filterBean, new MatchAnchorExpandFilterView.MatchAnchorExpandFilterViewListener() {

                @Override
                public void onClick(MatchFilterBean matchFilterBean) {
                    updateFilterData(matchFilterBean, true, clickPos);
                }

                @Override
                public void onDismiss(int pos) {
                    expandFilterPos = -2;
                    // 视图联动
                    updateFilteListView(-1, false);

                }

            });
        }
        // The old popup is dismissed before the state is set for the new tab, so it does not stay
        // shown under the new one.
        if (basePopupView != null) {
            basePopupView.dismiss();
        }
        // expandFilterPos is set before the tabs are redrawn with isClick true, which turns the
        // opened tab's arrow up.
        expandFilterPos = clickPos;
        // 视图联动
        updateFilteListView(clickPos, true);
        // Anchored to the filter bar; touches outside do not close it, so closing goes through a
        // tab tap, the popup's viewClick area or a choice.
        basePopupView = new XPopup.Builder(getContext())
                .atView(findViewById(R.id.llFilter))  // 依附于筛选栏显示
                .autoDismiss(true)
                .dismissOnTouchOutside(false)
                .isClickThrough(true)
                .isViewMode(true)
                .hasShadowBg(false) // 去掉半透明背景
                .hasBlurBg(false)
                .shadowBgColor(R.color.color_992e3238)
                .asCustom(popupView);
        basePopupView.show();
    }

    private void updateFilteListView(int pos, boolean isClick) {
        updatePlayFilterListView(pos, isClick);
    }

    /**
     * Stores in each tab's tag whether it is the tab at pos, then redraws it. The tag must be set
     * first, because updateFilterTextView casts it to boolean. pos -1 marks no tab as open.
     */
    private void updatePlayFilterListView(int pos, boolean isClick) {
        for (int i = 0; i < listFilterView.size(); i++) {
            TextView tvFilter = listFilterView.get(i);
            tvFilter.setTag(pos == i);
            updateFilterTextView(tvFilter, i, isClick);
        }
    }

    /**
     * Derives each tab's label, and whether its filter differs from the default, from filterBean,
     * then styles the tab. Sort counts as set unless sortType is "1"; skill and amount count as
     * set when their value is not "default"; live time counts when dayWeek has any entry. Example:
     * playType "default" shows "技能" unselected, and any other value shows playName in the selected
     * style.
     */
    private void updateFilterTextView(TextView view, int i, boolean isClick) {
        boolean isTag = (boolean) view.getTag();
        // These starting values are replaced in each of the four tab cases below.
        boolean isSelected = filterBean.isSelected;
        view.setText(filterBean.content);
        switch (i) {
            case 0:
                // 排序
                isSelected = !"1".equals(filterBean.sortType);
                view.setText(filterBean.sortName);
                break;
            case 1:
                // 技能
                isSelected = !"default".equals(filterBean.playType);
                if (isSelected) {
                    view.setText(filterBean.playName);
                } else {
                    view.setText("技能");
                }
                break;
            case 2:
                // 销售额
                isSelected = !"default".equals(filterBean.varietyAmount);
                if (isSelected) {
                    view.setText(filterBean.varietyName);
                } else {
                    view.setText("销售额");
                }
                break;
            case 3:
                // 直播时间
                isSelected = filterBean.dayWeek.size() != 0;
                view.setText(filterBean.dayweekName);
                break;

            default:
        }
        updateTextView(view, isSelected, isTag, isClick);
    }

    /**
     * Order matters: the bean exists and the lifecycle is CREATED before the presenter is built,
     * and the tabs are bound and listed before the first redraw, which reads both.
     */
    private void init() {
        filterBean = new MatchFilterBean();
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        matchPresenter = new MatchPresenter(getContext(), getLifecycle(), this);
        matchAllFilterBean = new MatchAllFilterBean();
        LayoutInflater.from(getContext()).inflate(R.layout.view_match_anchor_filter, this, true);
        llFilter = findViewById(R.id.llFilter);
        tvFilter01 = findViewById(R.id.tvFilter01);
        tvFilter02 = findViewById(R.id.tvFilter02);
        tvFilter03 = findViewById(R.id.tvFilter03);
        tvFilter04 = findViewById(R.id.tvFilter04);
        findViewById(R.id.ivSearch).setOnClickListener(this);

        bindOnClick(tvFilter01);
        bindOnClick(tvFilter02);
        bindOnClick(tvFilter03);
        bindOnClick(tvFilter04);

        listFilterView = new ArrayList<>();
        listFilterView.add(tvFilter01);
        listFilterView.add(tvFilter02);
        listFilterView.add(tvFilter03);
        listFilterView.add(tvFilter04);

        // 视图联动
        updateFilteListView(-1, false);
    }

    public interface MatchAnchorListener {
        void OnClickFilter(MatchFilterBean matchFilterBean);

        void onClickFilterView(View v);
    }

    /**
     * Closes the popup and marks none as open, then redraws the tabs with isClick false so every
     * arrow points down. After that it hands the updated bean to the listener when
     * isNotifyListener is set.
     */
    private void updateFilterData(MatchFilterBean matchFilterBean, boolean isNotifyListener, int clickPos) {
        if (basePopupView != null) {
            basePopupView.dismiss();
        }

        expandFilterPos = -2;
        // 视图联动
        updateFilteListView(clickPos, false);

        if (!isNotifyListener) {
            return;
        }
        if (MatchAnchorFilteView.this.listener != null) {
            MatchAnchorFilteView.this.listener.OnClickFilter(matchFilterBean);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check keeps a second detach from sending ON_DESTROY again.
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            lifecycleRegistry = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {

    }

    /**
     * Chooses the text colour and arrow. The tab is orange when its filter is set, or when it is
     * the open tab during an open action; otherwise it is grey with the unfiltered down icon. The
     * up arrow appears only when isCheck (the tab's tag) and isClick are both true; every other
     * orange case shows a down arrow.
     */
    private void updateTextView(TextView _tvFillter, boolean isSelected, boolean isCheck, boolean isClick) {
        Drawable drawable;
        if (isSelected) {
            _tvFillter.setTextColor(getResources().getColor(R.color.color_ee7521));
            if (isClick && isCheck) {
                drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_up);
            } else {
                drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_down);
            }
        } else {
            if (isCheck && isSelected) {
                _tvFillter.setTextColor(getResources().getColor(R.color.color_ee7521));
                if (isClick) {
                    drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_up);
                } else {
                    drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_down);
                }
            } else {
                if (isCheck && isClick) {
                    _tvFillter.setTextColor(getResources().getColor(R.color.color_ee7521));
                    drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_up);
                } else {
                    _tvFillter.setTextColor(getResources().getColor(textDefaultColor));
                    drawable = getContext().getResources().getDrawable(R.drawable.icon_life_unfilter_down);
                }

            }

        }
        // Bounds must be set for setCompoundDrawables to draw the icon; the drawable's minimum
        // size is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        _tvFillter.setCompoundDrawables(null, null, drawable, null);

    }
}
