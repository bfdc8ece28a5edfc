/*
 * Bottom sheet with three actions for one contact: open an in-app chat with the given vip id and
 * nickname, dial the given mobile number, or close. The values arrive through the static show
 * method. It builds the popup with soft-keyboard auto-focus and auto-open turned off and destroys
 * it on dismiss, so each call shows a fresh instance.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;

public class ConnectYirenPop extends BottomPopupView implements IPresenterListener {
    private PopCallback mListener;
    TextView tvConnectIn;
    TextView tvConnectPhone;
    TextView tvCancel;
    private String mGroupSn;
    private String yirenVipId;

    private String yirenNickName;

    private String yirenMobile;

    /**
     * Only stores the arguments; views are looked up later in onCreate, once the layout from
     * getImplLayoutId has been inflated.
     */
    public ConnectYirenPop(Context context,  String yirenVipId, String yirenNickName,String yirenMobile,PopCallback mListener) {
        super(context);
        this.mListener = mListener;
        this.yirenVipId = yirenVipId;
        this.yirenNickName = yirenNickName;
        this.yirenMobile = yirenMobile;
    }

    public static void show(Context context, String yirenVipId, String yirenNickName,String yirenMobile,PopCallback mListener) {
        new XPopup.Builder(context)
                .autoFocusEditText(false)
                .autoOpenSoftInput(false)
                .moveUpToKeyboard(true)
                .isDestroyOnDismiss(true)
                .asCustom(new ConnectYirenPop(context,  yirenVipId,yirenNickName,yirenMobile,mListener))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_connect_to_yiren;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvConnectIn = findViewById(R.id.tvConnectIn);
        tvConnectPhone = findViewById(R.id.tvConnectPhone);
        tvCancel = findViewById(R.id.tvCancel);
        // The three listeners go through AppUtils.preventRepeatedClick on views found by id, and
        // only this cancel handler calls dismiss.
        AppUtils.preventRepeatedClick(findViewById(R.id.tvCancel), (v) -> {
            dismiss();
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.tvConnectIn), (v) -> {

            // The chat and phone taps leave the popup open, so the user can come back to it and
            // choose the other action.
            IMJumpUtil.jump(getContext(),1,yirenVipId, yirenNickName);
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.tvConnectPhone), (v) -> {
            // The mobile string is passed to AppUtils.callPhone exactly as the constructor
            // received it, with no check here.
            AppUtils.callPhone(getContext(), yirenMobile);
        });
    }

    @Override
    public void onRemoteDataCallBack(int callBackId, Object object) {

    }
}
