/*
 * Runs a masked matching screen. Each onResume asks the presenter for match detail, and the tag 24
 * callback redraws the screen from its status. That first detail also joins an IM group whose
 * pushed messages 1101 and 1102 either move on to the next screen or refetch detail. Sex choices,
 * purchases and cancel go to the presenter, and its callbacks (tags 25 to 27, 7001, 1000123)
 * refetch, close, advance or open recharge. mData, matchFail and mMatchStatus carry state between
 * these callbacks. initData and initUi must run before onResume and onDestroy, which use presenter
 * and mLottieView.
 */
package com.belbeto.member.game.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SpanUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.address.view.ActChooseCity;
import com.belbeto.member.base.LocationBaseAct;
import com.belbeto.member.game.module.GameMatchBean;
import com.belbeto.member.game.presenter.MaskMatchPresenter;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.LogUtils;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.vallevan.baselib.tools.JsonUtil;

import java.util.List;

public class MaskMatchActivity extends LocationBaseAct implements IPresenterListener {
    private LottieAnimationView mLottieView;
    private TextView tv_hint;
    /**
     * Set once by joinGroup and used as its guard, then passed to quitGroup in onDestroy.
     */
    private String mGroupId;
    private GameMatchBean mData;
    private String cityId;
    private String cityName;
    private MaskMatchPresenter presenter;
    /**
     * Set by a 1102 push so the next detail is forced to status -1; cleared only by a sex choice
     * in onClick.
     */
    private boolean matchFail;
    /**
     * Status from the previous detail, so the slide-in animation runs only when entering status 1,
     * not on every refresh.
     */
    private int mMatchStatus;
    private Animation inAnimIn;

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    /**
     * Starts the screen with an empty bundle, so nothing is passed in.
     */
    public static void toActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MaskMatchActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_1a1518));
        initUi();
    }

    private void initUi() {
        addOnClickListener(R.id.tool_back, R.id.btn_choose_man, R.id.btn_choose_women
                , R.id.btn_choose_no, R.id.btn_buy_vip, R.id.btn_buy_city, R.id.tv_kafei
                , R.id.btn_close, R.id.btn_change_city);
        mLottieView = findViewById(R.id.lottie_bg);
        tv_hint = findViewById(R.id.tv_hint);
    }

    @Override
    protected void initData() {
        inAnimIn = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in);
        FilterAreaBean lifeAddress = CacheHelp.instance().getLifeAddress();
        // Without a cached life address, the fixed default city id and name are used; parseInt
        // below requires cityId to be numeric.
        cityId = lifeAddress == null ? "350200" : lifeAddress.cityId;
        cityName = lifeAddress == null ? "厦门" : lifeAddress.cityName;
        CacheHelp.instance().setTempAddress(new CityItem(Integer.parseInt(cityId), cityName));
        presenter = new MaskMatchPresenter(this, mLifecycle, this);
        presenter.createSoundPool();
        //重新定位
        startLocation(false);
    }

    @Override
    protected void getLocationResult(AddressData addressData) {
        super.getLocationResult(addressData);
        // A location result replaces the temp address set in initData with the located city, and
        // the event asks listeners to refresh the match task.
        CacheHelp.instance().setTempAddress(new CityItem(Integer.parseInt(addressData.getAdCode()), addressData.getCityName()));
        CacheHelp.instance().setPlayRealAddress(addressData);
        //定位更新 通知刷新匹配任务
        LiveEventBus.get("update_match_task", Object.class).post(true);
    }

    //加入组
    private void joinGroup(String liveGroupId) {
        // Later details carrying another group id are ignored once mGroupId is set; it is set
        // right after the join call whatever the join's outcome.
        if (!TextUtils.isEmpty(mGroupId)) return;
        presenter.joinGroup(liveGroupId, groupListener);
        mGroupId = liveGroupId;
    }

    //监听组消息
    private final V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onReceiveRESTCustomData(String groupID, byte[] customData) {
            // Decodes the payload with the platform default charset before JSON parsing;
            // unparseable content yields null and is skipped.
            String content = new String(customData);
            LiveSystemMsgBean customMsg3 = JsonUtil.getInstance().jsonToObj(content, LiveSystemMsgBean.class);
            if (customMsg3 != null) {
                LogUtils.e("匹配", "IM type=" + customMsg3.getType() + ",content=" + customMsg3.notifyContent);
                int type = customMsg3.getType();
                // Type 1101 leaves for the next screen only when the payload passes matchContain()
                // and the window's decor view is visible.
                if (type == 1101) {
                    GameMatchBean bean = customMsg3.getNotifyContent(GameMatchBean.class);
                    if (bean.matchContain() && getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        //跳转下一个活动界面
                        startNext();
                    }
                }
                if (type == 1102) {
                    GameMatchBean bean = customMsg3.getNotifyContent(GameMatchBean.class);
                    // Marking failure before the refetch matters: the detail comes back through
                    // tag 24, which then overrides its status to -1.
                    if (bean.matchContain()) {//未匹配到对象的提示特殊处理
                        matchFail = true;
                        presenter.gameMatchDetail(); //重新刷新model
                    }
                }
            }
        }
    };

    @Override
    @SuppressLint("SetTextI18n")
    public void onRemoteDataCallBack(int tag, @Nullable Object obj) {
        // Tag 24 is the detail result; a null result returns early and leaves the previous screen
        // state untouched.
        if (tag == 24) {
            //获取详情
            mData = (GameMatchBean) obj;
            if (mData == null) return;
            // Overriding the status before setMatchStatus makes the failure text show even if the
            // server still reports another status.
            if (matchFail) mData.setMatchStatus(-1);
            joinGroup(mData.getLiveGroupId());
            setMatchStatus();
            setPriceData();
            textviewRun();
            setCity();
        }
        // Tags 25 and 26 both end in a detail refetch, so the screen is always redrawn from the
        // server's view.
        if (tag == 25) {
            //主动匹配成功 -->请求匹配详情
            presenter.gameMatchDetail();
        }

        if (tag == 26) {
            //请求匹配详情
            presenter.gameMatchDetail();
        }

        if (tag == 27) {
            //关闭页面
            finish();
        }

        if (tag == 7001) {
            //特权匹配
            startNext();
        }

        if (tag == 1000123) {
            //钱包余额不足
            startRecharge();
        }
    }

    private void startRecharge() {
        LiveRechargeUtils.showRechargeDialog(this);
    }

    private void setMatchStatus() {
        int statusMatch = mData.getMatchStatus();
        // Statuses -1 and 0 both show the sex choice with the looping pre-match animation and
        // differ only in their texts; any value outside -1 to 2 changes nothing but mMatchStatus.
        if (statusMatch == -1) {
            //匹配失败
            play("game_mask_match_pre.json", -1);
            setVisibility(R.id.group_choose_sex, View.VISIBLE);
            setVisibility(R.id.group_choose_vip, View.GONE);
            setText(R.id.tv_content, "暂时没有符合你需求的用户，请稍后再试");
            setText(R.id.tv_num, "");
            setVisibility(R.id.spin_kit, View.GONE);
        }
        if (statusMatch == 0) {
            //未匹配
            play("game_mask_match_pre.json", -1);
            setVisibility(R.id.group_choose_sex, View.VISIBLE);
            setVisibility(R.id.group_choose_vip, View.GONE);
            setText(R.id.tv_content, "双方身份保密，从真心话问答开始熟悉彼此");
            SpanUtils.with((TextView) getView(R.id.tv_num))
                    .append("酒馆内有 ").append(mData.getMatchVipNum()).setForegroundColor(ContextCompat.getColor(this, R.color.main))
                    .append(" 人")
                    .create();
            setVisibility(R.id.spin_kit, View.GONE);
        }
        if (statusMatch == 1) {
            //匹配中
            play("game_mask_match.json", -1);
            setVisibility(R.id.group_choose_sex, View.GONE);
            setVisibility(R.id.group_choose_vip, View.VISIBLE);
            // Example: the first detail with status 1 after status 0 plays the slide-in; the next
            // status 1 refresh sees mMatchStatus 1 and does not restart it.
            if (mMatchStatus != 1) getView(R.id.group_choose_vip).startAnimation(inAnimIn);
            setText(R.id.tv_content, "正在为您寻找有缘人，请耐心等待~");
            // matchType 1 is shown as ordinary matching, and any other value as privileged
            // matching.
            setText(R.id.tv_num, mData.getMatchType() == 1 ? "匹配中" : "特权匹配中");
            setVisibility(R.id.spin_kit, View.VISIBLE);
        }
        if (statusMatch == 2) {
            //匹配成功
            startNext();
        }
        mMatchStatus = statusMatch;
    }

    private void setPriceData() {
        setText(R.id.tv_kafei, mData.getBalanceKfb());
        // Only bizType 6 to 9 fill the price views and others are ignored; if a type repeats, the
        // later item's values win.
        List<GameMatchBean.Data> data = mData.getProductVOList();
        for (int i = 0; i < data.size(); i++) {
            GameMatchBean.Data item = data.get(i);
            if (item.getBizType() == 6) {
                //Vip按次购买
                setText(R.id.tv_price_vip, item.getKfbUnitPrice() + "/次");
                setText(R.id.btn_buy_vip, item.getVipBuy() ? "已购买" : "购买并使用");
                //已购买不可点击
                setEnabled(R.id.btn_buy_vip, !item.getVipBuy());
            }
            if (item.getBizType() == 7) {
                //城市按次购买
                setText(R.id.tv_price_city, item.getKfbUnitPrice() + "/次");
                setText(R.id.btn_buy_city, item.getVipBuy() ? "已购买" : "购买并使用");
                //已购买不可点击
                setEnabled(R.id.btn_buy_city, !item.getVipBuy());
                //已购买不可点击
                setEnabled(R.id.btn_change_city, !item.getVipBuy());
            }
            if (item.getBizType() == 8) {
                //男
                setText(R.id.tv_price_man, item.getKfbUnitPrice());
            }
            if (item.getBizType() == 9) {
                //女
                setText(R.id.tv_price_women, item.getKfbUnitPrice());
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Throttles repeated taps so that one burst sends one request.
        if (ClickTimeUtil.fastClick()) return;
        switch (v.getId()) {
            case R.id.tool_back:
                onBackPressed();
                break;
            case R.id.btn_choose_man:
                matchFail = false;
                //找男生
                presenter.gameMatchJoin(1);
                break;
            case R.id.btn_choose_women:
                matchFail = false;
                //找女生
                presenter.gameMatchJoin(0);
                break;
            case R.id.btn_choose_no:
                matchFail = false;
                //都可以
                presenter.gameMatchJoin(-1);
                break;
            case R.id.btn_buy_vip:
                //购买VIP
                if (mData == null) return;
                presenter.gameMatchBuy(6, mData.getGameMatchVipId(), "");
                break;
            case R.id.btn_buy_city:
                //购买城市
                if (mData == null) return;
                // The city purchase sends the current cityId, which comes from the cache, the
                // default or the city picker.
                presenter.gameMatchBuy(7, mData.getGameMatchVipId(), cityId);
                break;
            case R.id.tv_kafei:
                //充值
                startRecharge();
                break;
            case R.id.btn_close:
                //关闭提示
                setVisibility(R.id.btn_close, View.GONE);
                setVisibility(R.id.tv_hint, View.GONE);
                break;
            case R.id.btn_change_city:
                //更换城市
                Bundle bundle = new Bundle();
                bundle.putString("from", "");
                bundle.putString("tag", ActChooseCity.TAG_TYPE_TEMP);
                // Request code 200 is the one onActivityResult checks for the picked city.
                startActivity2Result(ActChooseCity.class, bundle, 200);
                break;
        }
    }

    private void play(String name, int repeat) {
        // Repeat count -1 is passed by every caller here, so each animation loops until replaced
        // or cancelled.
        mLottieView.setAnimation(name);
        mLottieView.setRepeatCount(repeat);
        mLottieView.playAnimation();
    }

    private void setCity() {
        // Drops the 市 character so the button shows the short city name.
        setText(R.id.btn_change_city, cityName.replace("市", ""));
    }

    private void startNext() {
        // Finishing here keeps back navigation from returning to the match screen.
        MaskPubFingerActivity.toActivity(this);
        finish();
    }

    private void textviewRun() {
        // Marquee scrolling only runs on a single-line, selected view, so all of these settings
        // are needed together.
        tv_hint.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_hint.setFocusable(true);
        tv_hint.setFocusableInTouchMode(true);
        tv_hint.setSingleLine();
        tv_hint.setSelected(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mask_match;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 200; a null intent is ignored.
        if (requestCode == 200 && resultCode == 200) {
            if (data == null) return;
            CityItem cityItem = (CityItem) data.getSerializableExtra("cityItem");
            cityName = cityItem.getRegionName();
            cityId = String.valueOf(cityItem.getRegionId());
            // The picked city also replaces the cached temp address, so later location-free
            // lookups see it.
            CacheHelp.instance().setTempAddress(cityItem);
            setCity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until detail has loaded; with no vip id it finishes directly,
        // otherwise it cancels through the presenter and the tag 27 callback closes the page.
        if (mData != null) {
            if (TextUtils.isEmpty(mData.getGameMatchVipId())) finish();
            else
                presenter.gameMatchCancel(mData.getGameMatchVipId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeSound();
        // Refetching on every resume redraws the screen after returning from the city picker or
        // recharge.
        presenter.gameMatchDetail();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sound is paused on stop and resumed in onResume, and is fully released only in
        // onDestroy.
        presenter.pauseSound();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLottieView.cancelAnimation();
        inAnimIn.cancel();
        presenter.releaseSound();
        // The listener is removed before quitting, so no further group pushes reach this finished
        // activity.
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        V2TIMManager.getInstance().quitGroup(mGroupId, null);
    }
}
