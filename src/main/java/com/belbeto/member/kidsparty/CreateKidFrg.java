package com.belbeto.member.kidsparty;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.PictureSelectFragment;
import com.belbeto.member.kidsparty.adapter.ActivityInfoEditAdapter;
import com.belbeto.member.kidsparty.bean.ActivityInfoBean;
import com.belbeto.member.kidsparty.bean.ActivityInfoImg;
import com.belbeto.member.kidsparty.bean.CommissionBean;
import com.belbeto.member.kidsparty.bean.CreateKidActBean;
import com.belbeto.member.kidsparty.bean.ItemColumnBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.kidsparty.pop.CreateKidActChooseType;
import com.belbeto.member.kidsparty.pop.CreateKidActJoinPop;
import com.belbeto.member.kidsparty.pop.KidsPartyTimePopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.EtInputFilters;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class CreateKidFrg extends PictureSelectFragment implements IPresenterListener {
    private static final int CHOOSE_POI = 0x01;
    private static final int TO_PUBLISH = 0x02;
    private static final int TO_COPY = 0x03;
    private static final String IS_EDIT = "is_edit";
    private TextView tip1;
    private TextView tip2;
    View contentView;
    RecyclerView rvEditInfo;
    ActivityInfoEditAdapter adapter;
    long actId;
    TimePickerView timePickerDialog;
    com.belbeto.member.kidsparty.bean.CreateKidActBean createKidActBean;
    CompositeDisposable disposable = new CompositeDisposable();
    CreateKidActPresenter presenter;
    EditText etTitle;
    ImageView ivCover;
    TextView tvAddCover;
    TextView tvTitleEmpty;
    private TextView bt_next;
    TextView tvType;
    TextView tvJoinNum;
    TextView tvJoinBeginTime;
    TextView tvJoinEndTime;
    TextView tvActBeginTime;
    TextView tvActEndTime;
    TextView tvActPoi;
    EditText tvActFee;
    List<ActivityInfoBean> activityInfoBeans = new ArrayList<>();
    private final static String ACT_ID = "act_id";

    public void setArguments(long actId) {
        presenter.getKidActDetail(actId);
    }

    public static Bundle getBundle(long actId, boolean update) {
        Bundle bundle = new Bundle();
        bundle.putLong(ACT_ID, actId);
        bundle.putBoolean(IS_MODIFY, update);
        return bundle;
    }

    private static final String IS_MODIFY = "is_modify";
    boolean update;
    boolean isEdit;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        this.contentView = contentView;
        getIntentData();
        tvCopy = contentView.findViewById(R.id.fl_copy);
        rvEditInfo = contentView.findViewById(R.id.rv_edit_info);
        contentView.findViewById(R.id.copy_view).setVisibility(update ? View.GONE : View.VISIBLE);
        View headerView = initHeaderView();
        View footerView = initBottomView();
        adapter = new ActivityInfoEditAdapter(activityInfoBeans);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        rvEditInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEditInfo.setAdapter(adapter);
        addOnClickListener(R.id.fl_copy);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_add_img) {
                    showMoreActionDialog(CreateKidFrg.this);
                    type = 1;
                    positionToAddImg = position;
                }
            }
        });
    }

    private void getIntentData() {
        actId = getArguments().getLong(ACT_ID, 0);
        update = getArguments().getBoolean(IS_MODIFY, false);
        isModify = update;
        isEdit = getArguments().getBoolean(IS_EDIT, false);
    }


    @Override
    public void initData(Bundle instance) {
        super.initData(instance);
        presenter = new CreateKidActPresenter(getContext(), getLifecycle(), this);
        presenter.getCommission();
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        getIntentData();
        if (0 != actId) {
            presenter.getKidActDetail(actId);
        } else {
            try {
                createKidActBean = presenter.loadFromCache();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (createKidActBean == null || createKidActBean.isEmpty()) {
                loadNew();
            } else {
                new CommonDialogHelper().showCommonDialog(getActivity(), "温馨提示", "是否读取上次未发布的草稿", "放弃", "读取", new ICommonListener() {
                    @Override
                    public void onLeftClick() {
                        loadNew();
                    }

                    @Override
                    public void onRightClick() {
                        loadData();
                    }
                });
            }
        }
    }

    private View initHeaderView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_kid_act_header, (ViewGroup) contentView.findViewById(R.id.content), false);
        view.findViewById(R.id.fl_add_cover).setOnClickListener(this);
        etTitle = view.findViewById(R.id.et_title);
        ivCover = view.findViewById(R.id.iv_cover);
        tvTitleEmpty = view.findViewById(R.id.tv_no_empty);
        tvAddCover = view.findViewById(R.id.tv_add_cover);
        setTextWatcher(view, etTitle);

        return view;
    }

    private View initBottomView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_kid_act_footer, (ViewGroup) contentView.findViewById(R.id.content), false);
        view.findViewById(R.id.tv_add_text).setOnClickListener(this);
        view.findViewById(R.id.tv_add_img).setOnClickListener(this);
        bt_next = view.findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        tvType = view.findViewById(R.id.tv_type);
        tvJoinNum = view.findViewById(R.id.tv_join_num);
        tvJoinBeginTime = view.findViewById(R.id.tv_join_begin_time);
        tvJoinEndTime = view.findViewById(R.id.tv_join_end_time);
        tvActBeginTime = view.findViewById(R.id.tv_act_begin_time);
        tvActEndTime = view.findViewById(R.id.tv_act_end_time);
        tvActPoi = view.findViewById(R.id.tv_act_poi);
        tvActFee = view.findViewById(R.id.tv_act_fee);
        tip1 = view.findViewById(R.id.tip1);
        tip2 = view.findViewById(R.id.tip2);
        tvType.setOnClickListener(this);
        tvJoinNum.setOnClickListener(this);
        tvJoinBeginTime.setOnClickListener(this);
        tvJoinEndTime.setOnClickListener(this);
        tvActBeginTime.setOnClickListener(this);
        tvActEndTime.setOnClickListener(this);
        view.findViewById(R.id.iv_join_what).setOnClickListener(this);
        view.findViewById(R.id.iv_fee_what).setOnClickListener(this);
        EtInputFilters filters = new EtInputFilters(0);
        filters.setMaxNum(0,999999.0,0);
        tvActFee.setFilters(new InputFilter[]{filters});
        tvActFee.setOnClickListener(this);
        tvActPoi.setOnClickListener(this);
        return view;
    }

    private static final int TYPE_CAMERA = 7;
    private static final int TYPE_PHOTO_ALBUM = 8;
    int type = 0;
    boolean isModify = false;
    String commission;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fl_add_cover:
                type = 0;
                showMoreActionDialog(this);
                break;
            case R.id.tv_add_text:
                adapter.addText();
                break;
            case R.id.tv_add_img:
                adapter.addImgAdd();
                break;
            case R.id.bt_next:
                if (isModify) {
                    if (editCheck()) {
                        createKidActBean.setContent(adapter.getData());
                        startActivityForResult(new Intent(getContext(), CreateKidActSecondActivity.class).putExtra("actBean", createKidActBean).putExtra("modify", update || isModify),TO_PUBLISH);
                    }
                } else {
                    if (check()) {
                        createKidActBean.setContent(adapter.getData());
                        startActivityForResult(new Intent(getContext(), CreateKidActSecondActivity.class).putExtra("actBean", createKidActBean).putExtra("modify",  update || isModify),TO_PUBLISH);
                    }
                }
                break;
            case R.id.iv_join_what:
                tip1.setVisibility(View.VISIBLE);
                break;
        }
        switch (view.getId()) {
            case R.id.fl_copy:
                startActivityForResult(new Intent(getContext(), KidActCopyActivity.class),TO_COPY);
                break;
            case R.id.tv_type:
                CreateKidActChooseType.show(getContext(), createKidActBean.getActTypes(), new PopCallback<List<KidActType>>() {
                    @Override
                    public void callback(List<KidActType> types) {
                        createKidActBean.getActTypes().clear();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (KidActType t : types) {
                            stringBuilder.append(t.cateName).append("、");
                            createKidActBean.getActTypes().add(Long.valueOf(t.id));
                        }
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        tvType.setText(stringBuilder.toString());
                        createKidActBean.setActType(stringBuilder.toString());
                        tvType.setTextColor(Color.parseColor("#999999"));
                    }
                });
                break;
            case R.id.tv_join_num:
                CreateKidActJoinPop.show(getContext(), createKidActBean.getApplyNumLimit(), createKidActBean.getApplyType(), new PopCallback<Map>() {
                    @Override
                    public void callback(Map map) {
                        String text = (Integer) map.get("type") == 2 ? map.get("num") + "人" : map.get("num") + "对";
                        tvJoinNum.setText(text);
                        createKidActBean.setApplyNumLimit((Integer) map.get("num"));
                        createKidActBean.setApplyType((Integer) map.get("type"));
                        tvJoinNum.setTextColor(Color.parseColor("#999999"));
                    }
                });
                break;
            case R.id.tv_join_begin_time:
                timeType = 1;
                tvTime = (TextView) view;
                timePicker("报名开始时间");
                break;
            case R.id.tv_join_end_time:
                timeType = 2;
                tvTime = (TextView) view;
                timePicker("报名结束时间");
                break;
            case R.id.tv_act_begin_time:
                timeType = 3;
                tvTime = (TextView) view;
                timePicker("活动开始时间");
                break;
            case R.id.tv_act_end_time:
                timeType = 4;
                tvTime = (TextView) view;
                timePicker("活动结束时间");
                break;
            case R.id.tv_act_poi:
                startActivityForResult(new Intent(getContext(), ActAddressMap.class).putExtra("from_type", 1), CHOOSE_POI);
                break;
            case R.id.iv_fee_what:
                tip2.setVisibility(View.VISIBLE);
                break;
        }
    }


    PoiItem poiItem;
    int positionToAddImg = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_POI && resultCode == Constants.KEY_ADR_MAP_RESULT) {
            poiItem = data.getParcelableExtra("choose_map");
            StringBuilder builder = new StringBuilder();
            builder.append(poiItem.getProvinceName()).append(" ")
                    .append(poiItem.getCityName()).append(" ")
                    .append(poiItem.getAdName()).append(" ")
                    .append(poiItem.getSnippet());
            tvActPoi.setText(builder.toString());
            createKidActBean.setActPlaceAddr(builder.toString());
            createKidActBean.setActPlaceLat(poiItem.getLatLonPoint().getLatitude());
            createKidActBean.setActPlaceLng(poiItem.getLatLonPoint().getLongitude());
            createKidActBean.setCityId(Long.parseLong(poiItem.getAdCode()));
            tvActPoi.setTextColor(Color.parseColor("#999999"));
        }
        if (requestCode == TO_PUBLISH) {
            if (resultCode == Activity.RESULT_CANCELED) {
                createKidActBean = (CreateKidActBean) data.getSerializableExtra("actBean");
            } else if (resultCode == Activity.RESULT_OK) {
                createKidActBean = (CreateKidActBean) data.getSerializableExtra("actBean");

            } else if (resultCode == 1) {
                isPublishSuccess = true;
                actId = Long.parseLong(data.getStringExtra("actId"));
                ActDetailsOrganizeActivity.toActivity(getContext(), String.valueOf(actId));
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }
        if (requestCode == TO_COPY && resultCode == Activity.RESULT_OK) {
            createKidActBean = (CreateKidActBean) data.getSerializableExtra("actBean");
            initCopy();
            loadData();
        }

    }

    private boolean isCopy;

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        if (type == 0) {
            if (!CollectionUtil.isEmptyOrNull(result)) {
                LocalMedia media = result.get(0);
                String path;
                if (media.isCut()) {
                    path = media.getCutPath();
                } else if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getRealPath();
                }
                GlideUtil.load(getContext(), ivCover, path);
                createKidActBean.setPath(path);
                uploadFile(createKidActBean.getPath(), new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        createKidActBean.setIntroUrl(UrlUtil.getConverImageUrl(url));
                    }
                });
            }
        } else if (type == 1) {
            if (!CollectionUtil.isEmptyOrNull(result)) {
                LocalMedia media = result.get(0);
                String path;
                if (media.isCut()) {
                    path = media.getCutPath();
                } else if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getRealPath();
                }
                ActivityInfoImg activityInfoImg = adapter.addImage(path, positionToAddImg);
                adapter.del(positionToAddImg + 2);
                uploadFile(activityInfoImg.path, new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        activityInfoImg.content = UrlUtil.getConverImageUrl(url);
                    }
                });

            }
        }
    }

    public void showMoreActionDialog(PictureSelectFragment act) {
        MoreActionDialog.showMoreDiaolog(getContext(), createMoreList(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean bean) {
                if (bean.type == TYPE_CAMERA) {
                    PermissionStatusUtil.instance().showPermissionCamera(mContext, "是否授权摄像头权限实现拍照功能", o -> act.takeCamera(null));
                } else if (bean.type == TYPE_PHOTO_ALBUM) {
                    PermissionStatusUtil.instance().showPermissionStorage(mContext, "是否授权存储权限实现选择图片功能", o -> act.openGallery(1, null, false));
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    @Override
    public List<MoreActionBean> createMoreList() {
        List<MoreActionBean> option = new ArrayList<>();
        option.add(new MoreActionBean(TYPE_PHOTO_ALBUM, "选择图片", 1));
        option.add(new MoreActionBean(TYPE_CAMERA, "拍照"));
        return option;
    }

    void loadData() {
        etTitle.setText(createKidActBean.getTitle());
        if (createKidActBean.getPath() != null) {
            GlideUtil.load(getContext(), ivCover, createKidActBean.getPath());
        } else if (createKidActBean.getIntroUrl() != null) {
            GlideUtil.load(getContext(), ivCover, createKidActBean.getIntroUrl());
        }
        adapter.setNewInstance(createKidActBean.getContent());
        if (createKidActBean.getActType() != null) {
            tvType.setText(createKidActBean.getActType());
        } else {
            tvType.setText("选择活动类型");
        }
        if (createKidActBean.getApplyType() == 1) {
            tvJoinNum.setText(createKidActBean.getApplyNumLimit() + "对");
        } else if (createKidActBean.getApplyType() == 2) {
            tvJoinNum.setText(createKidActBean.getApplyNumLimit() + "人");
        } else {
            tvJoinNum.setText("选择参与人数");
        }
        if (createKidActBean.getApplyStartTime() != null) {
            tvJoinBeginTime.setText(createKidActBean.getApplyStartTime());
        } else {
            tvJoinBeginTime.setText("选择报名时间");
        }
        if (createKidActBean.getApplyEndTime() != null) {
            tvJoinEndTime.setText(createKidActBean.getApplyEndTime());
        } else {
            tvJoinEndTime.setText("选择报名时间");
        }
        if (createKidActBean.getActStartTime() != null) {
            tvActBeginTime.setText(createKidActBean.getActStartTime());
        } else {
            tvActBeginTime.setText("选择活动时间");
        }
        if (createKidActBean.getActEndTime() != null) {
            tvActEndTime.setText(createKidActBean.getActEndTime());
        } else {
            tvActEndTime.setText("选择活动时间");
        }
        if (createKidActBean.getActPlaceAddr() != null) {
            tvActPoi.setText(createKidActBean.getActPlaceAddr());
        } else {
            tvActPoi.setText("选择活动地址");
        }
        if(createKidActBean.getApplyFeeType() == 0){
            tvActFee.setText("");
        }else if(createKidActBean.getApplyFeeType() == 1){
            if(!isCopy){
                tvActFee.setText(""+(createKidActBean.getApplyFee()/100));
            }else{
                createKidActBean.setApplyFeeType(0);
                createKidActBean.setApplyFee(0);
                tvActFee.setText("");
            }
        }
        if(isModify){
            tvActFee.setEnabled(false);
            tvActPoi.setEnabled(false);
            tvActEndTime.setEnabled(false);
            tvActBeginTime.setEnabled(false);
            tvJoinEndTime.setEnabled(false);
            tvJoinBeginTime.setEnabled(false);
            tvJoinNum.setEnabled(false);
            tvType.setEnabled(false);
            tip1.setVisibility(View.GONE);
            tip2.setVisibility(View.GONE);
        }

    }

    void loadNew() {
        createKidActBean = new CreateKidActBean();
        adapter.addText();

    }

    @Override
    public void onRemoteDataCallBack(int what, Object object) {
        if (what == 7) {
            KidActDetailBean kidActDetailBean = (KidActDetailBean) object;
            createKidActBean = kidActDetailBean.toCreateActBean();
            if (!update) {
                initCopy();
            }
            loadData();
        }
        if(what == 9){
            CommissionBean bean = (CommissionBean) object;
            commission = String.valueOf(bean.getPlatCommission()+bean.getShopCommission());
            tip2.setText("*报名费用按照账号数收取，实际到场人数超出可自行额外收取平台收取X%服务费".replace("X",commission));
        }
    }

    int timeType;
    TextView tvTime;
    Date selectedData = new Date();


    public void setTextWatcher(View view, EditText etTitle) {
        TextWatcher itemTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    etTitle.setHintTextColor(Color.parseColor("#999999"));
                }
                createKidActBean.setTitle(s.toString());
            }
        };
        etTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                etTitle.addTextChangedListener(itemTextWatcher);
            else etTitle.removeTextChangedListener(itemTextWatcher);
        });
    }

    public void timePicker(String  tip) {
        long yearTenYears = System.currentTimeMillis() + 365 * 24 * 60 * 60 * 1000L;
        KidsPartyTimePopup.show(getContext(),tip, System.currentTimeMillis(),yearTenYears,selectedData,new OnSuccessListener<Date>() {
            @Override
            public void onSuccess(Date date) {
                if(date == null){
                    return;
                }
                selectedData = date;
                setDefault();
                tvTime.setTextColor(Color.parseColor("#999999"));
                String content = DateUtils.getInstance().format(date.getTime(), "yyyy-MM-dd HH:mm");
                switch (timeType) {
                    case 1:
                        createKidActBean.setApplyStartTime(content);
                        tvTime.setText(content);
                        break;
                    case 2:
                        createKidActBean.setApplyEndTime(content);
                        tvTime.setText(content);
                        break;
                    case 3:
                        createKidActBean.setActStartTime(content);
                        tvTime.setText(content);
                        break;
                    case 4:
                        createKidActBean.setActEndTime(content);
                        tvTime.setText(content);
                        break;
                }
            }
        });
    }


    Date selectDate = new Date();

    Calendar calendar = Calendar.getInstance();

    private void uploadFile(String path, Consumer<String> consumer) {
        presenter.upload(new File(path)).compose(RxTransformerUtils.observableTransformerIO()).subscribe(new Observer<ObjectEty<String>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(ObjectEty<String> text) {
                try {
                    String url = text.getData();
                    consumer.accept(url);
                } catch (Exception throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    View tvCopy;

    private void initCopy() {
        isCopy = true;
        createKidActBean.setContactPhone(UserInfoHelp.instance().get().getMobile());
        createKidActBean.setContactName(UserInfoHelp.instance().get().getNickname());
        createKidActBean.setApplyStartTime(null);
        createKidActBean.setApplyEndTime(null);
        createKidActBean.setActStartTime(null);
        createKidActBean.setActEndTime(null);
        createKidActBean.setActPlaceAddr(null);
        setDefault();
        for (int i = 0; i < createKidActBean.getInteraction().size(); i++) {
            if (createKidActBean.getInteraction().get(i) instanceof ItemColumnBean) {
                createKidActBean.getInteraction().remove(i);
                i--;
            }
        }
    }

    private void setDefault() {
        tvActFee.setTextColor(Color.parseColor("#999999"));
        tvActPoi.setTextColor(Color.parseColor("#999999"));
        tvType.setTextColor(Color.parseColor("#999999"));
        tvJoinNum.setTextColor(Color.parseColor("#999999"));
        tvJoinEndTime.setTextColor(Color.parseColor("#999999"));
        tvActBeginTime.setTextColor(Color.parseColor("#999999"));
        tvActEndTime.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onDestroy() {
        if (!isPublishSuccess) {
            save();
        }
        disposable.dispose();
        super.onDestroy();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.act_create_activity_child;
    }

    boolean isPublishSuccess = false;

    private void save() {
        if (createKidActBean != null) {
            contentView.findViewById(R.id.content).requestFocus();
            createKidActBean.setContent(adapter.getData());
            presenter.saveCache(createKidActBean);
        }


    }

    private boolean check() {
        boolean pass = true;
        if (TextUtils.isEmpty(createKidActBean.getIntroUrl()) && TextUtils.isEmpty(createKidActBean.getPath())) {
            tvAddCover.setTextColor(Color.parseColor("#FFF96791"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvAddCover.setCompoundDrawableTintMode(PorterDuff.Mode.SRC_IN);
                tvAddCover.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#FFF96791")));
            }
            pass = false;
        } else {
            tvAddCover.setTextColor(Color.parseColor("#999999"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvAddCover.setCompoundDrawableTintMode(PorterDuff.Mode.MULTIPLY);
            }
        }
        if (TextUtils.isEmpty(createKidActBean.getTitle())) {
            etTitle.setHintTextColor(Color.parseColor("#FFF96791"));
            pass = false;
        } else {
            etTitle.setHintTextColor(Color.parseColor("#999999"));
        }
        if (TextUtils.isEmpty(createKidActBean.getActType())) {
            tvType.setTextColor(Color.parseColor("#FFF96791"));
            pass = false;
        } else {
            tvType.setTextColor(Color.parseColor("#999999"));
        }
        if (createKidActBean.getApplyNumLimit() == 0) {
            tvJoinNum.setTextColor(Color.parseColor("#FFF96791"));
            pass = false;
        } else {
            tvJoinNum.setTextColor(Color.parseColor("#999999"));
        }
        if (TextUtils.isEmpty(createKidActBean.getApplyEndTime())) {
            tvJoinEndTime.setTextColor(Color.parseColor("#FFF96791"));
            pass = false;
        } else {
            tvJoinEndTime.setTextColor(Color.parseColor("#999999"));
        }
        if (TextUtils.isEmpty(createKidActBean.getActStartTime())) {
            tvActBeginTime.setTextColor(Color.parseColor("#FFF96791"));
            pass = false;
        } else {
            tvActBeginTime.setTextColor(Color.parseColor("#999999"));
        }
        if (TextUtils.isEmpty(createKidActBean.getActEndTime())) {
            tvActEndTime.setTextColor(Color.parseColor("#FFF96791"));
            pass = false;
        } else {
            tvActEndTime.setTextColor(Color.parseColor("#999999"));
        }

        if (TextUtils.isEmpty(createKidActBean.getActPlaceAddr())) {
            tvActPoi.setTextColor(Color.parseColor("#FFF96791"));
            pass = false;
        } else {
            tvActPoi.setTextColor(Color.parseColor("#999999"));
        }
        if(TextUtils.isEmpty(tvActFee.getText()) || Long.parseLong(tvActFee.getText().toString()) == 0){
            createKidActBean.setApplyFeeType(0);
        }else{
            createKidActBean.setApplyFee(Long.parseLong(tvActFee.getText().toString())*100);
            createKidActBean.setApplyFeeType(1);
        }

        pass = adapter.hasEmpty() ? false : pass;
        if (!pass) {
            CustomToast.showToast(getContext(), "您还有内容未填写完整");
            return false;
        }
        if (checkTime()) {
            return false;
        }
        if (!TextUtils.isEmpty(etTitle.getText())) {
            Pattern p = Pattern.compile("[^\\u0000-\\uFFFF]");
            Matcher m = p.matcher(etTitle.getText().toString());
            boolean b = m.find();
            if (b) {
                CustomToast.showToast(getContext(), "标题输入的内容不能含有表情，请重新输入");
                return false;
            }
        }
        return true;
    }

    private boolean editCheck() {
        boolean pass = true;
        if (TextUtils.isEmpty(createKidActBean.getIntroUrl()) && TextUtils.isEmpty(createKidActBean.getPath())) {
            tvAddCover.setTextColor(Color.parseColor("#FFF96791"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvAddCover.setCompoundDrawableTintMode(PorterDuff.Mode.SRC_IN);
            }
            pass = false;
        } else {
            tvAddCover.setTextColor(Color.parseColor("#999999"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvAddCover.setCompoundDrawableTintMode(PorterDuff.Mode.MULTIPLY);
            }
        }
        if (TextUtils.isEmpty(createKidActBean.getTitle())) {
            etTitle.setHintTextColor(Color.parseColor("#FFF96791"));
            pass = false;
        } else {
            etTitle.setHintTextColor(Color.parseColor("#999999"));
        }

        pass = adapter.hasEmpty() ? false : pass;
        if (!pass) {
            CustomToast.showToast(getContext(), "您还有内容未填写完整");
            return false;
        }
        return true;
    }

    private boolean checkTime() {
        if (createKidActBean.getApplyEndTime() != null && createKidActBean.getApplyStartTime() != null && TimeUtils.string2Millis(createKidActBean.getApplyStartTime(), "yyyy-MM-dd HH:mm") >= TimeUtils.string2Millis(createKidActBean.getApplyEndTime(), "yyyy-MM-dd HH:mm")) {
            CustomToast.showToast(getContext(), "报名结束时间不能早于开始时间");
            return true;
        } else if (createKidActBean.getApplyStartTime() != null && TimeUtils.string2Millis(createKidActBean.getApplyStartTime(), "yyyy-MM-dd HH:mm") <= System.currentTimeMillis()) {
            CustomToast.showToast(getContext(), "报名时间请晚于当前时间");
            return true;
        } else if (createKidActBean.getApplyStartTime() != null && createKidActBean.getApplyEndTime() != null && TimeUtils.string2Millis(createKidActBean.getApplyEndTime(), "yyyy-MM-dd HH:mm") <= TimeUtils.string2Millis(createKidActBean.getApplyStartTime(), "yyyy-MM-dd HH:mm")) {
            CustomToast.showToast(getContext(), "报名结束时间不能早于开始时间");
            return true;
        } else if (createKidActBean.getApplyEndTime() != null && TimeUtils.string2Millis(createKidActBean.getApplyEndTime(), "yyyy-MM-dd HH:mm") <= System.currentTimeMillis()) {
            CustomToast.showToast(getContext(), "报名时间请晚于当前时间");
            return true;
        } else if (createKidActBean.getActStartTime() != null && TimeUtils.string2Millis(createKidActBean.getApplyEndTime(), "yyyy-MM-dd HH:mm") >= TimeUtils.string2Millis(createKidActBean.getActStartTime(), "yyyy-MM-dd HH:mm")) {
            CustomToast.showToast(getContext(), "活动时间请晚于报名时间");
            return true;
        } else if (createKidActBean.getApplyEndTime() != null && createKidActBean.getActStartTime() != null && TimeUtils.string2Millis(createKidActBean.getActStartTime(), "yyyy-MM-dd HH:mm") <= TimeUtils.string2Millis(createKidActBean.getApplyEndTime(), "yyyy-MM-dd HH:mm")) {
            CustomToast.showToast(getContext(), "活动时间请晚于报名时间");
            return true;
        } else if (createKidActBean.getActEndTime() != null && TimeUtils.string2Millis(createKidActBean.getActStartTime(), "yyyy-MM-dd HH:mm") >= TimeUtils.string2Millis(createKidActBean.getActEndTime(), "yyyy-MM-dd HH:mm")) {
            CustomToast.showToast(getContext(), "活动结束时间不能早于开始时间");
            return true;

        } else if (createKidActBean.getActStartTime() != null && TimeUtils.string2Millis(createKidActBean.getActEndTime(), "yyyy-MM-dd HH:mm") <= TimeUtils.string2Millis(createKidActBean.getActStartTime(), "yyyy-MM-dd HH:mm")) {
            CustomToast.showToast(getContext(), "活动结束时间不能早于开始时间");
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        contentView.findViewById(R.id.rv_edit_info).requestFocus();
    }
}
