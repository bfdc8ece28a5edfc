/*
 * Edits an existing delivery address or creates a new one. The extras decide the mode: a non-empty
 * id loads the stored address through the presenter and shows the delete controls, and otherwise
 * the form starts blank. A location picked on the map screen comes back as a PoiItem and fills the
 * location text. toSubmit validates the form, builds a JSON body and sends it to the presenter as
 * an add or an update. The presenter answers through onRemoteDataCallBack with a flag that decides
 * whether the form is filled or which result is returned before the screen closes.
 */
package com.belbeto.member.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.address.adapter.UserTypeAdapter;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.presenter.AdrPresent;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.ActOrderAddress;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;

public class ActMyAddressEdit extends StatusBarAct implements IPresenterListener, OnItemClickListener {
    /**
     * id is the stored address id from the extras. When it is null or empty the screen adds a new
     * address; otherwise it updates that one and offers deletion.
     */
    private String id, shopId;
    private RadioGroup rgGender;
    private SwitchCompat switchGender;
    private EditText adr_edt_d;
    /**
     * Location picked on the map screen. When set, it takes precedence over the loaded address for
     * every coordinate and region field in the submitted JSON.
     */
    private PoiItem poi;
    private AdrPresent present;
    /**
     * Grid position of the selected address type, sent as addressType. It starts at 0 and is
     * handed to the adapter when the adapter is built.
     */
    private int typePos;
    private UserTypeAdapter adapter;
    /**
     * Address loaded in edit mode by the flag 3 callback. It is the fallback source of location
     * fields when no map pick was made.
     */
    private AddressData data;
    /**
     * Caller code from the extras. It is compared with ActOrderAddress.FROM_* to decide whether
     * the location tip shows and which result code is returned.
     */
    private int from;

    @Override
    protected int getLayoutId() {
        return R.layout.act_us_adr_edt;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        // Missing extras leave id null and from at 0, which gives add mode with no tip.
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                id = b.getString("id");
                from = b.getInt("from");
                shopId = b.getString("shopId");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // present and adapter are created here and used by initData, so initView must run before
        // initData.
        present = new AdrPresent(this, mLifecycle, this);
        adr_edt_d = findViewById(R.id.adr_edt_d);
        switchGender = findViewById(R.id.switch_gender);
        rgGender = findViewById(R.id.rg_gender);
        initRecycler();
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(id)) {
            present.getAdr(id);
            setVisibility(R.id.delete1, View.VISIBLE);
            setVisibility(R.id.delete2, View.VISIBLE);
            addOnClickListener(R.id.delete1, R.id.delete2);
            setToolBar("修改收货地址");
        } else {
            // New address: the women option is preselected, so sex is 0 unless the user changes
            // it.
            adapter.setData();
            rgGender.check(R.id.women);
            setToolBar("添加收货地址");
            //如果从选择地址过来
            if (from == ActOrderAddress.FROM_SETTLE || from == ActOrderAddress.FROM_PLACE_AN_ORDER) {
                addOnClickListener(R.id.tv_tip);
                setVisibility(R.id.tv_tip, View.VISIBLE);
                setText(R.id.tv_tip, "根据你当前定位，建议填写:[" + CacheHelp.instance().getAddress().getLocationAddress() + "] 附近地址");
            }

        }
        // This only changes the form when poi is already set; with no map pick it does nothing.
        mapSearch();
    }

    private void initRecycler() {
        RecyclerView recyclerView = findViewById(R.id.type_recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new UserTypeAdapter(R.layout.item_adress_type, typePos);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    //跳转至地图选择定位点
    public void toMapAdr(View view) {
        // The picked location returns in onActivityResult under KEY_ADR_MAP_REQUEST.
        startActivity2Result(ActAddressMap.class, null, Constants.KEY_ADR_MAP_REQUEST);
    }

    /**
     * 设置地点保存
     */
    public void toSubmit(View view) {
        String name = getTextById(R.id.adr_name_edt);
        String phone = getTextById(R.id.adr_phone_edt);
        String locationAddress = getTextById(R.id.adr_edt);
        String detailInfo = getTextById(R.id.adr_edt_d);
        // Validation stops at the first failure and shows a toast. The phone check counts
        // characters only, so any 11-character text passes.
        if (TextUtils.isEmpty(name)) {
            CustomToast.show(this, "请填写收货人姓名", 2);
        } else if (TextUtils.isEmpty(phone)) {
            CustomToast.show(this, "请填写收货人手机号", 2);
        } else if (phone.length() != 11) {
            CustomToast.show(this, "手机号格式不正确", 2);
        } else if (TextUtils.isEmpty(locationAddress) || TextUtils.isEmpty(detailInfo)) {
            CustomToast.show(this, "请选择收货地址", 2);
        } else {
            int gender = rgGender.getCheckedRadioButtonId() == R.id.man ? 1 : 0;
            JsonObject jsonObject = new JsonObject();
            // With neither a loaded address nor a map pick there is no source for the location
            // fields, so the tap is silently ignored. In edit mode data is non-null only after the
            // flag 3 callback has arrived.
            if (data == null && poi == null) {
                return;
            }
            // Each location field uses the fresh map pick when there is one. poi's ad name fills
            // countyName and its ad code fills postalCode.
            jsonObject.addProperty("addressLat", poi == null ? data.getAddressLat() : poi.getLatLonPoint().getLatitude());
            jsonObject.addProperty("addressLng", poi == null ? data.getAddressLng() : poi.getLatLonPoint().getLongitude());
            jsonObject.addProperty("provinceName", poi == null ? data.getProvinceName() : poi.getProvinceName());
            jsonObject.addProperty("cityName", poi == null ? data.getCityName() : poi.getCityName());
            jsonObject.addProperty("countyName", poi == null ? data.getCountyName() : poi.getAdName());
            jsonObject.addProperty("postalCode", poi == null ? data.getPostalCode() : poi.getAdCode());
            // The value joins country, province, city and county with commas, e.g. "中国,P,C,D" for
            // province P, city C and county D.
            jsonObject.addProperty("nationalCode", "中国" + "," + (poi == null ? data.getProvinceName() : poi.getProvinceName()) + "," + (poi == null ? data.getCityName() : poi.getCityName()) + "," + (poi == null ? data.getCountyName() : poi.getAdName()));
            jsonObject.addProperty("locationAddressDetail", poi == null ? data.getLocationAddressDetail() : poi.getSnippet());
            jsonObject.addProperty("vipId", CacheHelp.instance().getUserId());

            jsonObject.addProperty("userName", name);
            jsonObject.addProperty("phoneNumber", phone);
            jsonObject.addProperty("detailInfo", detailInfo);
            jsonObject.addProperty("locationAddress", locationAddress);
            // isDefault comes from switchGender despite the name, 1 when the switch is on.
            jsonObject.addProperty("isDefault", switchGender.isChecked() ? 1 : 0);

            jsonObject.addProperty("sex", gender);
            // The raw grid position is sent as addressType, and flag 3 feeds the stored value back
            // into the grid as a position.
            jsonObject.addProperty("addressType", typePos);
            toSubmit(jsonObject);
        }
    }

    private void toSubmit(JsonObject jsonObject) {
        // The same body serves both calls; an update only adds the id property.
        if (TextUtils.isEmpty(id)) {
            present.addAdr("add", jsonObject);
        } else {
            jsonObject.addProperty("id", id);
            present.addAdr("update", jsonObject);
        }
    }


    @Override
    public void onRemoteDataCallBack(int flag, Object o) {
        // Flag 1 returns the address with result code 1 and closes. A null payload is ignored and
        // the screen stays open.
        if (flag == 1) {
            if (o == null) return;
            Intent intent = new Intent();
            intent.putExtra("address", (AddressData) o);
            setResult(1, intent);
            finish();
        } else if (flag == 5) {
            // Before closing, if the cached current address carries the id being edited, that id
            // is set to null.
            if (!TextUtils.isEmpty(id)) {
                AddressData newAddress = CacheHelp.instance().getAddress();
                if (TextUtils.equals(newAddress.getId(), id)) {
                    newAddress.setId(null);
                }
            }
            finish();
        } else if (flag == 3) {
            // Unchecked cast of the payload to ObjectEty<AddressData>. The switch is only turned
            // on here, never off, which matches its false starting state.
            data = ((ObjectEty<AddressData>) o).getData();
            setText(R.id.adr_name_edt, data.getUserName());
            setText(R.id.adr_phone_edt, data.getPhoneNumber());
            setText(R.id.adr_edt, data.getLocationAddress());
            setText(R.id.adr_edt_d, data.getDetailInfo());
            if (data.getIsDefault() == 1) {
                switchGender.setChecked(true);
            }
            if (data.getSex() == 0) {
                rgGender.check(R.id.women);
            } else {
                rgGender.check(R.id.man);
            }
            typePos = data.getAddressType();
            // The position is set before setData so the grid redraws with the stored type
            // selected.
            adapter.setPos(typePos);
            adapter.setData();
        } else if (flag == 7) {
            AddressData data = (AddressData) o;
            Intent intent = new Intent();
            intent.putExtra("address", data);
            // Place-an-order callers receive result 1 and settle callers result 2, both carrying
            // the address. Any other caller gets no result from this branch.
            if (from == ActOrderAddress.FROM_PLACE_AN_ORDER) {
                setResult(1, intent);
            }
            if (from == ActOrderAddress.FROM_SETTLE) {
                setResult(2, intent);
            }

            finish();
        } else if (flag == 8) {
            // For place-an-order callers, result 1 is set without an intent, so no address comes
            // back. The screen closes in every case.
            CustomToast.showToast(this, "您的地址超出配送范围，你可以：选择/添加其他地址或返回首页重新选购");
            if (from == ActOrderAddress.FROM_PLACE_AN_ORDER) {
                setResult(1);
            }
            finish();
        }
    }

    //定位点选择以后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unrelated requests fall through unchanged.
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST && resultCode == Constants.KEY_ADR_MAP_RESULT && data != null) {
            poi = data.getParcelableExtra("choose_map");
            mapSearch();
        }
    }

    private void mapSearch() {
        if (poi != null) {
            setText(R.id.adr_edt, poi.getTitle());
            // The detail text is cleared and focused so that detail typed for the previous
            // location does not carry over to the new one.
            adr_edt_d.setText("");
            adr_edt_d.requestFocus();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The listener's adapter parameter shadows the field. setPos goes to the field and the
        // redraw goes to the clicked adapter, which here is the same object.
        typePos = position;
        this.adapter.setPos(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete1 || view.getId() == R.id.delete2) {
            // Only the second dialog button deletes; the first one does nothing.
            InterruptDialog dialog = InterruptDialog.newInstance(5, "确认删除该地址？", "提示");
            dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
                @Override
                public void onBtnOne() {

                }

                @Override
                public void onBtnTwo() {
                    if (!TextUtils.isEmpty(id)) {
                        present.delAdr(id);
                    }
                }
            });
            dialog.show(getSupportFragmentManager());
        } else if (view.getId() == R.id.tv_tip) {
            setVisibility(R.id.tv_tip, View.GONE);
        } else if (view.getId() == R.id.tool_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the toolbar back button both end with result code 100.
        setResult(100);
        finish();
    }
}
