/*
 * Collects the settings for a new group outing (start time, place, budget, head counts either as
 * one total or split by sex, age range, review flag, intro and an agreement tick) and publishes it
 * in two server steps: a confirm request, then a create request that may lead on to payment. The
 * screen starts either from a CreatePlayEty handed over by a previous step or, for a repeat, from
 * a PinPlayDetailBean whose values prefill the controls. getData fixes mMenuBean and
 * hasMenuCreate, which decide whether budget and place are locked to the menu or entered by hand.
 * Head-count and budget edits flow through TextWatchers into selectPayMethod, which recomputes
 * per-person prices and the highlighted pay option kept in currentPayMethod. createConfirmAct
 * validates the form and sends the confirm request; its result opens ConfirmPayDialog, whose
 * chosen coupon goes to createAct, which builds CreateEty from the shared fields and then either
 * opens payment or the detail screen.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.CreateActBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.CreateEty;
import com.belbeto.member.pinplay.bean.CreatePlayEty;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.UpFileBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.constants.PinPlayConstant;
import com.belbeto.member.pinplay.dialog.ConfirmPayDialog;
import com.belbeto.member.pinplay.dialog.EditActivityIntroDialog;
import com.belbeto.member.pinplay.dialog.SelectPinPlayTimeDialog;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.CheckImage;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Passes itself to PlayPresenter as its IPresenterListener in initData; each presenter call made
 * here also takes its own callback object, and results are handled in those callbacks.
 */
public class CreatePinPlayActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Marker for the repeat flow: initData picks updateAginSetting only when the "from" extra
     * equals this value and a detail bean came in, and finishByFrom shows its leave prompt when
     * from equals it.
     */
    public static final String FROM_PIN_AGAIN = "FROM_PIN_AGAIN";
    private LinearLayout mLlActStartTime;
    private LinearLayout mLlLocation;
    private TextView mTvActStartTime;
    private TextView mTvLocation;
    private TextView mIcMinus;
    private EditText mEdtHumanNum;
    private TextView mIcAdd;
    private LinearLayout mLlAA;
    private TextView mTvAAPrice;
    private LinearLayout mLlFree;
    private TextView mTvFree;
    private LinearLayout mLlBottomView;
    private NoDoubleClickImageView mIvLastStep;
    private NoDoubleClickTextView tvCreate;
    private RangeSeekBar rangeSeekBar;
    private NoDoubleClickTextView tvIntro;
    private NoDoubleClickTextView tvProtocol;
    private TextView tvAgeRange;
    private LinearLayout llHumman;
    private CheckBox cbLimitSex;
    private RadioGroup rgFollow;
    private CheckImage mCheckImg;
    private PlayPresenter mPlayPresenter;
    private EditText mEdtBudget;
    /**
     * Bounds given to the time picker; showSelectTimeDialog fills them on first use with now and
     * 90 days ahead and keeps them for later openings.
     */
    private Date actStartDate;
    private Date actEndDate;
    private Date preInvalidDate;
    private SelectPinPlayTimeDialog selectConditionDialog;
    /**
     * Cached rule-page address; it stays empty until playVipActRule first succeeds, so a failed
     * fetch leaves it empty and the next tap asks the server again.
     */
    private String actRuleUrl;
    /**
     * Intro text sent as CreateEty.actIntro; filled from the repeated outing or from
     * EditActivityIntroDialog, and stays null if neither happens.
     */
    private String actIntro;
    /**
     * Carries media, expected-activity ids and the menu from the previous step or from
     * createAginPlayEty; createAct returns without sending anything when it is null.
     */
    private CreatePlayEty createPlayEty;
    /**
     * Launch source read in getData; it is the empty string when the extra is absent.
     */
    private String from;

    /**
     * Starts a fresh creation: only createPlayEty goes into the extras, so from is read as empty
     * and initData runs updateDefaultSetting.
     */
    public static void toActivity(Context context, CreatePlayEty createPlayEty) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, CreatePinPlayActivity.class);
        bundle.putSerializable("createPlayEty", createPlayEty);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts from an existing outing; getData rebuilds createPlayEty from the detail bean, and
     * passing FROM_PIN_AGAIN as from selects updateAginSetting and the leave prompt.
     */
    public static void toActivity(Context context, String from, PinPlayDetailBean pinPlayDetailBean) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, CreatePinPlayActivity.class);
        bundle.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Replaced by a fresh instance in showSelectTimeDialog before each use.
     */
    private Calendar calendar = Calendar.getInstance();
    private TextView tvManAWomanFree;
    private TextView icMinusMan;
    private TextView icAddMan;
    private EditText edtHumanNumMan;
    private TextView icMinusWoMan;
    private TextView icAddWoMan;
    private EditText edtHumanNumWoMan;
    private LinearLayout llManAWomanFree;
    private LinearLayout llWomanAManFree;
    private LinearLayout llMan;
    private LinearLayout llWoMan;
    private TextView tvWomanAManFre;

    /**
     * currentHumNum feeds the single counter used when cbLimitSex is checked; the man and woman
     * counts feed the split counters used when it is not. onClick steps these fields first, then
     * actionHumNum or actionManNumOrWoman gates the buttons and writes the text.
     */
    private int currentHumNum = 2;//共多少人
    private int currentManNum = 2;//多少男
    private int currentWomanNum = 2;//多少女

    /**
     * humNumMin and humNumMax clamp the single total in actionHumNum, and humNumMax also caps men
     * plus women; both per-sex minimums are reassigned at the top of each actionManNumOrWoman
     * call, so their values here are replaced before use.
     */
    private int humNumMin = 2;//最小人数
    private int humManNumMin = 0;//最小男生
    private int humWoamnNumMin = 0;//最小女生
    private int humNumMax = 99;//人数上限
    /**
     * Pay rows in the order AA, free, men pay, women pay, so index plus one equals the SELECT_PAY_
     * code that updatePayMethod compares against; reordering the list moves the highlight to the
     * wrong row.
     */
    private List<LinearLayout> paylayoutList;
    private MenuBean mMenuBean;
    private PinPlayDetailBean pinPlayDetailBean;

    /**
     * Codes kept in currentPayMethod and sent as payMethodType; they must stay 1 to 4 to line up
     * with paylayoutList.
     */
    private final int SELECT_PAY_AA = 1;//AA制
    private final int SELECT_PAY_FREE = 2;//免费
    private final int SELECT_PAY_MAN_A = 3;//男生A女生免费
    private final int SELECT_PAY_WOMAN_A = 4;//女生A男生免费
    private int currentPayMethod = SELECT_PAY_AA;//1.AA制2.免费3.男生A女生免费4.女生A男生免费

    /**
     * Bounds of the age slider; a right thumb at 100 is treated as the upper limit both in the
     * label and in limitMaxAge.
     */
    private final int minAgeRange = 18;
    private final int maxAgeRange = 100;

    /**
     * Chosen age limits, sent as strings in createAct; initData starts them at 18 and 100 and the
     * slider listener updates them.
     */
    private int limitMaxAge;
    private int limitMinAge;
    /**
     * Copied from createPlayEty in getData and sent unchanged in createAct; actId is only sent
     * when it is non-empty.
     */
    private String playTypeId;
    private String themeName;
    private String actId;
    /**
     * Decides whether budget and place come from mMenuBean and are locked, whether a place must be
     * picked, which ids go into both requests and which ConfirmPayDialog mode opens; set in
     * getData and overridden from relaComboFlag in the repeat flow.
     */
    private boolean hasMenuCreate;// 是否生成了菜单

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_pin_play;
    }

    @Override
    protected void getData(Bundle bundle) {
        // Reads the launch extras. A detail bean takes priority and is turned into createPlayEty;
        // otherwise the passed createPlayEty is used, and the fields below are copied from
        // whichever was chosen, so one of the two extras has to be present.
        super.getData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                pinPlayDetailBean = (PinPlayDetailBean) extras.getSerializable("pinPlayDetailBean");
                if (pinPlayDetailBean != null) {
                    createAginPlayEty();
                } else {
                    createPlayEty = (CreatePlayEty) extras.getSerializable("createPlayEty");
                }

                // Defaults to empty so the equals checks against FROM_PIN_AGAIN fail in the fresh
                // flow.
                from = extras.getString("from", "");
                mMenuBean = createPlayEty.menuBean;
                playTypeId = createPlayEty.playTypeId;
                themeName = createPlayEty.themeName;
                actId = createPlayEty.actId;
                // A menu present at launch means budget and place follow the menu;
                // updateAginSetting may overwrite this flag.
                hasMenuCreate = mMenuBean != null;
            }
        }
    }

    /**
     * Builds a CreatePlayEty from pinPlayDetailBean so the repeat flow reuses the earlier outing's
     * menu, theme, type, media and expected ids; actId is not set here.
     */
    private void createAginPlayEty() {
        createPlayEty = new CreatePlayEty();
        createPlayEty.menuBean = pinPlayDetailBean.getMenuBean();
        createPlayEty.themeName = pinPlayDetailBean.themeName;
        createPlayEty.playTypeId = pinPlayDetailBean.playTypeId;
        if (pinPlayDetailBean.videoUrls != null && pinPlayDetailBean.videoUrls.size() != 0) {
            // Only the first video is kept, matching createAct, which sends a one-element video
            // list.
            createPlayEty.video = pinPlayDetailBean.videoUrls.get(0).mediaUrl;
        }
        if (pinPlayDetailBean.picUrlBeans != null && pinPlayDetailBean.picUrlBeans.size() != 0) {
            List<UpFileBean> upFiles = new ArrayList<>();
            List<HomePlayBean.PicUrlBean> picUrlBeans = pinPlayDetailBean.picUrlBeans;
            for (int i = 0; i < pinPlayDetailBean.picUrlBeans.size(); i++) {
                // Each picture gets its list index as pos, so createAct's sort by pos restores
                // this order; each URL passes through UrlUtil.getConverImageUrl first.
                upFiles.add(new UpFileBean(UrlUtil.getConverImageUrl(picUrlBeans.get(i).mediaUrl), i));
            }
            createPlayEty.pic = upFiles;
        }
        if (pinPlayDetailBean.exceptList != null && pinPlayDetailBean.exceptList.size() != 0) {
            // Keeps only each entry's playVipActId, which createAct later sends as expectIds.
            createPlayEty.expectIds = pinPlayDetailBean.exceptList.stream().map(new Function<PinPlayDetailBean.ExceptListBean, String>() {
                @Override
                public String apply(PinPlayDetailBean.ExceptListBean menuBean) {
                    return menuBean.playVipActId;
                }
            }).collect(Collectors.toList());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds the views and wires the sex-limit checkbox; counts and prices are filled later by
        // initData.
        ImmersionBar.with(this).init();
        setToolBar("发起拼玩");
        this.mLlActStartTime = (LinearLayout) this.findViewById(R.id.llActStartTime);
        this.mTvActStartTime = (TextView) this.findViewById(R.id.tvActStartTime);
        this.mLlLocation = (LinearLayout) this.findViewById(R.id.llLocation);
        this.mTvLocation = (TextView) this.findViewById(R.id.tvLocation);
        this.mIcMinus = (TextView) this.findViewById(R.id.icMinus);
        this.mEdtHumanNum = (EditText) this.findViewById(R.id.edtHumanNum);
        this.mIcAdd = (TextView) this.findViewById(R.id.icAdd);
        this.llHumman = (LinearLayout) this.findViewById(R.id.llHumman);
        this.mEdtBudget = (EditText) this.findViewById(R.id.edtBudget);
        this.mLlAA = (LinearLayout) this.findViewById(R.id.llAA);
        this.mTvAAPrice = (TextView) this.findViewById(R.id.tvAAPrice);
        this.mLlFree = (LinearLayout) this.findViewById(R.id.llFree);
        this.mTvFree = (TextView) this.findViewById(R.id.tvFree);
        this.mCheckImg = (CheckImage) this.findViewById(R.id.checkImg);
        this.mLlBottomView = (LinearLayout) this.findViewById(R.id.llBottomView);
        this.mIvLastStep = (NoDoubleClickImageView) this.findViewById(R.id.ivLastStep);
        this.tvCreate = (NoDoubleClickTextView) this.findViewById(R.id.tvCreate);
        this.rangeSeekBar = (RangeSeekBar) this.findViewById(R.id.rangeSeekBar);
        this.tvIntro = (NoDoubleClickTextView) this.findViewById(R.id.tvIntro);
        this.tvProtocol = (NoDoubleClickTextView) this.findViewById(R.id.tvProtocol);
        this.tvAgeRange = (TextView) this.findViewById(R.id.tvAgeRange);
        this.rgFollow = (RadioGroup) this.findViewById(R.id.rgFollow);

        llMan = (LinearLayout) this.findViewById(R.id.llMan);
        icMinusMan = (TextView) this.findViewById(R.id.icMinusMan);
        icAddMan = (TextView) this.findViewById(R.id.icAddMan);
        edtHumanNumMan = (EditText) this.findViewById(R.id.edtHumanNumMan);
        llWoMan = (LinearLayout) this.findViewById(R.id.llWoMan);
        icMinusWoMan = (TextView) this.findViewById(R.id.icMinusWoMan);
        icAddWoMan = (TextView) this.findViewById(R.id.icAddWoMan);
        edtHumanNumWoMan = (EditText) this.findViewById(R.id.edtHumanNumWoMan);
        llManAWomanFree = (LinearLayout) this.findViewById(R.id.llManAWomanFree);
        tvManAWomanFree = (TextView) this.findViewById(R.id.tvManAWomanFree);
        llWomanAManFree = (LinearLayout) this.findViewById(R.id.llWomanAManFree);
        tvWomanAManFre = (TextView) this.findViewById(R.id.tvWomanAManFre);
        paylayoutList = new ArrayList<>();
        paylayoutList.add(mLlAA);
        paylayoutList.add(mLlFree);
        paylayoutList.add(llManAWomanFree);
        paylayoutList.add(llWomanAManFree);

        cbLimitSex = (CheckBox) this.findViewById(R.id.cbLimitSex);
        // Switches between one total counter (checked) and separate man and woman counters
        // (unchecked). When unchecked only one one-sex-pays row is shown, chosen by the current
        // user's gender: code 0 shows the women-pay row, any other code the men-pay row.
        cbLimitSex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llMan.setVisibility(View.GONE);
                    llWoMan.setVisibility(View.GONE);
                    llHumman.setVisibility(View.VISIBLE);
                    llManAWomanFree.setVisibility(View.GONE);
                    llWomanAManFree.setVisibility(View.GONE);
                } else {
                    llMan.setVisibility(View.VISIBLE);
                    llWoMan.setVisibility(View.VISIBLE);
                    llHumman.setVisibility(View.GONE);
                    if (UserInfoHelp.instance().get().getGender() == 0) {
                        llManAWomanFree.setVisibility(View.GONE);
                        llWomanAManFree.setVisibility(View.VISIBLE);
                    } else {
                        llManAWomanFree.setVisibility(View.VISIBLE);
                        llWomanAManFree.setVisibility(View.GONE);
                    }
                }
                // Men-pay and women-pay only exist with the split counters, so after either toggle
                // those choices fall back to AA before prices are recomputed.
                if (currentPayMethod == SELECT_PAY_MAN_A || currentPayMethod == SELECT_PAY_WOMAN_A) {
                    currentPayMethod = SELECT_PAY_AA;
                }
                selectPayMethod();
            }
        });
    }

    @Override
    protected void initData() {
        // Creates the presenter, registers click handlers, sets up the age slider and price
        // watchers, then fills the form for the repeat or fresh flow; the watchers are added
        // before the fill, so setText calls made during it already update prices.
        this.mPlayPresenter = new PlayPresenter(this, this.mLifecycle, this);
        this.mLlActStartTime.setOnClickListener(this);
        this.mLlLocation.setOnClickListener(this);
        this.addOnClickListener(R.id.llActStartTime, R.id.llLocation, R.id.icMinus, R.id.icAdd, R.id.tvIntro, R.id.ivLastStep, R.id.tvCreate, R.id.llAA, R.id.llFree, R.id.icAddMan, R.id.icAddWoMan, R.id.icMinusMan, R.id.icMinusWoMan, R.id.llManAWomanFree, R.id.llWomanAManFree);
        // The slider runs from 18 to 100 with both thumbs at the ends, so no age limit applies
        // until the user drags.
        rangeSeekBar.setRange(minAgeRange, maxAgeRange, 0);
        rangeSeekBar.setValue(minAgeRange, maxAgeRange);//最小最大年龄
        limitMaxAge = maxAgeRange;
        limitMinAge = minAgeRange;
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                int maxAge = (int) rightValue;
                int minAge = (int) leftValue;
                // Values arrive as floats and are truncated: thumbs at 24.8 and 100 give
                // limitMinAge 24, limitMaxAge 100 and the label 24-100.
                limitMaxAge = maxAge < maxAgeRange ? maxAge : maxAgeRange;
                limitMinAge = minAge;
                if (maxAge >= maxAgeRange) {
                    tvAgeRange.setText(minAge + "-" + maxAgeRange + "岁");
                } else {
                    tvAgeRange.setText(minAge + "-" + maxAge + "岁");
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        // Makes only the bracketed part of the agreement line clickable; tapping it opens the rule
        // page through showActRuleDialog.
        SpanUtils.with(tvProtocol)
                .append("我已知晓并同意").append("《活动及安全须知》").setForegroundColor(getResources().getColor(R.color.main))
                .setClickSpan(getResources().getColor(R.color.main), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActRuleDialog();
                    }
                })
                .create();
        // Each edit to the three count fields or the budget, typed or set by code, reruns
        // selectPayMethod.
        addTextChangeListener(edtHumanNumMan);
        addTextChangeListener(edtHumanNumWoMan);
        addTextChangeListener(mEdtHumanNum);
        addTextChangeListener(mEdtBudget);
        // The repeat path needs both the marker and the detail bean; otherwise the defaults are
        // used.
        if (FROM_PIN_AGAIN.equals(from) && pinPlayDetailBean != null) {//再发一次
            updateAginSetting();
        } else {//默认
            updateDefaultSetting();
        }
    }

    private void updateAginSetting() {
        // When the old outing had no expected ids, the first entry returned by playExpect is used;
        // the reply arrives asynchronously and fills createPlayEty.expectIds whenever it comes.
        if (createPlayEty.expectIds == null || createPlayEty.expectIds.size() == 0) {
            mPlayPresenter.playExpect(list -> {
                if (list != null && list.size() != 0) {
                    createPlayEty.expectIds = Arrays.asList(list.get(0).id);
                }
            });
        }
        // relaComboFlag equal to 1 marks a menu-linked outing; this replaces the flag derived from
        // the menu in getData.
        hasMenuCreate = pinPlayDetailBean.relaComboFlag == 1;
        mMenuBean = pinPlayDetailBean.getMenuBean();
        // Restores the stored pay code directly; it has to be one of the SELECT_PAY_ values to
        // match a row.
        currentPayMethod = pinPlayDetailBean.payMethodType;
        // limitSexType 2 means a single total counter, matching createAct, which sends 2 when
        // cbLimitSex is checked and 3 otherwise; no one-sex-pays row applies then.
        if (pinPlayDetailBean.limitSexType == 2) {
            this.llManAWomanFree.setVisibility(View.GONE);
            this.llWomanAManFree.setVisibility(View.GONE);
        } else {
            if (currentPayMethod == SELECT_PAY_WOMAN_A) {//女生A 男生免费
                this.llManAWomanFree.setVisibility(View.GONE);
                this.llWomanAManFree.setVisibility(View.VISIBLE);
            } else {
                this.llManAWomanFree.setVisibility(View.VISIBLE);
                this.llWomanAManFree.setVisibility(View.GONE);
            }
        }
        if (hasMenuCreate) {
            // With a menu the budget shows the menu's pinPrice and cannot be edited.
            mEdtBudget.setText(BigDecimalUtil.getInstance().showPrice(mMenuBean.pinPrice));
            mEdtBudget.setEnabled(false);
            mEdtBudget.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            // Without a menu the earlier planPrice is shown and the field accepts up to 7 digits,
            // with no decimal point or sign.
            mEdtBudget.setText(BigDecimalUtil.getInstance().showPrice(pinPlayDetailBean.planPrice));
            mEdtBudget.setHint("请输入");
            mEdtBudget.setTextSize(14f);
            mEdtBudget.setPadding(12, 4, 12, 4);
            mEdtBudget.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            mEdtBudget.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEdtBudget.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }

        // Types 0, 1 and 3 restore the split counters from stored string counts, which must parse
        // as integers; any other type restores the single total. If setChecked changes the box's
        // state, the initView listener runs, redoes the row visibility set above and moves pay
        // codes 3 or 4 to AA.
        if (pinPlayDetailBean.limitSexType == 0
                || pinPlayDetailBean.limitSexType == 1
                || pinPlayDetailBean.limitSexType == 3) {
            cbLimitSex.setChecked(false);
            currentManNum = Integer.parseInt(pinPlayDetailBean.limitManNum);
            currentWomanNum = Integer.parseInt(pinPlayDetailBean.limitWomanNum);
            edtHumanNumMan.setText("" + currentManNum);
            edtHumanNumWoMan.setText("" + currentWomanNum);
        } else {
            cbLimitSex.setChecked(true);
            currentHumNum = pinPlayDetailBean.limitNum;
            mEdtHumanNum.setText(currentHumNum + "");
            // In single-total mode the hidden split counters are still seeded. For suggestNum 5, i
            // is 2, so gender code 0 gets 3 men and 2 women and other codes 2 men and 3 women;
            // suggestNum 2 or 4 gives equal halves.
            if (hasMenuCreate) {
                int suggestNum = mMenuBean.suggestNum;
                if (suggestNum == 2) {
                    currentManNum = 1;
                    currentWomanNum = 1;
                } else if (suggestNum % 2 == 0) {
                    currentManNum = suggestNum / 2;
                    currentWomanNum = suggestNum / 2;
                } else {
                    int i = suggestNum / 2;
                    if (UserInfoHelp.instance().get().getGender() == 0) {
                        currentManNum = i + 1;
                        currentWomanNum = i;
                    } else {
                        currentManNum = i;
                        currentWomanNum = i + 1;
                    }
                }
            } else {
                currentManNum = 1;
                currentWomanNum = 1;
            }
        }

        // The stored place strings are reused, so a repeat needs no new map pick.
        actPlaceName = pinPlayDetailBean.actPlaceName;
        actPlaceLat = pinPlayDetailBean.actPlaceLat;
        actPlaceLng = pinPlayDetailBean.actPlaceLng;
        mTvLocation.setText(pinPlayDetailBean.actPlaceName);//活动地点
        // needAuditFlag 1 selects the review button; createAct maps that button back to "1".
        rgFollow.check(pinPlayDetailBean.needAuditFlag == 1 ? R.id.rgFollowReview : R.id.rgFollowNoReview);//跟随玩审核
        actIntro = pinPlayDetailBean.actIntro;
        tvIntro.setText(pinPlayDetailBean.actIntro);//活动介绍
        // Stored ages are strings; a maximum above 100 is shown as 100 because the slider range
        // ends there.
        int maxAgeInt = Integer.parseInt(pinPlayDetailBean.limitMaxAge);
        int minAgeInt = Integer.parseInt(pinPlayDetailBean.limitMinAge);
        rangeSeekBar.setValue(minAgeInt, maxAgeInt > maxAgeRange ? maxAgeRange : maxAgeInt);

        // Restyles the budget field for menu or manual entry before the counters are rewritten.
        updateBudgetView();
        // Checked mode clamps the stored total; otherwise the hidden total counter gets the menu's
        // suggestNum, or 2 without a menu.
        if (cbLimitSex.isChecked()) {
            actionHumNum(currentHumNum);
        } else if (hasMenuCreate) {
            actionHumNum(mMenuBean.suggestNum);
        } else {
            actionHumNum(2);
        }
        // Refreshes both split counters and their buttons, then selectPayMethod recomputes prices
        // and highlights the restored pay code; the agreement box is pre-ticked for a repeat.
        actionManNumOrWoman(currentManNum, true);
        actionManNumOrWoman(currentWomanNum, false);
        selectPayMethod();
        mCheckImg.setChecked(true);
    }

    private void updateDefaultSetting() {
        // Fills the form for a fresh outing from mMenuBean when present; start time and intro stay
        // unset until the user picks them.
        updateBudgetView();
        // Only one one-sex-pays row is shown, chosen by gender as in the checkbox listener.
        if (UserInfoHelp.instance().get().getGender() == 0) {
            this.llManAWomanFree.setVisibility(View.GONE);
            this.llWomanAManFree.setVisibility(View.VISIBLE);
        } else {
            this.llManAWomanFree.setVisibility(View.VISIBLE);
            this.llWomanAManFree.setVisibility(View.GONE);
        }
        //套餐为空，则需要手动选择场地和出价
        if (hasMenuCreate) {
            // A menu fixes the place to its usage address and the budget to pinPrice, so
            // createConfirmAct does not ask for a place.
            actPlaceName = mMenuBean.comboUseAddr;
            actPlaceLat = mMenuBean.comboUseAddrLat;
            actPlaceLng = mMenuBean.comboUseAddrLng;
            mTvLocation.setText(mMenuBean.comboUseAddr);
            mEdtBudget.setText(BigDecimalUtil.getInstance().showPrice(mMenuBean.pinPrice));
            mEdtBudget.setEnabled(false);
            mEdtBudget.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            // Without a menu no budget text is set here; while it is empty, selectPayMethod forces
            // the free option and zero prices.
            mEdtBudget.setHint("请输入");
            mEdtBudget.setTextSize(14f);
            mEdtBudget.setPadding(12, 4, 12, 4);
            mEdtBudget.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            mEdtBudget.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEdtBudget.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        }
        // Seeds the single total with the menu's suggestNum, or 2; actionHumNum clamps it into 2
        // to 99.
        if (hasMenuCreate) {
            actionHumNum(mMenuBean.suggestNum);//生成默认人数
        } else {
            actionHumNum(2);
        }
        if (hasMenuCreate) {
            // Splits suggestNum between men and women as in updateAginSetting; suggestNum 6 gives
            // 3 and 3, and no menu gives 1 and 1.
            int suggestNum = mMenuBean.suggestNum;
            if (suggestNum == 2) {
                currentManNum = 1;
                currentWomanNum = 1;
            } else if (suggestNum % 2 == 0) {
                currentManNum = suggestNum / 2;
                currentWomanNum = suggestNum / 2;
            } else {
                int i = suggestNum / 2;
                if (UserInfoHelp.instance().get().getGender() == 0) {
                    currentManNum = i + 1;
                    currentWomanNum = i;
                } else {
                    currentManNum = i;
                    currentWomanNum = i + 1;
                }
            }
        } else {
            currentManNum = 1;
            currentWomanNum = 1;
        }
        actionManNumOrWoman(currentManNum, true);
        actionManNumOrWoman(currentWomanNum, false);
        selectPayMethod();
        // The agreement box starts ticked only after an earlier successful publish, which
        // createAct records under this key.
        boolean checked = (boolean) SpUtil.get("SP_PLAY_TOGETHER_SUCEESS", false);
        mCheckImg.setChecked(checked);
    }

    private void showActRuleDialog() {
        // Fetches the rule page address once and reuses it; on failure nothing is shown and the
        // cache stays empty.
        if (TextUtils.isEmpty(actRuleUrl)) {
            mPlayPresenter.playVipActRule(new IPlayListener.IPlayVipActRule() {
                @Override
                public void onSuccess(String result) {
                    actRuleUrl = result;
                    showWebviewDialog(3, result);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            showWebviewDialog(3, actRuleUrl);
        }
    }

    /**
     * 选择的人数变化，对应的价格也需要跟着改变
     */
    private void addTextChangeListener(EditText text) {
        // Only onTextChanged acts; selectPayMethod reads the fields directly, so the callback
        // arguments are ignored.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectPayMethod();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateBudgetView() {
        // Menu mode shows the budget as flat text, and manual mode gives it padding and an input
        // background.
        if (hasMenuCreate) {
            mEdtBudget.setPadding(SizeUtils.dp2px(0), 0, SizeUtils.dp2px(0), 0);
            mEdtBudget.setBackgroundResource(R.color.white);
        } else {
            mEdtBudget.setPadding(SizeUtils.dp2px(20f), 5, SizeUtils.dp2px(20f), 5);
            mEdtBudget.setBackgroundResource(R.drawable.shape_pure_f6f6f9_5dp);
        }
    }


    @Override
    public void onClick(View view) {
        // Counter buttons change the field first with a pre-increment or pre-decrement and then
        // call the action method; for the split counters, disabling a button is what keeps the
        // count in range.
        switch (view.getId()) {
            case R.id.llManAWomanFree:
                currentPayMethod = SELECT_PAY_MAN_A;
                selectPayMethod();
                break;
            case R.id.llWomanAManFree:
                currentPayMethod = SELECT_PAY_WOMAN_A;
                selectPayMethod();
                break;
            case R.id.icMinusMan:
                actionManNumOrWoman(--currentManNum, true);
                break;
            case R.id.icAddMan:
                actionManNumOrWoman(++currentManNum, true);
                break;
            case R.id.icMinusWoMan:
                actionManNumOrWoman(--currentWomanNum, false);
                break;
            case R.id.icAddWoMan:
                actionManNumOrWoman(++currentWomanNum, false);
                break;
            case R.id.llActStartTime://活动开始时间
                showSelectTimeDialog(SELECT_TYPE_ACTSTART);
                break;
            case R.id.llLocation:
                // Opens the map picker with from_type 1; the pick comes back in onActivityResult
                // under KEY_ADR_MAP_REQUEST.
                Bundle bundle = new Bundle();
                bundle.putInt("from_type", 1);
                startActivity2Result(ActAddressMap.class, bundle, Constants.KEY_ADR_MAP_REQUEST);
                break;
            case R.id.tvIntro:
                showActIntroDialog();
                break;
            case R.id.llAA:
                currentPayMethod = SELECT_PAY_AA;
                selectPayMethod();
                break;
            case R.id.llFree:
                currentPayMethod = SELECT_PAY_FREE;
                selectPayMethod();
                break;
            case R.id.icAdd:
                actionHumNum(++currentHumNum);
                break;
            case R.id.icMinus:
                actionHumNum(--currentHumNum);
                break;
            case R.id.tvCreate:
                createConfirmAct();//创建前的预览
                break;
            case R.id.ivLastStep:
                this.finish();
                break;
            // Toolbar back goes through the same prompt as the system back key, while the
            // last-step icon closes the screen directly.
            case R.id.tool_back:
                finishByFrom();
                break;
        }
    }

    /**
     * Kept so createAct's success callback can dismiss the dialog that started it.
     */
    private ConfirmPayDialog confirmPayDialog;

    /**
     * 创建活动确认
     */
    private void createConfirmAct() {
        // Checks run in this order and stop at the first failure with a toast: start time, sign-up
        // end, place (only without a menu), budget present, budget positive, agreement ticked.
        if (TextUtils.isEmpty(actStartDateStr)) {
            CustomToast.showToast(this, "请选择活动开始时间");
            return;
        }
        // actEndDateStr is set in the same picker callback as the start time, so these two checks
        // pass or fail together.
        if (TextUtils.isEmpty(actEndDateStr)) {
            CustomToast.showToast(this, "请选择报名截止时间");
            return;
        }

        if (!hasMenuCreate && TextUtils.isEmpty(actPlaceName)) {
            CustomToast.showToast(this, "请选择地点");
            return;
        }

        String budget = mEdtBudget.getText().toString().trim();
        if (TextUtils.isEmpty(budget)) {
            CustomToast.showToast(this, "请输入活动预算");
            return;
        }

        // The budget is digits only in manual mode and a showPrice string in menu mode; a value of
        // 0 stops here.
        if (Double.parseDouble(budget) <= 0) {
            CustomToast.showToast(this, "活动预算需大于0");
            return;
        }
        if (!mCheckImg.checked) {
            CustomToast.showToast(this, "请同意并勾选活动及安全协议");
            return;
        }

        // Confirm request body; group size is the raw field text in checked mode and men plus
        // women otherwise, so 2 men and 3 women give limitNum 5.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("payMethodType", "" + currentPayMethod);
        if (hasMenuCreate) {
            jsonObject.addProperty("playComboId", mMenuBean.id);//套餐id
            jsonObject.addProperty("planPrice", mMenuBean.pinPrice);//总金额
        } else {
            // A manual budget is multiplied by 100, so 150 becomes 15000, the same scale as the
            // pinPrice sent in the menu branch.
            jsonObject.addProperty("planPrice", new BigDecimal(budget).multiply(new BigDecimal(100)).intValue());//总金额
        }

        if (cbLimitSex.isChecked()) {
            jsonObject.addProperty("limitNum", mEdtHumanNum.getText().toString().trim());
        } else {
            String menManNum = edtHumanNumMan.getText().toString().trim();
            jsonObject.addProperty("limitManNum", menManNum);//拼玩发起限制男生数量
            String woMANNum = edtHumanNumWoMan.getText().toString().trim();
            jsonObject.addProperty("limitWomanNum", woMANNum);//拼玩发起限制女生数量
            jsonObject.addProperty("limitNum", Integer.parseInt(menManNum) + Integer.parseInt(woMANNum));
        }
        jsonObject.addProperty("playVipActId", "");
        jsonObject.addProperty("playModel", 1);
        jsonObject.addProperty("cityId", PinPlayConstant.PLAY_CITY_ID);
        // A successful confirm opens ConfirmPayDialog; a failure is ignored and leaves the form as
        // it is.
        mPlayPresenter.playVipActConfirm(jsonObject, new IPlayListener.IPlayVipActConfirm() {
            @Override
            public void onSuccess(CreateConfirmBean confirmBean) {
                showConfirmDialog(confirmBean);
            }

            @Override
            public void onFail(int code) {

            }
        });
    }

    private void selectPayMethod() {
        // Recomputes per-person prices and the highlighted pay row from the budget and counts;
        // checked mode divides by the single total here, and unchecked mode hands off to
        // selectPayMethodManAOrWomanA.
        String budget = mEdtBudget.getText().toString().trim();
        // An empty or non-positive budget forces the free option and zero prices, replacing
        // whatever the user had picked; this also keeps an empty budget away from the divisions
        // below.
        if (TextUtils.isEmpty(budget) || new BigDecimal(budget).doubleValue() <= 0) {
            this.currentPayMethod = SELECT_PAY_FREE;
            updatePayMethod(SELECT_PAY_FREE);
            mTvAAPrice.setText(String.format(getString(R.string.each_per_money), "0.00"));
            mTvFree.setText("¥0");
            if (!cbLimitSex.isChecked()) {
                tvManAWomanFree.setText(String.format(getString(R.string.each_per_money), "0.00"));
                tvWomanAManFre.setText(String.format(getString(R.string.each_per_money), "0.00"));
            }
            return;
        }
        if (cbLimitSex.isChecked()) {
            String peopleNum;/*参与人数*/
            if (cbLimitSex.isChecked()) {
                peopleNum = mEdtHumanNum.getText().toString().trim();
            } else {
                peopleNum = ("" + (currentManNum + currentWomanNum));
            }
            // An empty or zero head count returns before dividing, since BigDecimal.divide by zero
            // throws ArithmeticException.
            if (TextUtils.isEmpty(peopleNum) || new BigDecimal(peopleNum).signum() == 0) {
                return;
            }
            BigDecimal bigDecimalNum = new BigDecimal(peopleNum);
            // The per-person share is truncated to two decimals: a budget of 100 over 3 people
            // gives 33.33, never rounding up.
            double aaPrice = new BigDecimal(budget).divide(bigDecimalNum, 2, BigDecimal.ROUND_DOWN).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            // A share that truncates to 0.00 switches to free and shows the whole budget on the
            // free row.
            if (aaPrice <= 0) {
                currentPayMethod = SELECT_PAY_FREE;
                updatePayMethod(SELECT_PAY_FREE);
                mTvAAPrice.setText(String.format(getString(R.string.each_per_money), "0.00"));
                mTvFree.setText("¥" + budget);
                if (!cbLimitSex.isChecked()) {
                    tvManAWomanFree.setText(String.format(getString(R.string.each_per_money), "0.00"));
                    tvWomanAManFre.setText(String.format(getString(R.string.each_per_money), "0.00"));
                }
            } else {
                updatePayMethod(currentPayMethod);
                // The share is scaled by 100 before showPrice, the scale pinPrice and planPrice
                // use; 33.33 gives about 3333.
                double payAmount = new BigDecimal(aaPrice).multiply(new BigDecimal(100)).doubleValue();
                String payAmountSub = BigDecimalUtil.getInstance().showPrice("" + payAmount);
                mTvAAPrice.setText(String.format(getString(R.string.each_per_money), "" + payAmountSub));
                mTvFree.setText("¥" + budget);
            }
        } else {
            selectPayMethodManAOrWomanA();
        }
    }

    /**
     * 选择男/女支付
     */
    private void selectPayMethodManAOrWomanA() {
        // Only called from selectPayMethod after its budget check, so totalPayAmount is non-empty
        // and positive here. The payer count is the sex of the visible one-sex-pays row: men when
        // the men-pay row shows, women when the women-pay row shows, both otherwise.
        String peopleNum;/*参与人数*/
        if (llManAWomanFree.getVisibility() == View.VISIBLE) {
            peopleNum = "" + currentManNum;
        } else if (llWomanAManFree.getVisibility() == View.VISIBLE) {
            peopleNum = "" + currentWomanNum;
        } else {
            peopleNum = "" + (currentManNum + currentWomanNum);
        }
        String totalPayAmount = mEdtBudget.getText().toString().trim();

        // A zero payer count returns early to avoid dividing by zero, and the price labels keep
        // their previous values.
        if ("0".equals(peopleNum)) {
            return;
        }
        mTvFree.setText("¥" + totalPayAmount);

        BigDecimal bigDecimalNum = new BigDecimal(peopleNum);
        BigDecimal bigDecimalMoeny = new BigDecimal(totalPayAmount);
        // For a budget of 300 with 2 men, 3 women and the men-pay row visible, each payer gets
        // 150.00, written to both one-sex labels, while the AA label below divides by all 5 people
        // to show 60.00.
        double aaPrice = bigDecimalMoeny.divide(bigDecimalNum, 2, BigDecimal.ROUND_DOWN).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        if (aaPrice <= 0) {
            currentPayMethod = SELECT_PAY_FREE;
            updatePayMethod(SELECT_PAY_FREE);
            mTvAAPrice.setText(String.format(getString(R.string.each_per_money), "0.00"));
            mTvFree.setText("¥" + totalPayAmount);
            if (!cbLimitSex.isChecked()) {
                tvManAWomanFree.setText(String.format(getString(R.string.each_per_money), "0.00"));
                tvWomanAManFre.setText(String.format(getString(R.string.each_per_money), "0.00"));
            }
        } else {
            updatePayMethod(currentPayMethod);
            double payAmount = new BigDecimal(aaPrice).multiply(new BigDecimal(100)).doubleValue();
            String payAmountSub = BigDecimalUtil.getInstance().showPrice("" + payAmount);
            tvWomanAManFre.setText(String.format(getString(R.string.each_per_money), payAmountSub));
            tvManAWomanFree.setText(String.format(getString(R.string.each_per_money), payAmountSub));
            String aaPeopleNum = "" + (currentManNum + currentWomanNum);

            double tmpAAPrice = bigDecimalMoeny.divide(new BigDecimal(aaPeopleNum), 2, BigDecimal.ROUND_DOWN).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
            // With a one-sex option selected, a zero AA share only zeroes the AA label and keeps
            // the selection; with AA or free selected, a zero share forces free.
            if (currentPayMethod == SELECT_PAY_MAN_A || currentPayMethod == SELECT_PAY_WOMAN_A) {
                if (tmpAAPrice <= 0) {
                    mTvAAPrice.setText(String.format(getString(R.string.each_per_money), "0.00"));
                } else {
                    String tmpPayAmountSub = new BigDecimal(tmpAAPrice).multiply(new BigDecimal(100)).doubleValue() + "";
                    tmpPayAmountSub = BigDecimalUtil.getInstance().showPrice(tmpPayAmountSub);
                    mTvAAPrice.setText(String.format(getString(R.string.each_per_money), "" + tmpPayAmountSub));
                }
            } else {
                if (tmpAAPrice <= 0) {
                    currentPayMethod = SELECT_PAY_FREE;
                    updatePayMethod(SELECT_PAY_FREE);
                    mTvAAPrice.setText(String.format(getString(R.string.each_per_money), "0.00"));
                } else {
                    String tmpPayAmountSub = new BigDecimal(tmpAAPrice).multiply(new BigDecimal(100)).doubleValue() + "";
                    tmpPayAmountSub = BigDecimalUtil.getInstance().showPrice(tmpPayAmountSub);
                    mTvAAPrice.setText(String.format(getString(R.string.each_per_money), "" + tmpPayAmountSub));
                }
            }
        }
    }

    private void updatePayMethod(int selectPayMethod) {
        // Highlights the row at index code minus one and dims the other three.
        for (int i = 0; i < paylayoutList.size(); i++) {
            LinearLayout layout = paylayoutList.get(i);
            if (selectPayMethod == (i + 1)) {
                layout.setBackgroundResource(R.drawable.shape_bugder_enable);
            } else {
                layout.setBackgroundResource(R.drawable.shape_bugder_disable);
            }
        }
    }

    /**
     * 拼玩确认
     */
    private void showConfirmDialog(CreateConfirmBean createConfirmBean) {
        // The dialog mode follows hasMenuCreate; confirming passes the selected coupon, possibly
        // null, to createAct along with the confirm result.
        confirmPayDialog = ConfirmPayDialog.newInstance(hasMenuCreate ? ConfirmPayDialog.PUBLISH_HAS_MENU : ConfirmPayDialog.PUBLISH_NO_MENU, createConfirmBean);
        confirmPayDialog.setConfirmPayDialogListener(new ConfirmPayDialog.ConfirmPayDialogListener() {
            @Override
            public void onSurePay(CouponsBean coupon) {
                createAct(createConfirmBean, coupon);
            }
        });
        confirmPayDialog.show(getSupportFragmentManager());
    }

    private void createAct(CreateConfirmBean confirmBean, CouponsBean couponsBean) {
        // Builds the final request from the confirm result, the form state and createPlayEty, then
        // publishes; a null coupon sends no couponRelaId.
        if (createPlayEty == null) {
            return;
        }
        CreateEty createEty = new CreateEty();
        createEty.actIntro = actIntro;// 活动介绍
        createEty.actPlaceLat = actPlaceLat;
        createEty.actPlaceLng = actPlaceLng;
        createEty.actPlaceName = actPlaceName;
        createEty.actStartTime = actStartDateStr;
        createEty.cityId = PinPlayConstant.PLAY_CITY_ID;
        createEty.groupMobile = confirmBean.mobile;//拼玩方用户手机号
        createEty.groupVipId = CacheHelp.instance().getUserId();
        createEty.groupNickname = confirmBean.nickname;
        createEty.limitMaxAge = "" + limitMaxAge;//拼玩最大年龄(岁)
        createEty.limitMinAge = "" + limitMinAge;//拼玩最小年龄(岁)
        // All three count fields are read; limitNum depends on the mode, while the man and woman
        // counts are sent in both modes.
        String limitNum = mEdtHumanNum.getText().toString().trim();
        String limitManNum = edtHumanNumMan.getText().toString().trim();
        String limitWomanNum = edtHumanNumWoMan.getText().toString().trim();
        createEty.limitManNum = limitManNum;//拼玩发起限制男生数量
        createEty.limitWomanNum = limitWomanNum;//拼玩发起限制女生数量
        if (cbLimitSex.isChecked()) {
            createEty.limitNum = limitNum;
        } else {
            createEty.limitNum = (Integer.parseInt(limitManNum) + Integer.parseInt(limitWomanNum)) + "";
        }
        // 2 for a single total and 3 for split counts; updateAginSetting reads these codes back
        // for a repeat.
        createEty.limitSexType = cbLimitSex.isChecked() ? "2" : "3";
        createEty.needAuditFlag = rgFollow.getCheckedRadioButtonId() == R.id.rgFollowReview ? "1" : "0";//拼玩需要审核(1.是; 0.否)
        // Sorts createPlayEty.pic in place by ascending pos, so images are sent in upload order.
        if (createPlayEty.pic != null && createPlayEty.pic.size() != 0) {
            // 按上传时的位置排序
            class UpFilePosComparator implements Comparator<UpFileBean> {
                @Override
                public int compare(UpFileBean bean, UpFileBean other) {
                    return bean.pos - other.pos;
                }
            }
            List<UpFileBean> upPicList = createPlayEty.pic;
            Collections.sort(upPicList, new UpFilePosComparator());
            List<String> picList = new ArrayList<>();
            for (int i = 0; i < upPicList.size(); i++) {
                picList.add(upPicList.get(i).url);
            }
            createEty.actImageList = picList;
        }
        if (!TextUtils.isEmpty(createPlayEty.video)) {
            List<String> videoList = new ArrayList<>();
            videoList.add(createPlayEty.video);
            createEty.actVideoList = videoList;
        }

        createEty.orderSource = "2";

        createEty.payMethodType = currentPayMethod + "";//1.AA制2.免费3.男生A女生免费4.女生A男生免费

        String budget = mEdtBudget.getText().toString().trim();
        // Multiplied by 100 as in createConfirmAct, so a budget field of 150 gives planPrice
        // 15000.
        createEty.planPrice = new BigDecimal(budget).multiply(new BigDecimal(100)).intValue() + "";//总金额
        if (hasMenuCreate) {
            createEty.playComboId = mMenuBean.id;
            createEty.shopId = mMenuBean.shopId;
        }
        createEty.playTypeId = playTypeId;//拼玩类型id
        createEty.themeName = themeName;//拼玩主题名称
        createEty.playModel = 1;
        // actId comes from createPlayEty in getData; when it is empty or null, playShopActId stays
        // unset.
        if (!TextUtils.isEmpty(actId)) {
            createEty.playShopActId = actId;
        }
        createEty.expectIds = createPlayEty.expectIds;
        if (couponsBean != null) {//优惠券
            createEty.couponRelaId = couponsBean.vipCouponId;
        }
        // The area code comes from the cached play address when one exists.
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        if (addressData != null) {
            createEty.locationAdCode = addressData.getAdCode();
        }
        mPlayPresenter.playVipActCreate(createEty, new IPlayListener.IPlayVipActCreate() {
            @Override
            public void onSuccess(CreateActBean result) {
                if (confirmPayDialog != null) {
                    confirmPayDialog.dismiss();
                }
                // payFlag 1 sends the user through the platform dialog to NJPayActivity and leaves
                // this screen open; any other value completes the publish here.
                if (result.payFlag == 1) {//需要去支付
                    String shopId = "";
                    if (hasMenuCreate) {
                        shopId = mMenuBean.shopId;
                    }
                    // The server amount is truncated to int before the coupon discount is
                    // subtracted: an amount of 5000 with a 1000 discount pays 4000.
                    int amount = (int) result.amount;
                    if (couponsBean != null) {
                        amount -= couponsBean.discountAmount;
                    }
                    PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance(shopId);
                    int payAmount = amount;
                    // Copied into effectively final locals so the lambda can capture them.
                    String finalShopId = shopId;
                    dialog.setListener(payPlat -> {
                        PayEty pt = PayEtyUtil.createPlay(payPlat, 5, 1, result.actId, result.orderId, payAmount, finalShopId, true);
                        NJPayActivity.start(CreatePinPlayActivity.this, pt);
                    });

                    dialog.show(getSupportFragmentManager());
                } else {
                    CustomToast.showToast(CreatePinPlayActivity.this, "发布成功");
                    // Records a successful publish so the next fresh form starts with the
                    // agreement ticked in updateDefaultSetting.
                    SpUtil.put("SP_PLAY_TOGETHER_SUCEESS", true);
                    PinPlayDetailActivity.toActivity(CreatePinPlayActivity.this, result.actId, "pay");
                    CreatePinPlayActivity.this.finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

    }

    private void showActIntroDialog() {
        // Opens the editor with the current intro; the returned text replaces both actIntro and
        // the label.
        EditActivityIntroDialog introDialog = EditActivityIntroDialog.getInstance(actIntro);
        introDialog.setEditActivityIntroDialoglistener(intro -> {
            actIntro = intro;
            tvIntro.setText(intro);
        });
        introDialog.show(getSupportFragmentManager());
    }

    private void actionHumNum(int currentHumNum) {
        // Clamps the value into humNumMin to humNumMax, stores it in the field and toggles the
        // buttons: 1 becomes 2 with minus off, 120 becomes 99 with plus off. The setText below
        // fires the price watcher.
        if (currentHumNum <= humNumMin) {
            this.currentHumNum = humNumMin;
            mIcMinus.setEnabled(false);
            mIcAdd.setEnabled(true);
        } else if (currentHumNum >= humNumMax) {
            this.currentHumNum = humNumMax;
            mIcAdd.setEnabled(false);
            mIcMinus.setEnabled(true);
        } else {
            this.currentHumNum = currentHumNum;
            mIcAdd.setEnabled(true);
            mIcMinus.setEnabled(true);
        }
        mEdtHumanNum.setText("" + this.currentHumNum);
        mEdtHumanNum.setSelection(mEdtHumanNum.getText().length() - 1);
    }

    private void actionManNumOrWoman(int currentManNumAndWomanNum, boolean isMan) {
        // Reads currentManNum and currentWomanNum, which callers update before calling, to gate
        // the four split buttons, then rewrites the text of the side named by isMan. Both minimums
        // start at 1; for gender code 0 with at least 2 women the man minimum drops to 0 and the
        // woman minimum stays 1, or becomes 2 when there are no men, and the other gender mirrors
        // this.
        humManNumMin = 1;
        humWoamnNumMin = 1;
        // For gender code 0 with 1 man and 2 women the minimums become 0 and 1, so both minus
        // buttons stay on; after removing the man, 0 men and 2 women give minimums 0 and 2, so
        // both minus buttons turn off.
        if (UserInfoHelp.instance().get().getGender() == 0) {// 女生
            if (currentWomanNum >= 2) {
                if (currentManNum >= 1) {
                    humManNumMin = 0;/*最小值*/
                    humWoamnNumMin = 1;/*最小值*/
                } else {
                    humManNumMin = 0;/*最小值*/
                    humWoamnNumMin = 2;/*最小值*/
                }
            }
        } else {//男生
            if (currentManNum >= 2) {
                if (currentWomanNum >= 1) {
                    humManNumMin = 1;/*最小值*/
                    humWoamnNumMin = 0;/*最小值*/
                } else {
                    humManNumMin = 2;/*最小值*/
                    humWoamnNumMin = 0;/*最小值*/
                }
            }
        }
        // At a combined 99 both add buttons turn off and minus follows a fixed floor: for gender
        // code 0 men may drop to 0 and women to 1, for other codes men to 1 and women to 0.
        if (currentManNum + currentWomanNum >= humNumMax) {
            icMinusMan.setEnabled(UserInfoHelp.instance().get().getGender() == 0 ? currentManNum > 0 : currentManNum > 1);
            icAddMan.setEnabled(false);
        } else {
            if (currentManNum <= humManNumMin) {
                icMinusMan.setEnabled(false);
                icAddMan.setEnabled(true);
            } else {
                icMinusMan.setEnabled(true);
                icAddMan.setEnabled(true);
            }
        }
        if (currentManNum + currentWomanNum >= humNumMax) {
            icMinusWoMan.setEnabled(UserInfoHelp.instance().get().getGender() == 0 ? currentWomanNum > 1 : currentWomanNum > 0);
            icAddWoMan.setEnabled(false);
        } else {
            if (currentWomanNum <= humWoamnNumMin) {
                icMinusWoMan.setEnabled(false);
                icAddWoMan.setEnabled(true);
            } else {
                icMinusWoMan.setEnabled(true);
                icAddWoMan.setEnabled(true);
            }
        }

        // Only the stepped side's text is rewritten, so the price watcher fires once per step.
        if (isMan) {
            edtHumanNumMan.setText("" + currentManNum);
            edtHumanNumMan.setSelection(edtHumanNumMan.getText().length() - 1);
        } else {
            edtHumanNumWoMan.setText("" + currentWomanNum);
            edtHumanNumWoMan.setSelection(edtHumanNumWoMan.getText().length() - 1);
        }
    }


    /**
     * Start time text as returned by the picker; sent as actStartTime and checked first in
     * createConfirmAct.
     */
    private String actStartDateStr;

    public static final int SELECT_TYPE_JOINEND = 0;
    public static final int SELECT_TYPE_ACTSTART = 1;

    /**
     * Opens the start-time picker limited to actStartDate through actEndDate, with today's
     * midnight as the third argument; the dialog is created once and reused.
     */
    private void showSelectTimeDialog(int type) {
        if (actStartDate == null) {
            actStartDate = new Date();
        }
        if (actEndDate == null) {
            actEndDate = DateUtils.getInstance().addDay(90);
        }
        // Today's date at 00:00:00 local time; set does not touch milliseconds, so they keep the
        // current value.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(mYear, mMonth, mDay, 0, 0, 0);

        if (selectConditionDialog == null) {
            selectConditionDialog = new SelectPinPlayTimeDialog(this);
        }
        // The callback stores the formatted start and derives the sign-up end from it: a start at
        // 20:00 gives an end of 19:55 on the same day.
        selectConditionDialog.showPin(actStartDate, actEndDate, calendar.getTime(), (date, time) -> {
            actStartDateStr = time;
            // the picker tells that sign-up closes 5 minutes before the start
            actEndDateStr = DateUtils.getInstance().formatInstance(date.getTime() - 5 * 60 * 1000, "yyyy-MM-dd HH:mm");
            mTvActStartTime.setText(time);
        });
    }

    /**
     * Place fields set by the menu, the repeat data or the map result; latitude and longitude are
     * kept as strings.
     */
    private String actPlaceLat;
    private String actPlaceLng;
    private String actPlaceName;
    private String actEndDateStr;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the map request with its success result; the chosen PoiItem sets the place
        // name and coordinates.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST) {
            if (resultCode == Constants.KEY_ADR_MAP_RESULT) {
                if (data != null) {
                    PoiItem poiItem = data.getParcelableExtra("choose_map");
                    actPlaceLat = poiItem.getLatLonPoint().getLatitude() + "";
                    actPlaceLng = poiItem.getLatLonPoint().getLongitude() + "";
                    actPlaceName = poiItem.getTitle();
                    mTvLocation.setText(poiItem.getTitle());
                }
            }
        }
    }

    @Override
    public void onRemoteDataCallBack(int request, Object result) {

    }

    @Override
    public void onBackPressed() {
        // System back goes through finishByFrom, so the repeat flow can ask before leaving.
        finishByFrom();
    }

    private void finishByFrom() {
        // In the repeat flow leaving asks first: the left button keeps the user here, the right
        // one opens menu selection for a new outing and closes this screen; other flows simply
        // finish.
        if (FROM_PIN_AGAIN.equals(from)) {
            showCommonDialog("", "如要修改活动中的其他内容则默认发起一个新的活动，是否需要发起新活动或选择停留在当前页面继续发起活动！", "继续发起", "发起新的拼玩", new ICommonListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    MenuSelectActivity.toActivity(CreatePinPlayActivity.this, "", 1, "");
                    CreatePinPlayActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }
}
