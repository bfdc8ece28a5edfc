/*
 * Composes a post tied to one child activity (actId), made of text, photos passed in by the
 * caller, and an optional place picked on a map screen. The photo grid holds the real photos plus
 * a trailing placeholder item (isAdd true), which is appended whenever fewer than nine photos are
 * present. After every change to the photo list or the text, checkPublishEnable turns the publish
 * button on or off. The location fields are set by onActivityResult, reset by the clear button and
 * read by checkComplatint when building the request. Publishing goes through
 * CommunityPresenter.socialPostRelease; on success the new post's detail page opens and this
 * screen closes. Leaving by the toolbar back button or the system back key asks for confirmation
 * first.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.adapter.PublishKidsPartyAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.bean.KidsPartyPhotoPreBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.PublishEty;
import com.belbeto.member.pinplay.bean.PublishRemoteBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.pinplay.dialog.KidsPartyPhotoPreViewDialog;
import com.belbeto.member.pinplay.page.DynamicDetailActivity;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.KeyboardUtils;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class PublishKidsPartyActivity extends PictureSelectAct implements IPresenterListener, OnItemChildClickListener {

    private ConstraintLayout mToolBg;
    private ImageView ivClearLocation;
    private TextView mToolBack, tvActThemeName, tvLocation;
    private NoDoubleClickTextView mTvPublish, tvWhere, tvRelativePlay;
    private EditText mEdtMsg;
    private RecyclerView mRecycleView;
    private PublishKidsPartyAdapter adapter;
    private CommunityPresenter present;
    private PlayPresenter playPresenter;
    private KidsPartyPresenter kidsPartyPresenter;
    private String groupSn;
    private String actId;

    /**
     * Chosen place label and coordinates. They stay null/0 until a place is picked and go back to
     * empty/0 when cleared, and they are sent as-is on publish.
     */
    String mLocationTitle;
    double mLatitude = 0, mLongitude = 0;
    private PoiItem poi;
    /**
     * Photos handed in by the caller. initRecycler calls size() on this list, so a list must be
     * supplied.
     */
    private List<KidsPartyPhotoPreBean> kidsPartyPhotoPreBeans;
    private ArrayList<KidsPartyPhotoPreBean> collect;
    /**
     * When true, the photo grid is hidden, but its items are still read and published.
     */
    private boolean isHideAddPhoto;

    /**
     * The photo list is stored as a Serializable extra alongside the bundle, and getData reads it
     * back with getSerializableExtra.
     */
    public static void toActivity(Context context, String groupSn, String actId, String json, ArrayList<KidsPartyPhotoPreBean> kidsPartyPhotoPreBeans, boolean isHideAddPhoto) {
        Bundle bundle = new Bundle();
        bundle.putString("groupSn", groupSn);
        bundle.putString("actId", actId);
        bundle.putBoolean("isHideAddPhoto", isHideAddPhoto);
        bundle.putSerializable("json", json);
        Intent intent = new Intent(context, PublishKidsPartyActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("list", kidsPartyPhotoPreBeans);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bundle.getString("json");
                actId = bundle.getString("actId");
                groupSn = bundle.getString("groupSn");
                isHideAddPhoto = bundle.getBoolean("isHideAddPhoto", false);
                // This is read only when extras exist; otherwise the list stays null.
                kidsPartyPhotoPreBeans = (ArrayList<KidsPartyPhotoPreBean>) intent.getSerializableExtra("list");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_kids_party;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //初始化presenter
        present = new CommunityPresenter(this, mLifecycle, this);
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        kidsPartyPresenter = new KidsPartyPresenter(this, mLifecycle, this);
        //初始化视图控件
        mToolBg = findViewById(R.id.tool_bg);
        mToolBack = findViewById(R.id.tool_back);
        tvActThemeName = findViewById(R.id.tvActThemeName);
        tvLocation = findViewById(R.id.tv_location);
        ivClearLocation = findViewById(R.id.ivClearLocation);
        mTvPublish = findViewById(R.id.tvPublish);
        tvRelativePlay = findViewById(R.id.tvRelativePlay);
        tvWhere = findViewById(R.id.tv_where);
        tvWhere.setOnClickListener(v -> gotoMap());
        // Clearing hides the location row and resets the fields that checkComplatint sends. It
        // also swaps tvWhere's listener for one that opens the map directly, without the
        // permission check that gotoMap performs.
        ivClearLocation.setOnClickListener(v -> {
            findViewById(R.id.ll_location).setVisibility(View.GONE);
            mLocationTitle = "";
            mLongitude = 0;
            mLatitude = 0;
            tvWhere.setText("你在哪里");
            tvWhere.setOnClickListener(v1 -> {
                Bundle bundle = new Bundle();
                bundle.putInt("from_type", 3);
                startActivity2Result(ActAddressMap.class, bundle, Constants.KEY_ADR_MAP_REQUEST);
            });
        });
        mEdtMsg = findViewById(R.id.edtMsg);
        mRecycleView = findViewById(R.id.recycleView);
        addOnClickListener(R.id.tvPublish, R.id.tool_back);

        //初始化事件列表
        initRecycler();

        //获取sts的token
        present.getStsToken();
        initEdtView();
        updateKidsPartyView();
        // Only the grid's visibility changes. The adapter still holds the photos passed in.
        if (isHideAddPhoto) mRecycleView.setVisibility(View.GONE);
    }

    private void updateKidsPartyView() {
        // The reply type is ignored. A null reply leaves the activity info row untouched;
        // otherwise the reply supplies the title and the row is shown.
        kidsPartyPresenter.childActRoom(actId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object o) {
                if (o == null) return;
                KidsPartyChatRoomBean bean = (KidsPartyChatRoomBean) o;
                tvRelativePlay.setText("");
                tvRelativePlay.setOnClickListener(null);
                tvActThemeName.setText(bean.title);
                findViewById(R.id.llActInfo).setVisibility(View.VISIBLE);
            }
        });
    }

    private void gotoMap() {
        Log.e("gotoMap", "gotoMap" + XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION));
        // Both coarse and fine location must be granted. If either is missing, the dialog offers
        // the system permission page and the map is not opened, so the user has to tap again after
        // granting.
        if (!XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitleContent("开启位置权限", "请在「设置-应用-权限」中开启位置信息权限", Gravity.CENTER);
            commonDialog.setButton("取消", "去设置");
            commonDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
                @Override
                public void leftClick() {
                }
            });
            commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    XXPermissions.startPermissionActivity(PublishKidsPartyActivity.this, new String[]{Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION});
                }
            });
            commonDialog.show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 3);
        // The map screen returns its choice through onActivityResult under KEY_ADR_MAP_REQUEST.
        startActivity2Result(ActAddressMap.class, bundle, Constants.KEY_ADR_MAP_REQUEST);
    }

    private void initEdtView() {
        mEdtMsg.requestFocus();
        KeyboardUtils.showKeyboard(mEdtMsg);
        mEdtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state is re-evaluated on every edit, including deletions that empty
                // the field.
                checkPublishEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the two ids registered through addOnClickListener in initView arrive here.
        switch (view.getId()) {
            case R.id.tool_back:
                finishKidsParty();
                break;
            case R.id.tvPublish:
                checkComplatint();
                break;
        }
    }

    private void finishKidsParty() {
        showCommonDialog("提示", "是否放弃本次编辑？", "放弃", "继续编辑", new ICommonListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // On "放弃" (discard), an open KidsPartyPhotoPreViewActivity is closed along with
                // this screen. The right button, "继续编辑" (keep editing), keeps the user here.
                if (ActivityUtils.isActivityExistsInStack(KidsPartyPhotoPreViewActivity.class)) {
                    ActivityUtils.finishActivity(KidsPartyPhotoPreViewActivity.class);
                }
                finish();
            }
        });
    }

    private void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecycleView.setLayoutManager(manager);
        adapter = new PublishKidsPartyAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.addChildClickViewIds(R.id.del, R.id.llAdd, R.id.img);
        // Spacing of 10dp is applied between the four grid columns and the rows.
        PlayGridDivider grids = new PlayGridDivider(SizeUtils.dp2px(10), SizeUtils.dp2px(10), false);
        mRecycleView.addItemDecoration(grids);
        mRecycleView.setAdapter(adapter);
        adapter.setNewInstance(kidsPartyPhotoPreBeans);
        // Nine photos leave no room for the placeholder. Fewer than nine, for example five, gives
        // five photos and one placeholder.
        if (kidsPartyPhotoPreBeans.size() < 9)
            adapter.addData(new KidsPartyPhotoPreBean(true));
        checkPublishEnable();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (view.getId()) {
            case R.id.llAdd:
                // The placeholder is filtered out so the dialog receives only real photos.
                List<KidsPartyPhotoPreBean> beans = adapter.getData().stream().filter(new Predicate<KidsPartyPhotoPreBean>() {
                    @Override
                    public boolean test(KidsPartyPhotoPreBean kidsPartyPhotoPreBean) {
                        return !kidsPartyPhotoPreBean.isAdd;
                    }
                }).collect(Collectors.toList());
                KidsPartyPhotoPreViewDialog dialog = KidsPartyPhotoPreViewDialog.newInstance(1, groupSn, actId, beans);
                // The dialog's result replaces the whole list. The placeholder is added back under
                // the same rule of fewer than nine.
                dialog.setListener(beans1 -> {
                    adapter.setNewInstance(beans1);
                    if (beans1.size() < 9)
                        adapter.addData(new KidsPartyPhotoPreBean(true));
                    checkPublishEnable();
                });
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.del:
                delelteOnePic(i);
                break;
            case R.id.img:
                // The placeholder is always the last item, so adapter position i is also the index
                // among real photos. For example, with A, B and the placeholder, tapping B (i = 1)
                // previews [A, B] starting at index 1.
                previewImagesList(i, adapter.getData().stream().filter(kidsPartyPhotoPreBean -> !kidsPartyPhotoPreBean.isAdd).flatMap(kidsPartyPhotoPreBean -> Stream.of(kidsPartyPhotoPreBean.getImageWaterUrl())).collect(Collectors.toList()));
                break;
        }
    }

    private void delelteOnePic(int position) {
        // After a removal, the placeholder is appended if none exists, for example when going from
        // nine photos to eight.
        adapter.removeAt(position);
        boolean hasAddPhotoItem = false;
        for (KidsPartyPhotoPreBean datum : adapter.getData()) {
            if (datum.isAdd)
                hasAddPhotoItem = true;
        }
        if (!hasAddPhotoItem)
            adapter.addData(new KidsPartyPhotoPreBean(true));
        checkPublishEnable();
    }

    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        switch (type) {
            // This is the only type handled here. It closes the screen only when the result is
            // non-null, and other types are ignored.
            case 4:
                if (o != null) {
                    showToast("提交成功");
                    finish();
                }
                break;
        }
    }

    public void checkComplatint() {
        PublishEty ety = new PublishEty();
        List<PublishEty.MediaDTOListBean> mediaDTOList = new ArrayList<>();
        // Real photos are sent in grid order. Each entry gets type "1", its ossPath and its index
        // as a string, so two photos become sort values "0" and "1".
        List<KidsPartyPhotoPreBean> infos = adapter.getData().stream().filter(kidsPartyPhotoPreBean -> !kidsPartyPhotoPreBean.isAdd).collect(Collectors.toList());
        for (int i = 0; i < infos.size(); i++) {
            mediaDTOList.add(new PublishEty.MediaDTOListBean("1", infos.get(i).ossPath, i + ""));
        }
        // The text is trimmed before sending, which matches the check that enables the button.
        ety.content = mEdtMsg.getText().toString().trim();
        ety.mediaDTOList = mediaDTOList;
        ety.childActId = actId;
        ety.location = mLocationTitle;
        ety.locationLat = mLatitude;
        ety.locationLng = mLongitude;
        // A success toast is shown, the new post's detail page opens by socialPostId, and this
        // screen finishes. A failure leaves the screen unchanged.
        present.socialPostRelease(ety, new ICommunityListener.ISocialPostRelease() {
            @Override
            public void onSuccess(PublishRemoteBean bean) {
                CustomToast.showToast(PublishKidsPartyActivity.this, "发布成功");
                DynamicDetailActivity.toActivity(PublishKidsPartyActivity.this, "", bean.socialPostId);
                finish();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Publishing is enabled when there is at least one real photo or any text. The text is checked
     * trimmed, as checkComplatint sends it, so spaces alone do not enable it.
     */
    private void checkPublishEnable() {
        String msg = mEdtMsg.getText().toString().trim();
        boolean hasPic = false;
        // The loop stops at the first real photo, since a single photo is enough to enable
        // publishing.
        for (KidsPartyPhotoPreBean datum : adapter.getData()) {
            if (!datum.isAdd) {
                hasPic = true;
                break;
            }
        }
        if (!hasPic && TextUtils.isEmpty(msg)) {
            mTvPublish.setEnabled(false);
        } else {
            mTvPublish.setEnabled(true);
        }
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a map result with KEY_ADR_MAP_RESULT and non-null data changes the location.
        // Cancels and other results leave it unchanged.
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST) {
            if (resultCode == Constants.KEY_ADR_MAP_RESULT) {
                if (data != null) {
                    poi = data.getParcelableExtra("choose_map");
                    LatLonPoint latLonPoint = poi.getLatLonPoint();
                    mLatitude = latLonPoint.getLatitude();
                    mLongitude = latLonPoint.getLongitude();
                    // The stored label is the city and the title joined by a full-width comma, for
                    // example "X，Y". The visible row shows only the title, through mapSearch.
                    mLocationTitle = poi.getCityName() + "，" + poi.getTitle();
                    Log.e("PublishActivity111", mLocationTitle);
                    mapSearch();
                }
            }

        }
    }


    private void mapSearch() {
        if (poi != null) {
            setText(R.id.tv_location, poi.getTitle());
            // The chosen place is shown in the location row, and the "你在哪里" (where are you) prompt
            // text is blanked.
            findViewById(R.id.ll_location).setVisibility(View.VISIBLE);
            tvWhere.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same discard confirmation as the toolbar back
        // button, so an edit is never dropped without asking.
        finishKidsParty();
    }
}
