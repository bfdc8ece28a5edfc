/*
 * An Android screen edits one item's sign-up fee settings: its cover image, description, and
 * either separate male and female prices or a single price for everyone. initView fills the fields
 * from the caller's extras. initData wires up image picking and saving. Saving checks the required
 * fields, then returns the values to the caller in a result Intent and finishes the screen. Two
 * fields are shared across these steps: projImg, and itemPriceType, which the radio group
 * switches. itemPriceType decides which price fields are checked and returned.
 */
package com.belbeto.member.match.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.luck.picture.lib.config.SelectMimeType;
import com.belbeto.member.R;
import com.belbeto.member.base.ImageCropEngine;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.pop.solitaire.ChooseMultiPictureHelp;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.utils.DecimalDigitsInputFilter;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.JieQuNumber;
import com.belbeto.member.tool.OssService;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

/**
 * 报名收费设置
 */
public class ApplyItemSettingActivity extends StatusBarAct implements IPresenterListener {
    private TextView tvWoManPrice, tvManPrice, tvChangename, mTvProjectName, mTvIntroNum, mTvProjectNameTag, mTvPriceTag, mTvProjPrice;
    private NoDoubleClickTextView mTvSave;
    private EditText mEtProjDesc;
    private ImageView mIvCover;
    /**
     * Cover image URL. It comes from the extras or from a successful upload, and save refuses to
     * proceed while it is empty.
     */
    private String projImg;
    private ConstraintLayout mClProjname, mClPrice;
    private MatchTaskPresenter presenter;
    private LinearLayout mTopll;
    private RadioGroup rgPriceType;
    private Group groupGender;
    /**
     * 1 means separate prices per gender and 2 means one shared price; it stays at 1 when no
     * extras are passed.
     */
    private int itemPriceType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_apply_item_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("报名收费设置");
        //默认为两位小数
        InputFilter[] filters = {new DecimalDigitsInputFilter(6, 2)};
        tvWoManPrice = findViewById(R.id.tvWoManPrice);
        tvManPrice = findViewById(R.id.tvManPrice);
        mTvProjPrice = findViewById(R.id.tvProjPrice);
        groupGender = findViewById(R.id.groupGender);
        rgPriceType = findViewById(R.id.rgPriceType);
        rgPriceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps itemPriceType in step with which price inputs are visible; any other
                // checked id leaves both unchanged.
                if (checkedId == R.id.rg_gender) {
                    //性别不同
                    itemPriceType = 1;
                    groupGender.setVisibility(View.VISIBLE);
                    mTvProjPrice.setVisibility(View.GONE);
                } else if (checkedId == R.id.rgAll) {
                    //性别一样
                    itemPriceType = 2;
                    groupGender.setVisibility(View.GONE);
                    mTvProjPrice.setVisibility(View.VISIBLE);
                }
            }
        });
        mIvCover = findViewById(R.id.ivCover);
        tvChangename = findViewById(R.id.tvChangename);
        mTopll = findViewById(R.id.topll);
        mTvProjectNameTag = findViewById(R.id.tv_projectName_tag);
        mTvProjectName = findViewById(R.id.tvProjectName);
        mClProjname = findViewById(R.id.cl_projname);
        mTvPriceTag = findViewById(R.id.tv_price_tag);
        tvManPrice.setFilters(filters);
        tvWoManPrice.setFilters(filters);
        mTvProjPrice.setFilters(filters);
        mClPrice = findViewById(R.id.cl_price);
        mEtProjDesc = findViewById(R.id.etProjDesc);
        mTvIntroNum = findViewById(R.id.tv_intro_num);
        // Caps the description at 100 characters, which is the limit the counter text shows.
        mEtProjDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mTvSave = findViewById(R.id.tvSave);
        mEtProjDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text, so pasting 30 characters into an empty box shows
                // "30/100". The watcher is registered before the prefill further down, so that
                // prefill also updates the counter.
                mTvIntroNum.setText(mEtProjDesc.getText().toString().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Intent intent = getIntent();
        // Without extras, the fields keep their layout defaults and nothing is prefilled.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            projImg = bundle.getString("projImg");
            mTvProjectName.setText(bundle.getString("projName"));
            String projprice = bundle.getString("projprice");
            String femaleItemPrice = bundle.getString("femaleItemPrice");
            String maleItemPrice = bundle.getString("maleItemPrice");
            itemPriceType = bundle.getInt("itemPriceType", 1);
            rgPriceType.setVisibility(View.VISIBLE);
            // Checking a button here can also run the listener above, which shows or hides the
            // matching price inputs.
            rgPriceType.check(itemPriceType == 2 ? R.id.rgAll : R.id.rg_gender);
            if (itemPriceType == 1) {
                // A price is prefilled only when it parses above zero, so "0" or "0.00" leaves the
                // box empty and it must be typed again. A non-numeric string makes
                // Double.parseDouble throw NumberFormatException.
                if (!TextUtils.isEmpty(maleItemPrice) && Double.parseDouble(maleItemPrice) > 0) {
                    tvManPrice.setText(maleItemPrice);
                }
                if (!TextUtils.isEmpty(femaleItemPrice) && Double.parseDouble(femaleItemPrice) > 0) {
                    tvWoManPrice.setText(femaleItemPrice);
                }
            } else {
                if (!TextUtils.isEmpty(projprice) && Double.parseDouble(projprice) > 0) {
                    mTvProjPrice.setText(projprice);
                }
            }
            mEtProjDesc.setText(bundle.getString("projDesc"));
        }
    }

    //价格除以100后格式化
    public String getPrice(double mPriceDoule) {
        double price;
        price = DecimalUtils.div(mPriceDoule, 100d, 2);
        return JieQuNumber.calculateProfit(price);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
        }
    }

    private void showImageView(String img) {
        // Loads the image with a corner radius of 8, reveals the image view and relabels the pick
        // button, so a prefilled image and an uploaded one look the same.
        GlideUtil.loadRounded(this, mIvCover, UrlUtil.getConverImageUrl(img), 8);
        mIvCover.setVisibility(View.VISIBLE);
        tvChangename.setText("更换图片");
    }

    @Override
    protected void initData() {
        // Shows an image that was passed in the extras before any new upload can replace it.
        if (!TextUtils.isEmpty(projImg)) {
            showImageView(projImg);
        }
        // choosePicture hands this presenter to the picker helper, so it has to be created before
        // the click handler below can fire.
        presenter = new MatchTaskPresenter(this, mLifecycle, this);
        AppUtils.preventRepeatedClick(mTopll, (v) -> {
            // The picker opens only from the permission callback; if storage access is not
            // granted, nothing happens.
            PermissionStatusUtil.instance().showPermissionStorage(this, "是否授权存储权限实现选择图片功能", new PermissionStatusUtil.IPermissionCallBack() {
                @Override
                public void call(Object permitType) {
                    choosePicture();
                }
            });
        });
        AppUtils.preventRepeatedClick(mTvSave, (v) -> {
            // Checks run in a fixed order: the price fields for the current type, then the name,
            // then the image. Any failure shows the same toast and stops without returning a
            // result.
            if (itemPriceType == 1) {
                if (TextUtils.isEmpty(tvManPrice.getText().toString().trim()) || TextUtils.isEmpty(tvWoManPrice.getText().toString().trim())) {
                    CustomToast.showToast(this, "请输入必填项");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(mTvProjPrice.getText().toString().trim())) {
                    CustomToast.showToast(this, "请输入必填项");
                    return;
                }
            }
            if (TextUtils.isEmpty(mTvProjectName.getText().toString().trim())) {
                CustomToast.showToast(this, "请输入必填项");
                return;
            }
            if (TextUtils.isEmpty(projImg)) {
                CustomToast.showToast(this, "请输入必填项");
                return;
            }
            // Only the prices for the chosen type are added, so the caller gets either the two
            // gender prices or projprice, never both.
            Intent intent_data = new Intent();
            intent_data.putExtra("projImg", projImg);
            intent_data.putExtra("projName", mTvProjectName.getText().toString().trim());
            intent_data.putExtra("projDesc", mEtProjDesc.getText().toString().trim());
            intent_data.putExtra("itemPriceType", itemPriceType);
            if (itemPriceType == 1) {
                intent_data.putExtra("femaleItemPrice", tvWoManPrice.getText().toString().trim());
                intent_data.putExtra("maleItemPrice", tvManPrice.getText().toString().trim());
            } else {
                intent_data.putExtra("projprice", mTvProjPrice.getText().toString().trim());
            }
            // The caller tells this screen's result apart by code 123 rather than RESULT_OK.
            setResult(123, intent_data);
            finish();
        });
    }

    @Override
    public void onRemoteDataCallBack(int isMsg, Object data) {

    }

    /**
     * 添加图片
     */
    final void choosePicture() {
        ChooseMultiPictureHelp chooseMultiPictureHelp = new ChooseMultiPictureHelp();
        // The helper runs picking, cropping through ImageCropEngine and uploading through the
        // presenter, and reports back through this callback.
        chooseMultiPictureHelp.start(this, new ImageCropEngine(this), SelectMimeType.ofImage(), presenter, new OssService.IOssUploadCallback() {
            @Override
            public void uploadStart() {
            }

            @Override
            public void onProgressCallback(double currentPercent) {
            }

            @Override
            public void uploadSuccess(String fileUrl) {
                // projImg changes only on success, so a failed or cancelled upload keeps the
                // previous image and the save checks still see it.
                projImg = UrlUtil.getConverImageUrl(fileUrl);
                showImageView(projImg);
            }

            @Override
            public void uploadFailure() {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
