/*
 * Runs the screen for adding or editing one child record. The screen collects a name, a gender, a
 * birthday and a photo into a single ChildVipBean. The photo is uploaded through OssService with
 * an STS token that is fetched on first use and then cached. Results from KidsPartyPresenter come
 * back through onRemoteDataCallBack, keyed by an integer type. A save or delete posts a refresh
 * event and closes the screen, while a load in edit mode fills the form from the returned bean.
 */
package com.belbeto.member.kidsparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.CommonCheckHintDialog;
import com.belbeto.member.kidsparty.bean.ChildVipBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.my.dialog.PickerDialogUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.OssService;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DrawableTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.KeyboardUtils;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AddKidInActiveActivity extends PictureSelectAct implements IPresenterListener {

    private EditText mTvNickName;
    DrawableTextView mTvGender;
    /**
     * 性别选择
     */
    private OptionsPickerView pvGenderOptions;
    TextView tvBirthDay;
    /**
     * 出生日期选择
     */
    private TimePickerView pvBirthTime;
    KidsPartyPresenter present;
    /**
     * This is the form's single source of truth, read by the confirm check and by saveChildVip. In
     * edit mode the loaded record replaces the whole object.
     */
    ChildVipBean childVipBean=new ChildVipBean();
    /**
     * These two fields are filled from the intent extras in getData. In add mode kidId may be null
     * and is never used.
     */
    private boolean isEditType;
    private String kidId;
    private NoDoubleClickTextView mTvDel;
    private ConstraintLayout parentView;
    private TextView mToolLine;
    private RImageView mIvCover;
    private TextView mTvLabelPhoto;
    private NoDoubleClickImageView mIvRight;
    private LinearLayout mLlNickName;
    private LinearLayout mLlTop;
    private LinearLayout mLlcenter;
    private NoDoubleClickTextView mTvConfirm;
    private TextView tvChildHint;
    private android.widget.ImageView ivDel;
    private ImageView mDel;

    /**
     * Position in this list drives both the picker index and the sex code: the first entry maps to
     * 1 and any other choice to 2.
     */
    private List<String> genderList= Arrays.asList("男","女");

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                isEditType = extras.getBoolean("isEditType");
                kidId = extras.getString("kidId");
            }
        }
    }

    /**
     * Passes the mode and record id as extras under the same keys that getData reads back.
     */
    public static void toActivity(Context mContext, boolean isEditType, String id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditType", isEditType);
        bundle.putString("kidId", id);
        Intent intent = new Intent(mContext, AddKidInActiveActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_add_kid_in_active;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvChildHint = (TextView) findViewById(R.id.tvChildHint);
        ivDel =  findViewById(R.id.ivDel);
        parentView = (ConstraintLayout) findViewById(R.id.parentView);
        mIvRight = (NoDoubleClickImageView) findViewById(R.id.ivRight);
        tvBirthDay = (TextView) findViewById(R.id.tvBirthDay);
        mToolLine = (TextView) findViewById(R.id.tool_line);
        mTvLabelPhoto = (TextView) findViewById(R.id.tvLabelPhoto);
        mIvCover = (RImageView) findViewById(R.id.ivCover);
        mDel = (ImageView) findViewById(R.id.del);
        mTvNickName = (EditText) findViewById(R.id.tvNickName);
        // The lambda reads the childVipBean field on each change, not a captured object. Name
        // edits therefore keep landing in the bean even after a load replaces it.
        addDisposable(RxTextView.textChanges(mTvNickName).subscribe(sequence -> childVipBean.setChildName(sequence.toString())));
        mLlNickName = (LinearLayout) findViewById(R.id.llNickName);
        mTvGender = (DrawableTextView) findViewById(R.id.tvGender);
        mLlTop = (LinearLayout) findViewById(R.id.llTop);
        mLlcenter = (LinearLayout) findViewById(R.id.llcenter);
        mTvDel = (NoDoubleClickTextView) findViewById(R.id.tvDel);
        // The mode flag, already read from the intent, picks the toolbar title. The delete button
        // and the hint show only when editing.
        if (isEditType) {
            setToolBar("修改儿童信息");
            mTvDel.setVisibility(View.VISIBLE);
            tvChildHint.setVisibility(View.VISIBLE);
        } else {
            setToolBar("新增儿童信息");
            mTvDel.setVisibility(View.GONE);
            tvChildHint.setVisibility(View.GONE);
        }


        mTvConfirm = (NoDoubleClickTextView) findViewById(R.id.tvConfirm);

        // All four checks show the same message, and any one of them blocks the save. A sex of 0
        // means no gender has been picked yet, since the picker only ever sets 1 or 2.
        AppUtils.preventRepeatedClick(mTvConfirm, v -> {
            if (TextUtils.isEmpty(childVipBean.getChildName())){
                CustomToast.showToast(this,"儿童信息不完善");
                return;
            }
            if (childVipBean.getSex()==0){
                CustomToast.showToast(this,"儿童信息不完善");
                return;
            }
            if (TextUtils.isEmpty(childVipBean.getImageUrl())){
                CustomToast.showToast(this,"儿童信息不完善");
                return;
            }
            if (TextUtils.isEmpty(childVipBean.getBirthday())){
                CustomToast.showToast(this,"儿童信息不完善");
                return;
            }
            present.saveChildVip(childVipBean);
        });
        // Clearing the photo empties the image URL, so the confirm check will reject the form
        // until a new photo uploads.
        AppUtils.preventRepeatedClick(ivDel, v -> {
            childVipBean.setImageUrl(null);
            ivDel.setVisibility(View.INVISIBLE);
            mIvCover.setImageResource(R.drawable.ic_default_image_add);
        });
        // Opens the gallery for a single item. The chosen file arrives later in
        // analyticalSelectResults.
        AppUtils.preventRepeatedClick(mIvCover, v -> openGallery(1, null));
        AppUtils.preventRepeatedClick(mTvDel, v -> {
            CommonCheckHintDialog dialog=CommonCheckHintDialog.newInstance("是否确认删除该儿童信息", "温馨提示", "注：删除信息不会同步到该儿童正在参加的活动",
                    "我再想想", "确认");
            dialog.addOnDialogClickListener(new CommonCheckHintDialog.OnCheckDialogCallback() {
                @Override
                public void onClickRightBtn() {
                    // The id is only filled by this code once an edit-mode load has replaced the
                    // bean, so a fresh bean in add mode does nothing here.
                    if (TextUtils.isEmpty(childVipBean.getId())){
                        return;
                    }
                    present.deleteChildVip(childVipBean.getId());
                }

                @Override
                public void onClickLeftBtn() {

                }
            });
            dialog.show(getSupportFragmentManager());
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.llGender), v -> {
            KeyboardUtils.hideKeyboard(mTvNickName);
            // A new picker is built on every click and kept in the field only so that showDialog
            // can open it.
            pvGenderOptions = new PickerDialogUtils().initGenderPicker(parentView, this, "选择性别", genderList, new PickerDialogUtils.OnSelectListener() {
                @Override
                public void onOptionsSelect(Object o1, Object o2) {
                    mTvGender.setText(o1.toString());
                    if (o1.toString().equals("男")){
                        childVipBean.setSex(1);
                    }else {
                        childVipBean.setSex(2);
                    }
                }
            });
            // This preselects index 1 of genderList. The bean is not changed until the user
            // confirms a choice.
            pvGenderOptions.setSelectOptions(1);
            showDialog(pvGenderOptions);
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.llBirthDay), v -> {
            KeyboardUtils.hideKeyboard(mTvNickName);
            // The picked date is stored as the same yyyy-MM-dd text that is shown on screen.
            pvBirthTime = new PickerDialogUtils().initBirthDayTimePicker(parentView, this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String birthDay=getTime(date);
                    tvBirthDay.setText(birthDay);
                    childVipBean.setBirthday(birthDay);
                }
            });
            showDialog(pvBirthTime);
        });
    }

    private OssService service;

    @Override
    protected void initData() {
        super.initData();
        // The activity registers itself as the presenter's listener. Every presenter result
        // without its own listener therefore reaches onRemoteDataCallBack.
        present = new KidsPartyPresenter(this, mLifecycle, this);
        if (isEditType){
            // In edit mode the record is fetched by id, and the reply arrives as type 27.
            present.getChildVipInfo(kidId);
        }
    }

    private AliTokenEty aliTokenEty;

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Only the first selected item is used, and an empty result does nothing.
        if (result.size() == 0) return;
        LocalMedia media = result.get(0);
        Log.d("uploadSuccess: ", "getCompressPath= " + media.getCompressPath());
        Log.d("uploadSuccess: ", "getCut= " + media.getCutPath());
        Log.d("uploadSuccess: ", "getPath= " + media.getPath());
        // The path is chosen in priority order: the cropped file, then the compressed file, then
        // the real path. If none applies, nothing is uploaded.
        if (media.isCut()) {
            upLoadFile(new File(media.getCutPath()));
        } else if (media.isCompressed()) {
            upLoadFile(new File(media.getCompressPath()));
        } else if (!TextUtils.isEmpty(media.getRealPath())) {
            upLoadFile(new File(media.getRealPath()));
        }
    }

    private void upLoadFile(File file) {
        // On the first upload no token is cached yet. A one-off listener fetches the token, stores
        // it, and then continues the upload. Later uploads reuse the stored token.
        if (aliTokenEty == null) {
            present.getStsToken(new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int type, Object data) {
                    ObjectEty objectEty = (ObjectEty) data;
                    aliTokenEty = (AliTokenEty) objectEty.getData();
                    upFile(file);
                }
            });
        } else {
            upFile(file);
        }
    }

    private void upFile(File file) {
        // This must run after a token is present, because initService reads the credentials from
        // aliTokenEty.
        initService();
        service.upload(file.getName(), file.getPath());
    }

    /**
     * The service is built once with the current credentials and an upload callback. On later
     * calls only the key, secret and security token are refreshed through updateKeyToken.
     */
    private void initService() {
        if (service == null) {
            service = new OssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(),
                    aliTokenEty.getSecurityToken(), "https://oss.storage.example",
                    "example-bucket");
            service.setUploadCallback(new OssService.IOssUploadCallback() {
                @Override
                public void uploadSuccess(String url) {
                    Log.d("uploadSuccess: ", "上传完成= " + url);
                    // UI and bean updates are posted to the main thread because they touch views.
                    // The stored URL is the cached OSS domain with the returned path appended.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           ivDel.setVisibility(View.VISIBLE);
                           childVipBean.setImageUrl(CacheHelp.instance().getOssDomain()+url);
                            GlideUtil.load(AddKidInActiveActivity.this, mIvCover, childVipBean.getImageUrl());
                        }
                    });
                }

                @Override
                public void uploadFailure() {
                    // This asks for a new STS token with no one-off listener, so any reply arrives
                    // at the activity's own listener. The failed file is not resent here.
                    present.getStsToken();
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

    /**
     * Each call makes a new formatter with the pattern yyyy-MM-dd: a four-digit year, then a
     * two-digit month and day, joined by hyphens.
     */
    final String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showDialog(BasePickerView pvOptions) {
        // The null check covers pickers that have not been built yet.
        if (pvOptions != null) {
            pvOptions.show();
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // The type codes map as follows: 100 is a token, 24 is a save, 25 is a delete and 27 is a
        // loaded record. A token stored here is used by the next call to upLoadFile or
        // initService.
        if (type == 100) {
            ObjectEty objectEty = (ObjectEty) data;
            aliTokenEty = (AliTokenEty) objectEty.getData();
        }
        if (type == 24) {//保存儿童信息
            // Both the save and delete branches post 1 to the refresh_child channel before
            // finishing, so listening screens can reload their child lists.
            LiveEventBus.get("tag:refresh_child").post(1);
            finish();
        }
        if (type == 25) {//删除儿童信息
            CustomToast.showToast(this,"删除成功");
            LiveEventBus.get("tag:refresh_child").post(1);
            finish();
        }
        if (type == 27) {//儿童信息
             // The bean is replaced wholesale by the server copy. Setting the name text then fires
             // the text-change subscription, which writes the same name back into this new bean.
             childVipBean= (ChildVipBean) data;
             ivDel.setVisibility(View.VISIBLE);
            GlideUtil.load(this, mIvCover,childVipBean.getImageUrl());
            mTvNickName.setText(childVipBean.getChildName());
            // Any sex other than 1 is shown as the second gender option. The birthday label uses
            // getBirthdayStr, while the picker writes through setBirthday.
            mTvGender.setText(childVipBean.getSex()==1?"男":"女");
            tvBirthDay.setText(childVipBean.getBirthdayStr());
        }
    }
}
