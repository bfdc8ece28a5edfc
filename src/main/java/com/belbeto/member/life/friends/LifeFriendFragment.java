/*
 * Hosts two tab pages in a ViewPager2 with swiping turned off; a radio group switches them and
 * tells the filter view whether to show its play filters. normalLoad creates the presenter, reads
 * the cached city, builds the pager and subscribes to a fragment event. onResume compares the
 * cached city id with currentCityId, and on a change it updates the label and posts an area
 * refresh event; for logged-in users it also runs a gender check that may show a picker dialog.
 * Every click handled in onClick first requires login. A location-permission request from the
 * filter view shows a dialog that can open the app's system settings.
 */
package com.belbeto.member.life.friends;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActChooseCity;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.game.view.GameHomeActivity;
import com.belbeto.member.game.view.NearbySquareActivity;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.life.widget.LifeFriendFilteView;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.SelectSexDialog;
import com.belbeto.member.pinplay.page.NearByMapActivity;
import com.belbeto.member.tool.AbstractShow;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.PopUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class LifeFriendFragment extends BaseCommonFragment implements IPresenterListener, LifeFriendFilteView.LifeFriendListener {
    /**
     * Passed to the city chooser as its tag so the result can be tied to this screen.
     */
    public static final String CHOOSE_CITY_TAG = "life_friend";

    private CoordinatorLayout content;
    private AppBarLayout appbar;
    private RadioGroup radioGroup;
    private ViewPager2 viewPager2;
    private LifeFriendFilteView lifeFilterView;
    private LifeFriendTabLayoutAdapter adapter;
    private PlayPresenter playPresenter;

    /**
     * Last applied city id. onResume compares it with the cache to detect a city change.
     */
    private String currentCityId; //当前城市id


    public static LifeFriendFragment newInstance() {
        LifeFriendFragment fragment = new LifeFriendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_friends;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        content = view.findViewById(R.id.content);
        appbar = view.findViewById(R.id.appbar);
        viewPager2 = view.findViewById(R.id.viewPager2);
        lifeFilterView = view.findViewById(R.id.lifeFilterView);
        lifeFilterView.setListener(this);
        radioGroup = view.findViewById(R.id.radioGroup);
        // The play radio shows the play filters and selects page 0; any other choice hides them
        // and selects page 1.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radPlay) {
                lifeFilterView.hidePlay(false);
                viewPager2.setCurrentItem(0);

            } else {
                lifeFilterView.hidePlay(true);
                viewPager2.setCurrentItem(1);
            }
        });
        // These ids are wired through the base class and handled in onClick.
        addOnClickListener(R.id.ivCreateMapMode, R.id.ivLoveMood, R.id.tvLocation, R.id.ivNearbySquare);

        LogUtils.e("dev", "获取屏幕的高度=" + ScreenUtils.getAppScreenHeight());
        // Places the content below the status bar plus 52dp. The cast requires content's parent to
        // be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
        layoutParams.topMargin = StatusBar.getStatusBarHeight(mContext) + DpSpUtils.dip2px(mContext, 52);
        content.setLayoutParams(layoutParams);


    }


    @Override
    protected void normalLoad() {
        super.normalLoad();
        // Created here rather than in initView, so onResume's gender check relies on normalLoad
        // having already run.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        FilterAreaBean filterAreaBean = CacheHelp.instance().getLifeAddress();
        if (filterAreaBean != null) {
            currentCityId = filterAreaBean.cityId;
        }
        initVp();
        udpateCityView();
        initObserver();
    }

    private void initObserver() {
        // Key 2 refreshes only the label, and only while resumed. It does not update
        // currentCityId, so the next onResume can still detect the change and post the refresh.
        LiveEventBus.get("life_frg_noty", NotyFragmentBean.class).observe(this, (bean) -> {
            if (bean.getKey() == 2 && isResumed()) {
                udpateCityView();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the cached city differs from currentCityId, the label is updated, the new id is
        // stored, and the area refresh is broadcast with an empty payload. A null cache skips all
        // of this.
        if (CacheHelp.instance().getLifeAddress() != null && !TextUtils.equals(currentCityId, CacheHelp.instance().getLifeAddress().cityId)) {
            udpateCityView();
            currentCityId = CacheHelp.instance().getLifeAddress().cityId;
            LiveEventBus.get("refresh_life_friend_area", String.class).post("");
        }
        if (CacheHelp.instance().isLogin()) {
            getEditUserInfo();
        }
    }

    private void initVp() {
        List<Integer> tabTags = new ArrayList<>();
        tabTags.add(0);
        tabTags.add(1);
        adapter = new LifeFriendTabLayoutAdapter(this, tabTags);
        viewPager2.setAdapter(adapter);
        // The limit equals the tab count, so both pages stay alive when switching.
        viewPager2.setOffscreenPageLimit(tabTags.size());
        viewPager2.setCurrentItem(0);
        // Swiping is off, so pages change only through the radio group.
        viewPager2.setUserInputEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When logged out, any of the wired icons leads to login instead of its target.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(requireContext());
            return;
        }
        int vId = v.getId();
        if (vId == R.id.ivLoveMood) {
            GameHomeActivity.toActivity(getContext());
        } else if (vId == R.id.ivNearbySquare) {
            NearbySquareActivity.toActivity(getContext(), "");
        } else if (vId == R.id.tvLocation) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "play");
            bundle.putString("tag", CHOOSE_CITY_TAG);
            // Starts the city chooser for a result with request code 200, marked as coming from
            // play.
            startActivity2Result(ActChooseCity.class, bundle, 200);
        } else if (vId == R.id.ivCreateMapMode) {
            startActivity(NearByMapActivity.class, null);
        }
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object obj) {

    }

    /**
     * Without a cached city the label keeps its previous text.
     */
    private void udpateCityView() {
        FilterAreaBean bean = CacheHelp.instance().getLifeAddress();
        if (bean != null) {
            setText(R.id.tvLocation, bean.getCityName());
        }
    }

    /**
     * Same gender check as on the creation form: a value of 2 shows the picker, and any other
     * value is cached.
     */
    private void getEditUserInfo() {
        playPresenter.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean bean) {
                if (bean.getGender() == 2) {
                    showSexDialog();
                } else {
                    UserInfoHelp.instance().get().setGenderSave(bean.getGender());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private SelectSexDialog selectSexDialog;

    private void showSexDialog() {
        if (selectSexDialog == null) {
            selectSexDialog = new SelectSexDialog();
        }
        // Skips when the dialog is already attached, since onResume can trigger this check
        // repeatedly.
        if (selectSexDialog.isAdded())
            return;
        selectSexDialog.setPublishPinPlayDialogListener(new SelectSexDialog.PublishSelectSexDialogListener() {
            @Override
            public void onSelectSex(int sex) {
                EditUserInfoDto userInfoDto = new EditUserInfoDto();
                userInfoDto.setGender(sex);
                playPresenter.updateVipInfo(userInfoDto, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        // The dialog is dismissed only after the server accepts; on failure it
                        // stays open.
                        if (selectSexDialog != null) {
                            selectSexDialog.dismiss();
                        }
                        UserInfoHelp.instance().get().setGenderSave(sex);
                        LiveEventBus.get("refersh_make_friends").post("refersh_make_friends");
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });

        // Queues the dialog with PopUtil, whose callback shows it on the child fragment manager.
        PopUtil.getInstance().put(selectSexDialog, new AbstractShow() {
            @Override
            public void show() {
                selectSexDialog.show(getChildFragmentManager());
            }
        });
    }

    @Override
    public void onRequestLocationPermission() {
        showDialog();
    }


    @Override
    public void onClickFilterView(View view) {
        // Collapses the app bar with animation, then after 200ms lets the filter view handle the
        // click, giving the collapse time to run first. Nothing happens when appbar is null.
        if (appbar != null) {
            appbar.setExpanded(false, true);
            appbar.postDelayed(() -> lifeFilterView.onclickPostDelay(view), 200);
        }
    }


    public void showDialog() {
        InterruptDialog dialog = InterruptDialog.newInstance(6, "定位服务未开启", "提示");
        dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {

            }

            @Override
            public void onBtnTwo() {
                // The action string is the platform's application-details settings action, and the
                // package: URI targets this app, so the user can enable location there. Request
                // code 100 identifies the return.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                startActivityForResult(localIntent, 100);
            }
        });
        dialog.show(getChildFragmentManager());

    }
}
