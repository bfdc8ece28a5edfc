/*
 * Lets the signed-in user edit their profile, their hidden "secret" fields, their match
 * requirements, a voice clip and a photo grid. initData creates the presenter and requests the
 * full profile, the completion degree and the province/city tree. Every reply comes back through
 * onRemoteDataCallBack, keyed by an integer status. The status-82 reply stores mainInfoBean and
 * fills every view. Each row's click handler returns early until mainInfoBean exists, then opens a
 * picker or a child activity whose choice goes back through updateVipInfo or updateVipSecret.
 * Picked images and recorded voice go through upLoadFile, which fetches a token if needed, then
 * upFile and OssService. The upload callback posts the resulting URL to the presenter, and the
 * success replies trigger getFullUserInfo to reload the screen.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.base.decoration.GridSpaceItemDecoration;
import com.belbeto.member.im.tuichat.component.AudioPlayer;
import com.belbeto.member.my.adapter.MultiplePhotoAdapter;
import com.belbeto.member.my.dialog.PersonCommonPickDialog;
import com.belbeto.member.my.dialog.PickerDialogUtils;
import com.belbeto.member.my.dialog.PrivateInfoDialog;
import com.belbeto.member.my.dialog.SpeakVoiceDialog;
import com.belbeto.member.my.entity.DictDataBean;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.EditUserInfoSecretBean;
import com.belbeto.member.my.entity.HeightPickBean;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.entity.PersonalTagBean;
import com.belbeto.member.my.entity.PhotoCheckBean;
import com.belbeto.member.my.entity.PhotoMultipleEntity;
import com.belbeto.member.my.entity.ProfessionTypeBean;
import com.belbeto.member.my.entity.ProvenceBean;
import com.belbeto.member.my.entity.VipFeeSettingDto;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.OssService;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.VoicePlayView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

//编辑我的资料
public class EditMyInfoActivity extends PictureSelectAct implements IPresenterListener {

    private ZzHorizontalProgressBar progressBar;
    private Guideline guideline;
    private TextView tvProfession;
    private TextView tvWechatNum;
    TextView tvMateStature;
    TextView tvHometown;
    TextView tvManHeight;
    TextView tvLocationCity;
    private TextView tvIntro;
    TextView tvBirthDay;
    private TextView tvYearIncome;
    private TextView tvIsMarriage;
    private TextView tvEducation;
    private TextView tvNickName;
    private TextView tvPhone;
    private TextView tvIdNo;
    TextView tvGender;
    private TextView ivPrivateSwitch;
    private TextView tvIsRealName;
    private TextView tvManTag;
    TextView tvMateAge;
    TextView tvMateWeight;
    TextView tvMateYearIncome;
    private TextView tvMateEducation;
    TextView tvMateCar;
    TextView tvMateHouse;
    private TextView tvMateOtherCondition;
    private OptionsPickerView pvStatureOptions;
    private TimePickerView pvBirthTime;
    private OptionsPickerView pvHomeTownOptions;
    private OptionsPickerView pvGenderOptions;
    private ConstraintLayout parentView;
    private OptionsPickerView pvOccupationOptions;
    private OptionsPickerView pvIncomeOptions;
    private OptionsPickerView pvMaritalOptions;
    private OptionsPickerView pvCityOptions;
    private RTextView tvCompleteDegree2;
    private RTextView tvCompleteDegree;
    /**
     * Kept as a field so the status-96 branch can reset the recording state of whichever voice
     * dialog was opened last, if it is still showing.
     */
    private SpeakVoiceDialog speakVoiceDialog;
    TextView tvhaveHouse;
    TextView tvhaveCar;
    /**
     * Created lazily by initService on the first upload and reused afterwards; later token
     * refreshes only replace its credentials.
     */
    private OssService service;
    /**
     * Stays null until the first upload, which triggers a token request through upLoadFile. After
     * that the cached token is reused, and the status-100 reply can overwrite it.
     */
    private AliTokenEty aliTokenEty;
    /**
     * Set by upFile just before each upload and read in uploadSuccess to choose between the image
     * branch and the voice branch. It therefore reflects the most recent upFile call.
     */
    private int uploadingType;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VOICE = 2;

    /**
     * Starts this screen with an empty extras bundle. The screen reads no extras and loads
     * everything from the presenter.
     */
    public static void toActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, EditMyInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    PersonMainPagePresent present;
    /**
     * Null until the first status-82 reply. Every click handler checks it first, so taps before
     * loading finishes do nothing.
     */
    PersonMainInfoBean mainInfoBean;
    VoicePlayView voicePlayView;
    RTextView tvAddVoice;

    private RecyclerView rvPhotos;
    private MultiplePhotoAdapter photoAdapter;
    private String userId;
    /**
     * Holds the photo count after the avatar entry is inserted and before the grid is padded with
     * placeholders.
     */
    private int livePhotoNum = 0;
    /**
     * Picker order matters: index 0 ("男") is sent as gender 1 and index 1 as gender 0, and the
     * preselection in the gender handler relies on the same order.
     */
    List<String> genderList = Arrays.asList("男", "女");
    /**
     * Index 0 maps to server value 1 and index 1 to value 2 in the car handler. The status-82
     * reply shows the server's text for these fields, and that text is matched against these
     * entries to preselect a row.
     */
    static final List<String> carInfoList = Arrays.asList("已购车", "暂无");
    /**
     * Same index-to-value mapping as carInfoList (0→1, 1→2), used by the house handler.
     */
    static final List<String> houseInfoList = Arrays.asList("已购房", "暂无");
    /**
     * Shared by the mate-house and mate-car pickers, where index 0 is sent as 1 and index 1 as 2.
     */
    static final List<String> zeOuHave = Arrays.asList("有", "无");
    /**
     * Filled only by the status-94 reply to getCityTree. The hometown and city handlers return
     * silently while it is null.
     */
    private List<ProvenceBean> mProvenceBeans;
    /**
     * Adapter position of the grid cell being edited, set in selectCamerOrAblum.
     * analyticalSelectResults reads it to attach the chosen media, and uploadSuccess reads it to
     * decide between avatar, replace and add; position 0 is the avatar slot.
     */
    private int photoReplaceItem;
    private PrivateInfoDialog privateInfoDialog;
    /**
     * True only when the second "替换" menu was used. It is reset to false on every first-level menu
     * choice, so a plain camera or album pick adds a photo instead of replacing one.
     */
    private boolean isReplace = false;
    /**
     * Server id of the photo being replaced; read in uploadSuccess only when isReplace is true.
     */
    private String replacePhotoId;

    /**
     * Wires every row's click handler and looks up the views. Handlers only dereference present
     * and mainInfoBean when tapped, so initData can create the presenter and start loading after
     * this method has run.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Flag inherited from PictureSelectAct, set here so it is already in place before any
        // camera or gallery action below can start.
        isNeedCrop = true;
        //修改个人标签
        AppUtils.preventRepeatedClick(findViewById(R.id.llTags), v -> {
            if (mainInfoBean == null)
                return;
            Bundle bundle = new Bundle();
            // The tag list goes out as a Serializable extra under request code 55; the matching
            // result only triggers a reload in onActivityResult.
            bundle.putSerializable("persontags", (Serializable) mainInfoBean.getSocialTagList());
            startActivity2Result(PersonTagsSelectActvitiy.class, bundle, 55);

        });
        //修改昵称
        AppUtils.preventRepeatedClick(findViewById(R.id.llNickName), v -> {
            if (mainInfoBean == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putString("nickname_tag", mainInfoBean.getNickname());
            // Request code 2. onActivityResult expects result code 2 with a "nickname" extra and
            // updates the label before reloading.
            startActivity2Result(EditNickNameActivity.class, bundle, 2);
        });
        //修改身份证
        AppUtils.preventRepeatedClick(findViewById(R.id.llIDNO), v -> {
            if (mainInfoBean == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putString("idno_tag", mainInfoBean.getIdNo());
            // Passes the server's update-permission flag and toast text along with the current id
            // number, leaving the tag activity to decide whether editing is allowed.
            bundle.putInt("updateIdFlag", mainInfoBean.getUpdateIdFlag());
            bundle.putString("updateIdToast", mainInfoBean.getUpdateIdToast());
            startActivity2Result(EditMyIDActivity.class, bundle, 6);
        });
        //修改微信号
        AppUtils.preventRepeatedClick(findViewById(R.id.llWechatName), v -> {
            if (mainInfoBean == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putString("wechatNo", mainInfoBean.getVipSecretVO().getWechatNo());
            // Request code 3; the "wechat_name" extra returned with result code 3 is shown and
            // then the profile is reloaded.
            startActivity2Result(EditWechatNumActivity.class, bundle, 3);
        });
        //是否私密付费
        ivPrivateSwitch = findViewById(R.id.ivPrivateSwitch);
        AppUtils.preventRepeatedClick(ivPrivateSwitch, v -> {
            if (mainInfoBean == null)
                return;
            // When secretSwitch is anything other than 0 or 2, a fee setting with coin type 0 and
            // type 0 is posted right away. Otherwise the "coin_type_price" dictionary is
            // requested, and no dialog opens here; it waits for the presenter's reply in
            // onRemoteDataCallBack.
            if (mainInfoBean.getSecretSwitch() != 0 && mainInfoBean.getSecretSwitch() != 2) {
                VipFeeSettingDto vipFeeSettingDto = new VipFeeSettingDto();
                vipFeeSettingDto.setCoinType(0);
                vipFeeSettingDto.setType(0);
                present.addVipFeeSetting(vipFeeSettingDto);
            } else {
                present.getDictDataList("coin_type_price");
            }
        });

        //实名认证
        AppUtils.preventRepeatedClick(findViewById(R.id.llRealNameAuth), v -> {
            if (mainInfoBean == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putInt("certifyFlag", mainInfoBean.getCertifyFlag());
            // Request code 4 carries the current certify flag. Separately, a LiveEventBus value of
            // 1 on "tag:flag_info", observed in initData, updates the real-name label.
            startActivity2Result(RealNameCertificationActivity.class, bundle, 4);
        });
        //其他要求
        AppUtils.preventRepeatedClick(findViewById(R.id.llMateOtherCondition), v -> {
            if (mainInfoBean == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putString("content", mainInfoBean.getVipSecretVO().getMatchOther());
            // Request code 5; the "otherStr" returned with result code 5 is only shown, with no
            // reload.
            startActivity2Result(OtherRequireActivity.class, bundle, 5);
        });
        //匹配用户的公开年龄要求
        AppUtils.preventRepeatedClick(findViewById(R.id.llMateAge), v -> {
            if (mainInfoBean == null)
                return;
            String start = null;
            String end = null;
            // The match age is stored as "start,end". For "20,30" the dialog opens at 20 and 30. A
            // null value or one without a comma leaves both ends null for the dialog's own
            // default.
            if (mainInfoBean.getVipSecretVO().getMatchAge() != null && mainInfoBean.getVipSecretVO().getMatchAge().contains(",")) {
                String[] split = mainInfoBean.getVipSecretVO().getMatchAge().split(",");
                start = split[0];
                end = split[1];
            }
            List<String> list = new ArrayList<>();
            // Offers ages 18 through 99; the loop bound excludes 100.
            for (int i = 18; i < 100; i++) {
                list.add(String.valueOf(i));
            }
            String finalStart = start;
            String finalEnd = end;
            PersonCommonPickDialog.show(this, "选择年龄范围", list, list, finalStart, finalEnd, new PersonCommonPickDialog.DialogListener() {
                @Override
                public void onConfirm(String start1, String end1) {
                    // Picking 20 and 30 shows "20~30岁" immediately and sends "20,30", the same
                    // comma format that is parsed back on reload.
                    tvMateAge.setText(start1 + "~" + end1 + "岁");
                    EditUserInfoSecretBean dto = new EditUserInfoSecretBean();
                    dto.setMatchAge(start1 + "," + end1);
                    present.updateVipSecret(dto);
                }
            });
        });
        //匹配用户的公开身高范围要求
        AppUtils.preventRepeatedClick(findViewById(R.id.llMateStature), v -> {
            if (mainInfoBean == null)
                return;
            List<String> list = new ArrayList<>();
            // Offers heights 140 through 230 cm inclusive, for both ends of the range.
            for (int i = 140; i < 231; i++) {
                list.add(String.valueOf(i));
            }
            String start = null;
            String end = null;
            // Same "start,end" storage format as the age range, for example "160,180" shown as
            // "160~180cm".
            if (mainInfoBean.getVipSecretVO().getMatchHeight() != null && mainInfoBean.getVipSecretVO().getMatchHeight().contains(",")) {
                String[] split = mainInfoBean.getVipSecretVO().getMatchHeight().split(",");
                start = split[0];
                end = split[1];
            }
            PersonCommonPickDialog.show(this, "选择身高范围/cm", list, list, start, end, new PersonCommonPickDialog.DialogListener() {
                @Override
                public void onConfirm(String start1, String end1) {
                    tvMateStature.setText(start1 + "~" + end1 + "cm");
                    EditUserInfoSecretBean dto = new EditUserInfoSecretBean();
                    dto.setMatchHeight(start1 + "," + end1);
                    present.updateVipSecret(dto);
                }
            });
        });
        //匹配用户的公开体重范围要求
        AppUtils.preventRepeatedClick(findViewById(R.id.llMateWeight), v -> {
            if (mainInfoBean == null)
                return;
            List<String> list = new ArrayList<>();
            // Offers weights 35 through 150 kg inclusive, stored as "start,end" like the other
            // ranges.
            for (int i = 35; i < 151; i++) {
                list.add(String.valueOf(i));
            }
            String start = null;
            String end = null;
            if (mainInfoBean.getVipSecretVO().getMatchWeight() != null && mainInfoBean.getVipSecretVO().getMatchWeight().contains(",")) {
                String[] split = mainInfoBean.getVipSecretVO().getMatchWeight().split(",");
                start = split[0];
                end = split[1];
            }
            PersonCommonPickDialog.show(this, "选择体重范围/kg", list, list, start, end, new PersonCommonPickDialog.DialogListener() {
                @Override
                public void onConfirm(String start, String end) {
                    tvMateWeight.setText(start + "~" + end + "kg");
                    EditUserInfoSecretBean dto = new EditUserInfoSecretBean();
                    dto.setMatchWeight(start + "," + end);
                    present.updateVipSecret(dto);
                }
            });
        });
        //匹配用户的年收入要求要求
        AppUtils.preventRepeatedClick(findViewById(R.id.llMateYearIncome), v -> {
            if (mainInfoBean == null)
                return;
            // The current income threshold is converted to a string so the picker can preselect by
            // text. The chosen item is parsed back to an int, so "20" is sent as 20 and shown as
            // "20万以上".
            OptionsPickerView optionsPicker = new PickerDialogUtils().initMateYearIncomePicker(parentView, this,
                    mainInfoBean.getVipSecretVO().getMatchYearIncome() + "", new PickerDialogUtils.OnSelectListener() {
                        @Override
                        public void onOptionsSelect(Object item1, Object item2) {
                            String text = (String) item1;
                            EditUserInfoSecretBean dto = new EditUserInfoSecretBean();
                            dto.setMatchYearIncome(Integer.parseInt(text));
                            present.updateVipSecret(dto);
                            tvMateYearIncome.setText(text + "万以上");
                        }
                    });
            showDialog(optionsPicker);
        });

        //性别选择
        AppUtils.preventRepeatedClick(findViewById(R.id.llGender), v -> {
            if (mainInfoBean == null)
                return;
            pvGenderOptions = new PickerDialogUtils().initGenderPicker(parentView, this, "选择性别", genderList, new PickerDialogUtils.OnSelectListener() {
                @Override
                public void onOptionsSelect(Object item1, Object item2) {
                    // Refuses the change when the stored gender is non-zero and the user is
                    // certified (certifyFlag 1). In that case the label and the server are left
                    // untouched.
                    if (mainInfoBean.getGender() != 0 && mainInfoBean.getCertifyFlag() == 1) {
                        CustomToast.show(EditMyInfoActivity.this, "已实名认证不可修改性别", 2);
                        return;
                    }
                    tvGender.setText(item1.toString());
                    if (item1.equals("男")) {
                        EditUserInfoDto dto = new EditUserInfoDto();
                        dto.setGender(1);
                        present.updateVipInfo(dto);
                    } else {
                        EditUserInfoDto dto = new EditUserInfoDto();
                        dto.setGender(0);
                        present.updateVipInfo(dto);
                    }
                }
            });
            // Preselects the row opposite to the stored code because list index 0 is "男" (code 1)
            // and index 1 is "女" (code 0). Any other stored value keeps the picker's default row.
            if (mainInfoBean.getGender() == 0) {
                pvGenderOptions.setSelectOptions(1);
            } else if (mainInfoBean.getGender() == 1) {
                pvGenderOptions.setSelectOptions(0);
            }
            showDialog(pvGenderOptions);
        });

        //家乡选择
        AppUtils.preventRepeatedClick(findViewById(R.id.llHomeTown), v -> {
            // Both the profile and the city tree from the status-94 reply must be loaded, since
            // the picker is built from mProvenceBeans.
            if (mainInfoBean == null || mProvenceBeans == null)
                return;
            pvHomeTownOptions = new PickerDialogUtils().initHomeTownPicker(parentView, this, "选择家乡", mProvenceBeans, new PickerDialogUtils.OnSelectListener() {
                @Override
                public void onOptionsSelect(Object item1, Object item2) {
                    ProvenceBean bean1 = (ProvenceBean) item1;
                    ProvenceBean.CityBean bean2 = (ProvenceBean.CityBean) item2;
                    if (bean2 == null) {
                        tvHometown.setText("");
                    } else if (TextUtils.isEmpty(bean1.getLabel()) && TextUtils.isEmpty(bean2.getLabel())) {
                        tvHometown.setText("");

                    } else
                        tvHometown.setText((bean1.getLabel() + (TextUtils.isEmpty(bean2.getLabel()) ? "" : bean2.getLabel())));

                    // The seven updateVipSecret arguments are positional. In this file the first
                    // is the city id, the second the car flag, the third the house flag, the
                    // fourth the marriage value, the fifth the province id and the seventh the
                    // income value; the rest are null here. A province without a city sends city
                    // id 0.
                    present.updateVipSecret(bean2 == null ? 0 : bean2.getId(), null, null, null, bean1.getId(), null, null);

                }
            });
            // Preselects the stored hometown: the outer loop finds the province index matching
            // VipSecretVO.provinceId, and a non-zero cityId is searched among that province's
            // children. With no match both indices stay 0, so the first province and its first
            // city are shown.
            int findProvenceIndex = 0;
            int findMateIndex = 0;
            for (int i = 0; i < mProvenceBeans.size(); i++) {
                if (Objects.equals(mProvenceBeans.get(i).getId(), mainInfoBean.getVipSecretVO().getProvinceId())) {
                    findProvenceIndex = i;
                    if (mainInfoBean.getVipSecretVO().getCityId() != 0) {
                        for (int j = 0; j < mProvenceBeans.get(i).getChildren().size(); j++) {
                            if (mProvenceBeans.get(i).getChildren().get(j).getId() == mainInfoBean.getVipSecretVO().getCityId()) {
                                findMateIndex = j;
                                break;
                            }
                        }
                        // This break stops the province search only once a city was looked up.
                        // With cityId 0 the loop keeps scanning but only overwrites
                        // findProvenceIndex again on another id match.
                        break;
                    }
                }

            }
            pvHomeTownOptions.setSelectOptions(findProvenceIndex, findMateIndex);
            showDialog(pvHomeTownOptions);
        });
        //常驻城市选择
        AppUtils.preventRepeatedClick(findViewById(R.id.llLocationCity), v -> {
            if (mainInfoBean == null || mProvenceBeans == null)
                return;
            pvCityOptions = new PickerDialogUtils().initCityPicker(parentView, this, "选择城市", mProvenceBeans, new PickerDialogUtils.OnSelectListener() {
                @Override
                public void onOptionsSelect(Object item1, Object item2) {
                    ProvenceBean bean1 = (ProvenceBean) item1;
                    ProvenceBean.CityBean bean2 = (ProvenceBean.CityBean) item2;
                    // The resident city is part of the main profile, so it goes through
                    // updateVipInfo with both ids and labels. A pick without a city clears the
                    // city to id 0 and an empty name while keeping the province.
                    EditUserInfoDto cityDto = new EditUserInfoDto();
                    if (bean2 != null) {
                        cityDto.setCityId(bean2.getId());
                        cityDto.setCity(bean2.getLabel());
                    } else {
                        cityDto.setCityId(0);
                        cityDto.setCity("");
                    }
                    cityDto.setProvinceId(bean1.getId());
                    cityDto.setProvince(bean1.getLabel());
                    present.updateVipInfo(cityDto);
                    if (bean2 == null) {
                        tvLocationCity.setText(bean1.getLabel());
                    } else if (TextUtils.isEmpty(bean1.getLabel()) && TextUtils.isEmpty(bean2.getLabel())) {
                        tvLocationCity.setText("");
                    } else {
                        // The label is province plus "·" plus city, for example "广东·深圳"; with an
                        // empty city label only the province is shown.
                        tvLocationCity.setText((bean1.getLabel() + (TextUtils.isEmpty(bean2.getLabel()) ? "" : ("·" + bean2.getLabel()))));
                    }
                }
            });

            int findProvenceIndex = 0;
            int findMateIndex = 0;
            for (int i = 0; i < mProvenceBeans.size(); i++) {
                if (Objects.equals(mProvenceBeans.get(i).getId(), mainInfoBean.getProvinceId())) {
                    findProvenceIndex = i;
                    // cityId is a nullable Integer here, so it is null-checked before the
                    // comparison with 0 and before being unboxed in the comparison against each
                    // child id.
                    if (mainInfoBean.getCityId() != null && mainInfoBean.getCityId() != 0) {
                        for (int j = 0; j < mProvenceBeans.get(i).getChildren().size(); j++) {
                            if (mProvenceBeans.get(i).getChildren().get(j).getId() == mainInfoBean.getCityId()) {
                                findMateIndex = j;
                                break;
                            }
                        }
                        break;
                    }
                }

            }
            pvCityOptions.setSelectOptions(findProvenceIndex, findMateIndex);
            showDialog(pvCityOptions);
        });

        //个人介绍
        AppUtils.preventRepeatedClick(findViewById(R.id.llIntro), v -> {
            if (mainInfoBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("introContent", mainInfoBean.getIntro());
            // Request code 4; the intro text comes back as "introStr" with result code 4, is
            // stored in mainInfoBean and shown, then the profile is reloaded.
            startActivity2Result(SimpleIntroActivity.class, bundle, 4);
        });
        //生日
        AppUtils.preventRepeatedClick(findViewById(R.id.llBirthDay), v -> {
            if (mainInfoBean == null) {
                return;
            }
            pvBirthTime = new PickerDialogUtils().initBirthDayTimePicker(parentView, this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Dates are formatted as yyyy-MM-dd, the same pattern used to parse the stored
                    // birthday for preselection below.
                    String time = getTime(date);
                    tvBirthDay.setText(time);
                    EditUserInfoDto dto = new EditUserInfoDto();
                    dto.setBirthday(time);
                    present.updateVipInfo(dto);
                }
            });
            // Preselects the stored birthday when it parses. A ParseException only prints the
            // trace, and the picker opens at its own default date.
            if (mainInfoBean.getBirthday() != null) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    calendar.setTime(format.parse(mainInfoBean.getBirthday()));
                    pvBirthTime.setDate(calendar);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            showDialog(pvBirthTime);
        });

        //身高
        AppUtils.preventRepeatedClick(findViewById(R.id.llStature), v -> {
            if (mainInfoBean == null) {
                return;
            }
            pvStatureOptions = new PickerDialogUtils().initStaturePicker(parentView, this, new PickerDialogUtils.OnSelectListener() {
                @Override
                public void onOptionsSelect(Object item1, Object item2) {
                    HeightPickBean bean = (HeightPickBean) item1;
                    EditUserInfoDto dto = new EditUserInfoDto();
                    dto.setHeight(bean.getHeight() + "");
                    present.updateVipInfo(dto);
                    tvManHeight.setText(bean.getPickerViewText());
                }
            });
            // The picker rows are indexed from 140 cm, so a height of 175 selects row 35. An unset
            // height of 0 selects row 30.
            if (mainInfoBean.getHeight() == 0) {
                pvStatureOptions.setSelectOptions(30);
            } else {
                pvStatureOptions.setSelectOptions(mainInfoBean.getHeight() - 140);
            }
            showDialog(pvStatureOptions);
        });

        //行业选择
        AppUtils.preventRepeatedClick(findViewById(R.id.llOccupation), v -> {
            if (mainInfoBean == null) {
                return;
            }
            // Only requests the occupation list; the picker is built when the presenter's list
            // arrives in onRemoteDataCallBack, which ignores a null or empty list.
            present.getPlayTypeList();
        });

        //个人教育
        AppUtils.preventRepeatedClick(findViewById(R.id.llEducation), v -> {
            if (mainInfoBean == null) {
                return;
            }
            // The education list comes from an observable whose subscription is registered with
            // addDisposable. The picker is built inside the subscriber, and the chosen entry's
            // dictValue is sent as a string.
            addDisposable(present.getEducations().subscribe(list -> {
                OptionsPickerView build = new PickerDialogUtils().initEducationPicker(parentView, this, list, mainInfoBean.getEducation(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        DictDataBean bean = list.get(options1);
                        EditUserInfoDto dto = new EditUserInfoDto();
                        dto.setEducation(bean.getDictValue());
                        present.updateVipInfo(dto);

                    }
                });
                showDialog(build);
            }));
        });

        //匹配用户教育程度
        AppUtils.preventRepeatedClick(findViewById(R.id.llMateEducation), v -> {
            if (mainInfoBean == null) {
                return;
            }
            addDisposable(present.getEducations().subscribe(list -> {
                OptionsPickerView build = new PickerDialogUtils().initEducationPicker(parentView, this, list, mainInfoBean.getVipSecretVO().getMatchEducationStr(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        DictDataBean bean = list.get(options1);
                        EditUserInfoSecretBean dto = new EditUserInfoSecretBean();
                        // The match education is sent as an int, so the dictionary's dictValue is
                        // parsed with Integer.parseInt.
                        dto.setMatchEducation(Integer.parseInt(bean.getDictValue()));
                        present.updateVipSecret(dto);
                    }
                });
                showDialog(build);
            }));
        });

        //年收入
        AppUtils.preventRepeatedClick(findViewById(R.id.llAnualIncome), v -> {
            if (mainInfoBean == null) {
                return;
            }
            // Requests the "year_income" dictionary; the income picker opens only when that list
            // reaches onRemoteDataCallBack.
            present.getDictDataList("year_income");
        });

        //是否有房
        AppUtils.preventRepeatedClick(findViewById(R.id.llHouse), v -> {
            if (mainInfoBean == null) {
                return;
            }

            OptionsPickerView bottomHousePicker = new PickerDialogUtils().initHousePicker(parentView, this, "选择房产", houseInfoList, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Row 0 ("已购房") is sent as house flag 1 and row 1 ("暂无") as 2, in the third
                    // positional slot of updateVipSecret.
                    if (options1 == 0) {
                        present.updateVipSecret(null, null, 1, null, null, null, null);
                    } else if (options1 == 1) {
                        present.updateVipSecret(null, null, 2, null, null, null, null);
                    }
                    tvhaveHouse.setText(houseInfoList.get(options1));
                }
            });
            // Preselects by comparing the display text from getHaveHouse with each entry. Text
            // that matches no entry leaves the picker on its default row.
            for (int i = 0; i < houseInfoList.size(); i++) {
                if (houseInfoList.get(i).equals(mainInfoBean.getVipSecretVO().getHaveHouse())) {
                    bottomHousePicker.setSelectOptions(i);
                }
            }
            showDialog(bottomHousePicker);
        });

        //匹配用户的房产要求
        AppUtils.preventRepeatedClick(findViewById(R.id.llMateHouse), v -> {
            if (mainInfoBean == null) {
                return;
            }
            OptionsPickerView bottomHousePicker = new PickerDialogUtils().initHousePicker(parentView, this, "是否有房", zeOuHave, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    tvMateHouse.setText(zeOuHave.get(options1));
                    EditUserInfoSecretBean dto = new EditUserInfoSecretBean();
                    // For the mate requirement, "有" (row 0) becomes 1 and "无" (row 1) becomes 2.
                    // Preselection compares the server's text from getMatchHaveHouseStr with the
                    // same strings.
                    if (options1 == 0) {
                        dto.setMatchHaveHouse(1);
                    } else if (options1 == 1) {
                        dto.setMatchHaveHouse(2);
                    }
                    present.updateVipSecret(dto);
                }
            });
            for (int i = 0; i < zeOuHave.size(); i++) {
                if (zeOuHave.get(i).equals(mainInfoBean.getVipSecretVO().getMatchHaveHouseStr())) {
                    bottomHousePicker.setSelectOptions(i);
                }
            }
            showDialog(bottomHousePicker);
        });

        //是否有车
        AppUtils.preventRepeatedClick(findViewById(R.id.llCar), v -> {
            if (mainInfoBean == null) {
                return;
            }
            OptionsPickerView bottomHousePicker = new PickerDialogUtils().initCarsPicker(parentView, this, "选择车辆", carInfoList, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Row 0 ("已购车") sends car flag 1 and row 1 sends 2, in the second positional
                    // slot of updateVipSecret.
                    if (options1 == 0) {
                        present.updateVipSecret(null, 1, null, null, null, null, null);
                    } else if (options1 == 1) {
                        present.updateVipSecret(null, 2, null, null, null, null, null);
                    }
                    tvhaveCar.setText(carInfoList.get(options1));
                }
            });
            for (int i = 0; i < carInfoList.size(); i++) {
                if (carInfoList.get(i).equals(mainInfoBean.getVipSecretVO().getHaveCar())) {
                    bottomHousePicker.setSelectOptions(i);
                }
            }
            showDialog(bottomHousePicker);
        });
        //匹配对象的车辆要求
        //是否有车
        AppUtils.preventRepeatedClick(findViewById(R.id.llMateCar), v -> {
            if (mainInfoBean == null) {
                return;
            }
            OptionsPickerView bottomHousePicker = new PickerDialogUtils().initCarsPicker(parentView, this, "是否有车", zeOuHave, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    tvMateCar.setText(zeOuHave.get(options1));
                    EditUserInfoSecretBean dto = new EditUserInfoSecretBean();
                    // The mate car requirement uses the same 有→1 and 无→2 mapping as the mate house
                    // picker.
                    if (options1 == 0) {
                        dto.setMatchHaveCar(1);
                    } else if (options1 == 1) {
                        dto.setMatchHaveCar(2);
                    }
                    present.updateVipSecret(dto);
                }
            });
            for (int i = 0; i < zeOuHave.size(); i++) {
                if (zeOuHave.get(i).equals(mainInfoBean.getVipSecretVO().getMatchHaveCarStr())) {
                    bottomHousePicker.setSelectOptions(i);
                }
            }
            showDialog(bottomHousePicker);
        });

        //婚姻状态
        AppUtils.preventRepeatedClick(findViewById(R.id.llMarital), v -> {
            if (mainInfoBean == null) {
                return;
            }
            // Requests the "marital_status" dictionary; the marital picker is built from the reply
            // in onRemoteDataCallBack, preselected by the current marriage text.
            present.getDictDataList("marital_status");
        });


        //我的声明播放
        tvAddVoice = findViewById(R.id.tvAddVoice);

        voicePlayView = findViewById(R.id.voicePlayView);
        voicePlayView.setStaticGrayStyle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog on the first voice entry's URL and length. Saving uploads the
                // file at AudioPlayer's current path as TYPE_VOICE. Deleting removes the first
                // voice entry through deletePhotoById, the same call used to delete photos.
                speakVoiceDialog = SpeakVoiceDialog.newInstance(
                        mainInfoBean.getVoiceList().get(0).getMediaUrl(),
                        mainInfoBean.getVoiceList().get(0).getSecond()
                ).setDialogListener(new SpeakVoiceDialog.DialogListener() {
                    @Override
                    public void onSaveVoice() {
                        upLoadFile(new File(AudioPlayer.getInstance().getPath()), TYPE_VOICE);
                    }

                    @Override
                    public void onDelVoice() {
                        if (mainInfoBean.getVoiceList().size() > 0)
                            present.deletePhotoById(mainInfoBean.getVoiceList().get(0).getId());
                    }
                });
                speakVoiceDialog.show(getSupportFragmentManager());

            }
        });

        //录制语音
        AppUtils.preventRepeatedClick(tvAddVoice, v -> {
            // Same dialog without an existing clip, with null URL and length. Its save and delete
            // callbacks behave as in the play-view dialog.
            speakVoiceDialog = SpeakVoiceDialog.newInstance(null, null).setDialogListener(new SpeakVoiceDialog.DialogListener() {
                @Override
                public void onSaveVoice() {
                    upLoadFile(new File(AudioPlayer.getInstance().getPath()), TYPE_VOICE);
                }

                @Override
                public void onDelVoice() {
                    if (mainInfoBean.getVoiceList().size() > 0)
                        present.deletePhotoById(mainInfoBean.getVoiceList().get(0).getId());
                }
            });
            speakVoiceDialog.show(getSupportFragmentManager());
        });
        guideline = findViewById(R.id.guideline);
        progressBar = findViewById(R.id.progressBar);
        tvProfession = findViewById(R.id.tvProfession);
        tvManTag = findViewById(R.id.tvManTag);
        tvIsMarriage = findViewById(R.id.tvIsMarriage);
        tvMateEducation = findViewById(R.id.tvMateEducation);
        tvMateCar = findViewById(R.id.tvMateCar);
        tvhaveCar = findViewById(R.id.tvhaveCar);
        parentView = findViewById(R.id.parentView);
        tvMateHouse = findViewById(R.id.tvMateHouse);
        tvhaveHouse = findViewById(R.id.tvhaveHouse);
        tvYearIncome = findViewById(R.id.tvYearIncome);
        tvHometown = findViewById(R.id.tvHometown);
        tvLocationCity = findViewById(R.id.tvlocationCity);
        tvIsRealName = findViewById(R.id.tvIsRealName);
        tvIntro = findViewById(R.id.tvIntro);
        tvMateOtherCondition = findViewById(R.id.tvMateOtherCondition);
        tvGender = findViewById(R.id.tvGender);
        tvManHeight = findViewById(R.id.tvManHeight);
        tvIdNo = findViewById(R.id.tvIdNo);
        tvEducation = findViewById(R.id.tvEducation);
        tvBirthDay = findViewById(R.id.tvBirthDay);
        tvPhone = findViewById(R.id.tvPhone);
        tvNickName = findViewById(R.id.tvNickName);
        tvMateAge = findViewById(R.id.tvMateAge);
        tvMateStature = findViewById(R.id.tvMateStature);
        tvMateWeight = findViewById(R.id.tvMateWeight);
        tvMateYearIncome = findViewById(R.id.tvMateYearIncome);
        tvCompleteDegree = findViewById(R.id.tvCompleteDegree);
        tvCompleteDegree2 = findViewById(R.id.tvCompleteDegree2);
        tvWechatNum = findViewById(R.id.tvWechatNum);
        rvPhotos = findViewById(R.id.rvPhotos);
        // A three-column grid with 10 dp spacing; status 82 always fills it to at least nine
        // cells.
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhotos.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtils.dp2px(this, 10), false));
        // Starts empty; the status-82 branch replaces its whole list with avatar, photos and
        // placeholder cells.
        photoAdapter = new MultiplePhotoAdapter(null);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectCamerOrAblum(adapter, view, position);
            }
        });
        rvPhotos.setAdapter(photoAdapter);
    }

    //上传或者替换图片的弹窗
    private void selectCamerOrAblum(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PhotoMultipleEntity media = (PhotoMultipleEntity) adapter.getData().get(position);
        photoReplaceItem = position;
        MoreActionDialog.showMoreDiaolog(this, media.getItemType() == 2 ? createNormalList(true)
                : media.getItemType() == 1 ? createNormalList(false) : createEmptyList(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean bean) {
                isReplace = false;
                //拍照
                if (bean.type == MoreActionBean.ACTION_TAKE_CAMERA) {
                    PermissionStatusUtil.instance().showPermissionCamera(EditMyInfoActivity.this, "是否授权摄像头权限实现拍照功能", o -> takeCamera(null));
                    //打开相册
                } else if (bean.type == MoreActionBean.ACTION_ALBUM) {
                    PermissionStatusUtil.instance().showPermissionStorage(EditMyInfoActivity.this, "是否授权存储权限实现选择图片功能", o -> openGallery(1, null, false));
                } else if (bean.type == 9) {
                    MoreActionDialog.showMoreDiaolog(EditMyInfoActivity.this, createEmptyList(), new MoreActionDialog.MoreActionDialogListener() {
                        @Override
                        public void onItemClick(MoreActionBean bean) {
                            isReplace = true;
                            replacePhotoId = media.getId();
                            if (bean.type == MoreActionBean.ACTION_TAKE_CAMERA) {
                                PermissionStatusUtil.instance().showPermissionCamera(EditMyInfoActivity.this, "是否授权摄像头权限实现拍照功能", o -> takeCamera(null));
                                //打开相册
                            } else if (bean.type == MoreActionBean.ACTION_ALBUM) {
                                PermissionStatusUtil.instance().showPermissionStorage(EditMyInfoActivity.this, "是否授权存储权限实现选择图片功能", o -> openGallery(1, null, false));
                            }
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                } else if (bean.type == 3) {
                    present.deletePhotoById(media.getId());
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Creates the upload service once with the current token's key id, secret and security token.
     * Later calls keep the same instance and its callback and only swap in the newest credentials.
     */
    private void initService() {
        //初始化oss或更新token
        if (service == null) {
            service = new OssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(),
                    aliTokenEty.getSecurityToken(), "https://oss.storage.example", "your-oss-bucket");
            service.setUploadCallback(new OssService.IOssUploadCallback() {
                @Override
                public void uploadFailure() {
                    // A failed upload only requests a new STS token; the upload itself is not
                    // retried here.
                    present.getStsToken();
                }

                @Override
                public void uploadSuccess(String url) {
                    Log.d("uploadSuccess: ", "上传完成= " + url);
                    Log.d("uploadSuccess: ", "getLocaMedialList().size() = " + getLocaMedialList().size());
                    // Image uploads clear the cell's uploading flag and prefix the returned object
                    // path with the cached domain. Presenter calls are posted to the UI thread
                    // with runOnUiThread.
                    if (uploadingType == TYPE_IMAGE) {
                        photoAdapter.getData().get(photoReplaceItem).setUploading(false);
                        List<String> pathlist = new ArrayList<>();
                        pathlist.add(CacheHelp.instance().getOssDomain() + url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Position 0 is the avatar slot and is added with arguments
                                // "1","1". A replacement uses updateVipPhotoAndAvatar with the
                                // stored photo id. Any other cell is added as a new photo with
                                // "1","2".
                                if (photoReplaceItem == 0) {
                                    present.addVipPhotoAndAvatar(pathlist, "1", "1", userId, null);
                                } else if (isReplace)
                                    present.updateVipPhotoAndAvatar(replacePhotoId, pathlist, "1", "2", userId);
                                else
                                    present.addVipPhotoAndAvatar(pathlist, "1", "2", userId, null);
                            }
                        });
                    } else if (uploadingType == TYPE_VOICE) {
                        List<String> pathlist = new ArrayList<>();
                        pathlist.add(CacheHelp.instance().getOssDomain() + url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The voice clip is added with arguments "3","3" plus its length:
                                // getRealDuration is divided by 1000 with integer division, so
                                // 5400 is sent as "5".
                                present.addVipPhotoAndAvatar(pathlist, "3", "3", userId, AudioPlayer.getInstance().getRealDuration() / 1000 + "");
                            }
                        });
                    }
                }

                @Override
                public void onProgressCallback(double progress) {

                }

                @Override
                public void uploadStart() {

                }
            });
        } else {
            service.updateKeyToken(aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken());
        }
    }

    //先获取token 再上传图片文件
    final void upLoadFile(final File file, int type) {
        if (aliTokenEty == null) {
            present.getStsToken(new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int status, Object data) {
                    ObjectEty objectEty = (ObjectEty) data;
                    aliTokenEty = (AliTokenEty) objectEty.getData();
                    upFile(file, type);
                }
            });
        } else {
            upFile(file, type);
        }
    }

    /**
     * initService must run before upload so service exists and carries current credentials.
     * uploadingType is set before the upload starts so the success callback can branch on it.
     */
    private void upFile(final File file, int type) {
        initService();
        uploadingType = type;
        service.upload(file.getName(), file.getPath());
    }


    /**
     * Collects the LocalMedia of every grid cell except the type-4 placeholders. In this file its
     * result is only used for logging.
     */
    private ArrayList<LocalMedia> getLocaMedialList() {
        List<PhotoMultipleEntity> data = photoAdapter.getData();
        ArrayList<LocalMedia> LocalMedias = new ArrayList<>();
        for (PhotoMultipleEntity photo : data) {
            if (photo.getItemType() == 4) continue;
            LocalMedias.add(photo.getLocalMedia());
        }
        return LocalMedias;
    }

    //选中的照片上传
    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

        if (result.size() == 0)
            return;

        for (LocalMedia media : result) {
            photoAdapter.getData().get(photoReplaceItem).setLocalMedia(media);
            photoAdapter.getData().get(photoReplaceItem).setUploading(true);
            Log.d("uploadSuccess: ", "getCompressPath= " + media.getCompressPath());
            Log.d("uploadSuccess: ", "getCut= " + media.getCutPath());
            Log.d("uploadSuccess: ", "getPath= " + media.getPath());
            //请求token，上传本地图片
            if (media.isCut()) {
                upLoadFile(new File(media.getCutPath()), TYPE_IMAGE);
            } else if (media.isCompressed()) {
                upLoadFile(new File(media.getCompressPath()), TYPE_IMAGE);
            } else if (!TextUtils.isEmpty(media.getRealPath())) {
                upLoadFile(new File(media.getRealPath()), TYPE_IMAGE);
            }
            break;
        }
    }

    //空白的菜单栏
    private List<MoreActionBean> createEmptyList() {
        List<MoreActionBean> list = new ArrayList<>();
        list.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_CAMERA, "拍照"));
        list.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "相册"));
        return list;
    }

    //有数据的菜单栏
    private List<MoreActionBean> createNormalList(boolean canDel) {
        List<MoreActionBean> list = new ArrayList<>();
        list.add(new MoreActionBean(9, "替换"));
        if (canDel)
            list.add(new MoreActionBean(3, "删除"));
        return list;
    }


    //选择器弹出
    private void showDialog(BasePickerView pv) {
        if (pv != null) {
            pv.show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child activity is matched by an equal request and result code: 2 is the nickname, 4
        // the intro (and the real-name screen's request code), 5 the other requirement, 3 the
        // WeChat number, 6 the id number and 55 the tags. Every case except 5 reloads the whole
        // profile afterwards.
        if (requestCode == 2 && resultCode == 2) {
            String nickname = data.getStringExtra("nickname");
            if (mainInfoBean != null) mainInfoBean.setNickname(nickname);
            tvNickName.setText(nickname);
            getFullUserInfo();

        } else if (requestCode == 4 && resultCode == 4) {
            String introStr = data.getStringExtra("introStr");
            if (mainInfoBean != null)
                mainInfoBean.setIntro(introStr);
            tvIntro.setText(introStr);
            getFullUserInfo();

        } else if (requestCode == 5 && resultCode == 5) {
            String otherStr = data.getStringExtra("otherStr");
            tvMateOtherCondition.setText(otherStr);

        } else if (requestCode == 3 && resultCode == 3) {
            String wechat_name = data.getStringExtra("wechat_name");
            tvWechatNum.setText(wechat_name);
            getFullUserInfo();

        } else if (requestCode == 6 && resultCode == 6) {
            // Shows the id number still held in mainInfoBean; the reload that follows replaces it
            // with the server's value.
            data.getStringExtra("IDNO");
            tvIdNo.setText(mainInfoBean.getIdNo());
            getFullUserInfo();
        } else if (requestCode == 55 && resultCode == 55) {
            getFullUserInfo();
        }

    }

    @Override
    protected void initData() {
        setToolBar("编辑资料");
        // The observer is tied to this activity's lifecycle. A value of 1 marks the user as
        // certified in the label and reloads the profile.
        LiveEventBus.get("tag:flag_info", Integer.class).observe(this, integer -> {
            if (integer == 1) {

                tvIsRealName.setText("已认证");
                getFullUserInfo();
            }
        });

        userId = CacheHelp.instance().getUserId();
        // The activity is passed as the listener, so every presenter reply without its own
        // listener lands in onRemoteDataCallBack.
        present = new PersonMainPagePresent(this, this.mLifecycle, this);
        getFullUserInfo();
        // Loads the province/city tree once per screen; the hometown and city pickers stay
        // disabled until it arrives.
        present.getCityTree();

    }

    //抽离的刷新信息UI的方法
    private void getFullUserInfo() {
        present.getEditUserInfo(userId);
        present.getVipCompleteDegree();

    }


    /**
     * Dispatches every presenter reply on its status code and casts data to ObjectEty or ListEty
     * according to the branch. Statuses not listed here are ignored.
     */
    @Override
    public void onRemoteDataCallBack(int status, Object data) {


        //获取完成度
        if (status == 9192) {
            ObjectEty ety = (ObjectEty) data;
            int completeDegree = 0;
            if (ety.getData() == null)
                completeDegree = 0;
            else
                completeDegree = (int) ety.getData();
            // Adds half a percent so the guideline sits just past the bar's filled end, except at
            // 100. For 40 the guideline percent becomes 40.5 / 100 = 0.405, and 100 gives exactly
            // 1.0.
            float v = completeDegree + (completeDegree == 100 ? 0 : 0.5f);
            guideline.setGuidelinePercent(v / 100);
            progressBar.setProgress(completeDegree);
            tvCompleteDegree.setText(completeDegree + "%");
            tvCompleteDegree2.setText(completeDegree + "%");
            // Below 8% the alternate label tvCompleteDegree2 is shown instead of tvCompleteDegree;
            // one of the two is always visible.
            if (completeDegree >= 8) {
                tvCompleteDegree2.setVisibility(View.GONE);
                tvCompleteDegree.setVisibility(View.VISIBLE);
            } else {
                tvCompleteDegree2.setVisibility(View.VISIBLE);
                tvCompleteDegree.setVisibility(View.GONE);

            }
            // The iv80Heart and ivBabo images show only while completion is below 80.
            if (completeDegree >= 80) {
                findViewById(R.id.iv80Heart).setVisibility(View.GONE);
                findViewById(R.id.ivBabo).setVisibility(View.GONE);

            } else {
                findViewById(R.id.iv80Heart).setVisibility(View.VISIBLE);
                findViewById(R.id.ivBabo).setVisibility(View.VISIBLE);
            }
            //个人资料
        } else if (status == 82) {
            ObjectEty objectEty = (ObjectEty) data;
            mainInfoBean = (PersonMainInfoBean) objectEty.getData();
            // With a voice entry the player shows the first clip and the add button hides; without
            // one the reverse.
            if (mainInfoBean.getVoiceList().size() > 0) {
                tvAddVoice.setVisibility(View.GONE);
                voicePlayView.setVisibility(View.VISIBLE);
                voicePlayView.setVoicePath(mainInfoBean.getVoiceList().get(0).getMediaUrl(), mainInfoBean.getVoiceList().get(0).getMediaSecond());
            } else {
                tvAddVoice.setVisibility(View.VISIBLE);
                voicePlayView.setVisibility(View.GONE);
            }

            tvNickName.setText(mainInfoBean.getNickname());
            tvPhone.setText(mainInfoBean.getMobileStar());
            tvIdNo.setText(mainInfoBean.getIdNo());
            // Gender code 0 shows "女" and 1 shows "男"; any other code shows nothing.
            tvGender.setText(mainInfoBean.getGender() == 0 ? "女" : (mainInfoBean.getGender() == 1 ? "男" : ""));
            if (mainInfoBean.getBirthday() != null)
                tvBirthDay.setText(mainInfoBean.getBirthday());

            ivPrivateSwitch.setSelected(mainInfoBean.getSecretSwitch() == 1);
            tvIsRealName.setText(mainInfoBean.getCertifyFlag() == 1 ? "已认证" : "");
            // Joins province and city with "-", for example "广东-深圳". Without a city only the
            // province is shown, and with neither the label is cleared.
            if (!TextUtils.isEmpty(mainInfoBean.getProvince())
                    || !TextUtils.isEmpty(mainInfoBean.getCity()))
                tvLocationCity.setText(mainInfoBean.getProvince()
                        + (TextUtils.isEmpty(mainInfoBean.getCity()) ? "" : ("-" + mainInfoBean.getCity())));
            else tvLocationCity.setText("");
            tvIntro.setText(mainInfoBean.getIntro());

            tvProfession.setText(mainInfoBean.jobs);
            tvManHeight.setText(mainInfoBean.getHeight() > 0 ? mainInfoBean.getHeight() + "cm" : "");
            tvEducation.setText(mainInfoBean.getEducation());

            tvHometown.setText(mainInfoBean.getVipSecretVO().getProvinceCity());
            tvYearIncome.setText(mainInfoBean.getVipSecretVO().getYearIncome());
            tvhaveHouse.setText(mainInfoBean.getVipSecretVO().getHaveHouse());
            tvhaveCar.setText(mainInfoBean.getVipSecretVO().getHaveCar());
            tvIsMarriage.setText(mainInfoBean.getVipSecretVO().getMarriage());
            tvWechatNum.setText(mainInfoBean.getVipSecretVO().getWechatNo());
            tvMateOtherCondition.setText(mainInfoBean.getVipSecretVO().getMatchOther());

            tvMateEducation.setText(mainInfoBean.getVipSecretVO().getMatchEducationStr());
            if (mainInfoBean.getVipSecretVO().getMatchAge() != null && mainInfoBean.getVipSecretVO().getMatchAge().contains(",")) {
                String[] split = mainInfoBean.getVipSecretVO().getMatchAge().split(",");
                tvMateAge.setText(split[0] + "~" + split[1] + "岁");
            } else
                tvMateAge.setText(mainInfoBean.getVipSecretVO().getMatchAge());
            if (mainInfoBean.getVipSecretVO().getMatchHeight() != null && mainInfoBean.getVipSecretVO().getMatchHeight().contains(",")) {
                String[] split = mainInfoBean.getVipSecretVO().getMatchHeight().split(",");
                tvMateStature.setText(split[0] + "~" + split[1] + "cm");
            } else
                tvMateStature.setText(mainInfoBean.getVipSecretVO().getMatchHeight());
            if (mainInfoBean.getVipSecretVO().getMatchWeight() != null && mainInfoBean.getVipSecretVO().getMatchWeight().contains(",")) {
                String[] split = mainInfoBean.getVipSecretVO().getMatchWeight().split(",");
                tvMateWeight.setText(split[0] + "~" + split[1] + "kg");
            } else
                tvMateWeight.setText(mainInfoBean.getVipSecretVO().getMatchWeight());
            // The threshold label is only written when it is positive, so a zero keeps whatever
            // text the view already had.
            if (mainInfoBean.getVipSecretVO().getMatchYearIncome() > 0)
                tvMateYearIncome.setText(mainInfoBean.getVipSecretVO().getMatchYearIncome() + "万以上");
            tvMateHouse.setText(mainInfoBean.getVipSecretVO().getMatchHaveHouseStr());
            tvMateCar.setText(mainInfoBean.getVipSecretVO().getMatchHaveCarStr());

            String tagStr = "";
            // Joins tag names with "/" and strips the trailing one: tags a and b build "a/b/" and
            // show "a/b". An empty list shows an empty string.
            for (PersonalTagBean.ChildSocialTagListBean tagBean : mainInfoBean.getSocialTagList()) {
                tagStr += tagBean.getTagName() + "/";
            }
            tvManTag.setText(!TextUtils.isEmpty(tagStr) ? tagStr.substring(0, tagStr.length() - 1) : tagStr);


            // Returned photos become type 2 (replaceable and deletable). The avatar is then
            // inserted at index 0 as type 1, which makes grid position 0 the avatar slot used by
            // uploadSuccess.
            for (PhotoMultipleEntity p : mainInfoBean.getVipPhotoList()) {
                p.setItemType(2);
            }
            //头像加图片
            mainInfoBean.getVipPhotoList().add(0, new PhotoMultipleEntity(1, mainInfoBean.getAvatar(), 1));
            // Without a scheduler, Observable.just runs the map and the subscriber synchronously
            // on the calling thread.
            Observable.just(mainInfoBean.getVipPhotoList()).map(new Function<List<PhotoMultipleEntity>, List<PhotoMultipleEntity>>() {
                @Override
                public List<PhotoMultipleEntity> apply(List<PhotoMultipleEntity> list) throws Throwable {
                    int size = list.size();
                    livePhotoNum = size;
                    //不足9格时补齐添加位
                    if (size < 9) {
                        // Pads the grid to nine cells with type-4 placeholders: an avatar plus 3
                        // photos gives 4 entries, so 5 placeholders are added. At nine or more
                        // entries nothing is added.
                        for (int i = 0; i < 9 - size; i++) {
                            list.add(new PhotoMultipleEntity(4));
                        }
                    }
                    return list;
                }
            }).subscribe(new Consumer<List<PhotoMultipleEntity>>() {
                @Override
                public void accept(List<PhotoMultipleEntity> photoMultipleEntities) throws Throwable {
                    photoAdapter.setList(photoMultipleEntities);
                    photoAdapter.notifyDataSetChanged();
                }
            });

            //语音文件修改
        } else if (status == 96) {
            // After a voice change, a still-showing voice dialog is put back into its default
            // recording state before the reload.
            if (speakVoiceDialog != null && speakVoiceDialog.getDialog() != null && speakVoiceDialog.getDialog().isShowing()) {
                speakVoiceDialog.changeRecordingDefault();
            }
            getFullUserInfo();
        } else if (status == 83 || status == 99) {
            getFullUserInfo();

        } else if (status == 84) {
            // Dismisses the price dialog, if one was created, before reloading.
            if (privateInfoDialog != null)
                privateInfoDialog.dismiss();
            getFullUserInfo();
            //图片审核结果
        } else if (status == 120) {
            ObjectEty objectEty = (ObjectEty) data;
            // Either of the two success remarks shows the fixed text "提交成功"; any other remark is
            // shown as returned. The profile reloads in both cases.
            if ("上传成功".equals(((PhotoCheckBean) objectEty.getData()).getCheckRemark())
                    || "提交成功".equals(((PhotoCheckBean) objectEty.getData()).getCheckRemark())) {
                CustomToast.show(EditMyInfoActivity.this, "提交成功", Toast.LENGTH_LONG);
            } else
                CustomToast.show(EditMyInfoActivity.this, ((PhotoCheckBean) objectEty.getData()).getCheckRemark(), 2);

            getFullUserInfo();
            //弹出选择框
        } else if (status == 90) {
            // Builds the price dialog from the returned dictionary list, the current secretSwitch
            // and mainInfoBean.kb. Any earlier instance is dismissed first so only one is shown.
            ListEty listEty = (ListEty) data;
            if (privateInfoDialog != null) {
                privateInfoDialog.dismiss();
            }
            privateInfoDialog = PrivateInfoDialog.newInstance(listEty.getData(), mainInfoBean.getSecretSwitch(), mainInfoBean.kb);
            privateInfoDialog.setDialogListener(new PrivateInfoDialog.DialogListener() {
                @Override
                public void onFilterConfirm(boolean isShow, DictDataBean bean) {
                    // Confirming posts a type-1 fee setting with coin type 0, using the chosen
                    // entry's dictLabel as the product price.
                    VipFeeSettingDto vipFeeSettingDto = new VipFeeSettingDto();
                    vipFeeSettingDto.setCoinType(0);
                    vipFeeSettingDto.setProductPrice(bean.getDictLabel());
                    vipFeeSettingDto.setType(1);
                    present.addVipFeeSetting(vipFeeSettingDto);
                }

                @Override
                public void onClose() {

                }
            });
            privateInfoDialog.show(getSupportFragmentManager());
            //弹出年收入选择
        } else if (status == 91) {
            ListEty yearsData = (ListEty) data;
            // Opens the income picker preselected by the current income text. The chosen entry's
            // label is shown and its dictValue goes in the seventh positional slot of
            // updateVipSecret.
            pvIncomeOptions = new PickerDialogUtils().initAnnualIncomePicker(parentView, this, yearsData.getData(), mainInfoBean.getVipSecretVO().getYearIncome(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    DictDataBean bean = (DictDataBean) yearsData.getData().get(options1);
                    tvYearIncome.setText(bean.getDictLabel());
                    present.updateVipSecret(null, null, null, null, null, null, bean.getDictValue());
                }
            });
            showDialog(pvIncomeOptions);

            //弹出选择婚否
        } else if (status == 92) {
            ListEty mariData = (ListEty) data;
            // Opens the marital picker preselected by the current marriage text; the chosen
            // dictValue goes in the fourth positional slot of updateVipSecret.
            pvMaritalOptions = new PickerDialogUtils().initMaritalPicker(parentView, this, mariData.getData(),
                    mainInfoBean.getVipSecretVO().getMarriage(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            DictDataBean bean = (DictDataBean) mariData.getData().get(options1);
                            tvIsMarriage.setText(bean.getDictLabel());
                            present.updateVipSecret(null, null, null, bean.getDictValue(), null, null, null);
                        }
                    });
            showDialog(pvMaritalOptions);
            //省市信息成功
        } else if (status == 94) {
            ListEty pickListEty = (ListEty) data;
            mProvenceBeans = pickListEty.getData();
            //行业成功
        } else if (status == 95) {
            ListEty typeData = (ListEty) data;
            // A null or empty occupation list opens no picker.
            if (typeData.getData() == null) return;
            if (typeData.getData().size() == 0) return;
            pvOccupationOptions = new PickerDialogUtils().initOccupationPicker(parentView, this, typeData.getData(), mainInfoBean.jobs, new PickerDialogUtils.OnSelectListener() {
                @Override
                public void onOptionsSelect(Object item1, Object item2) {
                    // Only the second-level selection is used; when there is none, nothing is
                    // sent.
                    ProfessionTypeBean bean = (ProfessionTypeBean) item2;
                    if (bean == null) return;
                    EditUserInfoDto dto = new EditUserInfoDto();
                    dto.setJobId(bean.getId());
                    present.updateVipInfo(dto);
                    tvProfession.setText(bean.getPickerViewText());
                }
            });
            showDialog(pvOccupationOptions);
            //oss设置
        } else if (status == 100) {
            // Stores the token delivered under this status. initService reads it on the next
            // upload, either to create the service or to refresh its credentials.
            ObjectEty objectEty = (ObjectEty) data;
            aliTokenEty = ((AliTokenEty) objectEty.getData());
        }
    }

    /**
     * Formats dates as yyyy-MM-dd, for example May 1 1990 as "1990-05-01", matching the pattern
     * used to parse the stored birthday.
     */
    final String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_myinfo;
    }

}
