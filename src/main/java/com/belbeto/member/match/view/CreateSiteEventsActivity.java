/*
 * Runs the form screen that creates, edits or copies a site event and submits it through
 * SiteEventsPresenter. The static toActivity launchers put editType, actId and liveMerchantTaskId
 * into the intent extras, and getData reads them back. initView binds the views and wires each row
 * to a picker dialog or a child screen. initData then asks the presenter for data, and every reply
 * comes back through onRemoteDataCallBack, keyed by an integer method code. The pickers, the item
 * screen, the map and the loaded activity all write into the same activity fields, and
 * createOrEdit checks those fields, copies them into a CreateEventsDto and sends it as a create,
 * an edit or an audit resubmission.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cc.shinichi.library.ImagePreview;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.config.SelectMimeType;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.NewCommonPopup;
import com.belbeto.member.kidsparty.pop.solitaire.ChooseMultiPictureHelp;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.bean.ArtistCommissionInfo;
import com.belbeto.member.live2.variety.bean.CanSelectLiveTaskBean;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.live2.variety.view.SolveEditTextScrollClash;
import com.belbeto.member.match.entity.MaxRateBean;
import com.belbeto.member.match.entity.ShareRateData;
import com.belbeto.member.match.entity.ViplimitPickData;
import com.belbeto.member.match.popup.ActJoinAgeLimitDialog;
import com.belbeto.member.match.popup.ActJoinPeoplesDialog;
import com.belbeto.member.match.popup.ActJoinVipLimitDialog;
import com.belbeto.member.match.popup.GetYanyiListPop;
import com.belbeto.member.match.popup.HowLongPrepareDialog;
import com.belbeto.member.match.popup.SelectSiteEventTimeDialog;
import com.belbeto.member.match.popup.ShareSupportCommissionDialog;
import com.belbeto.member.match.presenter.SiteEventsPresenter;
import com.belbeto.member.match.widget.CustomAdditionPhotosView2;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.OssService;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.ActArrowTextView;
import com.belbeto.member.view.ActClearTextView;
import com.belbeto.member.view.ChildClickableLinearLayout;
import com.belbeto.member.view.EntertainmentView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements IPresenterListener so the SiteEventsPresenter built in initData can pass each result
 * to onRemoteDataCallBack. Most of the state below is plain fields that dialogs, results and
 * loaded data overwrite, and createOrEdit reads it all at submit time.
 */
public class CreateSiteEventsActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Stored in currentAudit when switchStatusUI receives actCheck 2. When the save reply (case
     * 199) arrives, it selects the resubmission popup branch and is then reset to 0.
     */
    public static final int STATUS_EDIT_AUDIT = 333;
    /**
     * Runs image selection and upload. choosePicture passes it the photo wall's remaining slot
     * count, and each uploaded URL comes back through an OssService callback.
     */
    ChooseMultiPictureHelp help = new ChooseMultiPictureHelp();
    private ShareSupportCommissionDialog commissionDialog;
    protected Context mContext;
    /**
     * 活动id
     */
    private String actId;
    /**
     * These four rows show the assigned artist: avatar and nickname, plus three commission rates.
     * They are filled by case 220 in create mode and by case 303 when an existing activity is
     * loaded.
     */
    private ActClearTextView clAssignAnchor;
    private ActClearTextView clInteractionRate;
    private ActClearTextView clSellRate;
    private ActClearTextView clFeeRate;
    private TextView tvTitleCounts;
    private ConstraintLayout constrainActType;
    private RadioGroup rgActType;
    private TextView tvActType;
    /**
     * Wrappers around form sections. switchStatusUI turns child clicks on or off for them, which
     * is how whole sections get locked during editing.
     */
    private ChildClickableLinearLayout vClickZheZhao;
    private ChildClickableLinearLayout vClickZheZhao2;
    private ChildClickableLinearLayout vClickZheZhao3;
    /**
     * Set only from a loaded activity in case 303 and sent back as is by createOrEdit, so it stays
     * null for a fresh create.
     */
    private String anchorVipId;
    /**
     * 上次一创建活动
     */
    CreateEventsDto lastSignUpAct;
    /**
     * vip等级
     */
    private Integer limitManLevelNo = null;
    /**
     * Together with limitManLevelNo, -1 means no VIP limit, and the row then shows "不限".
     * createOrEdit blocks submission only while both are still null, which means before the VIP
     * dialog has been used or an activity has been loaded.
     */
    private Integer limitwoManLevelNo = null;
    /**
     * Participant counts from the join-peoples dialog. When mLimitSex is 0 only limitSelectNum is
     * set; otherwise only the man/woman pair is set and limitSelectNum is null. A value of -1
     * shows as unlimited.
     */
    private Integer limitSelectNum;
    private Integer limitSelectManNum;
    private Integer limitSelectWomanNum;
    /**
     * Sign-up caps. They follow the same total-or-per-gender pattern as the participant counts,
     * with mLimitJoinNum holding the total form.
     */
    private Integer limitManNum;
    private Integer limitWomanNum;

    /**
     * Only the third toActivity overload sets this. In create mode, initData then queries that
     * single live task and presets it on evYanyi.
     */
    private String liveMerchantTaskId;

    /**
     * The age fields start at these bounds and the clAge clear listener resets them, so a user who
     * never opens the age picker submits 18 and 100. Case 303 treats a max of 100 as no limit when
     * it fills the row.
     */
    private static final int AGE_DEFAULT_MIN = 18;
    private static final int AGE_DEFAULT_MAX = 100;
    private Integer limitMinAge = AGE_DEFAULT_MIN;
    private Integer limitMaxAge = AGE_DEFAULT_MAX;


    /**
     * Most picker dialogs are created on first use and reused afterwards, so they keep their
     * listeners. mSelectConditionDialog is different: showEndTimeDialog builds a new one on each
     * call.
     */
    private HowLongPrepareDialog howLongPrepareDialog;
    private ActJoinAgeLimitDialog joinLimitAgeDialog;
    private ActJoinPeoplesDialog joinPeoplesDialog;
    private ActJoinPeoplesDialog joinLimitDialog;
    private ActJoinVipLimitDialog joinVipLimitDialog;
    private SelectSiteEventTimeDialog mSelectConditionDialog;



    private ConstraintLayout mCtproj;

    /**
     * 图片墙
     */
    private CustomAdditionPhotosView2 mTopll;


    /**
     * Limited to 20 characters by an InputFilter in initView, which matches the "/20" counter in
     * tvTitleCounts.
     */
    private EditText mEditThemeName;
    /**
     * 内容
     */
    private EditText mEditIntro;
    /**
     * 填写的内容的字符个数
     */
    private TextView mTvIntroNum;
    /**
     * 参与人数
     */
    private ActArrowTextView clJoinPeoples;
    /**
     * 报名人数
     */
    private ActClearTextView clLimitPeople;
    /**
     * 年龄
     */
    private ActClearTextView clAge;
    /**
     * 活动准备时长
     */
    private ActArrowTextView clHowLong;
    /**
     * 报名截止时间
     */
    private ActArrowTextView mClStartTime;
    /**
     * Holds the activity start (hold) time, filled through showEndTimeDialog(2). mClStartTime
     * above is the separate sign-up deadline row, filled through type 1.
     */
    private ActArrowTextView clStartTime;    //活动时间
    /**
     * 所在地区
     */
    private ActArrowTextView clLocation;
    /**
     * vip限制
     */
    private ActArrowTextView clVipLimit;

    /**
     * 分享支持
     */
    private ActArrowTextView clSupportShare;



    /**
     * Both import buttons are enabled only when case 240 delivers a previous activity. Each one
     * disables itself after a single tap.
     */
    private TextView tvImportActPhotos;
    private TextView tvImportIntro;
    private TextView tvCostProj;
    private Group groupitem;
    private ImageView itemCloseProj;

    /**
     * 活动项目
     */
    private String itemDesc, itemImage, itemName, itemPrice;
    /**
     * Prices are kept as yuan text such as "25.50". malePrice and femalePrice are used when
     * itemPriceType is 1, and itemPrice is used otherwise. createOrEdit converts them back to
     * integer hundredths.
     */
    private String femalePrice;
    private String malePrice;
    /**
     * 1 selects per-gender pricing and any other value a single price. It is null while no item is
     * chosen or after clearProj.
     */
    private Integer itemPriceType;
    private NoDoubleClickTextView mTvConfirmCreate;
    /**
     * 报名截止时间
     */
    private String deadLineTime;
    /**
     * 活动准备时长（小时）
     */
    int arrangeHowLong;
    /**
     * 活动开始时间
     */
    private String actStartTime;
    /**
     * The area code of the chosen POI, or cityId from a loaded activity. createOrEdit copies it
     * into the DTO only when it is non-empty.
     */
    private String mCityId;
    private double mLatitude;
    private double mLongitude;
    /**
     * 0 means participants and caps are a single total; any other value means separate man/woman
     * counts. The join-peoples dialog sets it, and both the cap dialog and case 303 use it to
     * decide which fields to fill.
     */
    private int mLimitSex;
    private Integer mLimitJoinNum;
    /**
     * These are stored in the same units as the MaxRateBean rates and shown divided by 100 with a
     * percent sign. In create mode, case 111 starts them at 0 for the sharer and at the player
     * maximum for sign-ups.
     */
    private Double shareCommisionRate;
    private Double signUpCommisionRate;
    /**
     * Comes from case 111. When it is present, createOrEdit copies its hold, join-shop and
     * platform rates into the DTO.
     */
    MaxRateBean mMaxRateBean;
    /**
     * Integer maxima taken from mMaxRateBean. showShareSupportDialog divides them by 100 before
     * building the dialog, so 8000 becomes 80 (integer division, so 8050 also gives 80).
     */
    int mShareCommissionRate;
    int mPlayerCommissionRate;


    private EntertainmentView evYanyi;

    private ConstraintLayout mLinCreateParent;
    private SiteEventsPresenter presenter;
    /**
     * Starts empty so that createOrEdit's address check blocks submission until a map result or a
     * loaded activity supplies one.
     */
    private String mAddress = "";
    /**
     * 活动类型
     */
    private int actType = 1;
    /**
     * Set to STATUS_EDIT_AUDIT by switchStatusUI case 2, and read and cleared by case 199 when the
     * save reply arrives.
     */
    private int currentAudit;

    /**
     * 创建活动 1， 编辑活动 2， 复制活动 4
     */
    private int editType;

    /**
     * These values are what editType holds. TYPE_EDIT loads and updates an existing activity,
     * while TYPE_COPY loads one but submits it as a new create with the times cleared.
     */
    public static final int TYPE_CREATE = 1;
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_COPY = 4;


    /**
     * Launches with only editType. Used with TYPE_CREATE, no activity is loaded; with another type
     * and no actId, initData loads nothing.
     */
    public static void toActivity(Context context, @CreateSiteEventsActivity.IEditType int editType) {
        Bundle bundle = new Bundle(); bundle.putInt("editType", editType);

        Intent in = new Intent(context, CreateSiteEventsActivity.class);
        in.putExtras(bundle); context.startActivity(in);
    }

    /**
     * Adds actId. initData fetches that activity through getSignUpAct whenever editType is not
     * TYPE_CREATE and the id is non-empty.
     */
    public static void toActivity(Context context, @CreateSiteEventsActivity.IEditType int editType, String actId) {
        Bundle bundle = new Bundle();
        bundle.putInt("editType", editType);
        bundle.putString("actId", actId);
        Intent in = new Intent(context, CreateSiteEventsActivity.class);
        in.putExtras(bundle);
        context.startActivity(in);
    }

    /**
     * Always opens in create mode and carries a live merchant task id, which initData uses to
     * preset the evYanyi task.
     */
    public static void toActivity(Context context, String liveMerchantTaskId) {
        Bundle bundle = new Bundle();
        bundle.putInt("editType", TYPE_CREATE);
        bundle.putString("liveMerchantTaskId", liveMerchantTaskId);
        Intent in = new Intent(context, CreateSiteEventsActivity.class);
        in.putExtras(bundle); context.startActivity(in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_site_events;
    }

    /**
     * Triggered by the item close icon. Clearing every item field, including itemPriceType, makes
     * createOrEdit take the single-price branch and send no price.
     */
    private void clearProj() {
        itemName = null; itemImage = null; itemPrice = null;
        malePrice = null; femalePrice = null; itemPriceType = null;
        itemDesc = null;

        isShowItemProjView(false);
    }

    /**
     * Opens a full-screen viewer at index over the given URLs, with the download button hidden and
     * a placeholder drawable shown for images that fail to load.
     */
    private void previewImageList(Context context, int index, List<String> imageList) {
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(index)
                .setShowDownButton(false)
                .setImageList(imageList).setErrorPlaceHolder(R.drawable.ic_play_avater_default)
                .start();
    }

    /**
     * Limits selection to the slots still free on the photo wall. Each uploaded URL goes through
     * UrlUtil.getConverImageUrl before it is appended. Upload start, failure and progress are not
     * acted on.
     */
    private void choosePicture() {
        help.start(this, null, SelectMimeType.ofImage(),
                mTopll.getLeftPhotoSize(), presenter, new OssService.IOssUploadCallback() {
                    @Override
                    public void uploadStart() {
                    }

                    @Override
                    public void uploadSuccess(String url) {
                        // The upload finishes asynchronously, so the wall reference is checked
                        // before use.
                        if (null != mTopll) {
                            LogUtils.d("CreateActuploadSuccess", UrlUtil.getConverImageUrl(url));
                            mTopll.addNewData(UrlUtil.getConverImageUrl(url));
                        }
                    }

                    @Override
                    public void uploadFailure() {

                    }

                    @Override
                    public void onProgressCallback(double percent) {
                    }
                });
    }


    /**
     * Reads from getIntent() rather than the bundle parameter. With no extras, editType keeps its
     * default of 0, which matches no TYPE constant: initData then skips the create-only calls and
     * loads an activity only if actId is set.
     */
    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (null != intent && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            editType = extras.getInt("editType");
            actId = extras.getString("actId");
            liveMerchantTaskId = extras.getString("liveMerchantTaskId");
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mContext = this;
        setToolBar("创建综艺活动");

        tvCookHint = (TextView) findViewById(R.id.tvCookHint);

        tvActType = (TextView) findViewById(R.id.tvActType);
        rgActType = (RadioGroup) findViewById(R.id.rgActType);
        // Maps the two radio buttons to actType 1 and 2. Case 303 calls rgActType.check, which
        // also runs this listener, so actType ends up matching the loaded activity.
        rgActType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rg_love) {
                    actType = 1;
                } else if (checkedId == R.id.rg_cook) {
                    actType = 2;
                }
            }
        }); clAssignAnchor = (ActClearTextView) findViewById(R.id.clAssignAnchor);
        clInteractionRate = (ActClearTextView) findViewById(R.id.clInteractionRate);
        clSellRate = (ActClearTextView) findViewById(R.id.clSellRate);
        // Each of the three rate rows gets a question-mark tap that opens an explanatory dialog
        // with a single button. The dialog changes no state.
        clFeeRate = (ActClearTextView) findViewById(R.id.clFeeRate); clFeeRate.setQuestionClick(view -> {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
            commonDialog.setTitleContent("温馨提示", "报名费分佣比例：艺人通过创建综艺 活动可获得嘉宾报名费的比例。例如分佣比例为80%，嘉宾报名费100元，则艺人可获得80元。", Gravity.CENTER);
            commonDialog.setCenterButton("知道了");
            commonDialog.show();
        });
        clSellRate.setQuestionClick(view -> {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
            commonDialog.setTitleContent("温馨提示", "艺人卖货提成：是指艺人直播销售商户 商品时艺人可从已销售的商品中分成的比例", Gravity.CENTER);
            commonDialog.setCenterButton("知道了");
            commonDialog.show();
        });
        clInteractionRate.setQuestionClick(view -> {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
            commonDialog.setTitleContent("温馨提示", "艺人互动分成：是指艺人直播时从互动收益中分成的比例。", Gravity.CENTER);
            commonDialog.setCenterButton("知道了");
            commonDialog.show();
        });
        constrainActType = (ConstraintLayout) findViewById(R.id.constrainActType);
        vClickZheZhao = (ChildClickableLinearLayout) findViewById(R.id.vClickZheZhao);
        vClickZheZhao2 = (ChildClickableLinearLayout) findViewById(R.id.vClickZheZhao2);
        vClickZheZhao3 = (ChildClickableLinearLayout) findViewById(R.id.vClickZheZhao3);
        itemCloseProj = (ImageView) findViewById(R.id.itemClose);

        tvImportActPhotos = (TextView) findViewById(R.id.tvImportActPhotos);
        // Splits the previous activity's comma-joined poster URLs and adds them in order until the
        // wall has no slots left. The button is disabled after one tap whether or not anything was
        // added.
        tvImportActPhotos.setOnClickListener(view -> {
            if (lastSignUpAct != null) {
                String[] split = lastSignUpAct.getPosterUrl().split(",");
                for (int i = 0; i < split.length; i++) {
                    if (mTopll.getLeftPhotoSize() == 0) break;
                    mTopll.addNewData(UrlUtil.getConverImageUrl(split[i]));
                }
            }
            tvImportActPhotos.setEnabled(false);
        });
        tvImportIntro = (TextView) findViewById(R.id.tvImportIntro); tvImportIntro.setOnClickListener(view -> {
            if (lastSignUpAct != null) {
                // Appends the previous intro to whatever text is already there, rather than
                // replacing it.
                mEditIntro.setText(mEditIntro.getText().toString() + lastSignUpAct.getIntro());
            }

            tvImportIntro.setEnabled(false);
        });
        tvTitleCounts = (TextView) findViewById(R.id.tvTitleCounts);
        mEditThemeName = (EditText) findViewById(R.id.edit_theme_name);
        mEditThemeName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mEditThemeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvTitleCounts.setText(mEditThemeName.getText().toString().length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        }); evYanyi = (EntertainmentView) findViewById(R.id.evYanyi);
        // The chosen item from the popup is cast to CanSelectLiveTaskBean and shown. createOrEdit
        // later reads its id back through evYanyi.getLiveMerchantTaskId.
        evYanyi.setOnClickListener(view -> GetYanyiListPop.show(this, obj -> {
            CanSelectLiveTaskBean taskBean = (CanSelectLiveTaskBean) obj;

            evYanyi.setYanYiObj(taskBean);

        }));


        tvItemName = (TextView) findViewById(R.id.tvItemName);
        tvItemPrice = (TextView) findViewById(R.id.tvItemPrice);
        tvItemPrice2 = (TextView) findViewById(R.id.tvItemPrice2);
        groupitem = (Group) findViewById(R.id.groupitem);
        mTopll = (CustomAdditionPhotosView2) findViewById(R.id.topll);
        mTopll.setOnItemClickListener(new CustomAdditionPhotosView2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A tile of type 1 is the add tile: tapping it asks for storage permission before
                // the picker opens. Any other tile opens the preview.
                if (mTopll.getPhotoAdapter().getItem(pos).getType() == 1) {
                    PermissionStatusUtil.instance().showPermissionStorage(CreateSiteEventsActivity.this, "是否授权存储权限实现选择图片功能", new PermissionStatusUtil.IPermissionCallBack() {
                        @Override
                        public void call(Object obj) {
                            choosePicture();
                        }
                    });
                } else {
                    // Collects only type 0 tiles, which leaves the add tile out of the preview
                    // list.
                    List<String> imageList = new ArrayList<>();
                    for (int i = 0; i < mTopll.getPhotoAdapter().getData().size(); i++) {
                        if (mTopll.getPhotoAdapter().getData().get(i).getType() == 0) {
                            imageList.add(mTopll.getPhotoAdapter().getData().get(i).getImageUrl());
                        }
                    }

                    previewImageList(CreateSiteEventsActivity.this, pos, imageList);
                }
            }
        });

        // Starts the wall with no images. Case 303 replaces the contents when an activity is
        // loaded.
        mTopll.setImageUrls(null);
        mEditIntro = (EditText) findViewById(R.id.edit_intro);

        mTvIntroNum = (TextView) findViewById(R.id.tv_intro_num);
        mEditIntro.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        clJoinPeoples = (ActArrowTextView) findViewById(R.id.clJoinPeoples);
        AppUtils.preventRepeatedClick(clJoinPeoples, view -> showJoinPeoplesDialog());
        clHowLong = (ActArrowTextView) findViewById(R.id.clHowLong);
        clStartTime = (ActArrowTextView) findViewById(R.id.clStartTime); //活动开始时间

        clLocation = (ActArrowTextView) findViewById(R.id.clLocation);
        clVipLimit = (ActArrowTextView) findViewById(R.id.clVipLimit);
        clSupportShare = (ActArrowTextView) findViewById(R.id.clSupportShare);
        // Clearing the age row restores the 18 and 100 defaults instead of nulls, so an age range
        // is still submitted.
        clLimitPeople = (ActClearTextView) findViewById(R.id.clLimitPeople); clAge = (ActClearTextView) findViewById(R.id.clAge); clAge.setIClearListener(() -> {
            limitMinAge = AGE_DEFAULT_MIN;
            limitMaxAge = AGE_DEFAULT_MAX;
        });
        // Clearing the cap row nulls all three cap fields but keeps the participant counts.
        clLimitPeople.setIClearListener(() -> {
            mLimitJoinNum = null;
            limitManNum = null;
            limitWomanNum = null;
        });
        mClStartTime = (ActArrowTextView) findViewById(R.id.cl_start_time); tvCostProj = (TextView) findViewById(R.id.tvCostProj);

        mCtproj = (ConstraintLayout) findViewById(R.id.ctproj);
        mTvConfirmCreate = (NoDoubleClickTextView) findViewById(R.id.tv_confirm_create);
        mLinCreateParent = (ConstraintLayout) findViewById(R.id.lin_create_parent);

        AppUtils.preventRepeatedClick(itemCloseProj, view -> {
            clearProj();
        });

        // Shows the close icon only while the item name text is non-empty, so it follows
        // isShowItemProjView filling or clearing that text.
        RxTextView.textChanges(tvItemName).subscribe(new io.reactivex.rxjava3.functions.Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                if (TextUtils.isEmpty(charSequence)) {
                    itemCloseProj.setVisibility(View.GONE);
                } else {
                    itemCloseProj.setVisibility(View.VISIBLE);
                }
            }
        });


        mEditIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mTvIntroNum.setText(mEditIntro.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // throttleFirst drops any further taps within 3000 ms of the first one. The anchor
        // authorization check must succeed before createOrEdit runs.
        RxView.clicks(mTvConfirmCreate).throttleFirst(3000, TimeUnit.MILLISECONDS)
                .subscribe(o -> CommonUtils.checkAnchorAuth(CreateSiteEventsActivity.this, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        createOrEdit();
                    }
                }));
        AppUtils.preventRepeatedClick(clLimitPeople, view -> {

            // Caps need a participant setting first. Null or 0 in all three participant fields
            // blocks the dialog, while -1 (unlimited) lets it open.
            if ((limitSelectNum == null || limitSelectNum == 0) && (limitSelectManNum == null || limitSelectManNum == 0) && (limitSelectWomanNum == null || limitSelectWomanNum == 0)) {
                CustomToast.showToast(mContext, "请先设置活动参与人数");
            } else showLimitPeoplesDialog();
        });
        AppUtils.preventRepeatedClick(clHowLong, view -> {
            if (null == howLongPrepareDialog) {
                howLongPrepareDialog = new HowLongPrepareDialog(this);
                howLongPrepareDialog.setGravity(Gravity.BOTTOM);
                howLongPrepareDialog.setOnSelectedListener(new HowLongPrepareDialog.OnSelectListener() {
                    @Override
                    public void onSelected(String value) {
                        // The picked value must be an integer string. It is stored as hours and
                        // shown with the hours suffix.
                        arrangeHowLong = Integer.parseInt(value);
                        clHowLong.setContent(value + "小时");
                    }
                });
            }
            howLongPrepareDialog.show();
        });
        AppUtils.preventRepeatedClick(clAge, view -> showLimitAgeDialog());
        // Type 2 writes the hold time; the mClStartTime row below uses type 1 for the sign-up
        // deadline.
        AppUtils.preventRepeatedClick(clStartTime, view -> showEndTimeDialog(2));
        AppUtils.preventRepeatedClick(clVipLimit, view -> showVipLimitDialog());


        AppUtils.preventRepeatedClick(findViewById(R.id.clSupportShare), view -> showShareSupportDialog());


        // Passes the current item, if any, to ApplyItemSettingActivity under request code 123.
        // onActivityResult reads the result only when the result code is also 123. itemPriceType
        // is left out while it is null.
        AppUtils.preventRepeatedClick(mCtproj, view -> {
            Bundle bundle = new Bundle();
            bundle.putString("projImg", itemImage); bundle.putString("projName", itemName);
            bundle.putString("projprice", itemPrice);
            bundle.putString("projDesc", itemDesc);
            if (itemPriceType != null) bundle.putInt("itemPriceType", itemPriceType);
            bundle.putString("femaleItemPrice", femalePrice);
            bundle.putString("maleItemPrice", malePrice);

            startActivity2Result(ApplyItemSettingActivity.class, bundle, 123);
        });
        AppUtils.preventRepeatedClick(mClStartTime, view -> showEndTimeDialog(1));
        AppUtils.preventRepeatedClick(clLocation, view -> PermissionStatusUtil.instance().showPermissionLocation(CreateSiteEventsActivity.this,
                "是否开启定位权限实现选择地址功能", true,
                new PermissionStatusUtil.IPermissionCallBack() {
                    @Override
                    public void call(Object obj) {
                        // The map opens centred on the cached play address, with from_type 4. The
                        // chosen POI comes back under KEY_ADR_MAP_REQUEST.
                        double lat = CacheHelp.instance().getPlayAddress().getAddressLat();
                        double lng = CacheHelp.instance().getPlayAddress().getAddressLng();
                        Intent intent = new Intent(CreateSiteEventsActivity.this, ActAddressMap.class);
                        intent.putExtra("from_type", 4); intent.putExtra("tolatlng", new LatLng(lat, lng));
                        startActivityForResult(intent, Constants.KEY_ADR_MAP_REQUEST);
                    }
                }));
        // -1 makes all three wrapped sections clickable. In edit mode, case 303 calls this again
        // with the loaded check status.
        switchStatusUI(-1, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing itemPriceType extra defaults to 1. Each branch nulls the other pricing form,
        // so only one form is ever kept: per-gender leaves itemPrice null, and single price leaves
        // both gender prices null.
        if (requestCode == 123 && resultCode == 123) {
            itemImage = data.getStringExtra("projImg"); itemName = data.getStringExtra("projName");
            itemDesc = data.getStringExtra("projDesc");
            this.itemPriceType = data.getIntExtra("itemPriceType", 1);
            if (itemPriceType == 1) {
                malePrice = data.getStringExtra("maleItemPrice");
                femalePrice = data.getStringExtra("femaleItemPrice");
                itemPrice = null;
            } else {
                itemPrice = data.getStringExtra("projprice");
                malePrice = null;
                femalePrice = null;
            }

            isShowItemProjView(true);
        } else if (requestCode == Constants.KEY_ADR_MAP_REQUEST && resultCode == Constants.KEY_ADR_MAP_RESULT) {
            if (data != null) {
                // The location is replaced only when data is present. The address text joins
                // province, city, district, snippet and title with no separators.
                PoiItem choosePoi = data.getParcelableExtra("choose_map");

                LatLonPoint latLonPoint = choosePoi.getLatLonPoint();
                this.mCityId = choosePoi.getAdCode();

                mLatitude = latLonPoint.getLatitude();
                mLongitude = latLonPoint.getLongitude();

                mAddress = choosePoi.getProvinceName() + choosePoi.getCityName() + choosePoi.getAdName() + choosePoi.getSnippet() + choosePoi.getTitle();

                clLocation.setContent(mAddress);
            }
        }
    }

    /**
     * The first tap only requests levels through getAllLevel; the dialog is built and shown when
     * the list arrives in case 200. Later taps reuse it directly.
     */
    private void showVipLimitDialog() {
        if (null != joinVipLimitDialog) {
            joinVipLimitDialog.show();
        } else {
            presenter.getAllLevel();
        }
    }

    private void showJoinPeoplesDialog() {
        if (null == joinPeoplesDialog) {
            joinPeoplesDialog = new ActJoinPeoplesDialog(CreateSiteEventsActivity.this);
            joinPeoplesDialog.setList(getResources().getStringArray(R.array.act_join_peoples)).setLimitList(getResources().getStringArray(R.array.act_join_genders)).setGravity(Gravity.BOTTOM);
            joinPeoplesDialog.setOnSelectedListener(new ActJoinPeoplesDialog.OnSelectListener() {
                @Override
                public void onSelected(int limitSex, String manLimit, String wompanLimit, String number) {
                    mLimitSex = limitSex;
                    // Choosing total "6" sets limitSelectNum to 6, nulls the per-gender counts and
                    // shows "6人"; -1 shows "不限". The per-gender branch does the reverse, for
                    // example "男生3 女生3".
                    if (mLimitSex == 0) {
                        limitSelectNum = Integer.parseInt(number);
                        limitSelectManNum = null;
                        limitSelectWomanNum = null;
                        clJoinPeoples.setContent((limitSelectNum == null || limitSelectNum == -1) ? "不限" : (limitSelectNum + "人"));
                    } else {
                        limitSelectManNum = Integer.parseInt(manLimit); limitSelectWomanNum = Integer.parseInt(wompanLimit);
                        limitSelectNum = null;
                        clJoinPeoples.setContent("男生" + limitSelectManNum + " " + "女生" + limitSelectWomanNum);
                    }

                    // Runs after every participant change so that caps set in the old format do
                    // not survive a switch between total and per-gender.
                    clearLimitP();
                }
            });
        }
        joinPeoplesDialog.setTitle("活动参与人数").setLimit(mLimitSex).show();
    }

    /**
     * Skips clearing when actStatus is 1 or 2, values that only case 303 loads. In create mode
     * actStatus stays 0, so caps are always cleared there.
     */
    private void clearLimitP() {
        if (actStatus != 1 && actStatus != 2) {
            mLimitJoinNum = null;
            limitManNum = null;
            limitWomanNum = null;
            clLimitPeople.setContent("");
        }
    }

    /**
     * setLimit(mLimitSex) presets the dialog to the participant format, and the same list-based
     * dialog class is reused with the cap arrays.
     */
    private void showLimitPeoplesDialog() {
        if (null == joinLimitDialog) {
            joinLimitDialog = new ActJoinPeoplesDialog(CreateSiteEventsActivity.this);
            joinLimitDialog.setList(getResources().getStringArray(R.array.act_limit_peoples)).setLimitList(getResources().getStringArray(R.array.act_limit_genders)).setGravity(Gravity.BOTTOM);
            joinLimitDialog.setOnSelectedListener(new ActJoinPeoplesDialog.OnSelectListener() {
                @Override
                public void onSelected(int limitSex, String manLimit, String wompanLimit, String number) {
                    // Chooses the branch from mLimitSex, the participant format, rather than from
                    // the dialog's own limitSex argument, so caps always follow the format of the
                    // participant count.
                    if (mLimitSex == 0) {
                        mLimitJoinNum = Integer.parseInt(number);
                        limitManNum = null;
                        limitWomanNum = null;
                        clLimitPeople.setContent((mLimitJoinNum == null || mLimitJoinNum == -1) ? "不限" : mLimitJoinNum + "人");
                    } else {
                        mLimitJoinNum = null;
                        limitManNum = Integer.parseInt(manLimit);
                        limitWomanNum = Integer.parseInt(wompanLimit);
                        clLimitPeople.setContent("男生" + limitManNum + " " + "女生" + limitWomanNum);
                    }
                }
            });
        }
        joinLimitDialog.setTitle("报名人数限制").setLimit(mLimitSex).show();
    }

    private void showLimitAgeDialog() {
        List<String> data = new ArrayList<>();
        // Offers ages 18 to 55 in both columns. The default maximum of 100 is not in this list and
        // can only be restored through the clear listener.
        for (int i = AGE_DEFAULT_MIN; i <= 55; i++) {
            data.add(i + "");
        }
        if (null == joinLimitAgeDialog) {
            joinLimitAgeDialog = new ActJoinAgeLimitDialog(this);
            joinLimitAgeDialog.setList(data).setGravity(Gravity.BOTTOM);
            joinLimitAgeDialog.setOnSelectedListener(new ActJoinAgeLimitDialog.OnSelectListener() {
                @Override
                public void onSelected(String min, String max) {
                    int minAge = Integer.parseInt(min);
                    int maxAge = Integer.parseInt(max);
                    // For example, min 30 and max 25 shows a toast and leaves the previous range
                    // and row text unchanged.
                    if (minAge > maxAge) {
                        CustomToast.showToast(CreateSiteEventsActivity.this, "最低年龄不能大于最高年龄");
                    } else {
                        limitMinAge = minAge;
                        limitMaxAge = maxAge;
                        clAge.setContent(limitMinAge + "~" + limitMaxAge);
                    }

                }
            });
        }
        int index = 0;
        if (limitMaxAge != null) {
            index = limitMaxAge;

        }


        joinLimitAgeDialog.show();
    }

    private void showEndTimeDialog(int type) {
        // Both calendars use GMT+8. The selectable range runs from the current moment to the fixed
        // end that stop.set gives.
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        Calendar stop = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        stop.set(2029, 11, 31);
        // Dismisses any picker that is still showing before a fresh one replaces the field, so
        // only one is ever open.
        if (null != mSelectConditionDialog && mSelectConditionDialog.isShowing()) {
            mSelectConditionDialog.dismiss();
        }
        mSelectConditionDialog = new SelectSiteEventTimeDialog(this);
        mSelectConditionDialog.showPin(start.getTime(), stop.getTime(), type, new SelectSiteEventTimeDialog.OnDialogClickListener() {
            @Override
            public void click(Date time) {
                // The same picked instant is stored with seconds for submission and shown without
                // seconds. type picks the deadline (1) or the hold time (any other value).
                if (type == 1) {
                    deadLineTime = DateUtils.getInstance().format(time.getTime(), "yyyy-MM-dd HH:mm:ss");
                    mClStartTime.setContent(DateUtils.getInstance().format(time.getTime(), "yyyy-MM-dd HH:mm"));
                } else {
                    actStartTime = DateUtils.getInstance().format(time.getTime(), "yyyy-MM-dd HH:mm:ss");
                    clStartTime.setContent(DateUtils.getInstance().format(time.getTime(), "yyyy-MM-dd HH:mm"));
                }

            }
        });
    }


    private void showShareSupportDialog() {
        if (null == commissionDialog) {
            // Built once with the maxima divided by 100. If case 111 arrives after the first show,
            // the existing dialog keeps its earlier maxima.
            commissionDialog = new ShareSupportCommissionDialog(this, mShareCommissionRate / 100, mPlayerCommissionRate / 100);
            commissionDialog.setGravity(Gravity.BOTTOM);
            commissionDialog.setOnSelectedListener(new ShareSupportCommissionDialog.OnSelectListener() {
                @Override
                public void onSelected(ShareRateData shareCommissionRate, ShareRateData signUpCommissionRate) {
                    CreateSiteEventsActivity.this.shareCommisionRate = (double) shareCommissionRate.getValue();
                    CreateSiteEventsActivity.this.signUpCommisionRate = (double) signUpCommissionRate.getValue();
                    // Rejects a pair where both values are 0 with a toast and returns before
                    // updateBrokerageView runs.
                    if (CreateSiteEventsActivity.this.shareCommisionRate == 0 && CreateSiteEventsActivity.this.signUpCommisionRate == 0) {
                        CustomToast.showToast(mContext, "分佣比例配置无效，请重新设置");
                        return;
                    }

                    updateBrokerageView();
                }
            });
        }
        // Reopens with the current share rate preselected.
        commissionDialog.show(shareCommisionRate);
    }

    private TextView tvItemPrice, tvItemPrice2, tvItemName, tvCookHint;
    /**
     * Loaded by case 303 and read only by clearLimitP.
     */
    private int actStatus;

    /**
     * Any actCheck other than -1 or 2 swaps the type radio group for the read-only type label. -1
     * unlocks everything, 0 locks nearly the whole form, 1 locks the lower rows, and 2 switches to
     * resubmission.
     */
    public void switchStatusUI(int actCheck, int actStatus) {

        //头部
        if (actCheck != 2 && actCheck != -1) {
            rgActType.setVisibility(View.GONE);
            tvActType.setVisibility(View.VISIBLE);
        }

        switch (actCheck) {
            case -1:

                vClickZheZhao.setChildClickable(true);
                vClickZheZhao2.setChildClickable(true);
                vClickZheZhao3.setChildClickable(true);
                break;
            case 0:
                mTvConfirmCreate.setText("确定编辑");
                mEditThemeName.setEnabled(false);
                tvTitleCounts.setVisibility(View.GONE);

                rgActType.setVisibility(View.GONE);

                tvActType.setVisibility(View.VISIBLE);
                // SolveEditTextScrollClash is attached before focus is turned off, so the locked
                // intro can still be scrolled but not typed into.
                mEditIntro.setOnTouchListener(new SolveEditTextScrollClash(mEditIntro));
                mEditIntro.setFocusable(false);
                mEditIntro.setFocusableInTouchMode(false);
                findViewById(R.id.llIntro).setBackgroundResource(R.drawable.shape_f5f5f5_stroke_e5e5e5_8dp);

                vClickZheZhao.setChildClickable(false);
                vClickZheZhao2.setChildClickable(false);
                vClickZheZhao3.setChildClickable(false);
                // Overwrites the rows' click handlers with empty ones, so tapping them no longer
                // opens a dialog.
                setViewUnEdit(clVipLimit, clSupportShare);
                itemCloseProj.setVisibility(View.GONE);
                setUnEdits(clLimitPeople, clAge);

                setDrableNUll(tvCostProj);
                setDrableNUll(mClStartTime, clJoinPeoples, clLocation, clStartTime, clHowLong);

                break;
            case 1:
                // Locks only the third section, the VIP, share and prep-time rows, and the item
                // and the age and cap rows. Title, intro and time rows stay editable.
                mTvConfirmCreate.setText("确定编辑");
                vClickZheZhao3.setChildClickable(false);
                itemCloseProj.setVisibility(View.GONE);
                setViewUnEdit(clVipLimit, clSupportShare, clHowLong);
                setUnEdits(clLimitPeople, clAge);
                setDrableNUll(tvCostProj);
                setDrableNUll(clVipLimit, clSupportShare, clHowLong);
                break;
            case 2:
                // createOrEdit compares the button text with the label set here to choose
                // editAuditSignUpAct, so the label and the request routing must stay in step.
                currentAudit = STATUS_EDIT_AUDIT;
                mTvConfirmCreate.setText("重新提交");
                vClickZheZhao.setChildClickable(true);
                break;
        }
    }

    /**
     * Removes the compound drawables from each plain TextView passed in.
     */
    private void setDrableNUll(TextView... tvCostProj1) {
        for (TextView textView : tvCostProj1) {
            textView.setCompoundDrawables(null, null, null, null);

        }
    }

    /**
     * The overload for arrow rows delegates to their own setDrableNUll instead of touching
     * compound drawables.
     */
    private void setDrableNUll(ActArrowTextView... tvCostProj1) {
        for (ActArrowTextView textView : tvCostProj1) {
            textView.setDrableNUll();

        }
    }


    /**
     * Calls setUnEdit on every row passed in.
     */
    private void setUnEdits(ActClearTextView... clAge) {
        for (ActClearTextView actClearTextView : clAge) {
            actClearTextView.setUnEdit();
        }
    }

    /**
     * Replaces each view's click handling with a no-op through AppUtils.preventRepeatedClick.
     */
    private void setViewUnEdit(View... clSupportShare) {
        for (View view : clSupportShare) {
            AppUtils.preventRepeatedClick(view, view1 -> {

            });
        }
    }


    @Override
    protected void initData() {
        // The presenter is tied to mLifecycle, and this activity is its listener. The requests
        // below go out in order, but their replies reach onRemoteDataCallBack as they come in.
        presenter = new SiteEventsPresenter(this, mLifecycle, this);
        presenter.getLastSignUpAct();
        presenter.findOrganizerRate();

        if (editType == TYPE_CREATE) {
            //指定主播
            presenter.getArtistCommissionInfo();
            if (liveMerchantTaskId != null) {
                // Asks for page 1 with size 10 and uses only the first entry. An empty or null
                // list leaves evYanyi as it was.
                presenter.queryOneLiveTaskPageList(1, 10, liveMerchantTaskId, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int method, Object data) {
                        CommonPage commonPage = (CommonPage) data;
                        if (commonPage.getList() != null && commonPage.getList().size() > 0) {
                            CanSelectLiveTaskBean list = (CanSelectLiveTaskBean) commonPage.getList().get(0);
                            evYanyi.setYanYiFixObj(list);
                        }
                    }
                });
            } else {
                evYanyi.setYanYiObj(null);
            }
        }
        // Edit and copy both load the stored activity; case 303 then handles the differences
        // between them.
        if (editType != TYPE_CREATE) {
            if (!TextUtils.isEmpty(actId)) {//展示数据
                presenter.getSignUpAct(actId);
            }
        }


    }

    /**
     * The method code selects how obj is cast, so each case must match the type the presenter
     * sends for that code.
     */
    @Override
    public void onRemoteDataCallBack(int method, Object obj) {
        switch (method) {


            case 200:
                final List<ViplimitPickData> data = (List<ViplimitPickData>) obj;
                if (null == joinVipLimitDialog) {
                    joinVipLimitDialog = new ActJoinVipLimitDialog(this);
                    // Prepends an unlimited entry with level -1 to the received list, only when
                    // the dialog is first built.
                    data.add(0, new ViplimitPickData(-1, "不限"));
                    joinVipLimitDialog.setList(data);

                    joinVipLimitDialog.setOnSelectedListener(new ActJoinVipLimitDialog.OnSelectListener() {
                        @Override
                        public void onSelected(ViplimitPickData manLevelNo, ViplimitPickData womanLevelNo) {
                            limitManLevelNo = manLevelNo.getLevelNo(); limitwoManLevelNo = womanLevelNo.getLevelNo();
                            // Both sides at -1 show "不限"; otherwise the row shows each side's
                            // picker text.
                            if (limitManLevelNo == -1 && limitwoManLevelNo == -1) {
                                clVipLimit.setContent("不限");
                            } else {
                                clVipLimit.setContent("男生" + manLevelNo.getPickerViewText() + " 女生" + womanLevelNo.getPickerViewText());
                            }
                        }
                    });

                }
                joinVipLimitDialog.show();
                break;
            case 220:
                ArtistCommissionInfo artistInfo = (ArtistCommissionInfo) obj;
                clAssignAnchor.setContent(UrlUtil.getConverImageUrl(artistInfo.getAvatar()), artistInfo.getNickname());
                // Each rate is divided by 100 before the percent sign is added, the same display
                // scale as the share row.
                clFeeRate.setContent(artistInfo.getSignUpCommissionRate() / 100 + "%");
                clSellRate.setContent(artistInfo.getAnchorSalesCommissionRate() / 100 + "%");
                clInteractionRate.setContent(artistInfo.getAnchorInteractionCommissionRate() / 100 + "%");
                break;

            case 240:
                // Assigns and tests in one step. A null result keeps both import buttons disabled.
                if ((lastSignUpAct = (CreateEventsDto) obj) == null) {
                    tvImportActPhotos.setEnabled(false);
                    tvImportIntro.setEnabled(false);
                } else {
                    tvImportActPhotos.setEnabled(true);
                    tvImportIntro.setEnabled(true);
                }
                break;
            case 199:
                // The reply to a save. The resubmission flag is checked first, then edit mode, and
                // anything else is treated as a create or copy.
                CreateEventsDto createEventsDto = (CreateEventsDto) obj;

                if (currentAudit == STATUS_EDIT_AUDIT) {//重新提交审核成功后
                    currentAudit = 0;
                    //通知活动列表刷新
                    if (createEventsDto.getActCheck() == 1) {
                        // Under actCheck 1 the popup appears only for actType 2. In every other
                        // case this branch shows nothing and the screen stays open.
                        if (createEventsDto.getActType() == 2) {
                            new NewCommonPopup.Builder(mContext)
                                    .setTitleContent("温馨提示", "活动已提交成功，快去通知您指定邀请的嘉宾加入活动吧！")
                                    .setButton("暂不", "通知嘉宾")
                                    .setRightListener(() -> {
                                        // The two popup buttons post different values on the
                                        // refresh event before finishing, so the list can tell
                                        // which button was tapped.
                                        LiveEventBus.get("tag:refresh_event_list").post(2);
                                        finish();
                                    }).setLeftListener(() -> {
                                LiveEventBus.get("tag:refresh_event_list").post(3);
                                finish();
                            })
                                    .setGravity(Gravity.START)
                                    .show();
                        }
                    } else {
                        new NewCommonPopup.Builder(mContext)
                                .setTitleContent("创建成功", "活动提交成功，待平台审核通过后该活动将自动开始报名。")
                                .setButton("", "知道了")
                                .setRightListener(() -> {
                                    LiveEventBus.get("tag:refresh_event_list").post(2);
                                    finish();
                                })
                                .setGravity(Gravity.START)
                                .show();
                    }

                } else if (editType == TYPE_EDIT) {  //编辑
                    if (createEventsDto.getActCheck() == 2) {
                        new NewCommonPopup.Builder(mContext)
                                .setTitleContent("温馨提示", "活动提交成功，待平台审核通过后该活动将自动开始报名。")
                                .setButton("", "知道了")
                                .setRightListener(() -> {
                                    LiveEventBus.get("tag:refresh_event_list").post(2);
                                    finish();
                                })
                                .setGravity(Gravity.START)
                                .show();
                    } else {

                        new NewCommonPopup.Builder(mContext)
                                .setTitleContent("温馨提示", "编辑成功，编辑的内容无需审核，已直接生效。")
                                .setButton("", "知道了")
                                .setRightListener(() -> {
                                    LiveEventBus.get("tag:refresh_event_list").post(2);
                                    finish();
                                })
                                .setGravity(Gravity.START)
                                .show();
                    }
                } else {
                    // Sets a static refresh flag on AnchorTaskChildFragment before either popup,
                    // so it is set even if the user never dismisses them.
                    AnchorTaskChildFragment.resumeRefresh = true;
                    if (createEventsDto.getActCheck() == 1) {
                        new NewCommonPopup.Builder(mContext)
                                .setTitleContent("温馨提示", "活动已提交成功，赶紧分享活动邀请选择报名参加吧！")
                                .setButton("", "知道了")
                                .setRightListener(() -> {
                                    // Opens the detail screen for the id returned in the save
                                    // reply, then closes this form.
                                    SiteEventDetailActivity2.toActivity(this, createEventsDto.getId());
                                    finish();

                                })
                                .setGravity(Gravity.START)
                                .show();

                    } else {
                        CommonDialog commonDialog = new CommonDialog(this);
                        commonDialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
                        commonDialog.setTitleContent("温馨提示", "活动已创建成功，待运营商审核通过后，该活动将自动开始。", Gravity.CENTER);
                        commonDialog.setCenterButton("知道了");
                        commonDialog.setCenterOnClickListener(() -> {
                            LiveEventBus.get("tag:refresh_event_list").post(1);
                            finish();
                        });
                        commonDialog.show();
                    }
                }


                break;

            case 303: //活动详情 (getSignUpAct)
                if (obj != null) {
                    final CreateEventsDto info = (CreateEventsDto) obj;

                    // actType is set directly here, and the radio check below sets it again
                    // through the listener.
                    actType = info.getActType();
                    //编辑进来后不支持修改活动类型
                    constrainActType.setVisibility(View.GONE);//活动类型
                    rgActType.check(info.getActType() == 1 ? R.id.rg_love : R.id.rg_cook);
                    tvActType.setText(info.getActTypeName());//活动类型
                    mEditThemeName.setText(info.getThemeName());//主题
                    // Poster URLs are stored comma-joined. Edit mode goes through
                    // setImageUrlsEdit, while copy uses setImageUrls.
                    String[] urls = info.getPosterUrl().split(",");//活动图片

                    if (editType == TYPE_EDIT) mTopll.setImageUrlsEdit(Arrays.asList(urls));
                    else mTopll.setImageUrls(Arrays.asList(urls));

                    evYanyi.setYanYiObj(info.getLiveMerchantTaskInfo());

                    if (info.getArtistCommissionInfo() != null) {
                        clFeeRate.setContent(info.getArtistCommissionInfo().getSignUpCommissionRate() / 100 + "%");
                        clSellRate.setContent(info.getArtistCommissionInfo().getAnchorSalesCommissionRate() / 100 + "%");
                        clInteractionRate.setContent(info.getArtistCommissionInfo().getAnchorInteractionCommissionRate() / 100 + "%");
                        clAssignAnchor.setContent(UrlUtil.getConverImageUrl(UrlUtil.getConverImageUrl(info.getArtistCommissionInfo().getAvatar())), info.getArtistCommissionInfo().getNickname() + "");

                    }

                    mEditIntro.setText(info.getIntro());//活动介绍


                    arrangeHowLong = info.getActReadyHour();//活动准备时间
                    mClStartTime.setContent(info.getSignUpEndTime());//报名截止时间
                    // Loaded times arrive in minute format and are rewritten with seconds for
                    // submission. For example, "… 14:30" becomes "… 14:30:00", while the row keeps
                    // the minute text.
                    deadLineTime = DateUtils.getInstance().form2from(info.getSignUpEndTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
                    clStartTime.setContent(info.getHoldTime());//活动开始时间
                    actStartTime = DateUtils.getInstance().form2from(info.getHoldTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
                    limitManLevelNo = info.getLimitManLevelNo();
                    limitwoManLevelNo = info.getLimitWomanLevelNo();
                    shareCommisionRate = info.getShareCommisionRate();
                    signUpCommisionRate = info.getSignUpCommisionRate();

                    limitMaxAge = info.getLimitMaxAge(); limitMinAge = info.getLimitMinAge();
                    actStatus = info.getActStatus();
                    // A max age of 100 is treated as no limit and leaves the age row blank, even
                    // though the bounds stay stored.
                    if (limitMaxAge != null && limitMaxAge != 100) {
                        clAge.setContent(limitMinAge + "~" + limitMaxAge);
                    } else {
                        clAge.setContent("");
                    }

                    mAddress = info.getActPlaceAddr();
                    mLatitude = info.getActPlaceLat();
                    mLongitude = info.getActPlaceLng();
                    mLimitJoinNum = info.getLimitJoinNum();
                    limitWomanNum = info.getLimitWomanNum(); limitManNum = info.getLimitManNum();


                    mLimitSex = info.getLimitSex();

                    limitSelectNum = info.getLimitSelectNum();
                    limitSelectManNum = info.getLimitSelectManNum(); limitSelectWomanNum = info.getLimitSelectWomanNum();
                    // Uses the same total-or-per-gender rule as the dialogs. isInvalid treats null
                    // and -1 as unlimited.
                    if (mLimitSex == 0) {
                        clLimitPeople.setContent((mLimitJoinNum == null || mLimitJoinNum == -1) ? "不限" : mLimitJoinNum + "人");
                        clJoinPeoples.setContent((limitSelectNum == null || limitSelectNum == -1) ? "不限" : (limitSelectNum + "人"));
                    } else {
                        clLimitPeople.setContent((isInvalid(limitManNum) && isInvalid(limitWomanNum)) ? "不限" : ("男生" + limitManNum + " " + "女生" + limitWomanNum));
                        clJoinPeoples.setContent((isInvalid(limitSelectManNum) && isInvalid(limitSelectWomanNum)) ? "不限" : ("男生" + limitSelectManNum + " " + "女生" + limitSelectWomanNum));
                    }


                    mCityId = info.getCityId();
                    this.itemDesc = info.getItemDesc(); itemImage = info.getItemImage();
                    itemName = info.getItemName();
                    anchorVipId = info.getAnchorVipId();
                    // Prices come from the server in hundredths and are turned into yuan text.
                    // null and values of 0 or less become "0.00", so all three strings are
                    // non-null after loading.
                    itemPrice = getItemPriceStr(info.getItemPrice()) + "";
                    itemPriceType = info.getItemPriceType();
                    this.malePrice = getItemPriceStr(info.getMaleItemPrice()) + "";
                    this.femalePrice = getItemPriceStr(info.getFemaleItemPrice()) + "";


                    clHowLong.setContent(arrangeHowLong + "小时");
                    clLocation.setContent(mAddress);

                    // The item summary is shown only when the loaded item has a name.
                    isShowItemProjView(!TextUtils.isEmpty(itemName));
                    updateBrokerageView();
                    if (info.getLimitWomanLevelNo() == -1 && info.getLimitManLevelNo() == -1) {
                        clVipLimit.setContent("不限");
                    } else {
                        String manJoinLimit = info.getLimitManLevelNoName();
                        String womanJoinLimit = info.getLimitWomanLevelNoName();
                        clVipLimit.setContent("男生" + manJoinLimit + " 女生" + womanJoinLimit);
                    }
                    // A copy keeps everything except the deadline, the prep hours and the start
                    // time, which must be picked again before createOrEdit passes its time checks.
                    if (editType == TYPE_COPY) {
                        deadLineTime = null; arrangeHowLong = 0;
                        actStartTime = null;


                        mClStartTime.setContent("");//报名截止时间
                        clHowLong.setContent("");
                        clStartTime.setContent("");//活动开始时间

                    }
                    if (editType == TYPE_EDIT) {
                        // A shopCheck of 2 takes precedence over actCheck when choosing the locked
                        // layout.
                        switchStatusUI(info.getShopCheck() == 2 ? info.getShopCheck() : info.getActCheck(), info.getActStatus());
                    }


                }
                break;

            case 1999://超过可编辑时间

                new NewCommonPopup.Builder(mContext)
                        .setTitleContent("温馨提示", "您已超出可编辑时间，所以无法提交成功")
                        .setButton("", "知道了")
                        .show();
                break;

            case 204://取消活动成功
                CustomToast.showToast(this, "取消活动成功");
                LiveEventBus.get("tag:refresh_event_list").post(1);

                finish();
                break;
            // Saves the maxima. In create mode it defaults the split to 0 for the sharer and the
            // player maximum for guests; for example, player 8000 gives "分享人0% 嘉宾80%".
            case 111:
                MaxRateBean maxRateBean = (MaxRateBean) obj;
                this.mMaxRateBean = maxRateBean;
                if (this.mMaxRateBean != null) {
                    mShareCommissionRate = this.mMaxRateBean.getShareCommission();
                    mPlayerCommissionRate = this.mMaxRateBean.getPlayerCommissionRate();
                }
                if (editType == TYPE_CREATE) {
                    shareCommisionRate = 0.0;
                    signUpCommisionRate = 1d * mPlayerCommissionRate;
                    clSupportShare.setContent(String.format("分享人%d%% 嘉宾%d%%", 0, mPlayerCommissionRate / 100));
                }

        }
    }

    /**
     * Treats null and -1 the same, both meaning no limit.
     */
    private boolean isInvalid(Integer limitManNum) {
        return limitManNum == null || limitManNum == -1;
    }

    /**
     * Divides hundredths by 100 to two decimals, so 2550 gives "25.50". null or non-positive
     * values give "0.00".
     */
    public String getItemPriceStr(Integer price) {
        if (null == price || price <= 0) {
            return "0.00";
        }

        return DecimalUtils.format(DecimalUtils.div(price, 100.0, 2));
    }

    /**
     * 分佣比例展示，两者都为0时重置为0
     */
    private void updateBrokerageView() {
        // Truncates each rate to an int and then divides by 100, so 2550.0 shows as 25%. When both
        // truncate to 0, the fields are reset to 0.0 and the row shows zeros.
        int shareRate = getIntFromDouble(shareCommisionRate);
        Integer zero = 0;
        if (shareRate == 0 && getIntFromDouble(signUpCommisionRate) == 0) {
            shareCommisionRate = 0.0;
            signUpCommisionRate = 0.0;
            clSupportShare.setContent(String.format("分享人%d%% 嘉宾%d%%", zero, zero));
        } else {
            clSupportShare.setContent(String.format("分享人%d%% 嘉宾%d%%",
                    getIntFromDouble(shareCommisionRate) / 100,
                    getIntFromDouble(signUpCommisionRate) / 100));
        }
    }

    /**
     * Null becomes 0, and intValue drops any fraction, for example 99.9 becomes 99.
     */
    private int getIntFromDouble(Double value) {
        if (value == null) {
            return 0;
        }
        return value.intValue();
    }

    private void createOrEdit() {
        // Checks run in form order, and the first failure shows its toast and returns without
        // sending anything.
        String theme_name = getStringTrim(mEditThemeName.getText().toString()); if (TextUtils.isEmpty(theme_name)) {
            CustomToast.showToast(mContext, "请先填写活动主题"); return;
        }


        // At least 2 photos are required for create and copy; edit mode skips this check.
        if (editType != TYPE_EDIT && mTopll.getPhotoSize() < 2) {
            CustomToast.showToast(mContext, "最少需要上传2张图片");
            return;
        }

        if (TextUtils.isEmpty(getStringTrim(mEditIntro.getText().toString()))) {
            CustomToast.showToast(mContext, "请先填写活动介绍"); return;
        }

        // Passes once either VIP level is set, including -1, which means unlimited.
        if (limitManLevelNo == null && limitwoManLevelNo == null) {
            CustomToast.showToast(mContext, "请填写报名会员限制"); return;
        }

        if (TextUtils.isEmpty(deadLineTime)) {
            CustomToast.showToast(mContext, "请先填写报名截止时间");
            return;
        }

        if (TextUtils.isEmpty(actStartTime)) {
            CustomToast.showToast(mContext, "请先填写活动开始时间");
            return;
        }

        if (TextUtils.isEmpty(mAddress)) {
            CustomToast.showToast(mContext, "请先填写活动地点"); return;
        }


        // Checks the displayed participant text rather than the fields, so an "不限" selection
        // passes.
        if (TextUtils.isEmpty(getStringTrim(clJoinPeoples.getContent().toString()))) {
            CustomToast.showToast(mContext, "请先填写活动参与人数"); return;
        }


        CreateEventsDto createActDto = new CreateEventsDto();
        createActDto.setThemeName(theme_name);
        // mCityId is copied only when non-empty, so the DTO keeps its default otherwise.
        if (!TextUtils.isEmpty(mCityId)) {
            createActDto.setCityId(mCityId);
        }
        createActDto.setActType(actType);
        createActDto.setPosterUrl(mTopll.getPostImg());
        createActDto.setIntro(getStringTrim(mEditIntro.getText().toString()));
        createActDto.setActReadyHour(arrangeHowLong);
        createActDto.setSignUpEndTime(deadLineTime);

        createActDto.setHoldTime(actStartTime);
        // The hosting shop id always comes from the cache, not from the loaded activity.
        createActDto.setHoldShopId(CacheHelp.instance().getShopId());

        createActDto.setLimitManLevelNo(limitManLevelNo);
        createActDto.setLimitWomanLevelNo(limitwoManLevelNo);
        createActDto.setShareCommisionRate(shareCommisionRate); createActDto.setSignUpCommisionRate(signUpCommisionRate);
        createActDto.setLimitMaxAge(limitMaxAge); createActDto.setLimitMinAge(limitMinAge);
        createActDto.setActPlaceAddr(mAddress); createActDto.setActPlaceLat(mLatitude);

        createActDto.setActPlaceLng(mLongitude); createActDto.setLimitJoinNum(mLimitJoinNum);
        createActDto.setLimitWomanNum(limitWomanNum); createActDto.setLimitManNum(limitManNum);
        createActDto.setLimitSelectManNum(limitSelectManNum);
        createActDto.setLimitSelectWomanNum(limitSelectWomanNum);

        createActDto.setLimitSex(mLimitSex); createActDto.setItemDesc(itemDesc);
        createActDto.setItemImage(itemImage); createActDto.setItemName(itemName);
        createActDto.setLiveMerchantTaskId(evYanyi.getLiveMerchantTaskId());
        createActDto.setAnchorVipId(anchorVipId);
        createActDto.setLimitSelectNum(limitSelectNum);
        //返佣
        if (mMaxRateBean != null) {
            createActDto.setHoldCommisionRate(mMaxRateBean.getHoldCommisionRate());
            createActDto.setJoinShopCommisionRate(mMaxRateBean.getJoinShopCommisionRate());
            createActDto.setPlatCommisionRate(mMaxRateBean.getPlatCommisionRate());
        }

        createActDto.setItemPriceType(itemPriceType);

        // A null or 2 price type goes down the single-price path, and the per-gender prices are
        // nulled so the two forms never go together.
        if (itemPriceType == null || itemPriceType == 2) {
            if (itemPrice != null) {
                // Turns yuan text back into integer hundredths for the server, e.g. "25.5" * 100 =
                // 2550. The product is rounded to a whole cent.
                createActDto.setItemPrice((int) Math.round(Double.parseDouble(itemPrice) * 100));
            }
            createActDto.setFemaleItemPrice(null); createActDto.setMaleItemPrice(null);
        } else {
            if (femalePrice != null) {
                // Each gender price uses the same yuan-to-hundredths rounding, and a null price is
                // left unset.
                createActDto.setFemaleItemPrice((int) Math.round(Double.parseDouble(femalePrice) * 100));
            }
            if (malePrice != null) {
                createActDto.setMaleItemPrice((int) Math.round(Double.parseDouble(malePrice) * 100));
            }

            createActDto.setItemPrice(null);
        }

        // Edit sends the loaded actId. Create and copy carry no id and go to createSignUpAct.
        if (editType == TYPE_EDIT) {
            createActDto.setId(actId);
            if (mTvConfirmCreate.getText().toString().equals("重新提交")) {
                presenter.editAuditSignUpAct(createActDto);
            } else presenter.editSignUpAct(createActDto);
        } else {
            presenter.createSignUpAct(createActDto);
        }
    }

    /**
     * Fills the item summary when isItem is true: the cover is loaded with 8 rounding, and the
     * price lines follow itemPriceType.
     */
    private void isShowItemProjView(boolean isItem) {
        if (isItem) {
            GlideUtil.loadRounded(CreateSiteEventsActivity.this, (ImageView) findViewById(R.id.itemCover),
                    UrlUtil.getConverImageUrl(itemImage), 8);
            tvItemName.setText(itemName);

            if (itemPriceType == 1) {
                // A price text that parses to 0, such as "0.00", shows "免费" instead of a yuan
                // amount.
                if (this.malePrice != null && Double.parseDouble(this.malePrice) == 0) {
                    SpanUtils.with(tvItemPrice)
                            .append("男生").setForegroundColor(getResources().getColor(R.color.color_666666)).setFontSize(12, true)
                            .append("免费").setForegroundColor(getResources().getColor(R.color.color_ee7521)).setFontSize(16, true)
                            .create();
                } else {
                    SpanUtils.with(tvItemPrice)
                            .append("男生").setForegroundColor(getResources().getColor(R.color.color_666666)).setFontSize(12, true)
                            .append("￥").setForegroundColor(getResources().getColor(R.color.color_ee7521)).setFontSize(12, true)
                            .append(LiveCommonUtils.countFormat(Double.parseDouble(this.malePrice))).setForegroundColor(getResources().getColor(R.color.color_ee7521)).setFontSize(16, true)
                            .create();
                }

                if (this.femalePrice != null && Double.parseDouble(this.femalePrice) == 0) {
                    SpanUtils.with(tvItemPrice2)
                            .append("女生").setForegroundColor(getResources().getColor(R.color.color_666666)).setFontSize(12, true)
                            .append("免费").setForegroundColor(getResources().getColor(R.color.color_ee7521)).setFontSize(16, true)
                            .create();
                } else {
                    SpanUtils.with(tvItemPrice2)
                            .append("女生").setForegroundColor(getResources().getColor(R.color.color_666666)).setFontSize(12, true)
                            .append("￥").setForegroundColor(getResources().getColor(R.color.color_ee7521)).setFontSize(12, true)
                            .append(LiveCommonUtils.countFormat(Double.parseDouble(this.femalePrice))).setForegroundColor(getResources().getColor(R.color.color_ee7521)).setFontSize(16, true)
                            .create();
                }
            } else {
                // Single pricing uses only the first price line, so the second is blanked.
                tvItemPrice2.setText("");
                if (this.itemPrice != null && Double.parseDouble(this.itemPrice) == 0) {
                    SpanUtils.with(tvItemPrice)
                            .append("免费").setForegroundColor(getResources().getColor(R.color.color_ee7521)).setFontSize(16, true)
                            .create();
                } else {
                    SpanUtils.with(tvItemPrice)
                            .append("￥").setForegroundColor(getResources().getColor(R.color.color_ee7521)).setFontSize(12, true)
                            .append(LiveCommonUtils.countFormat(Double.parseDouble(this.itemPrice))).setForegroundColor(getResources().getColor(R.color.color_ee7521)).setFontSize(16, true)
                            .create();
                }

            }

            // The summary group and the empty-state label swap visibility, so exactly one of them
            // shows.
            groupitem.setVisibility(View.VISIBLE);
            tvCostProj.setVisibility(View.INVISIBLE);
        } else {
            groupitem.setVisibility(View.GONE);
            tvCostProj.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * null or empty input returns "", so callers can check emptiness without a null test.
     */
    private String getStringTrim(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        return param.trim();
    }

    /**
     * Source-retained and without members. It marks editType parameters and places no limit on the
     * values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IEditType {

    }
}
