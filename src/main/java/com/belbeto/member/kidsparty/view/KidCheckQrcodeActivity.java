/*
 * Shows an activity check QR code fetched from the presenter, for either an organizer or a member.
 * The launch extras decide both the toolbar title and the request. Organizers ask with role 2 and
 * see a scan-to-sign-in/out screen; members ask with role 1 and see a sign-in or sign-out pass,
 * depending on signType. The callback loads the returned image and fills in the titles.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.bean.KidOrganizerCheckBean;
import com.belbeto.member.kidsparty.presenter.SolitairePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class KidCheckQrcodeActivity extends StatusBarAct {
    private SolitairePresenter presenter;
    private String actId;
    private boolean isOrganizer;
    private int signType;

    public static void toActivity(Context context, String activityId, boolean isOrganizer, int signType) {
        Intent intent = new Intent(context, KidCheckQrcodeActivity.class);
        intent.putExtra("actId", activityId);
        intent.putExtra("isOrganizer", isOrganizer);
        intent.putExtra("signType", signType); // 1:签到 2:签退
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without extras, the fields keep their defaults: a null id, not organizer, and signType
        // 0.
        if (intent != null && intent.getExtras() != null) {
            actId = intent.getStringExtra("actId");
            isOrganizer = intent.getBooleanExtra("isOrganizer", false);
            signType = intent.getIntExtra("signType", 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Organizer takes precedence over signType. For members, any signType other than 1,
        // including the default 0, gets the sign-out title.
        setToolBar(isOrganizer ? "扫码签到/签退" : signType == 1 ? "活动签到码" : "活动签退码");
        presenter = new SolitairePresenter(this, getLifecycle(), null);
        // The second argument is 2 for organizers and 1 for members; signType is forwarded
        // unchanged.
        presenter.checkQrcode(actId, isOrganizer ? 2 : 1, signType, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                KidOrganizerCheckBean bean = (KidOrganizerCheckBean) data;
                // The image URL is the returned QR code path after UrlUtil conversion.
                GlideUtil.load(KidCheckQrcodeActivity.this, (ImageView) getView(R.id.iv_qrcode), UrlUtil.getConversionUrl(bean.getQrCode()));
                // Organizers see the server title plus a scan prompt. Members see only a pass
                // title chosen by signType, with the same non-1 fallback to sign-out as the
                // toolbar.
                if (isOrganizer) {
                    setText(R.id.tv_title, bean.getTitle());
                    setText(R.id.tv_subTitle, "请扫描完成签到/签退");
                } else {
                    setText(R.id.tv_title, signType == 1 ? "该凭证可扫码签到" : "该凭证可扫码签退");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_kid_check_qrcode;
    }
}
