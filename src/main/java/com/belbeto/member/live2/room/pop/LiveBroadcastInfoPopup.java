/*
 * Fetches a broadcast's event info by its stream id and, on a successful reply only, shows a
 * centered card with the event address and the number of events open for sign-up. The static show
 * builds a one-off presenter whose listener creates the popup, so nothing appears if the request
 * fails. Tapping the address starts navigation between the cached real address, or a default one,
 * and the event place. The confirm button opens a web page and closes the card.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.live2.room.bean.LiveBroadcastInfo;
import com.belbeto.member.live2.room.presenter.LiveBroadcastInfoManagerPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.tool.CacheHelp;

public class LiveBroadcastInfoPopup extends CenterPopupView implements View.OnClickListener {
    private ImageView ivAct;
    private ImageView ivActAddress;
    private TextView tvActAddress;
    private TextView tvConfirm;
    private View ivClose;
    private View ivClose2;
    /**
     * 播放信息
     */
    private LiveBean liveBean;
    private LiveBroadcastInfo info;

    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean) {
        // The listener ignores any status other than -100 and any payload that is not a
        // LiveBroadcastInfo.
        LiveBroadcastInfoManagerPresenter presenter = new LiveBroadcastInfoManagerPresenter(context, lifecycle, (status, object) -> {
            if (status == -100 && object instanceof LiveBroadcastInfo) {
                new XPopup.Builder(context)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(new LiveBroadcastInfoPopup(context, liveBean, (LiveBroadcastInfo) object))
                        .show();
            }
        });
        // The stream id is the key sent for the broadcast info request.
        presenter.getData(liveBean.getStreamId());
    }

    public LiveBroadcastInfoPopup(@NonNull Context context, LiveBean liveBean, LiveBroadcastInfo info) {
        super(context);
        this.liveBean = liveBean;
        this.info = info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivAct = (ImageView) findViewById(R.id.iv_act);
        ivActAddress = (ImageView) findViewById(R.id.iv_act_address);
        tvActAddress = (TextView) findViewById(R.id.tv_act_address);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        ivClose = findViewById(R.id.iv_close);
        ivClose2 = findViewById(R.id.iv_close2);
        setData();
    }

    private void setData() {
        // Counts above 99 show as 99+, so 120 becomes 99+ and 7 stays 7; the button is hidden when
        // the count is 0 or less.
        tvConfirm.setText(String.format("%s场综艺可报名", info.getAvailableActCount() > 99 ? "99+" : info.getAvailableActCount()));
        tvConfirm.setVisibility(info.getAvailableActCount() > 0 ? VISIBLE : GONE);
        // An empty server address leaves the layout's default text in place.
        if (!TextUtils.isEmpty(info.getActPlaceAddr())) {
            tvActAddress.setText(info.getActPlaceAddr());
        }
        // Each orientation shows one of the two close buttons, and onClick dismisses for both.
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ivClose.setVisibility(isLandscape ? GONE : VISIBLE);
        ivClose2.setVisibility(isLandscape ? VISIBLE : GONE);
        tvConfirm.setOnClickListener(this);
        ivActAddress.setOnClickListener(this);
        tvActAddress.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivClose2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.iv_close2:
                dismiss();
                break;
            case R.id.iv_act_address:
            case R.id.tv_act_address:
                toNavigation(info.getActPlaceLat(), info.getActPlaceLng(), info.getActPlaceAddr());
                break;
            case R.id.tv_confirm:
                // The card is dismissed after the web page is opened.
                JumpWebUtil.jumpSiteActWebView(getActivity());
                dismiss();
                break;
        }
    }

    /**
     * The cached real address, or else a newly created default address, gives the first coordinate
     * pair; the event place's coordinates and address follow, with an empty string passed between
     * them.
     */
    public void toNavigation(double destinationLatitude, double destinationLongitude, String actPlaceAddr) {
        AddressData address;
        double destinationLatitude2, destinationLongitude2;
        address = CacheHelp.instance().getPlayRealAddress();
        if (address == null) {
            destinationLatitude2 = CacheHelp.instance().createDefaultAddress().getAddressLat();
            destinationLongitude2 = CacheHelp.instance().createDefaultAddress().getAddressLng();
        } else {
            destinationLatitude2 = address.getAddressLat();
            destinationLongitude2 = address.getAddressLng();
        }
        NaviBeforeActivity.start(getContext(),
                destinationLatitude2,
                destinationLongitude2,
                destinationLatitude,
                destinationLongitude,
                "",
                actPlaceAddr);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_broadcast_info;
    }
}
