/*
 * Shows a row of five filter tabs for the kids-party list (fee, area, type, status and date) and
 * keeps the chosen filter in the shared cache. Each tab can open a drop-down popup anchored under
 * the row. A tab click first passes a login check and is reported to the listener; popups open
 * through onclickPostDelay, which maps each tab id to a position from 0 to 4. Area data, date data
 * and, when not yet loaded, type data are fetched through the presenter before the popup shows. A
 * choice in any popup saves the filter, dismisses the popup, redraws the tabs and reports the new
 * filter through onFliter, while expandKidsPartyFilterPos records which popup is open so a second
 * tap on the same tab closes it.
 */
package com.belbeto.member.life.widget;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.kidsparty.bean.FilterKidsPartyBean;
import com.belbeto.member.kidsparty.pop.KidsPartyAreaExpandFilterPopup;
import com.belbeto.member.kidsparty.pop.KidsPartyCalendarExpandFilterPopup;
import com.belbeto.member.kidsparty.pop.KidsPartyExpandFilterPopup;
import com.belbeto.member.kidsparty.utils.CalendarFilterUtil;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own LifecycleOwner so the presenter created in init gets a lifecycle this view
 * drives itself: CREATED on construction, DESTROYED on detach.
 */
public class LifeKidsPartyFilterView extends FrameLayout implements View.OnClickListener, LifecycleOwner, IPresenterListener {
    private LifeKidsPartyFilterViewListener listener;
    private LifecycleRegistry lifecycleRegistry;

    /**
     * The popup built most recently; each new popup dismisses the previous one first, so at most
     * one is shown from here.
     */
    private BasePopupView baseKidsPartyPopupView;
    /**
     * Area tree from the last successful area request; replaced by the popup's own list when an
     * area is chosen.
     */
    private List<FilterAreaBean> filterAreaList;
    /**
     * Loaded on the first type-tab tap and kept, so later taps open the popup without a new
     * request.
     */
    private List<PlayTypeBean> kidsPlayTypeList;
    /**
     * Working filter, seeded from the cache in init and written back to it on each selection.
     */
    private FilterKidsPartyBean kidsPartyFilter;
    // -2 means no filter popup is expanded
    private int expandKidsPartyFilterPos = -2;
    /**
     * Millisecond timestamp given to the calendar popup as its initial day; it is refreshed from
     * actStartDate only when that date is set, so otherwise it keeps the last picked value.
     */
    private long calendarMil;
    private PlayPresenter presenter;
    private RTextView tvActPay, tvActArea, tvActType, tvActStage, tvActCalendar;
    /**
     * The order in this list is the tab position used everywhere: 0 pay, 1 area, 2 type, 3 stage,
     * 4 calendar, matching the switches in onclickPostDelay and updateKidsFilterView.
     */
    private List<RTextView> listKidsFilterView;
    /**
     * Per-day counts from the last calendar request, handed to CalendarFilterUtil before the
     * calendar popup opens.
     */
    private LinkedTreeMap<String, Double> countByDayMap;

    public LifeKidsPartyFilterView(@NonNull Context context) {
        super(context);
        init();
    }

    public LifeKidsPartyFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LifeKidsPartyFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(LifeKidsPartyFilterViewListener listener) {
        this.listener = listener;
    }

    /**
     * All three constructors end here. The filter must be loaded before the final redraw reads it,
     * and the registry must exist before the presenter calls getLifecycle().
     */
    private void init() {
        kidsPartyFilter = CacheHelp.instance().getKidsPartyFilter();
        lifecycleRegistry = new LifecycleRegistry(this);
        // Moves the lifecycle to CREATED; onDetachedFromWindow later drives it to DESTROYED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        presenter = new PlayPresenter(getContext(), getLifecycle(), this);

        // attachToRoot true places the layout inside this FrameLayout, so the findViewById calls
        // below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_life_kidsparty_filter, this, true);

        tvActPay = findViewById(R.id.tvActPay);
        tvActArea = findViewById(R.id.tvActArea);
        tvActType = findViewById(R.id.tvActType);
        tvActStage = findViewById(R.id.tvActStage);
        tvActCalendar = findViewById(R.id.tvActCalendar);


        bindOnClick(tvActPay);
        bindOnClick(tvActArea);
        bindOnClick(tvActType);
        bindOnClick(tvActStage);
        bindOnClick(tvActCalendar);


        listKidsFilterView = new ArrayList<>();
        listKidsFilterView.add(tvActPay);
        listKidsFilterView.add(tvActArea);
        listKidsFilterView.add(tvActType);
        listKidsFilterView.add(tvActStage);
        listKidsFilterView.add(tvActCalendar);
        // Initial draw with no tab highlighted (-1 matches no index) and nothing expanded. It also
        // sets each tab's Boolean tag, which updateKidsFilterView casts and needs present.
        updateFilteKidsListView(-1, false);


    }

    /**
     * Takes the city from the cached life address when one exists, otherwise keeps the current
     * city. It then clears the chosen region so the area tab shows its placeholder again.
     */
    public void resetAreaView() {
        FilterAreaBean lifeAddress = CacheHelp.instance().getLifeAddress();
        if (lifeAddress != null) {
            kidsPartyFilter.cityId = lifeAddress.cityId;
        }
        kidsPartyFilter.actRegion = null;
        updateFilteKidsListView(-1, false);
    }


    private void bindOnClick(TextView view) {
        view.setOnClickListener(this);
    }

    /**
     * Only checks login and forwards the tap; no popup opens here. Without login the login screen
     * starts and the listener is not told.
     */
    @Override
    public void onClick(View v) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        if (listener != null)
            listener.onClickFilterView(v);

    }

    /**
     * Maps a tab id to its position and opens that popup. The type tab first loads its options
     * when none are held, and the load callback opens the popup.
     */
    public void onclickPostDelay(View v) {
        switch (v.getId()) {
            case R.id.tvActPay:
                showKidsPartyExpandFilterDialog(0);
                break;
            case R.id.tvActArea:
                showKidsPartyExpandFilterDialog(1);
                break;
            case R.id.tvActType:
                if (kidsPlayTypeList == null || kidsPlayTypeList.isEmpty()) {
                    getKidsPlayTypeData(true);
                } else {
                    showKidsPartyExpandFilterDialog(2);
                }
                break;
            case R.id.tvActStage:
                showKidsPartyExpandFilterDialog(3);
                break;
            case R.id.tvActCalendar:
                showKidsPartyExpandFilterDialog(4);
                break;
        }
    }

    /**
     * Tapping the tab whose popup is open closes it and clears all highlights. Otherwise the
     * position is recorded before any request so the reply can check it. Example: with 1 recorded,
     * tapping area again dismisses and sets -2, while tapping stage records 3 and the stage popup
     * replaces the area one.
     */
    private void showKidsPartyExpandFilterDialog(int clickPos) {
        if (expandKidsPartyFilterPos == clickPos) {
            if (baseKidsPartyPopupView != null && baseKidsPartyPopupView.isShow()) {
                baseKidsPartyPopupView.dismiss();
            }
            expandKidsPartyFilterPos = -2;
            updateFilteKidsListView(-1, false);
            return;
        }
        expandKidsPartyFilterPos = clickPos;
        if (clickPos == 1) {
            getFilterAreaPopData(clickPos);
        } else if (clickPos == 4) {
            getFilterCalendarPopData(clickPos);
        } else {
            actionShowKidsPartyExpandDialog(clickPos);
        }


    }

    /**
     * Tags each tab with whether it is the clicked one, then redraws it; passing -1 tags every tab
     * false.
     */
    private void updateFilteKidsListView(int clickPos, boolean isExpand) {
        for (int index = 0; index < listKidsFilterView.size(); index++) {
            RTextView item = listKidsFilterView.get(index);
            item.setTag(clickPos == index);
            updateKidsFilterView(item, index, isExpand);
        }
    }

    private void getFilterAreaPopData(int clickPos) {
        // The geo flag tells the presenter whether location access is granted.
        presenter.countyStreetSort(kidsPartyFilter.cityId, getGeoFlag(), (code, data) -> {
            // A null or empty area list ends here without a popup, and the tab is no longer
            // recorded as expanded.
            List<FilterAreaBean> list = (List<FilterAreaBean>) data;
            if (list == null || list.isEmpty()) {
                // The position is reset only if this tab is still the one recorded, so a newer tap
                // is not undone.
                if (expandKidsPartyFilterPos == clickPos) expandKidsPartyFilterPos = -2;
                return;
            }
            filterAreaList = list;
            list.get(0).removeAllCountry();
            actionShowKidsPartyExpandDialog(clickPos);
        });
    }

    /**
     * True only when both coarse and fine location are granted.
     */
    private boolean getGeoFlag() {
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    private void getFilterCalendarPopData(int clickPos) {
        presenter.countChildByDay(kidsPartyFilter.cityId, (code, data) -> {
            // A null reply becomes an empty map, so the calendar util always receives a map and
            // the popup still opens.
            if (data == null) {
                countByDayMap = new LinkedTreeMap<>();
            } else {
                countByDayMap = (LinkedTreeMap<String, Double>) data;
            }
            CalendarFilterUtil.getInstance().setMap(countByDayMap);
            actionShowKidsPartyExpandDialog(clickPos);
        });
    }

    /**
     * Dismisses any earlier popup, marks the clicked tab highlighted and expanded, then builds one
     * of three popups by position. All three are anchored under llFilter with no shadow or blur
     * background.
     */
    private void actionShowKidsPartyExpandDialog(int clickPos) {
        if (baseKidsPartyPopupView != null) {
            baseKidsPartyPopupView.dismiss();
        }
        updateFilteKidsListView(clickPos, true);
        XPopup.Builder builder = new XPopup.Builder(getContext())
                .atView(findViewById(R.id.llFilter))
                .autoDismiss(true)
                .dismissOnTouchOutside(true)
                .isClickThrough(true)
                .isViewMode(true)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .shadowBgColor(R.color.color_992e3238);
        if (clickPos == 1) {
            baseKidsPartyPopupView = builder.asCustom(new KidsPartyAreaExpandFilterPopup(getContext(), filterAreaList, new KidsPartyAreaExpandFilterPopup.KidsPartyAreaExpandFilterPopupListener() {
                @Override
                public void onClick(List<FilterAreaBean> filterAreaBeans, FilterAreaBean parentRegion, FilterAreaBean actRegion) {
                    // resetData(true) runs before the region is stored. The chosen region is
                    // marked selected and linked to its parent, and it takes the parent's label
                    // when its own equals the compared string, so the tab can show the parent
                    // name.
                    kidsPartyFilter.resetData(true);
                    filterAreaList = filterAreaBeans;
                    actRegion.isSelected = true;
                    actRegion.parentId = parentRegion.id;
                    if ("全部".equals(actRegion.label)) {
                        actRegion.label = parentRegion.label;
                    }
                    actRegion.parentLabName = parentRegion.label;
                    kidsPartyFilter.actRegion = actRegion;
                    updateKidsPartyFilterData(kidsPartyFilter, true, clickPos);
                }

                @Override
                public void onDismiss() {
                    // Ignores the dismiss when a different tab is now recorded as open, so that
                    // tab's highlight is kept; for example, the area popup closing because stage
                    // was tapped leaves position 3 alone.
                    if (expandKidsPartyFilterPos != clickPos && expandKidsPartyFilterPos != -2) return;
                    expandKidsPartyFilterPos = -2;
                    updateFilteKidsListView(-1, false);
                }
            }));

        } else if (clickPos == 4) {

            if (!TextUtils.isEmpty(kidsPartyFilter.actStartDate)) {
                // Preselects the stored date; this yyyy-MM-dd pattern matches the one used when
                // the date is saved below.
                calendarMil = DateUtils.getInstance().getTimestamp(kidsPartyFilter.actStartDate, "yyyy-MM-dd");
            }
            baseKidsPartyPopupView = builder.asCustom(new KidsPartyCalendarExpandFilterPopup(getContext(), calendarMil, new KidsPartyCalendarExpandFilterPopup.KidsPartyCalendarExpandFilterPopupListener() {
                @Override
                public void onClick(long date) {
                    calendarMil = date;
                    // A value of zero or less clears the date filter instead of formatting it.
                    if (calendarMil <= 0) {
                        kidsPartyFilter.actStartDate = "";
                    } else {
                        kidsPartyFilter.actStartDate = DateUtils.getInstance().formatInstance(date, "yyyy-MM-dd");
                    }
                    // This popup calls resetData(false), while the area popup and the shared popup
                    // pass true.
                    kidsPartyFilter.resetData(false);
                    updateKidsPartyFilterData(kidsPartyFilter, true, clickPos);
                }

                @Override
                public void onDismiss() {
                    if (expandKidsPartyFilterPos != clickPos && expandKidsPartyFilterPos != -2) return;
                    expandKidsPartyFilterPos = -2;
                    updateFilteKidsListView(-1, false);
                }
            }));

        } else {
            // Fee, type and stage share one popup that receives the position and the current
            // filter object.
            baseKidsPartyPopupView = builder.asCustom(new KidsPartyExpandFilterPopup(getContext(), clickPos, kidsPartyFilter, kidsPlayTypeList, new KidsPartyExpandFilterPopup.ExpandKidsPartyFilterViewListener() {
                @Override
                public void onClick(FilterKidsPartyBean partyFilter) {
                    partyFilter.resetData(true);
                    updateKidsPartyFilterData(partyFilter, true, clickPos);
                }

                @Override
                public void onDismiss(int clickPos) {
                    if (expandKidsPartyFilterPos != clickPos && expandKidsPartyFilterPos != -2) return;
                    expandKidsPartyFilterPos = -2;
                    updateFilteKidsListView(-1, false);
                }

                @Override
                public void onRequestLocationPermission(FilterKidsPartyBean partyFilter) {
                    // Marks nothing as expanded without dismissing the popup or redrawing the
                    // tabs, then asks the host for the permission.
                    expandKidsPartyFilterPos = -2;
                    if (listener != null) {
                        listener.onRequestLocationPermission();
                    }
                }
            }));
        }


        // Shown once, whichever branch built it.
        baseKidsPartyPopupView.show();

    }

    /**
     * Sets one tab's text and selected state from kidsPartyFilter. A label longer than four
     * characters is cut to four plus an ellipsis, so "ABCDEFG" becomes "ABCD...". The tag must
     * already hold a Boolean set by updateFilteKidsListView.
     */
    private void updateKidsFilterView(RTextView rTextView, int index, boolean isExpand) {

        String text;
        boolean filter = false;
        boolean showHighlight = (boolean) rTextView.getTag();

        switch (index) {
            case 0:
                // The fee filter counts as active when its type is not 0.
                filter = kidsPartyFilter.actFeeType != 0;
                if (kidsPartyFilter.actFeeTypeName.length() > 4) {
                    text = kidsPartyFilter.actFeeTypeName.substring(0, 4) + "...";
                } else {
                    text = kidsPartyFilter.actFeeTypeName;
                }
                break;
            case 1:

                filter = kidsPartyFilter.actRegion != null;
                FilterAreaBean actRegion = kidsPartyFilter.actRegion;
                if (filter) {
                    if (actRegion.label.length() > 4) {
                        text = actRegion.label.substring(0, 4) + "...";
                    } else {
                        text = actRegion.label;
                    }
                } else {
                    // With no region chosen, the tab shows a fixed placeholder label.
                    text = "区域";
                }
                break;
            case 2:
                filter = !TextUtils.isEmpty(kidsPartyFilter.actTypeId);
                if (kidsPartyFilter.actTypeName.length() > 4) {
                    text = kidsPartyFilter.actTypeName.substring(0, 4) + "...";
                } else {
                    text = kidsPartyFilter.actTypeName;
                }
                break;
            case 3:
                filter = kidsPartyFilter.actStatus != null;
                if (kidsPartyFilter.getActStatusStr().length() > 4) {
                    text = kidsPartyFilter.getActStatusStr().substring(0, 4) + "...";
                } else {
                    text = kidsPartyFilter.getActStatusStr();
                }
                break;
            case 4:
                // The date tab swaps its left icon and text color: the selected icon and accent
                // color only while its own popup is open, and the grey pair otherwise.
                RTextViewHelper helper = rTextView.getHelper();
                if (TextUtils.isEmpty(kidsPartyFilter.actStartDate)) {
                    if (isExpand && showHighlight) {
                        helper.setIconNormalLeft(getResources().getDrawable(R.drawable.icon_life_child_date_selected)).setTextColorNormal(getResources().getColor(R.color.color_ee7521));
                    } else {
                        helper.setIconNormalLeft(getResources().getDrawable(R.drawable.icon_life_child_date)).setTextColorNormal(getResources().getColor(R.color.color_999999));
                    }
                } else {
                    filter = !TextUtils.isEmpty(kidsPartyFilter.actStartDate);
                    helper.drawIconWithText();
                    if (isExpand && showHighlight) {
                        helper.setIconNormalLeft(getResources().getDrawable(R.drawable.icon_life_child_date_selected)).setTextColorNormal(getResources().getColor(R.color.color_ee7521));
                    } else {
                        helper.setIconNormalLeft(getResources().getDrawable(R.drawable.icon_life_child_date)).setTextColorNormal(getResources().getColor(R.color.color_999999));
                    }
                }


                // A set date is shown reformatted from the yyyy-MM-dd pattern to MM-dd; an empty
                // one shows a fixed placeholder.
                if (filter) {
                    text = DateUtils.getInstance().getTimesStr(kidsPartyFilter.actStartDate, "yyyy-MM-dd", "MM-dd");
                } else {
                    text = "日期";
                }
                break;
            default:
                text = "";
        }

        LogUtil.e("zhy", "设置的文案=" + text);
        rTextView.setText(text);
        // The date tab's selected state follows only whether a date is set. The other tabs are
        // also selected while highlighted, even with no filter value.
        if (index == 4) {
            rTextView.setSelected(filter);
        } else {
            rTextView.setSelected((filter || showHighlight));
        }


    }

    /**
     * A null or empty result leaves the list unset and opens nothing, so the next tap requests
     * again. With show true, the popup opens through showKidsPartyExpandFilterDialog(2), the same
     * toggle a tap uses.
     */
    private void getKidsPlayTypeData(boolean show) {
        presenter.playOpenType("3", "1007", new IPlayListener.IPlayType() {
            @Override
            public void onSuccess(List<PlayTypeBean> lists) {
                if (lists == null || lists.isEmpty()) return;
                kidsPlayTypeList = lists;
                if (show)
                    showKidsPartyExpandFilterDialog(2);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Caches the filter, makes it current, closes the popup and redraws with the chosen tab still
     * tagged. Because isExpand is false, tabs 0 to 3 stay selected when tagged. The listener is
     * told only when update is true, which every caller here passes.
     */
    private void updateKidsPartyFilterData(FilterKidsPartyBean partyFilter, boolean update, int clickPos) {
        CacheHelp.instance().setKidsPartyFilter(partyFilter);
        kidsPartyFilter = partyFilter;
        if (baseKidsPartyPopupView != null) {
            baseKidsPartyPopupView.dismiss();
        }
        expandKidsPartyFilterPos = -2;
        updateFilteKidsListView(clickPos, false);
        if (!update) return;
        listener.onFliter(partyFilter);
    }

    @Override
    public void onRemoteDataCallBack(int cmd, Object obj) {

    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check keeps a second detach from dispatching ON_DESTROY again.
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            lifecycleRegistry = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * Callbacks to the host: raw tab clicks, each applied filter, and a request for location
     * permission coming from the shared popup.
     */
    public interface LifeKidsPartyFilterViewListener {
        void onClickFilterView(View v);

        void onFliter(FilterKidsPartyBean partyFilter);

        void onRequestLocationPermission();
    }
}
