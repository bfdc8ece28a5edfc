/*
 * Second step of creating or modifying a kid activity. It takes a CreateKidActBean from the
 * intent, lists its interaction items through ActivityInfoEdit2Adapter, and adds a footer with
 * contact fields, four radio groups and buttons that append new items. Radio choices are written
 * straight into the shared bean, and validate() copies the footer fields into it. Publishing
 * validates first and, on success, hands the bean to CreateKidActPresenter; the upload callback
 * records the new id and closes the page. finish() always returns a result: code 1 with the id
 * after an upload, otherwise the edited bean so the caller keeps the user's input.
 */
package com.belbeto.member.kidsparty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.kidsparty.adapter.ActivityInfoEdit2Adapter;
import com.belbeto.member.kidsparty.bean.ChoiceBean;
import com.belbeto.member.kidsparty.bean.CreateKidActBean;
import com.belbeto.member.kidsparty.bean.ItemChoiceInteractBean;
import com.belbeto.member.kidsparty.bean.ItemColumnBean;
import com.belbeto.member.kidsparty.bean.ItemInteractBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.EtInputFilters;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.web.ActWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's callback target (onRemoteDataCallBack) and as the single change listener
 * for all four footer radio groups.
 */
public class CreateKidActSecondActivity extends PictureSelectAct implements IPresenterListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Shared state for the whole page: initData fills the UI from it, the radio listener and
     * validate() write into it, and finish() sends it back to the caller.
     */
    CreateKidActBean createKidActBean;
    RecyclerView rvContent;
    ActivityInfoEdit2Adapter adapter;
    CreateKidActPresenter presenter;
    ImageView ivAgree;

    EditText etName;
    EditText etPhone;
    RadioGroup rgKidInfo;
    RadioGroup rgLimit;
    RadioGroup rgCall;
    RadioGroup rgCheckIn;
    EditText etPoiRange;
    TextView tvCheckPoi;
    TextView tvDanwei;

    TextView btInput;
    TextView btPic;
    TextView btSingle;
    TextView btMulti;
    TextView btColumn;

    /**
     * Set only by a successful upload callback and returned to the caller under the "actId" extra.
     */
    String actId;
    /**
     * Never reset to 0, so after one failed publish, leaving without publishing again still
     * returns code -1.
     */
    int isUploadSuccess = 0;//1 上传成功, -1 校验未通过, 0 未提交
    boolean isModify = false;//是否为修改活动

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getIntentData();
        setToolBar(isModify ? "修改活动" : "发起活动");
        adapter = new ActivityInfoEdit2Adapter();
        rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        adapter.setModify(isModify);
        View footerView = initBottomView();
        adapter.addFooterView(footerView);
        ivAgree = findViewById(R.id.iv_agree);
        // These ids are dispatched in onClick below.
        addOnClickListener(R.id.bt_preview,R.id.iv_agree,R.id.tv_agreement,R.id.bt_publish);
    }

    private View initBottomView() {
        // Inflated against rvContent without attaching, so layout params resolve while the adapter
        // attaches it as a footer.
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_kid_act_second_footer, rvContent, false);

        etName = rootView.findViewById(R.id.et_name);
        etPhone = rootView.findViewById(R.id.et_phone);
        rgKidInfo = rootView.findViewById(R.id.rg_kid_info);
        rgLimit = rootView.findViewById(R.id.rg_limit);
        rgCall = rootView.findViewById(R.id.rg_call);
        rgCheckIn = rootView.findViewById(R.id.rg_checkIn);
        etPoiRange = rootView.findViewById(R.id.et_poi_range);
        tvCheckPoi = rootView.findViewById(R.id.tv_check_poi);
        tvDanwei = rootView.findViewById(R.id.tv_danwei);

        // validate() parses this text as an int, so the field is limited by this filter.
        etPoiRange.setFilters(new InputFilter[]{new EtInputFilters(1).setMaxNum(1,999,0)});

        etPoiRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the highlight that validate() puts on the label when the distance is
                // empty; clearing the text does not re-highlight it until the next validate().
                if (!TextUtils.isEmpty(s)) {
                    tvCheckPoi.setTextColor(Color.parseColor("#999999"));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        addTextWatcher(etName);
        addTextWatcher(etPhone);
        // Every group reports here, and onCheckedChanged switches on the button id alone, so
        // button ids must be distinct across groups.
        rgKidInfo.setOnCheckedChangeListener(this);
        rgCall.setOnCheckedChangeListener(this);
        rgLimit.setOnCheckedChangeListener(this);
        rgCheckIn.setOnCheckedChangeListener(this);

        btInput = rootView.findViewById(R.id.bt_input);
        // Footer buttons reach this activity's onClick, where each appends one item type to the
        // adapter.
        btInput.setOnClickListener(this);
        btPic = rootView.findViewById(R.id.bt_img);
        btPic.setOnClickListener(this);
        btSingle = rootView.findViewById(R.id.bt_single);
        btSingle.setOnClickListener(this);
        btMulti = rootView.findViewById(R.id.bt_multi);
        btMulti.setOnClickListener(this);
        btColumn = rootView.findViewById(R.id.bt_column);
        btColumn.setOnClickListener(this);
        return rootView;
    }

    /**
     * Same reset as for the distance field: typing into a contact field returns its hint from the
     * error colour to grey.
     */
    private void addTextWatcher(EditText view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    view.setHintTextColor(Color.parseColor("#999999"));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Locks a group by making each child non-clickable and marking the checked child as selected,
     * so its selected-state styling shows the locked choice. Every child is cast to RadioButton,
     * so a group holding any other view would throw ClassCastException.
     */
    private void setUnable(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setClickable(false);
            if (((RadioButton) radioGroup.getChildAt(i)).isChecked()) {
                radioGroup.getChildAt(i).setSelected(true);
            }
        }
    }

    private void getIntentData() {
        // initData dereferences this bean without a null check, so callers must always supply the
        // "actBean" extra.
        createKidActBean = (CreateKidActBean) getIntent().getSerializableExtra("actBean");
        isModify = getIntent().getBooleanExtra("modify", false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Passing this as the listener routes upload results to onRemoteDataCallBack.
        presenter = new CreateKidActPresenter(this, getLifecycle(), this);
        if (createKidActBean.getInteraction() != null)
            adapter.setNewInstance((List) createKidActBean.getInteraction());
        // When check() changes the checked button, it fires onCheckedChanged, which writes a
        // normalised value back into the bean. For example, an advisoryLimit of 2 selects rb_open
        // and is stored as 1.
        if (createKidActBean.getAdvisoryLimit() == 0) rgCall.check(R.id.rb_close);
        else rgCall.check(R.id.rb_open);
        if (createKidActBean.getChildInfoLimit() == 0) rgKidInfo.check(R.id.rb_unNeed);
        else rgKidInfo.check(R.id.rb_need);
        if (createKidActBean.getApplyAuditLimit() == 1) rgLimit.check(R.id.rb_limit);
        else rgLimit.check(R.id.rb_unLimit);
        // Any signType other than 2, including 0, selects rb_poi, and the listener then stores 1.
        if (createKidActBean.getSignType() == 2) rgCheckIn.check(R.id.rb_scan);
        else {
            rgCheckIn.check(R.id.rb_poi);
            // A zero distance takes the 100 default here, so the field always shows the distance
            // that validate() later reads back.
            if (createKidActBean.getSignDistance() == 0) {
                createKidActBean.setSignDistance(100);
            }
            etPoiRange.setText(createKidActBean.getSignDistance() + "");
        }

        // Profile defaults apply only to blank fields, so contact values carried back by finish()
        // and passed in again are kept.
        if(TextUtils.isEmpty(createKidActBean.getContactName())){
            createKidActBean.setContactName(UserInfoHelp.instance().get().getNickname());
        }
        if(TextUtils.isEmpty(createKidActBean.getContactPhone())){
            createKidActBean.setContactPhone(UserInfoHelp.instance().get().getMobile());
        }

        // Only a scan sign-in can still have 0 here. It gets 100 in the bean without filling the
        // field, and validate() sets it back to 0 if the field is still empty.
        if(createKidActBean.getSignDistance() == 0){
            createKidActBean.setSignDistance(100);
        }

        etName.setText(createKidActBean.getContactName());
        etPhone.setText(createKidActBean.getContactPhone());

        // In modify mode every footer option and every add-item button is locked, so only the
        // existing items and contact fields stay editable.
        if (isModify) {
            setUnable(rgKidInfo);
            setUnable(rgCall);
            setUnable(rgLimit);
            setUnable(rgCheckIn);
            etPoiRange.setEnabled(false);
            tvDanwei.setEnabled(false);
            tvCheckPoi.setEnabled(false);
            btInput.setEnabled(false);
            btPic.setEnabled(false);
            btSingle.setEnabled(false);
            btMulti.setEnabled(false);
            btColumn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_input:
                // Each case appends one empty item of the matching kind to the adapter's list.
                adapter.addInputItem();
                break;
            case R.id.bt_img:
                adapter.addPicItem();
                break;
            case R.id.bt_single:
                adapter.addSingleItem();
                break;
            case R.id.bt_multi:
                adapter.addMultiItem();
                break;
            case R.id.bt_column:
                adapter.addColumnItem();
                break;
            case R.id.bt_preview:
                preview();
                break;
            case R.id.bt_publish:
                publish();
                break;
            case R.id.iv_agree:
                // validate() reads this selected state as the user's agreement.
                v.setSelected(!v.isSelected());
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, ActWebView.class);
                Bundle bundle = new Bundle();
                // The agreement page is served relative to CacheHelp.HTTP_BASE_URL and opened in
                // the in-app web view.
                bundle.putString("url", CacheHelp.HTTP_BASE_URL + "play/childVipAgreement.html");
                bundle.putString("title", "联盟王子活动服务协议");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Builds a detail bean only from the current createKidActBean, without validating. Contact
     * edits reach the bean only in validate() or finish(), so they are not part of this preview.
     * userType, actStatus and certifyFlag are fixed values.
     */
    public void preview() {
        KidActDetailBean detailBean = new KidActDetailBean();
        detailBean.setUserType(2);
        detailBean.setTitle(createKidActBean.getTitle());
        detailBean.setIntroUrl(createKidActBean.getIntroUrl());
        detailBean.setActEndTime(createKidActBean.getActEndTime());
        detailBean.setActStartTime(createKidActBean.getActStartTime());
        detailBean.setApplyAuditLimit(createKidActBean.getApplyAuditLimit());
        detailBean.setApplyStartTime(createKidActBean.getApplyStartTime());
        detailBean.setApplyEndTime(createKidActBean.getApplyEndTime());
        detailBean.setContent(createKidActBean.getContent());
        if (!TextUtils.isEmpty(createKidActBean.getActType())) {
            List<KidActDetailBean.ActTypes> actTypes = new ArrayList<>();
            // actType holds several types joined by "、". For example, "A、B" becomes two ActTypes,
            // "A" and "B", while a value without the separator becomes one.
            if (createKidActBean.getActType().contains("、")) {
                String types[] = createKidActBean.getActType().split("、");
                for (String type : types) {
                    KidActDetailBean.ActTypes bean = new KidActDetailBean.ActTypes(type);
                    actTypes.add(bean);
                }
            } else {
                KidActDetailBean.ActTypes bean = new KidActDetailBean.ActTypes(createKidActBean.getActType());
                actTypes.add(bean);
            }
            detailBean.setActTypes(actTypes);
        }
        detailBean.setActStatus(0);
        detailBean.setAvatar(CacheHelp.instance().getUserAvatar());
        detailBean.setNickname(UserInfoHelp.instance().get().getUsername());
        detailBean.setAdvisoryLimit(createKidActBean.getAdvisoryLimit());
        detailBean.setCertifyFlag(1);
        detailBean.setActPlaceAddr(createKidActBean.getActPlaceAddr());
        detailBean.setApplyFee(createKidActBean.getApplyFee());
        detailBean.setApplyFeeType(createKidActBean.getApplyFeeType());
        ActDetailjoinedActivity.toActivity(CreateKidActSecondActivity.this, detailBean);
    }

    /**
     * On failure the page is flagged -1 so finish() reports it, and check() marks the incomplete
     * items for redraw.
     */
    public void publish() {
        if (validate()) {
            presenter.upload(createKidActBean, isModify);
        } else {
            isUploadSuccess = -1;
            check();
        }
    }

    /**
     * Sets the check flag on every item with an empty title, every choice option with an empty
     * selectName, and every column item missing a title or intro, then redraws them all. Every
     * adapter entry is cast to ItemInteractBean. Flags are only set here, never cleared.
     */
    private void check() {
        for (MultiItemEntity entity : adapter.getData()) {
            ItemInteractBean bean = (ItemInteractBean) entity;
            if(TextUtils.isEmpty(bean.title)) bean.check = true;
            if (bean instanceof ItemChoiceInteractBean) {
                for(ChoiceBean choiceBean:((ItemChoiceInteractBean) bean).itemList){
                    if(TextUtils.isEmpty(choiceBean.selectName)) choiceBean.check = true;
                }
            }
            if (bean instanceof ItemColumnBean) {
                ItemColumnBean columnBean = (ItemColumnBean) bean;
                if(TextUtils.isEmpty(columnBean.title)||TextUtils.isEmpty(columnBean.intro))
                    columnBean.check = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs every check without returning early, so all bad fields are highlighted in one pass. It
     * also writes the distance, contact fields and interaction list into the bean even when it
     * returns false.
     */
    private boolean validate() {
        boolean flag = true;
        if (!ivAgree.isSelected()) {
            ToastUtils.showShort("请勾选同意协议");
            flag = false;
        }

        // An empty field stores distance 0 and highlights the label; that only fails validation
        // below when signType is 1.
        if (!TextUtils.isEmpty(etPoiRange.getText().toString())) {
            createKidActBean.setSignDistance(Integer.parseInt(etPoiRange.getText().toString()));
            tvCheckPoi.setTextColor(Color.parseColor("#999999"));
        } else {
            createKidActBean.setSignDistance(0);
            tvCheckPoi.setTextColor(Color.parseColor("#FFF96791"));
        }

        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtils.showShort("请输入联系人手机号码");
            etPhone.setHintTextColor(Color.parseColor("#FFF96791"));
            flag = false;
        } else {
            etPhone.setHintTextColor(Color.parseColor("#999999"));
            createKidActBean.setContactPhone(etPhone.getText().toString());
        }

        if (TextUtils.isEmpty(etName.getText())) {
            etName.setHintTextColor(Color.parseColor("#FFF96791"));
            ToastUtils.showShort("请输入联系人名字");
            flag = false;
        } else {
            etName.setHintTextColor(Color.parseColor("#999999"));
            createKidActBean.setContactName(etName.getText().toString());
        }
        if (!adapter.getData().isEmpty())
            createKidActBean.setInteraction(new ArrayList<>(adapter.getData()));

        if (createKidActBean.getApplyEndTime() == null) {
            flag = false;
            ToastUtils.showShort("您还有内容未填写完整");
        }
        if (createKidActBean.getActStartTime() == null) {
            flag = false;
            ToastUtils.showShort("您还有内容未填写完整");
        }
        if (createKidActBean.getActEndTime() == null) {
            flag = false;
            ToastUtils.showShort("您还有内容未填写完整");
        }
        // The introduction is accepted either as an uploaded introUrl or as a local path.
        if (createKidActBean.getIntroUrl() == null && createKidActBean.getPath() == null) {
            flag = false;
            ToastUtils.showShort("您还有内容未填写完整");
        }
        if (TextUtils.isEmpty(createKidActBean.getTitle())) {
            flag = false;
            ToastUtils.showShort("您还有内容未填写完整");
        }
        if (TextUtils.isEmpty(createKidActBean.getActType())) {
            flag = false;
            ToastUtils.showShort("您还有内容未填写完整");
        }
        if (createKidActBean.getActPlaceAddr() == null) {
            flag = false;
            ToastUtils.showShort("您还有内容未填写完整");
        }
        // An applyNumLimit of 0 counts as not filled in.
        if (createKidActBean.getApplyNumLimit() == 0) {
            flag = false;
            ToastUtils.showShort("您还有内容未填写完整");
        }
        // signType 1 is the location (rb_poi) sign-in, which needs a nonzero distance.
        if (createKidActBean.getSignType() == 1 && createKidActBean.getSignDistance() == 0) {
            ToastUtils.showShort("您还有内容未填写完整");
            flag = false;
        }
        if (adapter.hasEmpty()) {
            ToastUtils.showShort("您还有内容未填写完整");
            flag = false;
        }
        // Copies the adapter's current list into the bean every time, so an empty list also
        // replaces the earlier interaction list.
        createKidActBean.setInteraction(new ArrayList<>(adapter.getData()));
        return flag;
    }


    @Override
    public void onRemoteDataCallBack(int what, Object o) {
        // Only code 1 is handled, with o holding the new activity id as a String; any other code
        // leaves the page open.
        if (what == 1) {
            isUploadSuccess = 1;
            actId = (String) o;
            finish();
        }
    }

    @Override
    public void finish() {
        // Moves focus to the content view before the footer fields are read below.
        findViewById(R.id.content_view).requestFocus();
        if (isUploadSuccess == 1) {
            Intent intent=new Intent();
            intent.putExtra("actId",actId);
            // Result code 1 carries only the new id, and the presenter's cache is cleared only on
            // this success path.
            setResult(1,intent);
            presenter.clearCache();
            super.finish();
        } else {
            // The failed-validation and never-submitted paths both save the footer fields and
            // items into the bean and return it. They differ only in result code, -1 versus 0.
            if (isUploadSuccess == -1) {
                createKidActBean.setContactPhone(etPhone.getText().toString());
                createKidActBean.setContactName(etName.getText().toString());
                createKidActBean.setInteraction(new ArrayList<>(adapter.getData()));
                Intent intent = new Intent();
                intent.putExtra("actBean", createKidActBean);
                setResult(-1, intent);
                super.finish();
                return;
            }
            createKidActBean.setContactPhone(etPhone.getText().toString());
            createKidActBean.setContactName(etName.getText().toString());
            createKidActBean.setInteraction(new ArrayList<>(adapter.getData()));
            Intent intent = new Intent();
            intent.putExtra("actBean", createKidActBean);
            setResult(0, intent);
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_close:
                createKidActBean.setAdvisoryLimit(0);
                break;
            case R.id.rb_open:
                createKidActBean.setAdvisoryLimit(1);
                break;
            case R.id.rb_need:
                createKidActBean.setChildInfoLimit(1);
                break;
            case R.id.rb_unNeed:
                createKidActBean.setChildInfoLimit(0);
                break;
            case R.id.rb_limit:
                createKidActBean.setApplyAuditLimit(1);
                break;
            case R.id.rb_unLimit:
                createKidActBean.setApplyAuditLimit(0);
                break;
            case R.id.rb_poi:
                createKidActBean.setSignType(1);
                break;
            case R.id.rb_scan:
                createKidActBean.setSignType(2);
                break;
        }
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_kid_act_second;
    }

}
