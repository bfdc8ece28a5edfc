/*
 * Shows a member-invitation tab. When loaded, it asks InviteDeliveryManPresenter for invite
 * statistics and fills four counters from the reply. The user can then open a rule dialog, a QR
 * popup, a WeChat share or the invite-record screen. Every button depends on mData, which only the
 * type 104 callback sets, so clicks are ignored until that reply arrives. The WeChat API handle is
 * created in initView before any click can use it.
 */
package com.belbeto.member.invite;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.invite.bean.InviteCodeBean;
import com.belbeto.member.invitedelivery.InviteDeliveryManPresenter;
import com.belbeto.member.lifePlayer.view.LifePlayerMyInviteActivity;
import com.belbeto.member.my.dialog.InviteStarQrPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class InviteMemberFragment extends BaseFragment implements IPresenterListener {
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private String mParam2;

    /**
     * Latest invite data from the type 104 callback; null until then, and onClick returns early
     * while it is null.
     */
    private InviteCodeBean.DataBean mData;

    private WxShareHelp shareHelp;

    private IWXAPI msgApi;

    public InviteMemberFragment() {
    }

    /**
     * Stores param1 in the arguments bundle so it survives fragment re-creation; onCreate reads it
     * back into mParam1.
     */
    public static InviteMemberFragment newInstance(String param1) {
        InviteMemberFragment fragment = new InviteMemberFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_invite_member;
    }

    @Override
    protected void initView(View mView) {
        addOnClickListener(R.id.btn_record, R.id.btn_face, R.id.btn_invite, R.id.btn_detail);
        ImageView ivBg = mView.findViewById(R.id.iv_bg);
        GlideUtil.load(mContext, ivBg, "https://cdn.example/miniprogram/vip/mine/20240202/1706838277181.png");
        // Runs here so msgApi already exists when the invite button passes it to WxShareHelp.
        initWeChat();
    }

    @Override
    protected void normalLoad() {
        // The reply arrives asynchronously through onRemoteDataCallBack on this fragment, which is
        // passed as the listener.
        InviteDeliveryManPresenter presenter = new InviteDeliveryManPresenter(getContext(), getLifecycle(), this);
        presenter.inviteVipTab();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mData == null) return;
        if (v.getId() == R.id.btn_record) {
            // Fills the rule template with the fixed number 16 and the commission followed by a
            // percent sign, e.g. playerCommission 12 gives 12%; the result is parsed as HTML so
            // markup in the template renders in the dialog.
            String tips = String.format(getString(R.string.three_invite_vip), 16, mData.playerCommission + "%");
            CommonDialog commonDialog = new CommonDialog(mContext);
            commonDialog.setCenterButton("我知道了");
            commonDialog.setTitleContent("规则说明", Html.fromHtml(tips), Gravity.START);
            commonDialog.show();
        } else if (v.getId() == R.id.btn_face) {
            InviteStarQrPop.show(mContext, mLifecycle, mData, null);
        } else if (v.getId() == R.id.btn_invite) {
            // WxShareHelp is created on the first share and reused for later ones.
            if (shareHelp == null) shareHelp = new WxShareHelp();
            // Builds a relative page path with inviteToBeVip=1 and the share VIP id as query
            // parameters, which Uri.Builder encodes; this path is what the share points to.
            Uri.Builder builder = Uri.parse("/mine/vip/index").buildUpon();
            builder.appendQueryParameter("inviteToBeVip", "1");
            builder.appendQueryParameter("playerShareVipId", mData.shareVipId);
            shareHelp.share(getContext(),
                    UrlUtil.getConversionUrl(mData.getShareImage()),
                    builder.toString(),
                    mData.getShareTitle(), "", msgApi);
        } else if (v.getId() == R.id.btn_detail) {
            //我的邀请记录页面
            startActivity(LifePlayerMyInviteActivity.class, null);
        }
    }

    private void initWeChat() {
        // Creates the WeChat API handle and registers the same app id string with it.
        msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onRemoteDataCallBack(int type, Object resultInfo) {
        switch (type) {
            case 104:
                // Assumes a DataBean payload for type 104; a null payload clears mData and leaves
                // the counters showing their previous values.
                mData = (InviteCodeBean.DataBean) resultInfo;
                if (mData == null) return;
                setText(R.id.tv_ljyj, DecimalUtils.amountFormat00(mData.totalProfit));
                setText(R.id.tv_zyq, "" + mData.allInvitees);
                setText(R.id.tv_yxyh, "" + mData.avalidUser);
                setText(R.id.tv_qzyh, "" + mData.apotentialUser);
                break;
            default:
                break;
        }
    }
}
