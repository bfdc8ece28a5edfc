/*
 * A filter bar for a list screen, with two sets of tabs: four for play filtering and two for
 * friend/city filtering, switched by hidePlay. onClick only checks login and forwards the tapped
 * view to the listener. The public onclickPostDelay maps a tab to a position and toggles an XPopup
 * panel anchored to the filter row. A choice made in the panel comes back as a FilterBean through
 * updateFilterData. That method stores the bean in memory and usually in CacheHelp, redraws the
 * tabs and posts a LiveEventBus refresh event. The view acts as its own LifecycleOwner for
 * PlayPresenter, going from ON_CREATE in init to ON_DESTROY on detach.
 */
package com.belbeto.member.life.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.home.view.ExpandPlayFilterView;
import com.belbeto.member.home.view.ExpandPlayMoreFilterView;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.FilterBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LifecycleOwner so the PlayPresenter built in init can be tied to this view's own
 * lifecycle rather than to an Activity's.
 */
public class LifeFriendFilteView extends FrameLayout implements View.OnClickListener, LifecycleOwner, IPresenterListener {

    /**
     * Values for currentMode. TYPE_GENDER is the mode in which the friend/city tabs are visible
     * and filterCityBean is used.
     */
    public static final int TYPE_PLAY = 0;
    public static final int TYPE_GENDER = 1;
    private TextView tvPlayWish; //玩法玩法期望
    private TextView tvPlaySort; //玩法排序
    private TextView tvPlayMethod;//玩法玩法玩法
    private TextView tvPlayMore; //玩法更多
    /**
     * Play positions are indexes into listFilterView, so they must match the order in which init
     * adds the tabs.
     */
    public static final int pos_wish = 0;
    public static final int pos_sort = 1;
    public static final int pos_method = 2;
    public static final int pos_more = 3;

    private TextView tvFriendSort; //同城排序
    private TextView tvFriendMore; //同城更多
    /**
     * Friend positions are 4 and 5 so that expandFilterPos can tell them apart from play tabs;
     * updateCityFilterListView maps them back to list indexes 0 and 1.
     */
    public static final int pos_friend_sort = 4;
    public static final int pos_friend_more = 5;

    /**
     * Filled by getPlayTypeData and shared by both "more" panels; it is fetched again only while
     * it is null or empty.
     */
    private List<PlayTypeBean> playTypeBeanList;
    private List<TextView> listFilterView;
    private List<TextView> listFilterCityView;
    /**
     * Starts empty, and a wish tap triggers a fetch while it is still empty.
     */
    private List<ExpectBean> expectIdsList = new ArrayList<>();
    /**
     * Field initializers run before the constructor calls init(), so both beans already hold
     * cached values when init first redraws the tabs.
     */
    private FilterBean filterBean = CacheHelp.instance().getPlayPlayFilter();
    private FilterBean filterCityBean = CacheHelp.instance().getPlayCityFilter();

    private PlayPresenter playPresenter;
    private LifecycleRegistry lifecycleRegistry;
    /**
     * The single popup currently on screen. Opening another tab dismisses it first, so at most one
     * panel is shown.
     */
    private BasePopupView basePopupView;


    private ConstraintLayout llFilter;
    private LifeFriendListener listener;

    /**
     * Chooses which tab list is redrawn and which bean is handed to panels and saved in
     * updateFilterData.
     */
    public int currentMode = TYPE_PLAY;
    private Group groupPlay;
    private Group groupFriend;


    public void setListener(LifeFriendListener listener) {
        this.listener = listener;
    }

    /**
     * Only switches mode and group visibility; the tab texts and arrows are not redrawn here.
     */
    public void hidePlay(boolean isHidePlayView) {
        if (isHidePlayView) {
            currentMode = TYPE_GENDER;
            groupFriend.setVisibility(VISIBLE);
            groupPlay.setVisibility(GONE);
        } else {
            currentMode = TYPE_PLAY;
            groupFriend.setVisibility(GONE);
            groupPlay.setVisibility(VISIBLE);
        }

    }


    public interface LifeFriendListener {
        void onClickFilterView(View view);

        void onRequestLocationPermission();
    }

    public LifeFriendFilteView(Context context) {
        super(context);
        init();
    }

    public LifeFriendFilteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LifeFriendFilteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void bindOnClick(TextView textView) {
        textView.setOnClickListener(this);
    }

    //1为聚会筛选背景，0为普通背景
    private int backGroundType = 0;

    /**
     * Holds a color resource id, not a color value; setGatherDefault swaps it to white for the
     * transparent background.
     */
    private int textDefaultColor = R.color.color_999999;


    @Override
    public void onClick(View v) {
        // Logged-out users are sent to login and the listener is never told about the tap.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        if (listener != null) {
            listener.onClickFilterView(v);
        }
    }


    /**
     * Maps a tapped tab id to its position. The wish tab needs expectIdsList, so while that list
     * is empty it fetches first and opens from the callback.
     */
    public void onclickPostDelay(View view) {
        switch (view.getId()) {
            case R.id.tvPlayWish:
                if (expectIdsList.isEmpty()) {
                    getPlayExpect(pos_wish, true);
                } else {
                    showExpandAllDialog(pos_wish);
                }
                break;
            case R.id.tvPlaySort:
                showExpandAllDialog(pos_sort);
                break;
            case R.id.tvPlayMethod:
                showExpandAllDialog(pos_method);
                break;
            case R.id.tvPlayMore:
                showExpandAllDialog(pos_more);
                break;
            case R.id.tvFriendSort:
                showExpandAllDialog(pos_friend_sort);
                break;
            case R.id.tvFriendMore:
                showExpandAllDialog(pos_friend_more);
                break;
            default:
                break;

        }
    }

    /**
     * The callback replaces expectIdsList and re-enters showExpandAllDialog. No failure path is
     * shown, so on failure nothing opens, and an empty result leads to another fetch on the next
     * tap.
     */
    private void getPlayExpect(int pos, boolean needLocation) {
        playPresenter.playExpect(expectBeans -> {
            expectIdsList = expectBeans;
            showExpandAllDialog(pos);
        });
    }


    /**
     * -2 means no panel is open. It differs from every tab position and from -1, which
     * updateFilteListView uses to mean no tab is highlighted.
     */
    private int expandFilterPos = -2;


    /**
     * Acts as a toggle. For example, tapping sort twice: first expandFilterPos is -2, not 1, so
     * the panel opens and the value becomes 1; on the second tap 1 equals 1, so the panel closes
     * and the value returns to -2.
     */
    private void showExpandAllDialog(int pos) {
        if (expandFilterPos == pos) {
            if (basePopupView != null && basePopupView.isShow()) {
                basePopupView.dismiss();
            }
            expandFilterPos = -2;
            updateFilteListView(-1, false);
        } else {
            actionShowExpandDialog(pos);
        }
    }

    private void updateFilteListView(int currentPos, boolean isShow) {
        if (currentMode == TYPE_PLAY) {
            updatePlayFilterListView(currentPos, isShow);
        } else {
            updateCityFilterListView(currentPos, isShow);
        }
    }

    /**
     * Each tab's tag is set to whether it is the current one before updateFilterTextView reads it
     * back with an unchecked boolean cast, so this loop order matters.
     */
    private void updatePlayFilterListView(int currentPos, boolean isShow) {
        for (int i = 0; i < listFilterView.size(); i++) {
            TextView tvFilter = listFilterView.get(i);
            tvFilter.setTag(currentPos == i);
            updateFilterTextView(tvFilter, i, isShow);
        }
    }


    /**
     * Converts positions 4 and 5 to list indexes 0 and 1. A value of -1 stays -1 and matches no
     * tab.
     */
    private void updateCityFilterListView(int currentPos, boolean isShow) {
        if (currentPos == pos_friend_sort) {
            currentPos = 0;
        } else if (currentPos == pos_friend_more) {
            currentPos = 1;
        }
        for (int i = 0; i < listFilterCityView.size(); i++) {
            TextView tvFilter = listFilterCityView.get(i);
            tvFilter.setTag(currentPos == i);
            updateCityFilterTextView(tvFilter, i, isShow);
        }
    }

    /**
     * Sets the tab label from the bean, falling back to the layout text when a name is empty, and
     * asks the bean whether this tab has an active choice. That decides the accent color in
     * updateTextView.
     */
    private void updateFilterTextView(TextView tvFilter, int position, boolean isShow) {
        boolean isSelected = (boolean) tvFilter.getTag();
        boolean isOpenSelected = false;
        switch (position) {
            case pos_wish:
                isOpenSelected = filterBean.isSelectExpect();
                //期望 根据 期望改变
                if (!TextUtils.isEmpty(filterBean.name)) {
                    tvFilter.setText(filterBean.name);
                }
                break;
            case pos_sort:
                //排序 根据 排序改变
                isOpenSelected = filterBean.isSelectSort();
                if (!TextUtils.isEmpty(filterBean.sortName)) {
                    tvFilter.setText(filterBean.sortName);
                }
                break;
            case pos_method:
                //玩法根据 玩法改变
                isOpenSelected = filterBean.isSelectPlayMethod();
                // Method codes 0, 1 and 2 each get a fixed label; any other value shows the last
                // label.
                if (filterBean.playMethod == 0) {
                    tvFilter.setText("聚会玩法");
                } else if (filterBean.playMethod == 1) {
                    tvFilter.setText("礼物心愿");
                } else if (filterBean.playMethod == 2) {
                    tvFilter.setText("福袋");
                } else {
                    tvFilter.setText("主题活动");
                }
                break;
            case pos_more:
                isOpenSelected = filterBean.isSelectPlayMore();
                break;
        }
        updateTextView(tvFilter, isOpenSelected, isSelected, isShow);
    }

    /**
     * Same as the play version, but positions here are the local indexes 0 (sort) and 1 (more).
     */
    private void updateCityFilterTextView(TextView tvFilter, int position, boolean isShow) {
        boolean isSelected = (boolean) tvFilter.getTag();
        boolean isOpenSelected = false;
        switch (position) {
            case 0:
                isOpenSelected = filterCityBean.isSelectFriendSort();
                //排序 根据 排序改变
                if (!TextUtils.isEmpty(filterCityBean.sortName)) {
                    tvFilter.setText(filterCityBean.sortName);
                }
                break;
            case 1:
                isOpenSelected = filterCityBean.isSelectFriendMore();
                break;
        }
        updateTextView(tvFilter, isOpenSelected, isSelected, isShow);
    }

    /**
     * The registry must reach ON_CREATE before PlayPresenter is built from getLifecycle(). The tab
     * lists are filled in position order so that list indexes equal the pos constants.
     */
    private void init() {
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_life_friend_filter, this, true);
        llFilter = findViewById(R.id.llFilter);
        tvPlayWish = findViewById(R.id.tvPlayWish);
        tvPlaySort = findViewById(R.id.tvPlaySort);
        tvPlayMethod = findViewById(R.id.tvPlayMethod);
        tvPlayMore = findViewById(R.id.tvPlayMore);
        groupPlay = findViewById(R.id.groupPlay);
        groupFriend = findViewById(R.id.groupFriend);
        tvFriendSort = findViewById(R.id.tvFriendSort);
        tvFriendMore = findViewById(R.id.tvFriendMore);
        bindOnClick(tvPlayWish);
        bindOnClick(tvPlaySort);
        bindOnClick(tvPlayMethod);
        bindOnClick(tvPlayMore);
        bindOnClick(tvFriendSort);
        bindOnClick(tvFriendMore);
        listFilterView = new ArrayList<>();
        listFilterView.add(tvPlayWish);
        listFilterView.add(tvPlaySort);
        listFilterView.add(tvPlayMethod);
        listFilterView.add(tvPlayMore);
        listFilterCityView = new ArrayList<>();
        listFilterCityView.add(tvFriendSort);
        listFilterCityView.add(tvFriendMore);
        // currentMode is still TYPE_PLAY here, so the first call draws only the play tabs and the
        // city tabs are drawn explicitly on the next line.
        updateFilteListView(-1, false);
        updateCityFilterListView(-1, false);
    }


    /**
     * On success it caches the types and re-enters showExpandAllDialog for the same position.
     * onFail does nothing, so the panel simply does not open.
     */
    private void getPlayTypeData(final int pos, boolean showloading) {
        playPresenter.playOpenType("1", "", new IPlayListener.IPlayType() {
            @Override
            public void onSuccess(List<PlayTypeBean> data) {
                playTypeBeanList = data;
                showExpandAllDialog(pos);
            }

            @Override
            public void onFail() {
            }
        });
    }


    /**
     * In play mode with backGroundType 1, the choice is kept only in memory; otherwise it is also
     * written to CacheHelp. In city mode, the friend sort fields are copied onto the previous city
     * bean, and then the chosen bean replaces it and is cached. Afterwards the panel closes and
     * the clicked tab stays highlighted with its arrow down.
     */
    private void updateFilterData(FilterBean filterBeantemp, boolean refresh, int clickPos) {
        if (currentMode == TYPE_PLAY) {
            if (backGroundType == 1) {
                filterBean = filterBeantemp;
            } else {
                CacheHelp.instance().setPlayFilter(filterBeantemp);
                filterBean = filterBeantemp;
            }
        } else {
            filterCityBean.sort = filterBeantemp.sortFriend;
            filterCityBean.sortName = filterBeantemp.sortFriendName;
            filterCityBean = filterBeantemp;
            CacheHelp.instance().setPlayCityFilter(filterCityBean);
        }
        if (basePopupView != null) {
            basePopupView.dismiss();
        }
        expandFilterPos = -2;
        updateFilteListView(clickPos, false);
        // The location-permission path passes false, so the choice is saved without posting a
        // refresh.
        if (refresh) {
            // The event key depends on the mode: refresh_life_party for the gathering background,
            // refresh_life_play for normal play, and refresh_life_city for city.
            if (currentMode == TYPE_PLAY) {
                if (backGroundType == 1) {
                    LiveEventBus.get("refresh_life_party").post(filterBeantemp);
                } else {
                    LiveEventBus.get("refresh_life_play").post(filterBeantemp);
                }
            } else {
                LiveEventBus.get("refresh_life_city").post(filterCityBean);
            }
        }

    }


    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Sends ON_DESTROY to everything observing this lifecycle. Nulling the registry stops a second
     * detach from sending it again; re-attaching does not create a new one.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (lifecycleRegistry != null) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            lifecycleRegistry = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * With an active choice, the text is the accent color and the arrow points up only for the
     * open, selected tab. With no choice, the open selected tab is accented with an up arrow, and
     * every other tab gets the default color and the unfiltered down arrow.
     */
    private void updateTextView(TextView textView, boolean isOpenSelected, boolean isSelected, boolean isShow) {
        Drawable drawable;
        if (isOpenSelected) {
            textView.setTextColor(getResources().getColor(R.color.color_ee7521));
            if (isShow && isSelected) {
                drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_up);
            } else {
                drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_down);
            }
        } else {
            if (isSelected && isOpenSelected) {
                textView.setTextColor(getResources().getColor(R.color.color_ee7521));
                if (isShow) {
                    drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_up);
                } else {
                    drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_down);
                }
            } else if (isSelected && isShow) {
                textView.setTextColor(getResources().getColor(R.color.color_ee7521));
                drawable = getContext().getResources().getDrawable(R.drawable.icon_life_filtered_up);
            } else {
                textView.setTextColor(getResources().getColor(textDefaultColor));
                drawable = getContext().getResources().getDrawable(R.drawable.icon_life_unfilter_down);
            }
        }
        // setCompoundDrawables draws using the drawable's current bounds, so without this line the
        // icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * "More" tabs (positions 3 and 5) use ExpandPlayMoreFilterView, which needs playTypeBeanList.
     * All other tabs use ExpandPlayFilterView, which receives the position and the expect list. In
     * both cases the bean passed is the one for the current mode.
     */
    private void actionShowExpandDialog(final int clickPos) {
        PartShadowPopupView partShadowPopupView;
        if (clickPos == pos_more || clickPos == pos_friend_more) {
            //先拿缓存 没有再取网络
            if (playTypeBeanList == null || playTypeBeanList.size() == 0) {
                getPlayTypeData(clickPos, true);
                return;
            } else {
                partShadowPopupView = new ExpandPlayMoreFilterView(getContext(), backGroundType, currentMode, playTypeBeanList, currentMode == TYPE_PLAY ? filterBean : filterCityBean, new ExpandPlayMoreFilterView.ExpandPlayMoreFilterViewListener() {
                    @Override
                    public void onClick(FilterBean filterChoose) {
                        updateFilterData(filterChoose, true, clickPos);
                    }

                    @Override
                    public void onDismiss(int clickPos) {
                        // A dismiss from outside the panel resets the toggle state, so the next
                        // tap on any tab opens it again.
                        expandFilterPos = -2;
                        updateFilteListView(-1, false);
                    }
                });
            }
        } else {
            partShadowPopupView = new ExpandPlayFilterView(getContext(), backGroundType, clickPos, currentMode == TYPE_PLAY ? filterBean : filterCityBean, expectIdsList,  new ExpandPlayFilterView.ExpandPlayFilterViewListener() {
                @Override
                public void onClick(FilterBean filterChooseBean) {
                    updateFilterData(filterChooseBean, true, clickPos);
                }

                @Override
                public void onDismiss(int clickPos) {
                    expandFilterPos = -2;
                    updateFilteListView(-1, false);
                }

                @Override
                public void onRequestLocationPermission(FilterBean filterChooseBean) {
                    expandFilterPos = -2;
                    updateFilterData(filterChooseBean, false, clickPos);
                    if (listener != null) {
                        listener.onRequestLocationPermission();
                    }
                }
            });
        }
        // Dismisses the other tab's panel, and records the new position before redrawing, so the
        // up arrow and the toggle state both refer to this tab.
        if (basePopupView != null) {
            basePopupView.dismiss();
        }
        expandFilterPos = clickPos;
        updateFilteListView(clickPos, true);
        // Anchored to the filter row, with click-through and no shadow or blur background, so the
        // bar stays usable while the panel is shown.
        basePopupView = new XPopup.Builder(getContext())
                .atView(findViewById(R.id.llFilter))
                .autoDismiss(true)
                .dismissOnTouchOutside(true)
                .isClickThrough(true)
                .isViewMode(true)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .shadowBgColor(R.color.color_992e3238)
                .asCustom(partShadowPopupView)
                .show();
    }

    /**
     * backGroundType becomes 1 only if the view is in play mode at call time. After that, play
     * choices are not cached and post refresh_life_party. filterBean is replaced by a fresh bean
     * with preset labels in either mode, and that bean is not written to CacheHelp.
     */
    public void setGatherDefault(){
        if(currentMode == TYPE_PLAY ){
            backGroundType = 1;
        }
        filterBean = new FilterBean();
        filterBean.name = "聚会期望";
        filterBean.sort = "DEFAULT";
        filterBean.sortName = "智能排序";
        textDefaultColor = R.color.white;
        llFilter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        updateFilteListView(-1, false);
    }

    /**
     * Presenter results used by this view arrive through the per-request callbacks passed to
     * playExpect and playOpenType, so this method has no work to do.
     */
    @Override
    public void onRemoteDataCallBack(int code, Object data) {

    }
}
