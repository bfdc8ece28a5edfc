/*
 * Lets an organizer check a child in or out of an activity by scanning a member's QR code.
 * toActivity passes the activity id, getData reads it, and initView opens the scanner at once.
 * onActivityResult parses the code's actId and vipId, refuses codes for another activity, and
 * getDetail loads the member's record. The record's sign type picks check-in (1) or check-out (2),
 * and the button's label then acts as the screen's state: submit the check, rescan for the next
 * member, or close. Scanned ids and the latest record sit in fields shared by these callbacks.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.bean.KidOrganizerCheckBean;
import com.belbeto.member.kidsparty.presenter.SolitairePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KidOrganizerCheckInActivity extends StatusBarAct {

    private RTextView btn_check_out;
    private RTextView tv_title;
    private TextView tv_subTitle;

    private KidOrganizerCheckBean mData;
    private SolitairePresenter presenter;
    /**
     * Request code that onActivityResult matches to pick out results coming back from the scanner
     * screen.
     */
    private final int REQUEST_CODE_SCAN = 111;
    /**
     * Stays true until a scan result has been handled once; while it is true, a cancelled or
     * rejected scan closes the screen instead of leaving an earlier result on view.
     */
    private boolean isFirst = true;
    private String actId;
    /**
     * Ids read from the last scanned code; organizerCheck reuses them, so a scan must have set
     * them before the button can submit.
     */
    private String scan_actId;
    private String scan_vipId;

    /**
     * Starts the screen with the activity id that every scanned code must match.
     */
    public static void toActivity(Context context, String actId) {
        Intent intent = new Intent(context, KidOrganizerCheckInActivity.class);
        intent.putExtra("actId", actId);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle mBundle) {
        Intent data = getIntent();
        if (data != null && data.getExtras() != null) {
            actId = data.getStringExtra("actId");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("签到");
        presenter = new SolitairePresenter(this, getLifecycle(), null);
        btn_check_out = findViewById(R.id.btn_check_out);
        tv_title = findViewById(R.id.tv_title);
        tv_subTitle = findViewById(R.id.tv_subTitle);
        btn_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mData is set only once a scanned member's detail has loaded, so taps before that
                // do nothing.
                if (mData == null) return;
                // The button's own label holds the screen state: after a completed check it reads
                // check in next or check out next (rescan) or back (close), and before one it
                // reads check in or check out (submit).
                if (TextUtils.equals(btn_check_out.getText(), "签到下一个") || TextUtils.equals(btn_check_out.getText(), "签退下一个")) {
                    scan();
                } else if (TextUtils.equals(btn_check_out.getText(), "返回")) {
                    finish();
                } else {
                    organizerCheck();
                }
            }
        });
        // The scanner opens as soon as the screen is built, so the organizer starts at the camera.
        scan();
    }

    private void organizerCheck() {
        // Submits with the sign type from the loaded record, then fetches the record again with
        // the same ids so the result shows the server's new times and remaining counts.
        presenter.organizerCheck(scan_actId, scan_vipId, mData.getSignType(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int keys, Object o) {
                presenter.organizerCheckDetail(scan_actId, scan_vipId, mData.getSignType(), new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int keys, Object o) {
                        mData = (KidOrganizerCheckBean) o;
                        // The view changes only when the refreshed record reports the member as
                        // signed; the label still reads check in or check out here, and that label
                        // decides which result is shown.
                        if (mData.isSignFlag()) {
                            if (TextUtils.equals(btn_check_out.getText(), "签到")) {
                                setSignInt();
                            }
                            if (TextUtils.equals(btn_check_out.getText(), "签退")) {
                                setSignOut();
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * With remaining check-ins above zero, e.g. 3, the subtitle is the HTML resource filled with
     * the sign-in time and that count and the button offers the next scan; at zero it says all are
     * done and the button becomes back.
     */
    private void setSignInt() {
        tv_title.setText("签到成功");
        tv_title.getHelper().setIconNormalLeft(getResources().getDrawable(R.drawable.ic_choose));
        if (mData.getRemainSignNum() > 0) {
            String subTitle = String.format(getString(R.string.kid_check_in_surplus_num), mData.getSignInTime(), mData.getRemainSignNum());
            tv_subTitle.setText(Html.fromHtml(subTitle));
        } else {
            tv_subTitle.setText(MessageFormat.format("签到时间：{0}\n已经全部签到完毕", mData.getSignInTime()));
        }
        btn_check_out.setText(mData.getRemainSignNum() > 0 ? "签到下一个" : "返回");
    }

    /**
     * Mirrors setSignInt for check-out, using the sign-out time and the remaining sign-out count.
     */
    private void setSignOut() {
        tv_title.setText("签退成功");
        tv_title.getHelper().setIconNormalLeft(getResources().getDrawable(R.drawable.ic_choose));
        if (mData.getRemainSignOutNum() > 0) {
            String subTitle = String.format(getString(R.string.kid_check_out_surplus_num), mData.getSignOutTime(), mData.getRemainSignOutNum());
            tv_subTitle.setText(Html.fromHtml(subTitle));
        } else {
            tv_subTitle.setText(MessageFormat.format("签退时间：{0}\n已经全部签退完毕", mData.getSignOutTime()));
        }
        btn_check_out.setText(mData.getRemainSignOutNum() > 0 ? "签退下一个" : "返回");
    }

    /**
     * 扫一扫
     */
    private void scan() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission, here just CAMERA, was
                        // granted; otherwise the settings hint appears instead of the scanner.
                        if (all) {
                            Intent intent = new Intent(KidOrganizerCheckInActivity.this, CaptureActivity.class);
                            ZxingConfig config = new ZxingConfig();
                            config.setScanLineColor(R.color.main);
                            config.setFullScreenScan(false);
                            config.setShowAlbum(false);
                            // The scanner reads its settings from the zxingConfig extra;
                            // full-screen scanning and the album picker are turned off.
                            intent.putExtra("zxingConfig", config);
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        } else {
                            showScanHintDialog();

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showScanHintDialog();

                    }
                });
    }

    /**
     * Explains why the camera is needed; the right button opens the app's permission settings for
     * CAMERA, and the left one adds nothing.
     */
    private void showScanHintDialog() {
        showCommonDialog("开启相机权限", "使用拍摄照片、录制视频或扫描二维码等功能，需要获取相机权限。", "取消", "去设置", new ICommonListener() {
            @Override
            public void onRightClick() {
                XXPermissions.startPermissionActivity(KidOrganizerCheckInActivity.this, new String[]{Permission.CAMERA});

            }

            @Override
            public void onLeftClick() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the scanner closes the screen only before any scan was handled, so
        // cancelling a later next-member scan keeps the last result on view.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_CANCELED) {
            ifFinish();
        } else if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // A missing intent returns without clearing isFirst.
            if (data == null) {
                return;
            }
            String result = data.getStringExtra("codedContent");
            if (TextUtils.isEmpty(result)) {
                CustomToast.showToast(KidOrganizerCheckInActivity.this, "无法识别二维码， 请确认是否正确");
                ifFinish();
                return;
            }
            // A substring check before parsing: a code such as {"actId":"A1","vipId":"V9"} passes,
            // while text without actId is refused below; getString throws JSONException when vipId
            // is absent, which lands in the catch.
            if (result.contains("actId")) {
                try {
                    JSONObject object = new JSONObject(result);
                    scan_actId = object.getString("actId");
                    scan_vipId = object.getString("vipId");
                    // A code for any activity other than the one this screen was opened for is
                    // refused.
                    if (!TextUtils.equals(scan_actId, actId)) {
                        CustomToast.showToast(KidOrganizerCheckInActivity.this, "无法识别二维码， 请确认是否正确");
                        ifFinish();
                        return;
                    }
                    getDetail(scan_actId, scan_vipId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showToast(KidOrganizerCheckInActivity.this, "无法识别二维码， 请确认是否正确");
                    ifFinish();
                }
            } else {
                CustomToast.showToast(KidOrganizerCheckInActivity.this, "无法识别二维码， 请确认是否正确");
                ifFinish();
            }
            // Reached by handled results except the empty-code, mismatch and null-intent returns;
            // after this, cancels and refusals no longer close the screen.
            isFirst = false;
        }
    }

    private void ifFinish() {
        if (isFirst) {
            finish();
        }
    }

    private void getDetail(String actId, String vipId) {
        // Asks with sign type 0; the returned record's sign type then decides between check-in (1)
        // and check-out (2), and a null record stops before setInfo.
        presenter.organizerCheckDetail(actId, vipId, 0, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int keys, Object o) {
                mData = (KidOrganizerCheckBean) o;
                if (mData == null) return;
                if (mData.getSignType() == 1) {
                    if (mData.isSignFlag()) {
                        setSignInt();
                    } else {
                        // Not yet signed: the button asks for confirmation that the member is
                        // present, and tapping it submits through organizerCheck.
                        btn_check_out.setText("签到");
                        tv_title.setText("请确认该联系人已到场");
                        tv_subTitle.setText("");
                    }

                }

                if (mData.getSignType() == 2) {
                    if (mData.isSignFlag()) {
                        setSignOut();
                    } else {
                        btn_check_out.setText("签退");
                        tv_title.setText("请确认该联系人已到场");
                        tv_subTitle.setText("");
                    }

                }
                // Contact details are filled in for sign type 1, 2 or any other value alike.
                setInfo();
            }
        });
    }

    /**
     * tv_act takes the contact name, tv_time the phone, and iv_act the intro image after UrlUtil
     * converts its URL.
     */
    private void setInfo() {
        setText(R.id.tv_act, mData.getContactName());
        setText(R.id.tv_time, mData.getContactPhone());
        GlideUtil.load(this, (ImageView) getView(R.id.iv_act), UrlUtil.getConversionUrl(mData.getIntroUrl()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_kid_organizer_check_in;
    }


}
