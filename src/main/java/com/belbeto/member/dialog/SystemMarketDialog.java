/*
 * Shows a centered promotional poster for a UserSysMarketBean, passed in through fragment
 * arguments by newInstance and read back in bindView. Tapping the poster opens a web page or an
 * activity detail screen, depending on the bean's jump type, and then dismisses. Touching outside
 * or pressing back does not close it, so the close icon and the jump handlers are the only ways
 * out.
 */
package com.belbeto.member.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.coupon.entity.UserSysMarketBean;
import com.belbeto.member.pinplay.page.PinPlayActivitysDetailActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.widget.NoDoubleClickImageView;

public class SystemMarketDialog extends com.vallevan.baselib.tools.BaseDialog {
    private ImageView ivIcon;
    private NoDoubleClickImageView ivClose;

    private UserSysMarketBean giftBean;


    /**
     * The bean travels as a Serializable argument under "userSysMarketBean"; bindView reads it
     * under the same key, so the two must match.
     */
    public static SystemMarketDialog newInstance(UserSysMarketBean giftBean) {
        Bundle args = new Bundle();
        args.putSerializable("userSysMarketBean", giftBean);
        SystemMarketDialog fragment = new SystemMarketDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    /**
     * false here and in getCancelBack keep the poster on screen until the user acts on it.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_system_market;
    }


    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Without arguments the dialog dismisses and skips all binding, so there is no image and no
     * click handling.
     */
    @Override
    public void bindView(View view) {
        Bundle args = getArguments();
        if (args == null) {
            dismiss();
            return;
        }
        giftBean = (UserSysMarketBean) args.getSerializable("userSysMarketBean");


        ivIcon = view.findViewById(R.id.ivIcon);
        AppUtils.preventRepeatedClick(ivIcon, v -> {
            if (null != giftBean) {
                // Only jump types 3 and 1 act. Any other type leaves the dialog open.
                switch (giftBean.getJumpType()) {
                    case 3: {
                        Bundle bundle = new Bundle();
                        String url = giftBean.getJumpUrl();
                        AddressData realAddress = CacheHelp.instance().getPlayRealAddress();
                        AddressData realAddress2 = CacheHelp.instance().getPlayHomeAddress();
                        // Latitude and longitude stay empty strings unless location permission is
                        // granted and a real address is cached. cityId always comes from the home
                        // address's adCode.
                        String clientLat = "";
                        String clientLng = "";
                        String cityId = realAddress2.getAdCode();
                        if (AMapClientInstance.getInstance().isGrantedLocationPermiss(mContext) && null != realAddress) {
                            clientLat = "" + realAddress.getAddressLat();
                            clientLng = "" + realAddress.getAddressLng();
                        }
                        // The query is joined with "&" when the URL already has a "?", and with
                        // "?" otherwise. For example, "page/a" becomes
                        // "page/a?token=T&clientLat=&clientLng=&cityId=C" when location is
                        // unavailable.
                        if (url.contains("?")) {
                            url = url + String.format("&token=%s&clientLat=%s&clientLng=%s&cityId=%s", CacheHelp.instance().getToken(), clientLat, clientLng, cityId);
                        } else {
                            url = url + String.format("?token=%s&clientLat=%s&clientLng=%s&cityId=%s", CacheHelp.instance().getToken(), clientLat, clientLng, cityId);
                        }

                        bundle.putString("url", url);
                        bundle.putString("title", "");
                        Intent intent = new Intent(mContext, ActWebView.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                        dismiss();
                    }
                    break;
                    case 1:
                        // The URL pattern selects the screen: a shopActId link opens the shop
                        // activity detail and a vipActId link opens the other detail screen. The
                        // dialog dismisses even when neither pattern matches.
                        if (giftBean.getJumpUrl().contains("opShopActDetail?shopActId=")) {
                            String actId = UrlUtil.getParam(giftBean.getJumpUrl(), "shopActId");
                            PinPlayActivitysDetailActivity.toActivity(mContext, actId);
                        } else if (giftBean.getJumpUrl().contains("opVipActDetail?vipActId=")) {
                            String actId = UrlUtil.getParam(giftBean.getJumpUrl(), "vipActId");
                            PinPlayDetailActivity.toActivity(mContext, actId);
                        }
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> dismiss());


        Glide.with(requireContext())
                .load(UrlUtil.getConverImageUrl(giftBean.getShowPostImage()))
                .into(ivIcon);
    }

}
