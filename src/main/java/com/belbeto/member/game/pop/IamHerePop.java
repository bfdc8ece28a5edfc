/*
 * Bottom sheet where a user shares their place and table number with the group whose identifier is
 * given at construction. On create it asks the presenter for the saved location, which comes back
 * as callback type 1. It also listens for the map picker's result, which arrives on an event bus
 * channel keyed by the hosting activity's class name. Confirm sends the place through the
 * presenter's locationShare, choosing the area code by whether a newly picked place changed it. A
 * successful share comes back as type 2, builds an AddressData for the listener, flags whether the
 * area changed and closes the sheet.
 */
package com.belbeto.member.game.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.ActivityResultBus;
import com.belbeto.member.base.Constants;
import com.belbeto.member.game.module.IamHereDto;
import com.belbeto.member.game.module.NearbyPeopleBean;
import com.belbeto.member.game.presenter.NearbyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.tools.CustomToast;

public class IamHerePop extends BottomPopupView implements IPresenterListener {
    /**
     * mAdCode is the area code of a place picked on the map in this session; mAdCodeCurrent is the
     * one loaded from the server. A null or empty mAdCode means nothing new was picked.
     */
    String mAdCode, mAdCodeCurrent;
    String mCurrentAddrName;
    double mLatitude, mLongitude;
    EditText mEditTableNum;

    TextView mTvLocation;
    private String mGroupSn;
    /**
     * Records which branch confirm took: 1 for no new pick, 2 for a new pick in the same area, 3
     * for a new pick in a different area. onRemoteDataCallBack reads it, and only 3 sets isChange
     * for the listener.
     */
    int mAdCodeType = 1;

    private ITIamHerePopListener mListener;

    public IamHerePop(Context context, String sign, ITIamHerePopListener listener) {
        super(context);
        mGroupSn = sign;
        mListener = listener;
    }

    /**
     * Called once per successful share with the address the sheet ended on.
     */
    public interface ITIamHerePopListener {
        void changeAdcode(AddressData model, boolean isChange);
    }


    public static void show(Context context, String sign, ITIamHerePopListener listener) {
        new XPopup.Builder(context).autoFocusEditText(false).autoOpenSoftInput(false).moveUpToKeyboard(true).isDestroyOnDismiss(true).asCustom(new IamHerePop(context, sign, listener)).show();
    }

    NearbyPresenter mNearbyPresenter;

    /**
     * Created on first use and tied to this popup's lifecycle; replies come back through
     * onRemoteDataCallBack with this as the listener.
     */
    private NearbyPresenter getPresenter() {
        if (mNearbyPresenter == null) {
            mNearbyPresenter = new NearbyPresenter(getContext(), getLifecycle(), this);
        }
        return mNearbyPresenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mEditTableNum = findViewById(R.id.edit_table_num);
        mTvLocation = findViewById(R.id.tv_location);
        AppUtils.preventRepeatedClick(mTvLocation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map picker centred on the current coordinates, which stay 0,0 until a
                // location is loaded or picked. The result goes to the hosting activity, so
                // getContext must be an Activity, and it reaches this sheet through the bus
                // observer set up in getLocation.
                Intent intentMap = new Intent(getContext(), ActAddressMap.class);
                intentMap.putExtra("from_type", 4);
                intentMap.putExtra("tolatlng", new LatLng(mLatitude, mLongitude));
                ((Activity) getContext()).startActivityForResult(intentMap, Constants.KEY_ADR_MAP_REQUEST);
            }
        });

        // Registers the picker-result observer, bound to this popup's lifecycle.
        getLocation();

        AppUtils.preventRepeatedClick(findViewById(R.id.img_close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.tv_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked place whose area differs from the saved one is shared with its own code.
                // On success the listener is told isChange true and the sheet closes.
                if (mAdCode != null && !mAdCode.isEmpty()) {//改变了
                    if (mAdCode.equals(mAdCodeCurrent)) {
                        shareLocation(mAdCodeCurrent);
                        mAdCodeType = 2;
                    } else {
                        mAdCodeType = 3;
                        shareLocation(mAdCode);
                    }
                } else {
                    shareLocation(mAdCodeCurrent);
                    mAdCodeType = 1;
                }

            }
        });

        // Loads the group's saved location; the answer arrives as type 1 in onRemoteDataCallBack.
        getPresenter().locationGet(mGroupSn);
    }

    private void getLocation() {
        // The channel name is the hosting activity's simple class name plus a fixed suffix, so
        // only results posted for that activity arrive here.
        LiveEventBus.get(getContext().getClass().getSimpleName() + "_activity_result", ActivityResultBus.class)
                .observe(this, activityResultBus -> {
                    if (activityResultBus == null) {
                        return;
                    }
                    // Only results carrying the map-picker result code are used; a missing intent
                    // or place returns early and keeps the earlier values.
                    if (activityResultBus.resultCode == Constants.KEY_ADR_MAP_RESULT) {
                        if (activityResultBus.data != null) {
                            PoiItem poiItem = activityResultBus.data.getParcelableExtra("choose_map");
                            if (poiItem == null) {
                                return;
                            }
                            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                            mCurrentAddrName = poiItem.toString();
                            poiItem.getAdName();
                            cityName = poiItem.getCityName();
                            mTvLocation.setText(TextUtils.isEmpty(mCurrentAddrName) ? "" : mCurrentAddrName);
                            mLatitude = latLonPoint.getLatitude();
                            mLongitude = latLonPoint.getLongitude();
                            // Setting mAdCode here is what makes confirm treat the place as a new
                            // pick.
                            mAdCode = poiItem.getAdCode();
                        }
                    }
                });
    }


    private String cityName;

    private void shareLocation(String adCode) {
        // Without an address name nothing is sent, and a toast asks the user to choose a place
        // first.
        if (TextUtils.isEmpty(mCurrentAddrName)) {
            CustomToast.showToast(getContext(), "请先选择地址");
            return;
        }
        // The trimmed table number may be empty and is sent as it is.
        String tableNum = mEditTableNum.getText().toString().trim();
        IamHereDto iamHereDto = new IamHereDto();
        iamHereDto.setCurrentAdCode(adCode);
        iamHereDto.setCurrentAddrName(mCurrentAddrName);
        iamHereDto.setCurrentLat(mLatitude);
        iamHereDto.setCurrentLng(mLongitude);
        iamHereDto.setTableNo(tableNum);
        iamHereDto.setGroupSn(mGroupSn);
        getPresenter().locationShare(iamHereDto);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // Type 1 is the saved-location reply. A null reply calls getLocation again; otherwise the
        // name, coordinates, loaded area code and table number are filled in from it.
        if (type == 1) {
            if (object == null) {
                getLocation();
            } else {
                NearbyPeopleBean model = (NearbyPeopleBean) object;
                mCurrentAddrName = model.getCurrentAddrName();
                mLatitude = model.getCurrentLat();
                mLongitude = model.getCurrentLng();
                mAdCodeCurrent = model.getCurrentAdCode();
                mTvLocation.setText(TextUtils.isEmpty(mCurrentAddrName) ? "" : mCurrentAddrName);
                mEditTableNum.setText(model.getTableNo());
                //设置光标的位置
                String tableNum = mEditTableNum.getText().toString().trim();
                mEditTableNum.setSelection(tableNum.length());
            }
        }
        if (type == 2) {
            // Type 2 is the share reply, and the object must be a Boolean. A failure does nothing,
            // so the sheet stays open.
            boolean isSuccess = (boolean) object;
            if (isSuccess) {
                // Type 3 reports the newly picked code, and the other types report the loaded one;
                // e.g. loaded code A and picked code B give type 3, so the listener gets B with
                // isChange true.
                if (mAdCodeType == 3) {
                    CustomToast.showToast(getContext(), "您更换区域，为您重新分配了附近广场");
                    setNearbyAdCode(mAdCode);
                    dismiss();
                } else {
                    CustomToast.showToast(getContext(), "设置成功");
                    setNearbyAdCode(mAdCodeCurrent);
                    dismiss();
                }
            }
        }
    }

    /**
     * Builds the address from the current name and coordinates and from the city of the last map
     * pick, which is still null if no place was picked in this session.
     */
    private void setNearbyAdCode(String str) {
        AddressData addressModel = new AddressData("");
        addressModel.setLocationAddress(mCurrentAddrName);
        addressModel.setAdCode(str);
        addressModel.setCityName(cityName);
        addressModel.setAddressLat(mLatitude);
        addressModel.setAddressLng(mLongitude);
        mListener.changeAdcode(addressModel, mAdCodeType == 3);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_iamhere;
    }

}
