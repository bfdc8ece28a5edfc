/*
 * Builds and submits a performance service invitation to a merchant: title, intro, shop, live
 * time, address, commission and an optional linked activity are all gathered into one
 * CreateArtRequsetBean, which every picker callback writes into. The entry points pack extras that
 * getData reads; getData sets createMode and, for any mode other than 0, prefills the bean from
 * task details before initView renders it. The submit button validates the bean and checks anchor
 * authorization, then calls the presenter's edit endpoint in mode 2 and its create endpoint
 * otherwise. The address and shop pickers return through onActivityResult, which writes into the
 * bean and refreshes the views.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.entity.CreateArtRequsetBean;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.match.entity.MatchTaskDetailsBean;
import com.belbeto.member.match.popup.CommonSendMsgPopup;
import com.belbeto.member.match.popup.MacthCalendarPopup;
import com.belbeto.member.match.popup.MatchVarietySelectPopup;
import com.belbeto.member.match.popup.MathCostSetPopup;
import com.belbeto.member.match.popup.SelectSiteEventTimeDialog;
import com.belbeto.member.match.presenter.MatchPresenter;
import com.belbeto.member.match.widget.ArtSelectActivityView;
import com.belbeto.member.match.widget.ArtSelectShopView;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;

import java.util.ArrayList;

/**
 * description :发起演艺服务邀请
 */
public class CreateArtServiceActivity extends StatusBarAct implements IPresenterListener {

    private TextView edtArtTitle;
    private REditText edtContent;
    private RTextView tvLiveTime;
    private ArtSelectShopView artSelectShopView;
    private ArtSelectActivityView artSelectActivityView;
    /**
     * The single request object shared by initView, every click handler and onActivityResult; it
     * is filled in place and sent as-is on submit.
     */
    private CreateArtRequsetBean createArtRequsetBean;
    private SelectSiteEventTimeDialog mSelectConditionDialog;
    private MatchPresenter matchPresenter;
    /**
     * Currently chosen shop: it comes from the launch extras, from task details in modes 2 and 3,
     * or from the shop chooser result.
     */
    private MatchShopBean matchShopBean;
    private CityItem cityItem;
    /**
     * Read from the "createMode" extra and 0 when absent; it picks the toolbar title, the prefill
     * path and the submit endpoint.
     */
    private int createMode;
    private String actStartTime;


    /**
     * Launch path for a new invitation, optionally with a shop already chosen.
     */
    public static void start(final Context context, MatchShopBean matchShopBean) {
        // The stored flag defaults to true, so the rule page opens in place of this screen until
        // the flag reads false.
        boolean firstStatus = (boolean) SpUtil.get("SP_FIRST_CREATE_ART", true);
        if (firstStatus) {
            MatchArtRuleActivity.start(context, true);
            return;
        }
        // The screen opens only from the success callback of the anchor authorization check.
        CommonUtils.checkAnchorAuth(context, new OnSuccessListener() {
            @Override
            public void onSuccess(Object t) {
                Intent intent = new Intent(context, CreateArtServiceActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("matchShopBean", matchShopBean);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
    }

    public static void start(final Context context) {
        start(context, null);
    }

    /**
     * Launch path for editing or copying an existing task; the whole MatchTaskDetailsBean travels
     * as a Serializable extra and the mode goes in as an int.
     */
    public static void toActivity(Context context, int createMode, MatchTaskDetailsBean matchTaskDetailsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchTaskDetailsBean", matchTaskDetailsBean);
        bundle.putInt("createMode", createMode);
        Intent intent = new Intent(context, CreateArtServiceActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 由任务详情生成请求参数
     */
    private CreateArtRequsetBean createArtRequsetBean(final int createAddType, MatchTaskDetailsBean matchTaskDetailsBean) {
        // Copies the task's id, city, commission, times, shop, title, intro and location into a
        // fresh request so that submitting keeps the same task id.
        CreateArtRequsetBean tempArtRequsetBean = new CreateArtRequsetBean();
        tempArtRequsetBean.liveMerchantTaskId = matchTaskDetailsBean.getLiveMerchantTaskId();
        tempArtRequsetBean.cityId = matchTaskDetailsBean.getCityId();
        tempArtRequsetBean.commissionAmount = matchTaskDetailsBean.getCommissionAmount();
        tempArtRequsetBean.liveStartTime = matchTaskDetailsBean.getLiveStartTime();
        tempArtRequsetBean.liveEndTime = matchTaskDetailsBean.getLiveEndTime();
        tempArtRequsetBean.shopId = matchTaskDetailsBean.getShopId();
        // The linked activity is optional; when it is absent, signUpActId and signUpActAssignVO
        // keep the bean's defaults.
        if (matchTaskDetailsBean.getSignUpActAssignVO() != null) {
            tempArtRequsetBean.signUpActId = matchTaskDetailsBean.getSignUpActAssignVO().getId();
            tempArtRequsetBean.signUpActAssignVO = matchTaskDetailsBean.getSignUpActAssignVO();
        }
        tempArtRequsetBean.title = matchTaskDetailsBean.getTitle();
        tempArtRequsetBean.taskIntro = matchTaskDetailsBean.getTaskIntro();
        tempArtRequsetBean.taskPlaceAddr = matchTaskDetailsBean.getTaskPlaceAddr();
        tempArtRequsetBean.taskPlaceLat = matchTaskDetailsBean.getTaskPlaceLat();
        tempArtRequsetBean.taskPlaceLng = matchTaskDetailsBean.getTaskPlaceLng();
        // Side effect: this replaces the activity's matchShopBean field, so a shop passed through
        // the extras is overwritten by the task's shop.
        matchShopBean = new MatchShopBean();
        matchShopBean.setShopShort(matchTaskDetailsBean.getShopShort());
        // The logo goes through UrlUtil.getConversionUrl before the shop card uses it.
        matchShopBean.setShopHeadLogo(UrlUtil.getConversionUrl(matchTaskDetailsBean.getShopHeadLogo()));
        matchShopBean.setShopId(matchTaskDetailsBean.getShopId());
        matchShopBean.setShopAddress(matchTaskDetailsBean.getShopAddress());
        matchShopBean.setHeadMobile(matchTaskDetailsBean.getShopMobile());
        matchShopBean.setLiveIncome(matchTaskDetailsBean.getLiveIncome());
        tempArtRequsetBean.matchShopBean = matchShopBean;
        return tempArtRequsetBean;
    }

    /**
     * 获取传递过来的参数
     */
    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no extras, createMode stays 0 and createArtRequsetBean stays null, so initView
        // takes the new-invitation path.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            matchShopBean = (MatchShopBean) extras.getSerializable("matchShopBean");
            MatchTaskDetailsBean matchTaskDetailsBean = (MatchTaskDetailsBean) extras.getSerializable("matchTaskDetailsBean");
            createMode = extras.getInt("createMode");
            // The task is converted only in edit or copy mode; in mode 0 any matchTaskDetailsBean
            // extra is ignored.
            if (createMode != 0) {
                createArtRequsetBean = createArtRequsetBean(createMode, matchTaskDetailsBean);
            }
        }

    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 2：编辑，3：复制，0：新建
        if (createMode == 2) {
            setToolBar("编辑演艺服务", "规则", true);
        } else {
            setToolBar("演艺服务", "规则", true);
        }
        addOnClickListener(R.id.tvLiveCommissionTip, R.id.tvLivesAddress, R.id.tvLiveCommission, R.id.edtArtTitle, R.id.tvLiveTime
                , R.id.tvVarietyAct, R.id.btnInvite, R.id.tvInviteShop, R.id.tvChangeShop, R.id.iv_title_del);
        // initView relies on createMode and createArtRequsetBean having been set by getData, so
        // getData has to run first.
        edtArtTitle = findViewById(R.id.edtArtTitle);
        edtContent = findViewById(R.id.edtContent);
        tvLiveTime = findViewById(R.id.tvLiveTime);
        artSelectShopView = findViewById(R.id.artSelectView);
        artSelectActivityView = findViewById(R.id.artSelectActView);
        // Fires when the selected activity card is removed: the bean's activity link is cleared
        // and the empty activity picker row returns, mirroring updateVarietySelectView.
        artSelectActivityView.setiPresenterListener(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object request) {
                //隐藏布局显示
                createArtRequsetBean.signUpActAssignVO = null;
                createArtRequsetBean.signUpActId = "";
                setVisibility(R.id.groupInitVarietyAct, View.VISIBLE);
                artSelectActivityView.setVisibility(View.GONE);
            }
        });
        // A null bean here means mode 0, so the title starts as the user's nickname plus a fixed
        // suffix, with the clear icon visible.
        if (createArtRequsetBean == null) {
            createArtRequsetBean = new CreateArtRequsetBean();
            edtArtTitle.setText(UserInfoHelp.instance().get().getNickname() + "发起的演艺服务邀请");
            setVisibility(R.id.iv_title_del, View.VISIBLE);
        }
        // The activity itself is the presenter's listener, and its onRemoteDataCallBack does
        // nothing; results arrive through the per-call listeners instead.
        matchPresenter = new MatchPresenter(this, getLifecycle(), this);
        if (createMode != 0) {
            tvLiveTime.setSelected(true);
            // Both times are stored as "yyyy-MM-dd HH:mm" strings; they are parsed to millis and
            // shown as the start date followed by a start-end time range on one line.
            long createTime = DateTimeUtil.getStringToDate(createArtRequsetBean.liveStartTime, "yyyy-MM-dd HH:mm");
            long endTime = DateTimeUtil.getStringToDate(createArtRequsetBean.liveEndTime, "yyyy-MM-dd HH:mm");
            tvLiveTime.setText(DateTimeUtil.formatInstance(createTime, "yyyy-MM-dd") + " " + DateTimeUtil.formatInstance(createTime, "HH:mm") + "-" + DateTimeUtil.formatInstance(endTime, "HH:mm"));
            // A commission of 0 leaves the field blank; any other value is stored in hundredths,
            // so 30000 displays as 300.
            if (createArtRequsetBean.commissionAmount == 0) {
                setText(R.id.tvLiveCommission, "");
            } else {
                setText(R.id.tvLiveCommission, String.valueOf(createArtRequsetBean.commissionAmount / 100));
            }
            setText(R.id.edtArtTitle, createArtRequsetBean.title);
            setVisibility(R.id.iv_title_del, View.VISIBLE);
            setText(R.id.edtContent, createArtRequsetBean.taskIntro);
            setText(R.id.tvLivesAddress, createArtRequsetBean.taskPlaceAddr);
            // In edit mode the shop and the time cannot be changed, and the shop card is shown
            // straight from the bean's shop.
            if (createMode == 2) {
                setText(R.id.btnInvite, "保存编辑");
                setEnabled(R.id.tvInviteShop, false);
                setEnabled(R.id.tvInviteShop, false);
                setEnabled(R.id.tvLiveTime, false);

                setVisibility(R.id.initShopGroup, View.GONE);
                artSelectShopView.setVisibility(View.VISIBLE);
                artSelectShopView.updateShopView(createArtRequsetBean.matchShopBean);
            } else if (createMode == 3) {
                updateShopBeanView();
            }
            // This does nothing unless the task carried a linked activity.
            updateVarietySelectView();
        } else {
            // A new invitation shows the shop card only when a shop was passed in through start.
            if (matchShopBean != null) {
                updateShopBeanView();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_art_service;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The toolbar subtitle labelled "规则" opens the rules page with false, unlike the
            // first-run launch in start.
            case R.id.tool_subtitle:
                MatchArtRuleActivity.start(this, false);
                break;
            case R.id.tvLivesAddress:
                //直播地址
                Bundle bundle = new Bundle();
                // from_type 1 is passed to the map picker; its PoiItem result is handled in
                // onActivityResult under KEY_ADR_MAP_REQUEST.
                bundle.putInt("from_type", 1);
                startActivity2Result(ActAddressMap.class, bundle, Constants.KEY_ADR_MAP_REQUEST);
                break;
            case R.id.tvChangeShop:
            case R.id.tvInviteShop:
                //进入跳转商户选择类
                MatchShopChooseActivity.start(this, 100001);
                break;
            case R.id.iv_title_del:
                setText(R.id.edtArtTitle, "");
                setVisibility(R.id.iv_title_del, View.GONE);
                break;
            case R.id.edtArtTitle:
                //编辑演艺服务标题
                CommonSendMsgPopup.show(this, edtArtTitle.getText().toString(), 30, (index, string) -> {
                    setText(R.id.edtArtTitle, string);
                    if (!TextUtils.isEmpty(string)) {
                        setVisibility(R.id.iv_title_del, View.VISIBLE);
                    }
                });
                break;
            case R.id.tvLiveTime:
                // The calendar result overwrites both time strings and reformats the label exactly
                // as initView does for prefilled tasks.
                MacthCalendarPopup.show(this, true, startCalendar -> {
                    createArtRequsetBean.liveStartTime = startCalendar.getStartTimeYYYYStr();
                    createArtRequsetBean.liveEndTime = startCalendar.getEndTimeYYYYStr();
                    tvLiveTime.setSelected(true);
                    long createTime = DateTimeUtil.getStringToDate(createArtRequsetBean.liveStartTime, "yyyy-MM-dd HH:mm");
                    long endTime = DateTimeUtil.getStringToDate(createArtRequsetBean.liveEndTime, "yyyy-MM-dd HH:mm");
                    tvLiveTime.setText(DateTimeUtil.formatInstance(createTime, "yyyy-MM-dd") + " " + DateTimeUtil.formatInstance(createTime, "HH:mm") + "-" + DateTimeUtil.formatInstance(endTime, "HH:mm"));
                });
                break;
            case R.id.tvLiveCommission:
                //选择佣金
                ArrayList<Integer> integers = Lists.newArrayList(100, 200, 300, 500, 1000);
                // The popup gets the current amount divided by 100 and returns whole units, which
                // are multiplied by 100 before storing; choosing 500 stores 50000.
                MathCostSetPopup.show(this, createArtRequsetBean.commissionAmount == 0 ? 0 : createArtRequsetBean.commissionAmount / 100, integers, new OnSuccessListener<Long>() {
                    @Override
                    public void onSuccess(Long t) {
                        //选择数据金额
                        createArtRequsetBean.commissionAmount = t * 100;
                        setText(R.id.tvLiveCommission, String.valueOf(t));
                    }
                });
                break;
            case R.id.tvVarietyAct:
                //直播大厅绑定选择活动
                MatchVarietySelectPopup.show(this, varietyBoothAssginBean -> {
                    if (varietyBoothAssginBean == null) {
                        return;
                    }
                    createArtRequsetBean.signUpActId = varietyBoothAssginBean.getId();
                    createArtRequsetBean.signUpActAssignVO = varietyBoothAssginBean;
                    updateVarietySelectView();
                });
                break;
            case R.id.tvLiveCommissionTip:
                showCommonDialog("温馨提示", "综艺服务费：艺人邀请商户直播综艺所需要支付的服务费，服务费由艺人设置，商户根据费用情况决定是否同意", "知道了", new ICommonCenterListener() {
                    @Override
                    public void onCenterClick() {

                    }
                });
                break;
            case R.id.btnInvite:
                //校验后提交数据
                if (createArtRequsetBean == null) {
                    return;
                }
                String title = edtArtTitle.getText().toString();
                String content = edtContent.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    CustomToast.showToast(this, "请填写演艺服务标题");
                    return;
                }
                if (TextUtils.isEmpty(createArtRequsetBean.shopId)) {
                    CustomToast.showToast(this, "请选择邀约演艺服务商户");
                    return;
                }
                // Only the start time is checked, because the calendar callback always sets start
                // and end together.
                if (TextUtils.isEmpty(createArtRequsetBean.liveStartTime)) {
                    CustomToast.showToast(this, "请选择直播时间");
                    return;
                }
                if (TextUtils.isEmpty(createArtRequsetBean.taskPlaceAddr)) {
                    CustomToast.showToast(this, "请选择直播地址");
                    return;
                }
                // An empty intro box keeps any intro already in the bean, such as one copied from
                // a task.
                if (!TextUtils.isEmpty(content)) {
                    createArtRequsetBean.taskIntro = content;
                }
                createArtRequsetBean.title = title;
                // A commission of -1 is sent as 0.
                if (createArtRequsetBean.commissionAmount == -1L) {
                    createArtRequsetBean.commissionAmount = 0;
                }
                // Authorization is checked again at submit time, before either network call.
                CommonUtils.checkAnchorAuth(this, o -> {
                    if (createMode == 2) {
                        editArtRequest();
                    } else {
                        //调用新增接口
                        createArtRequest();
                    }
                });
                break;
        }
    }

    /**
     * 显示已选择的活动
     **/
    private void updateVarietySelectView() {
        // Without an activity link, the empty picker row stays as it is.
        if (createArtRequsetBean.signUpActAssignVO == null) {
            return;
        }
        //隐藏布局显示
        setVisibility(R.id.groupInitVarietyAct, View.GONE);
        artSelectActivityView.setVisibility(View.VISIBLE);
        artSelectActivityView.updateActView(createArtRequsetBean.signUpActAssignVO);
    }

    /**
     * 编辑任务接口调用
     **/
    private void editArtRequest() {
        // Whatever result comes back, the edit callback posts refresh_match_art_detail with an
        // empty payload so listeners can reload, then closes this screen.
        matchPresenter.updateMerchantTaskVip(createArtRequsetBean, (code, t) -> {
            LiveEventBus.get("refresh_match_art_detail").post("");
            finish();
        });
    }

    /**
     * 创建任务接口调用
     **/
    private void createArtRequest() {
        matchPresenter.createMerchantTaskVip(createArtRequsetBean, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object request) {
                // A null result stops here and the screen stays open; otherwise the result is cast
                // to String and handed to the order details page.
                if (request == null) {
                    return;
                }
                // This screen closes only when the details page fires its callback, not as soon as
                // the page opens.
                InviteAnchorOrderDetailsActivity.start(CreateArtServiceActivity.this, (String) request, "", new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int code, Object request) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 回调跳转页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST) {
            // Picks made with another result code or with no data are ignored, so the previous
            // address stays.
            if (resultCode == Constants.KEY_ADR_MAP_RESULT && data != null) {
                PoiItem poiItem = data.getParcelableExtra("choose_map");
                // The region code becomes cityId, and latitude and longitude are stored as
                // strings.
                createArtRequsetBean.cityId = "" + poiItem.getAdCode();
                createArtRequsetBean.taskPlaceLat = "" + poiItem.getLatLonPoint().getLatitude();
                createArtRequsetBean.taskPlaceLng = "" + poiItem.getLatLonPoint().getLongitude();
                // The displayed and submitted address joins province, city, district and the POI
                // snippet with no separators.
                createArtRequsetBean.taskPlaceAddr = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                setText(R.id.tvLivesAddress, createArtRequsetBean.taskPlaceAddr);
            }
        } else if (requestCode == 100001) {
            // Backing out of the chooser returns no data, so the current shop is kept.
            if (data == null) {
                return;
            }
            matchShopBean = (MatchShopBean) data.getSerializableExtra("data");
            if (matchShopBean == null) {
                return;
            }
            // The same two fields are written again inside updateShopBeanView.
            createArtRequsetBean.matchShopBean = matchShopBean;
            createArtRequsetBean.shopId = matchShopBean.getShopId();
            updateShopBeanView();
        }
    }

    /**
     * 更新商户View
     **/
    private void updateShopBeanView() {
        // The shop card is shown only when a shop is set.
        if (matchShopBean == null) {
            return;
        }
        // Keeps the bean's shop in step with the field, since submit validates
        // createArtRequsetBean.shopId and not matchShopBean.
        createArtRequsetBean.shopId = matchShopBean.getShopId();
        createArtRequsetBean.matchShopBean = matchShopBean;
        // Shows the change-shop action and replaces the empty invite row with the filled shop
        // card.
        setVisibility(R.id.tvChangeShop, View.VISIBLE);
        setVisibility(R.id.initShopGroup, View.GONE);
        artSelectShopView.setVisibility(View.VISIBLE);
        artSelectShopView.updateShopView(matchShopBean);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object request) {

    }
}
