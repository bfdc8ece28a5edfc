/*
 * Collects a payee's bank-card and identity details, four card photos, ID validity dates, bank
 * province and city, and an SMS code, then submits them as one JSON object through
 * personMainPagePresent.huifuBind. initData creates three presenters and fires the bank list, city
 * tree and real-name requests, plus the existing-binding request when the "tag" extra is "modify".
 * All those replies come back to this activity's own onRemoteDataCallBack and are told apart by an
 * integer code. Every text change, upload result, date pick, bank pick and city pick calls
 * checkBtSureEnable, which re-runs isOK to enable or disable the confirm button. Photo slots work
 * in two steps: uploadAction records which slot was tapped, and the later selection result is
 * uploaded and stored under that slot.
 */
package com.belbeto.member.group;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.SelectIDCardTimeDialog;
import com.belbeto.member.group.bean.BankType;
import com.belbeto.member.group.bean.HFBindInfo;
import com.belbeto.member.my.dialog.PickerDialogUtils;
import com.belbeto.member.my.entity.ProvenceBean;
import com.belbeto.member.my.entity.RealNameBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DrawableTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the listener of all three presenters, so every response except photo uploads
 * funnels into the one onRemoteDataCallBack below. It also acts as the TextWatcher for the five
 * input fields.
 */
public class HfAddBankCardActivity extends PictureSelectAct implements IPresenterListener, BankTypeListDialog.Callback, TextWatcher {

    private EditText etName;
    private EditText etIdCard;
    private EditText etBankCard;
    private EditText etTel;
    private EditText etSmsCode;
    private TextView tvSendCode;
    private RTextView tvSure;
    private NoDoubleClickTextView tvValidtyStart;
    private NoDoubleClickTextView tvValidtyEnd;
    /**
     * Bank picker. It is filled from the code-3 callback and reports the user's choice back
     * through onBankSelected.
     */
    private BankTypeListDialog dialog;
    private RImageView iv_bank_photo_front;
    private RImageView iv_bank_photo_back;
    private RImageView iv_idcard_photo_front;
    private RImageView iv_idcard_photo_back;
    private TextView et_bank_location;

    /**
     * The three presenters are created in initData with this activity's Lifecycle and this
     * activity as listener, so none can be used before initData runs.
     */
    private GroupPresent present;
    private UpLoadFilePresenter upLoadFilePresenter;
    private PersonMainPagePresent  personMainPagePresent;

    /**
     * Each of these four fields holds the converted image URL of one photo slot. It comes from a
     * successful upload or from the existing binding info; a failed upload resets it to "". isOK
     * and addBankCard both require all four to be non-empty.
     */
    private String bankBacktOssPath;
    private String bankFrontOssPath;
    private String idCardBackOssPath;
    private String idCardFrontOssPath;
    /**
     * Province and city IDs as strings, written by the city picker or by setBindData. The picker
     * sets areaId to "" when no city is chosen, which keeps the confirm button disabled.
     */
    private String provId;
    private String areaId;
    private BankType selectBankType;

    //当前准备上传的类型
    private int currentUploadType;
    /**
     * Province tree from the code-94 reply. It is passed straight to the city picker builder.
     */
    private List<ProvenceBean> mProvenceBeans;

    /**
     * Slot identifiers stored in currentUploadType. The upload callback matches only these four
     * values, so any other value would change no field and no view.
     */
    public final static int UPLOAD_TYPE_BANK_FRONT=0;//银行卡正面
    public final static int UPLOAD_TYPE_BANK_BACK=1;//银行卡反面
    public final static int UPLOAD_TYPE_IDCARD_FRONT=2;//身份证知正面
    public final static int UPLOAD_TYPE_IDCARD_BACK=3;//身份证反面

    private TextView bankName;
    private DrawableTextView dtvCheck;
    /**
     * True when the ID end date is treated as unlimited. In that state the end-date field shows
     * the long-term label and is disabled, isOK only needs a start date, and addBankCard sends an
     * empty certEndDate.
     */
    private boolean isCheckedNolimitTime;
    private TextView tvTipInfo;
    private ConstraintLayout parentView;
    /**
     * Stays null until the code-94 reply builds it, so tapping the location field before then does
     * nothing.
     */
    private OptionsPickerView pvCityOptions;

    /**
     * Markers shown by setBindData for photos the stored status flags. A successful re-upload of
     * that slot hides its marker again.
     */
    RImageView mImgNopassBankFront;
    RImageView mImgNopassBankBack;
    RImageView mImgNopassIdcardBack;
    RImageView mImgNopassIdcardFront;

    /**
     * Read from the starting Intent's extras in getData. Only the value "modify" changes
     * behaviour: it triggers the existing-binding request.
     */
    String mTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hf_add_bank_card;
    }

    /**
     * Main-thread Handler used only to delay finish() after a successful bind. Its pending
     * callbacks are cleared in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //不需要裁剪
        isNeedCrop=false;

        bankName = findViewById(R.id.et_bank_name);
        etName = findViewById(R.id.etName);
        etIdCard = findViewById(R.id.et_idcard);
        etBankCard = findViewById(R.id.et_bank_card);
        etTel = findViewById(R.id.et_tel);
        etSmsCode = findViewById(R.id.et_sms_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvSure = findViewById(R.id.tv_sure);
        tvValidtyStart = findViewById(R.id.tvValidtyStart);
        tvValidtyEnd = findViewById(R.id.tvValidtyEnd);
        dtvCheck = findViewById(R.id.dtvCheck);
        tvTipInfo = findViewById(R.id.tvTipInfo);

        iv_bank_photo_front = findViewById(R.id.iv_bank_photo_front);
        iv_bank_photo_back = findViewById(R.id.iv_bank_photo_back);
        iv_idcard_photo_front = findViewById(R.id.iv_idcard_photo_front);
        iv_idcard_photo_back = findViewById(R.id.iv_idcard_photo_back);
        parentView = findViewById(R.id.parentView);
        et_bank_location = (TextView) findViewById(R.id.et_bank_location);

        mImgNopassBankFront = findViewById(R.id.img_nopass_bank_front);
        mImgNopassBankBack = findViewById(R.id.img_nopass_bank_back);
        mImgNopassIdcardBack = findViewById(R.id.img_nopass_idcard_back);
        mImgNopassIdcardFront = findViewById(R.id.img_nopass_idcard_front);
        // These two tip views are declared further down. setBindData rewrites their text from the
        // status flags.
        mTvBankPhotoTip = findViewById(R.id.tv_bank_photo_tip);
        mTvIdcardPhotoTip = findViewById(R.id.tv_idcard_photo_tip);
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // An empty selection is ignored. Otherwise only the first item is used, since each slot
        // holds one image.
        if(result.size()==0){
            return;
        }
        LocalMedia media=result.get(0);
        String fliePath;
        // Path preference is cropped file first, then compressed file, then the original path.
        if(media.isCut()){
            fliePath=media.getCutPath();
        }else if(media.isCompressed()){
            fliePath=media.getCompressPath();
        }else{
            fliePath=media.getPath();
        }
        final String finalFliePath = fliePath;
        final int uploadSlot = currentUploadType;
        // The slot chosen in uploadAction is captured when the upload starts, so a later tap on
        // another slot does not redirect this result. The server URL is kept
        // for submission, while the preview loads the local file.
        upLoadFilePresenter.uploadFile(new File(fliePath), new IPresenterListener() {
            // Shadows the activity field of the same name, so the branches below read the slot
            // captured at upload start rather than the activity's live value.
            private final int currentUploadType = uploadSlot;

            @Override
            public void onRemoteDataCallBack(int code, Object obj) {
                // On this upload listener, code 0 means success and obj is the server path. In the
                // activity's own callback, code 0 instead carries an error message.
                if(code==0){
                    CustomToast.showToast(HfAddBankCardActivity.this, "上传成功");
                    // Only the converted URL is stored for submission. The preview is drawn from
                    // the local file.
                    String url = UrlUtil.getConverImageUrl((String) obj);
                    if(currentUploadType==UPLOAD_TYPE_BANK_FRONT){
                        bankFrontOssPath=url;
                        GlideUtil.load(HfAddBankCardActivity.this, iv_bank_photo_front, finalFliePath);
                        setVisibility(R.id.tvReUploadBankFront, View.VISIBLE);
                        setVisibility(R.id.img_nopass_bank_front, View.GONE);
                    }else if(currentUploadType==UPLOAD_TYPE_BANK_BACK){
                        bankBacktOssPath=url;
                        GlideUtil.load(HfAddBankCardActivity.this, iv_bank_photo_back, finalFliePath);
                        setVisibility(R.id.tvReUploadBankBack, View.VISIBLE);
                        setVisibility(R.id.img_nopass_bank_back, View.GONE);
                    }else if(currentUploadType==UPLOAD_TYPE_IDCARD_FRONT){
                        idCardFrontOssPath=url;
                        GlideUtil.load(HfAddBankCardActivity.this, iv_idcard_photo_front, finalFliePath);
                        setVisibility(R.id.tvReUploadIdCardFront, View.VISIBLE);
                        setVisibility(R.id.img_nopass_idcard_front, View.GONE);
                    }else if(currentUploadType==UPLOAD_TYPE_IDCARD_BACK){
                        idCardBackOssPath=url;
                        GlideUtil.load(HfAddBankCardActivity.this, iv_idcard_photo_back, finalFliePath);
                        setVisibility(R.id.tvReUploadIdCardBack, View.VISIBLE);
                        setVisibility(R.id.img_nopass_idcard_back, View.GONE);
                    }
                }else {
                    CustomToast.showToast(HfAddBankCardActivity.this, "上传失败");
                    if(currentUploadType==UPLOAD_TYPE_BANK_FRONT){
                        bankFrontOssPath="";
                        GlideUtil.load(HfAddBankCardActivity.this, iv_bank_photo_front, R.drawable.icon_bank_photo_front);
                        setVisibility(R.id.tvReUploadBankFront, View.GONE);
                    }else if(currentUploadType==UPLOAD_TYPE_BANK_BACK){
                        bankBacktOssPath="";
                        GlideUtil.load(HfAddBankCardActivity.this, iv_bank_photo_back, R.drawable.icon_bank_photo_back);
                        setVisibility(R.id.tvReUploadBankBack, View.GONE);
                    }else if(currentUploadType==UPLOAD_TYPE_IDCARD_FRONT){
                        idCardFrontOssPath="";
                        GlideUtil.load(HfAddBankCardActivity.this, iv_idcard_photo_front, R.drawable.icon_idcard_photo_front);
                        setVisibility(R.id.tvReUploadIdCardFront, View.GONE);
                    }else if(currentUploadType==UPLOAD_TYPE_IDCARD_BACK){
                        idCardBackOssPath="";
                        GlideUtil.load(HfAddBankCardActivity.this, iv_idcard_photo_back, R.drawable.icon_idcard_photo_back);
                        setVisibility(R.id.tvReUploadIdCardBack, View.GONE);
                    }
                }
                // Runs after success and failure alike, so the confirm button always reflects the
                // slot's new state.
                checkBtSureEnable();
            }
        });
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);

        // The starting Intent is expected to carry extras; getExtras() is dereferenced directly.
        mTag = getIntent().getExtras().getString("tag");
    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("添加收款账户");
        // Built once per screen. The same instance is refilled by the code-3 callback and reopened
        // on every tap of the bank name.
        dialog = new BankTypeListDialog(this);
        dialog.updateErmbView();
        dialog.setCallback(this);
        present = new GroupPresent(this,getLifecycle(), this);
        upLoadFilePresenter = new UpLoadFilePresenter(this,getLifecycle(), this);
        // Sets the storage path that the upload presenter is given for every photo uploaded from
        // this screen.
        upLoadFilePresenter.setOssFilePath("bank/auth/");
        personMainPagePresent = new PersonMainPagePresent(this, getLifecycle(), this);
        // The existing-binding request is sent only in modify mode. Its reply (code 1) runs
        // setBindData.
        if ("modify".equals(mTag)) {
            present.getHFbindInfo();
        }
        // These requests finish asynchronously in no fixed order. Both the code-1 and code-97
        // replies write etName and etIdCard, so whichever arrives later leaves its values in those
        // fields.
        present.selectBankManageList();
        personMainPagePresent.getCityTree();
        personMainPagePresent.getUserRealInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Every edit of these five fields ends in afterTextChanged, which re-evaluates the confirm
        // button.
        etName.addTextChangedListener(this);
        etIdCard.addTextChangedListener(this);
        etBankCard.addTextChangedListener(this);
        etTel.addTextChangedListener(this);
        etSmsCode.addTextChangedListener(this);

        // Taps on the confirm button go through AppUtils.preventRepeatedClick before addBankCard
        // runs.
        AppUtils.preventRepeatedClick(tvSure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBankCard();
            }
        });

        AppUtils.preventRepeatedClick(tvSendCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; the 11-character minimum is enforced later in
                // addBankCard. The countdown does not start on the tap itself but only when the
                // code-4 reply carries 1.
                String tel =etTel.getText().toString();
                if(TextUtils.isEmpty(tel)){
                    CustomToast.show(HfAddBankCardActivity.this,"请输入正确的手机号", 2);
                    return;
                }
                present.addVipBankSendSms(tel);
            }
        });

        AppUtils.preventRepeatedClick(iv_bank_photo_front, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadAction(UPLOAD_TYPE_BANK_FRONT);
            }
        });

        AppUtils.preventRepeatedClick(iv_bank_photo_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadAction(UPLOAD_TYPE_BANK_BACK);
            }
        });

        AppUtils.preventRepeatedClick(iv_idcard_photo_front, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadAction(UPLOAD_TYPE_IDCARD_FRONT);
            }
        });

        AppUtils.preventRepeatedClick(iv_idcard_photo_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadAction(UPLOAD_TYPE_IDCARD_BACK);
            }
        });

        AppUtils.preventRepeatedClick(tvValidtyStart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectIdCardTimeDialog(0);
            }
        });

        AppUtils.preventRepeatedClick(tvValidtyEnd, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectIdCardTimeDialog(1);
            }
        });

        // The branch is chosen by the flag's current value, and the flag is flipped only after the
        // views are updated. Unchecking restores the previously chosen end date, or the hint when
        // currentEndTime is 0. Checking shows the long-term label and locks the field.
        AppUtils.preventRepeatedClick(dtvCheck, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCheckedNolimitTime) {
                    if (currentEndTime == 0) {
                        tvValidtyEnd.setText("");
                        tvValidtyEnd.setHint("效期结束时间");
                    } else {
                        // The end date is formatted as yyyy-MM-dd for display, while addBankCard
                        // sends it as yyyyMMdd.
                        tvValidtyEnd.setText(DateUtils.getInstance().formatInstance(currentEndTime, "yyyy-MM-dd"));
                    }
                    dtvCheck.setDrawableLeft(getResources().getDrawable(R.drawable.img_cb_orange_uncheck));
                    tvValidtyEnd.setEnabled(true);
                } else {
                    tvValidtyEnd.setText("长期");
                    tvValidtyEnd.setEnabled(false);
                    dtvCheck.setDrawableLeft(getResources().getDrawable(R.drawable.img_cb_orange));
                }
                isCheckedNolimitTime = !isCheckedNolimitTime;
                checkBtSureEnable();
            }
        });

        AppUtils.preventRepeatedClick(tvTipInfo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTipInfo.setVisibility(View.GONE);
            }
        });

        // Hides the soft keyboard first so it does not cover the picker.
        AppUtils.preventRepeatedClick(et_bank_location, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(HfAddBankCardActivity.this);
                showCitySelectDialog();
            }
        });

        // The bank-name field has a plain click listener. setBindData disables this view for
        // locked records, which stops these taps.
        bankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
    }

    private void showCitySelectDialog() {
        if (pvCityOptions != null) {
            pvCityOptions.show();
        }
    }

    /**
     * The slot must be recorded before the chooser opens, because the selection result carries no
     * slot of its own and reads currentUploadType when it arrives.
     */
    private void uploadAction(int uploadType){
        currentUploadType=uploadType;
        showUploadActionDialog();
    }

    /**
     * 正确日期
     * startOrEnd现在哪个
     * 0开始时间
     * 1结束时间
     */
    private void showSelectIdCardTimeDialog(int startOrEnd) {
        // The dialog receives both current timestamps and the long-term flag. Its listener writes
        // back only the side given by startOrEnd, where 0 is start and anything else is end.
        SelectIDCardTimeDialog dialog = SelectIDCardTimeDialog.newInstance(startOrEnd, currentStartTime,currentEndTime, isCheckedNolimitTime);
        dialog.setListener((timeStamp, currentTimeStr) -> {
            if (startOrEnd == 0) {
                currentStartTime = timeStamp;
                tvValidtyStart.setText(currentTimeStr);
                // A start on or after the end clears the end. For example, an end of 100 and a new
                // start of 150 set currentEndTime to 0 and blank the end field, unless the
                // long-term label is showing.
                if (currentStartTime >= currentEndTime) {
                    currentEndTime = 0;
                    if (!isCheckedNolimitTime) {
                        tvValidtyEnd.setText("");
                        tvValidtyEnd.setHint("效期结束时间");
                    }
                }
            } else {
                currentEndTime = timeStamp;
                tvValidtyEnd.setText(currentTimeStr);
            }
            checkBtSureEnable();
        });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed finish posted after a successful bind and stops the SMS countdown,
        // so neither touches this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if(cdt!=null){
            cdt.cancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The only TextWatcher hook in use; every change to a watched field re-checks the confirm
        // button.
        checkBtSureEnable();
    }

    /**
     * Becomes true on the first checkBtSureEnable call from any source. That includes setText
     * calls in setBindData and the code-97 reply, because they fire the TextWatcher. After that,
     * leaving the screen asks for confirmation.
     */
    private boolean isEdit;

    private void checkBtSureEnable(){
        isEdit = true;
        // The button's enabled state is the only output; isOK changes no state.
        tvSure.setEnabled(isOK());
    }

    /**
     * Returns false at the first missing item. The order is the five text fields, the bank ID, the
     * four photo URLs, the province and city, then the dates. Only emptiness is tested here;
     * lengths are checked in addBankCard.
     */
    private boolean isOK() {
        String name = etName.getText().toString();
        if(TextUtils.isEmpty(name)){
            return false;
        }
        String idCard = etIdCard.getText().toString();
        if(TextUtils.isEmpty(idCard)){
            return false;
        }
        String bankCard = etBankCard.getText().toString();
        if(TextUtils.isEmpty(bankCard)){
            return false;
        }
        String tel = etTel.getText().toString();
        if(TextUtils.isEmpty(tel)){
            return false;
        }
        String smsCode = etSmsCode.getText().toString();
        if(TextUtils.isEmpty(smsCode)){
            return false;
        }
        if(mOpenBankId == null || mOpenBankId.isEmpty()){
            return false;
        }
        if(!(idCardBackOssPath!=null && !TextUtils.isEmpty(idCardBackOssPath))){
            return false;
        }
        if(!(idCardFrontOssPath!=null&&!TextUtils.isEmpty(idCardFrontOssPath))){
            return false;
        }
        if(!(bankBacktOssPath!=null&&!TextUtils.isEmpty(bankBacktOssPath))){
            return false;
        }
        if(!(bankFrontOssPath!=null&&!TextUtils.isEmpty(bankFrontOssPath))){
            return false;
        }
        if(TextUtils.isEmpty(areaId) || TextUtils.isEmpty(provId)){
            return false;
        }
        // With the long-term flag set, only a positive start is needed. Otherwise both must be
        // positive: start 5 and end 0 gives false.
        if (isCheckedNolimitTime) {
            if(currentStartTime<=0){
                return false;
            }
        } else {
            if(currentStartTime<=0||currentEndTime<=0){
                return false;
            }
        }
        return true;
    }

//====================================
    private CountDownTimer cdt;
    private boolean countDownIng;

    /**
     * The countDownIng guard ignores a second start while a countdown is running. The button stays
     * disabled for 60 seconds with one tick per second.
     */
    private void countdownTime() {
        if(countDownIng){return;}
        countDownIng=true;
        tvSendCode.setEnabled(false);
        cdt = new CountDownTimer(60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setTextColor(getResources().getColor(R.color.color_67696d));
                // Integer division truncates, so 42,700 ms remaining shows 42.
                tvSendCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Clearing the guard here lets the next code-4 reply start a new countdown.
                countDownIng = false;
                tvSendCode.setText("重新发送");
                tvSendCode.setTextColor(getResources().getColor(R.color.color_ee7521));
                tvSendCode.setEnabled(true);
            }
        };
        cdt.start();
    }

    //0开始时间
    //1结束时间
    private long currentStartTime;
    /**
     * A value of 0 means not chosen. The start or end date dialog sets these, and setBindData
     * parses them from yyyyMMdd strings.
     */
    private long currentEndTime;

    /**
     * Checks the fields again in a fixed order and stops at the first failure with a toast naming
     * it. The order is end date, start date, location, the four photos, name, ID, card, phone and
     * code. Only when every check passes does it build the request.
     */
    private void addBankCard() {
        String startDate = DateUtils.getInstance().formatInstance(currentStartTime, "yyyyMMdd");
        String endDate = "";
        if (!isCheckedNolimitTime) {
            endDate = DateUtils.getInstance().formatInstance(currentEndTime, "yyyyMMdd");
            if (currentEndTime <= 0) {
                CustomToast.show(this, "请输入选择效期结束时间", 2);
                return;
            }
        }
        // In modify mode, with mHfBindInfo set, a zero start time passes this check.
        if (currentStartTime <= 0 && mHfBindInfo == null) {
            CustomToast.show(this, "请输入选择效期开始时间", 2);
            return;
        }
        String backFront = bankBacktOssPath;
        String bankFront = bankFrontOssPath;
        String idCardBack = idCardBackOssPath;
        String idCardFront = idCardFrontOssPath;

        if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(provId)) {
            CustomToast.show(this, "请选择银行所在省市", 2);
            return;
        }
        if(TextUtils.isEmpty(backFront)){
            CustomToast.show(this,"请上传银行卡反面", 2);
            return;
        }
        if(TextUtils.isEmpty(bankFront)){
            CustomToast.show(this,"请上传银行卡正面", 2);
            return;
        }
        if(TextUtils.isEmpty(idCardBack)){
            CustomToast.show(this, "请输入身份证反面", 2);
            return;
        }
        if(TextUtils.isEmpty(idCardFront)){
            CustomToast.show(this, "请输入身份证正面", 2);
            return;
        }
        String name = etName.getText().toString();
        if(TextUtils.isEmpty(name)){
            CustomToast.show(this, "请输入银行卡绑定的真实姓名", 2);
            return;
        }
        String idCard = etIdCard.getText().toString();
        if(TextUtils.isEmpty(idCard)){
            CustomToast.show(this, "请输入收款人身份证号码", 2);
            return;
        }
        // Any ID shorter than 18 characters is rejected; longer input is not.
        if(idCard.length()<18){
            CustomToast.show(this, "请输入正确的身份证号码", 2);
            return;
        }
        String bankCardNo = etBankCard.getText().toString();
        if(TextUtils.isEmpty(bankCardNo)){
            CustomToast.show(this, "请输入正确的银行卡号", 2);
            return;
        }
        // The card number must be 16 to 19 characters. A 15-digit number fails, and 16 or 19
        // digits pass.
        boolean isOkCardNumber=bankCardNo.length()>=16&&bankCardNo.length()<=19;
        if(!isOkCardNumber){
            CustomToast.show(this,"请输入正确的银行卡号", 2);
            return;
        }

        String tel = etTel.getText().toString();
        if(TextUtils.isEmpty(tel)){
            CustomToast.showToast(this,"请输入银行预留手机号");
            return;
        }
        // The phone number must be at least 11 characters. Only emptiness was checked before the
        // code was sent.
        if(tel.length()<11){
            CustomToast.show(this, "请输入正确的手机号",2);
            return;
        }
        String smsCode = etSmsCode.getText().toString();
        if(TextUtils.isEmpty(smsCode)){
            CustomToast.show(this, "请输入短信验证码", 2);
            return;
        }
        JSONObject parames=new JSONObject();
        // The record id is added only in modify mode, so a new binding is sent without it.
        if(mHfBindInfo!=null){
            parames.put("id",mHfBindInfo.getId());
        }

        parames.put("areaId",areaId);//银行地址ID
        parames.put("bankCardBackImg",backFront);//银行卡背面图片
        parames.put("bankCardFrontImg",bankFront);//银行卡正面图片
        parames.put("cardMobile",tel);//银行预留手机号
        parames.put("cardMobileCode",smsCode);//银行短信验证码
        parames.put("cardName",name);//银行卡绑定的真实姓名
        parames.put("cardNo",bankCardNo);//银行卡号
        parames.put("certBeginDate",startDate);//效期开始日期
        // Empty when the long-term flag is set, because endDate is only formatted in the other
        // branch.
        parames.put("certEndDate",endDate);//效期结束日期
        parames.put("idBackImg",idCardBack);//身份证背面（国徽面）图片
        parames.put("idFrontImg",idCardFront);//身份证正面（人像面）图片
        parames.put("idcard",idCard);//身份证号码
        parames.put("openBankId",mOpenBankId);//银行ID
        parames.put("provId",provId);//银行所在省份ID
        personMainPagePresent.huifuBind(parames);
    }

    /**
     * Copies the chosen bank's short name and ID into the form. The isUpdateSure flag decides
     * whether the confirm button is re-checked right away.
     */
    private void setSelectBankType(boolean isUpdateSure) {
        if (selectBankType != null) {
            bankName.setText(selectBankType.getBankShort());
            mOpenBankId = selectBankType.getId();
        }
        if (isUpdateSure) {
            checkBtSureEnable();
        }
    }

    /**
     * Set from the code-1 reply. Its presence adds the id to the request and relaxes the
     * start-date check in addBankCard.
     */
    HFBindInfo mHfBindInfo;

    /**
     * Dispatches on code, and the payload type depends on the code. Code 1 is an HFBindInfo, 3 a
     * List<BankType>, 4 an int, 5 a boolean, and 0 a message String. Code 94 is a
     * ListEty<ProvenceBean>, 97 an ObjectEty<RealNameBean>, and 43 carries nothing that is read.
     * Other codes are ignored.
     */
    @Override
    public void onRemoteDataCallBack(int code, Object obj) {
        if(code==1){
            if (obj != null) {
                mHfBindInfo = (HFBindInfo) obj;
                if ( mHfBindInfo == null) {
                    return;
                }
                setBindData(mHfBindInfo);
            }
        } else if (code == 3) {
            if (obj != null) {
                List<BankType> list = (List<BankType>) obj;
                dialog.setData(list);
            }
        }else if(code==4){
            // The payload is unboxed as an int. Only the value 1 starts the resend countdown; any
            // other value leaves the button as it is.
            if ((int) obj == 1) {
                countdownTime();
            }
        }else if (code == 5) {
            // On true, a toast is shown and the activity finishes 1000 ms later through the
            // handler. On false nothing happens.
            boolean isRegOk = (boolean) obj;
            if (isRegOk) {
                CustomToast.show(HfAddBankCardActivity.this, "恭喜您绑卡成功", 2);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }else if(code==0){
            String msg= (String) obj;
            // An empty or null message is not shown.
            if(!TextUtils.isEmpty(msg)){
                CustomToast.show(HfAddBankCardActivity.this, msg, 2);
            }
        }else if (code == 94) {
            mProvenceBeans = ((ListEty<ProvenceBean>) obj).getData();
            // Builds the province and city picker once the tree arrives; until then the location
            // field does nothing.
            pvCityOptions = new PickerDialogUtils().initHFCityPicker(parentView, this, "选择银行所在省市", mProvenceBeans, new PickerDialogUtils.OnSelectListener() {
                @Override
                public void onOptionsSelect(Object obj0, Object obj1) {

                    ProvenceBean province = (ProvenceBean) obj0;
                    ProvenceBean.CityBean city = (ProvenceBean.CityBean) obj1;

                    provId = "" + province.getId();
                    // A null city leaves areaId empty, so isOK fails even though a province is
                    // set.
                    areaId = city == null ? "" : "" + city.getId();

                    // Label cases: province "A" with a null city shows "A". "A" with city "B"
                    // shows "A/B". "A" with an empty city label shows "A". Both labels empty shows
                    // nothing.
                    if (city == null) {
                        et_bank_location.setText(province.getLabel());
                    } else if (TextUtils.isEmpty(province.getLabel()) && TextUtils.isEmpty(city.getLabel())) {
                        et_bank_location.setText("");
                    } else {
                        et_bank_location.setText(province.getLabel() + (TextUtils.isEmpty(city.getLabel())?"":("/"+city.getLabel())));
                    }
                    checkBtSureEnable();
                }
            });
        } else if (code == 43) {
            // Unlike code 5, this finishes immediately without a delay.
            CustomToast.showToast(this, "信息已提交");
            finish();
        }else if (code == 97) {
            // Returns early when the payload, its data or the real name is missing. Only a
            // non-empty name fills and locks the name and ID fields and shows the tip.
            if (obj == null) {
                return;
            }
            ObjectEty<RealNameBean> ety = (ObjectEty<RealNameBean>) obj;
            if (ety.getData() == null) {
                return;
            }
            RealNameBean bean = ety.getData();
            if (TextUtils.isEmpty(bean.getRealName())) {
                return;
            }
            tvTipInfo.setText("为了资金安全，当前只能绑定下[" + bean.getRealName() + "]本人的银行卡");
            tvTipInfo.setVisibility(View.VISIBLE);
            etName.setText(bean.getRealName());
            etName.setEnabled(false);
            etIdCard.setText(bean.getIdCard());
            etIdCard.setEnabled(false);
        }
    }

    /**
     * Prefills every field from the stored binding. Status 3 leaves the fields editable; any other
     * status locks them and keeps only the flagged photo slots tappable. It then restores URLs,
     * dates, the long-term state and the marker views.
     */
    private void setBindData(HFBindInfo bindInfo) {
        etName.setText(bindInfo.getCardName());
        etBankCard.setText(bindInfo.getCardNo());
        mOpenBankId = mHfBindInfo.getOpenBankId();
        bankName.setText(bindInfo.getOpenBankName());
        provId = bindInfo.getProvId();
        areaId = bindInfo.getAreaId();
        et_bank_location.setText(bindInfo.getProvName() + "/" + bindInfo.getAreaName());
        etIdCard.setText(bindInfo.getIdcard());

        // Outside status 3, all text inputs, pickers, date fields and the long-term toggle are
        // disabled.
        if (bindInfo.getStatus().getStatus() != 3) {
            etName.setEnabled(false);
            etBankCard.setEnabled(false);
            bankName.setEnabled(false);
            et_bank_location.setEnabled(false);
            etIdCard.setEnabled(false);
            tvValidtyStart.setEnabled(false);
            tvValidtyEnd.setEnabled(false);
            dtvCheck.setEnabled(false);
            etTel.setEnabled(false);
            // In that locked state, a photo slot stays tappable only while its status flag is
            // true, so only flagged photos can be replaced.
            if (!bindInfo.getStatus().isBankCardFrontImg()) {
                iv_bank_photo_front.setEnabled(false);
            }
            if (!bindInfo.getStatus().isBankCardBackImg()) {
                iv_bank_photo_back.setEnabled(false);
            }
            if (!bindInfo.getStatus().isIdBackImg()) {
                iv_idcard_photo_back.setEnabled(false);
            }
            if (!bindInfo.getStatus().isIdFrontImg()) {
                iv_idcard_photo_front.setEnabled(false);
            }
        }
        // Stored URLs are kept as they came, and only the previews go through
        // UrlUtil.getConverImageUrl. Freshly uploaded URLs are converted before being stored.
        bankBacktOssPath = mHfBindInfo.getBankCardBackImg();
        bankFrontOssPath = mHfBindInfo.getBankCardFrontImg();
        idCardBackOssPath = mHfBindInfo.getIdBackImg();
        idCardFrontOssPath = mHfBindInfo.getIdFrontImg();

        GlideUtil.load(this, iv_bank_photo_front, UrlUtil.getConverImageUrl(bindInfo.getBankCardFrontImg()));
        GlideUtil.load(this, iv_bank_photo_back, UrlUtil.getConverImageUrl(bindInfo.getBankCardBackImg()));
        GlideUtil.load(this, iv_idcard_photo_front, UrlUtil.getConverImageUrl(bindInfo.getIdFrontImg()));
        GlideUtil.load(this, iv_idcard_photo_back, UrlUtil.getConverImageUrl(bindInfo.getIdBackImg()));

        tvValidtyStart.setText(bindInfo.getCertBeginDate());
        tvValidtyEnd.setText(bindInfo.getCertEndDate());
        // The dates are parsed with the same yyyyMMdd pattern that addBankCard uses to send them,
        // so an unchanged record sends the same strings back.
        currentStartTime = DateUtils.getInstance().getTimestamp(bindInfo.getCertBeginDate(), "yyyyMMdd");
        currentEndTime = DateUtils.getInstance().getTimestamp(bindInfo.getCertEndDate(), "yyyyMMdd");

        // A non-empty end date clears the long-term flag. The field is editable only in status 3,
        // so the toggle's later use restores this value. An empty or null end date switches to
        // long-term mode.
        if (bindInfo.getCertEndDate() != null && !bindInfo.getCertEndDate().isEmpty()) {
            isCheckedNolimitTime = false;
            dtvCheck.setDrawableLeft(getResources().getDrawable(R.drawable.img_cb_orange_uncheck));
            tvValidtyEnd.setEnabled(bindInfo.getStatus().getStatus()==3);
        } else {
            isCheckedNolimitTime = true;
            tvValidtyEnd.setText("长期");
            tvValidtyEnd.setEnabled(false);
            dtvCheck.setDrawableLeft(getResources().getDrawable(R.drawable.img_cb_orange));
        }
        etTel.setText(bindInfo.getCardMobile());

        // Each marker follows its own status flag independently. A successful upload for that slot
        // hides it again.
        mImgNopassBankBack.setVisibility(bindInfo.getStatus().isBankCardBackImg() ? View.VISIBLE : View.GONE);
        mImgNopassBankFront.setVisibility(bindInfo.getStatus().isBankCardFrontImg() ? View.VISIBLE : View.GONE);
        mImgNopassIdcardBack.setVisibility(bindInfo.getStatus().isIdBackImg() ? View.VISIBLE : View.GONE);
        mImgNopassIdcardFront.setVisibility(bindInfo.getStatus().isIdFrontImg() ? View.VISIBLE : View.GONE);

        // Each tip switches to the re-upload wording when either of its two photos is flagged. For
        // example, a flagged bank-card back alone is enough.
        if (bindInfo.getStatus().isBankCardBackImg() || bindInfo.getStatus().isBankCardFrontImg()) {
            mTvBankPhotoTip.setText("因图片拍摄不全、图片模糊不清，请重新上传");
        } else {
            mTvBankPhotoTip.setText("上传的照片文字必须清晰可见，否则可能绑定失败");
        }

        if (bindInfo.getStatus().isIdFrontImg() || bindInfo.getStatus().isIdBackImg()) {
            mTvIdcardPhotoTip.setText("因图片拍摄不全、图片模糊不清，请重新上传");
        } else {
            mTvIdcardPhotoTip.setText("上传的照片文字必须清晰可见，否则可能绑定失败");
        }
    }

    TextView mTvBankPhotoTip;
    TextView mTvIdcardPhotoTip;

    /**
     * Starts as "", so isOK fails until a bank is picked or setBindData fills it.
     */
    String mOpenBankId = "";
    @Override
    public void onBankSelected(BankType bankType) {
        this.selectBankType = bankType;
        setSelectBankType(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_back) {
            showBackDialog();
        }
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    /**
     * Closes at once if checkBtSureEnable has never run. Otherwise a confirmation dialog appears:
     * the right button finishes the activity and the left button leaves it open.
     */
    private void showBackDialog(){
        if (!isEdit) {
            finish();
        } else {
            showCommonDialog("温馨提示", "退出该页面所填信息将会清空,是否退出编辑？", "取消", "确定", R.color.main, new ICommonListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    finish();
                }
            });
        }
    }

    /**
     * Opens a two-item chooser. Camera calls takeCamera and album calls openGallery with a count
     * of 1. The result is routed by the slot that uploadAction already stored.
     */
    private void showUploadActionDialog(){
        MoreActionDialog.showMoreDiaolog(this, createUploadAction(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean bean) {
                if(bean.type==MoreActionBean.ACTION_TAKE_CAMERA){//拍照
                    takeCamera(null);
                }else if(bean.type==MoreActionBean.ACTION_ALBUM){//相册
                    openGallery(1, null);
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Builds a new list on each call, with camera listed before album, for the chooser dialog.
     */
    private List<MoreActionBean> createUploadAction(){
        List<MoreActionBean> actionBeans=new ArrayList<>();
        actionBeans.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_CAMERA, "拍照"));
        actionBeans.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "相册"));
        return actionBeans;
    }

}
