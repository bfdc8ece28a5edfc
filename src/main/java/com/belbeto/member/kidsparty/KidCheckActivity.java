/*
 * Shows the check-in and check-out name lists for one activity and lets the organizer send
 * reminders. Two tabs and a mode toggle choose among four KidCheckFragment lists, and
 * NameListPresenter returns sign statistics that drive the reminder dialogs, the QR and scan
 * buttons, and the last-reminder tip. getData reads the activity id, initView builds the fragments
 * and shows the first, and initData requests statistics. It requests them again whenever a
 * "refresh_sign" event arrives or a reminder has been sent. The isCheckIn flag is shared by tab
 * selection, the toggle and the QR button.
 */
package com.belbeto.member.kidsparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.fragment.KidCheckFragment;
import com.belbeto.member.kidsparty.view.KidCheckQrcodeActivity;
import com.belbeto.member.kidsparty.view.KidOrganizerCheckInActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.vallevan.baselib.tools.CustomToast;

public class KidCheckActivity extends StatusBarAct implements IPresenterListener {

    private static final String ACT_ID = "act_id";
    public static final String SIGN_TYPE = "signType";
    private static final String ACT_STATUS = "act_status";
    private static final String SEND_TIME = "send_time";

    long actId;
    TabLayout tabLayout;
    /**
     * The four list fragments are created once and then hidden or shown. currFragment holds
     * whichever one is showing, so switchTab knows which one to hide.
     */
    Fragment currFragment, checkFragment, unCheckFragment, checkOutFragment, unCheckOutFragment;
    NameListPresenter presenter;
    String sendTime;
    TextView tvTip;
    TextView tvSwitch;

    TabItem tvUncheck, tvCheck;
    /**
     * Kept in a field so onDestroy can detach the same observer from the event bus.
     */
    Observer refreshObserver;

    public static void toActivity(Context context, long actId) {
        Intent intent = new Intent(context, KidCheckActivity.class);
        intent.putExtra(ACT_ID, actId);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        // If the extra is missing the id becomes 0, and every list and statistics request then
        // uses 0.
        actId = getIntent().getLongExtra(ACT_ID, 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("签到/签退");
        // newInstance receives actId, so getData must have set it before this runs. The second
        // argument is the list type documented on switchTab.
        checkFragment = KidCheckFragment.newInstance(actId, 1);
        unCheckFragment = KidCheckFragment.newInstance(actId, 2);
        checkOutFragment = KidCheckFragment.newInstance(actId, 3);
        unCheckOutFragment = KidCheckFragment.newInstance(actId, 4);
        currFragment = checkFragment;
        tvCheck = findViewById(R.id.tv_check);
        tvUncheck = findViewById(R.id.tv_uncheck);
        tabLayout = findViewById(R.id.tab_layout);
        tvTip = findViewById(R.id.tv_tip);
        tvSwitch = findViewById(R.id.tv_switch);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tabSelect(tab);
            }
        });
        // The tag "1" matches the tag switchTab uses for type 1. This lets findFragmentByTag find
        // this fragment later, so it is shown again rather than added a second time.
        getSupportFragmentManager().beginTransaction().add(R.id.content, currFragment, "1").commit();
        addOnClickListener(R.id.tv_switch, R.id.tv_check_tip, R.id.bt_qrcode, R.id.bt_scan);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new NameListPresenter(this, getLifecycle(), this);
        presenter.getStatics(actId);
        // Observed with this activity as lifecycle owner. Each posted value triggers a fresh
        // statistics request, whatever the Boolean is.
        LiveEventBus.get("refresh_sign", Boolean.class).observe(this, refreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                presenter.getStatics(actId);
            }
        });
    }

    /**
     * Maps tab position and mode to a list type. For example, position 0 in check-in mode gives 1
     * (checked in), and position 1 in check-out mode gives 4 (not checked out).
     */
    private void tabSelect(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            if (isCheckIn) {
                switchTab(1);
            } else {
                switchTab(3);
            }
        } else {
            if (isCheckIn) {
                switchTab(2);
            } else {
                switchTab(4);
            }
        }
    }

    /**
     * @param type 1，已签到， 2， 未签到 ， 3，已签退，4，未签退
     */
    public void switchTab(int type) {
        // Hiding rather than removing keeps each fragment's state, so switching back does not
        // rebuild it.
        if (currFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currFragment).commit();
        }
        String tag = null;
        // Only types 1 to 4 set a fragment and tag.
        switch (type) {
            case 1:
                currFragment = checkFragment;
                tag = "1";
                break;
            case 2:
                currFragment = unCheckFragment;
                tag = "2";
                break;
            case 3:
                currFragment = checkOutFragment;
                tag = "3";
                break;
            case 4:
                currFragment = unCheckOutFragment;
                tag = "4";
                break;
        }
        // A fragment is added under its tag the first time it is needed and only shown after that.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            getSupportFragmentManager().beginTransaction().show(currFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content, currFragment, tag).commit();
        }
    }

    /**
     * True means the tabs show check-in lists. False means they show check-out lists.
     */
    private boolean isCheckIn = true;

    /**
     * After the mode flips, tab 0 is relabelled and selected. Both onTabSelected and
     * onTabReselected call tabSelect, so the list switches to type 1 or 3 even if tab 0 was
     * already selected.
     */
    private void switchCheck() {
        isCheckIn = !isCheckIn;
        if (isCheckIn) {
            tabLayout.getTabAt(0).setText("已签到");
            tabLayout.getTabAt(1).setText("未签到");
            tabLayout.getTabAt(0).select();
            // The button is labelled with the mode it will switch to, not the current one.
            tvSwitch.setText("签退");
        } else {
            tabLayout.getTabAt(0).setText("已签退");
            tabLayout.getTabAt(1).setText("未签退");
            tabLayout.getTabAt(0).select();
            tvSwitch.setText("签到");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_switch:
                switchCheck();
                break;
            case R.id.tv_check_tip:
                tipCheck();
                break;
            case R.id.bt_qrcode:
                // signType 1 disables the QR screen. Otherwise the screen gets 1 in check-in mode
                // and 2 in check-out mode.
                if (signType == 1) {
                    CustomToast.showToast(this, "该活动为定位签到形式，暂不可用");
                } else {
                    KidCheckQrcodeActivity.toActivity(this, String.valueOf(actId), true, isCheckIn ? 1 : 2);
                }
                break;
            case R.id.bt_scan:
                if (signType == 1) {
                    CustomToast.showToast(this, "该活动为定位签到形式，暂不可用");
                } else {
                    KidOrganizerCheckInActivity.toActivity(this, String.valueOf(actId));
                }
                break;
        }
    }

    private void tipCheck() {
        // actStatus 3 leads to a check-in reminder and 4 to a check-out reminder, each using the
        // matching remaining count. Any other status, including the initial 0 before statistics
        // arrive, only shows a toast.
        if (actStatus == 3) {
            // The count replaces the placeholder. For example, unSignIn = 5 gives "未签到人数(5人)".
            new CommonDialogHelper().showCommonDialog(this, "提醒签到", "发送系统通知提醒他们签到\n" + "未签到人数(%s人)".replace("%s", unSignIn + ""), "取消", "确认发送", new ICommonListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // A successful send comes back as callback type 5, which toasts and reloads
                    // the statistics.
                    presenter.sendSign(actId, 1);
                }
            });
        } else if (actStatus == 4) {
            new CommonDialogHelper().showCommonDialog(this, "确认签退", "发送系统通知提醒他们签退\n" + "未签退人数(%s人)".replace("%s", unSignOut + ""), "取消", "确认发送", new ICommonListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    presenter.sendSign(actId, 2);

                }
            });
        } else {
            CustomToast.showToast(this, "活动未开始或未结束，无法提醒");
        }

    }

    /**
     * All are 0 until the first type 2 callback arrives, so until then reminders only toast and
     * the QR and scan buttons are not blocked.
     */
    int unSignIn, unSignOut, signType, actStatus;

    @Override
    public void onRemoteDataCallBack(int p_iType, Object p_oData) {
        if (p_iType == 2) {
            KidActSignStatics signStatics = (KidActSignStatics) p_oData;
            actStatus = signStatics.getActStatus();
            signType = signStatics.getSignType();
            unSignOut = signStatics.getRemainSignOutNum();
            unSignIn = signStatics.getRemainSignInNum();
            // sendTime changes only for status 3 or 4. For any other status it keeps its previous
            // value, which starts as null and keeps the tip hidden.
            if (signStatics.getActStatus() == 3) {
                sendTime = signStatics.getLastSendSignTime();
            } else if (signStatics.getActStatus() == 4) {
                sendTime = signStatics.getLastSendSignOutTime();
            }
            if (!TextUtils.isEmpty(sendTime)) {
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(sendTime + "提醒");
            } else {
                tvTip.setVisibility(View.GONE);
            }
        }

        if (p_iType == 5) {
            CustomToast.showToast(this, "已发送提醒");
            presenter.getStatics(actId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer was registered with a lifecycle owner, and removing it here detaches it
        // explicitly as well.
        LiveEventBus.get("refresh_sign").removeObserver(refreshObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_kid_check;
    }
}
