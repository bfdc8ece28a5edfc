/*
 * Settings screen. It shows the installed version and, once the presenter reports one, a newer
 * downloadable version. It shows whether system notifications are on and links to the app's
 * notification settings. It also opens the account-safety, agreement, privacy, about and
 * business-licence pages. initData creates the single CheckVersionPresenter that every remote call
 * here goes through, and its results come back through the CheckVersionContract callbacks, so
 * handlers that use the presenter depend on initData having run.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.bean.NewVersionInfo;
import com.belbeto.member.base.bean.VersionDto;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.home.view.CheckVersionPresenter;
import com.belbeto.member.home.view.contract.CheckVersionContract;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.update.AppUpdateDialog;
import com.belbeto.member.userinfo.ProgressPop;
import com.belbeto.member.web.ActWebView;
import com.belbeto.member.web.ProtocolBaseActivity;

public class ActSet extends StatusBarAct implements CheckVersionContract {
    /**
     * Phone number read from the launching intent's extras in getData and forwarded to
     * ActAccountSafe; it stays null when no extras were passed.
     */
    private String mobile;
    /**
     * Set only by onRemoteCheckVersionSuccess, and only when the reported version has a non-empty
     * download URL; toUpdateVersion does nothing while it is null.
     */
    private NewVersionInfo versionInfo;
    private CheckVersionPresenter checkVersionPresenter;

    private ImageView ivArrowPush;
    private TextView tvPush;
    private LinearLayout llPush;

    private LinearLayout llAccountSafe;

    /**
     * 这个方法一般在initview 之前就想拿到值的时候使用
     *
     * @param savedInstanceState
     */
    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mobile = bundle.getString("mobile");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivArrowPush = findViewById(R.id.ivArrowPush);
        tvPush = findViewById(R.id.tvPush);
        llPush = findViewById(R.id.ll_push);

        llAccountSafe=findViewById(R.id.ly_account_safe);

        AppUtils.preventRepeatedClick(llAccountSafe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // Read at click time, so it is whatever getData stored, possibly null.
                data.putString("mobile", mobile);
                startActivity(ActAccountSafe.class, data);
            }
        });
    }

    /**
     * 退出登录
     */
    public void toExit(View view) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleContent("", "确定要退出当前账号吗？", Gravity.CENTER);
        dialog.setButton("取消", "确认");
        // The presenter is created in initData, so this confirm handler relies on initData having
        // run; the local sign-out steps follow in onRemoteDataCallBack.
        dialog.setRightOnClickListener(() -> checkVersionPresenter.logout());
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_set;
    }

    @Override
    protected void initData() {
        setToolBar("设置");
        // Debug builds join name and code with an underscore, e.g. name 2.1.0 and code 210 give
        // "2.1.0_210"; other builds show "V2.1.0".
        if (CacheHelp.IS_DEBUG) {
            setText(R.id.tv_curr_version, AppUtils.getAppVersionName(this) + "_" + AppUtils.getAppVersionCode(this));
        } else {
            setText(R.id.tv_curr_version, "V" + AppUtils.getAppVersionName(this));
        }

        // The one presenter used by toExit, the business-licence click and the version check
        // below.
        checkVersionPresenter = new CheckVersionPresenter(this, this.mLifecycle, this);
        // 检查最新版本
        VersionDto dto = new VersionDto();
        dto.setVersionCode(AppUtils.getAppVersionCode(this));
        dto.setAppCode(3);
        dto.setPlatform(2);
        // The reply arrives in onRemoteCheckVersionSuccess or onRemoteCheckVersionFail.
        checkVersionPresenter.getVersionInfo(dto);
        if (!CacheHelp.instance().isLogin()) {
            setVisibility(R.id.btn, View.GONE);
        }

        //营业执照与平台资质说明
        AppUtils.preventRepeatedClick(this.findViewById(R.id.ly_yingye), v -> {
            // The branch for request id 222 in onRemoteDataCallBack opens the returned text in
            // ProtocolBaseActivity.
            checkVersionPresenter.playCopyWriting("business_license");
        });
        AppUtils.preventRepeatedClick(this.findViewById(R.id.ll_push), v -> {
            // Leaves the app for the system notification settings; onResume re-reads the state
            // when the user comes back.
            JPushInterface.goToAppNotificationSettings(this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a change made in system settings shows at once.
        checkNotifySetting();
    }

    /**
     * On API 26 and above, only importance NONE counts as closed and any other importance returns
     * true; below 26 it relies on areNotificationsEnabled.
     */
    public static boolean isNotificationOpen(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            //8.0手机以上
            if (NotificationManagerCompat.from(context).getImportance() == NotificationManagerCompat.IMPORTANCE_NONE) {
                // 关闭状态
                return false;
            }
            return true;
        } else {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // areNotificationsEnabled方法的有效性官方只最low 19，低于19的返回true
            return manager.areNotificationsEnabled();
        }
    }

    private void checkNotifySetting() {
        // Open shows a grey "已开启" with the arrow hidden; closed shows the arrow and an orange
        // "去开启" prompt for tapping ll_push.
        if (isNotificationOpen(this)) {
            ivArrowPush.setVisibility(View.GONE);
            tvPush.setText("已开启");
            tvPush.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else {
            ivArrowPush.setVisibility(View.VISIBLE);
            tvPush.setText("去开启");
            tvPush.setTextColor(ContextCompat.getColor(this, R.color.color_ffee7521));
        }
    }

    //服务协议
    public void toXy(View view) {
        Bundle data = new Bundle();
        // Both legal pages are web pages under CacheHelp.HTTP_BASE_URL, shown in ActWebView with
        // the given title.
        data.putString("url", CacheHelp.HTTP_BASE_URL + "api/vipUserAgreement.html");
        data.putString("title", "用户协议");
        startActivity(ActWebView.class, data);
    }

    //隐私政策
    public void toYs(View view) {
        Bundle data = new Bundle();
        data.putString("url", CacheHelp.HTTP_BASE_URL + "api/vipPrivacyPolicy.html");
        data.putString("title", "隐私政策");
        startActivity(ActWebView.class, data);
    }

    public void toUpdateVersion(View view) {
        // Without a stored version that has a download URL, the tap is ignored, so the dialog
        // appears only after a check found an update.
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getDownloadUrl()))
            AppUpdateDialog.show(this, this.getLifecycle(), versionInfo, null);
    }

    //检查app更新返回checkVersionPresenter
    @Override
    public void onRemoteCheckVersionSuccess(NewVersionInfo versionInfo) {
        // An empty download URL means there is nothing to offer: the label stays hidden and
        // versionInfo keeps its previous value.
        if (!TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
            this.versionInfo = versionInfo;
            setText(R.id.tv_new_version, versionInfo.getVersionName() + "更新");
            setVisibility(R.id.tv_new_version, View.VISIBLE);
        }
    }

    @Override
    public void onRemoteCheckVersionFail(String error) {

    }

    @Override
    public void onRemoteDataCallBack(int requestid, Object result) {
        // Request id 1 clears the login cache, the IM session and the push alias and tags, then
        // navigates away.
        if (requestid == 1) {
            CacheHelp.instance().exitApp();
            IMHelper.logout();
            JPushInterface.deleteAlias(NjApplication.getAppContext(), 1);
            JPushInterface.cleanTags(NjApplication.getAppContext(), 1);
            // Shows a progress pop for 1000 ms, then opens MainActivity with extra key "exit" and
            // finishes this screen.
            ProgressPop.show(this, 1000L, new PopCallback<Object>() {
                @Override
                public void callback(Object value) {
                    Intent intent = new Intent(ActSet.this, MainActivity.class);
                    intent.putExtra("key", "exit");
                    ActSet.this.startActivity(intent);
                    ActSet.this.finish();
                }
            });
        } else if (requestid == 222) {
            // The result must be an ObjectEty whose data is a String, or the casts throw
            // ClassCastException.
            ProtocolBaseActivity.toActivity(this, "营业执照与平台资质", (String) ((ObjectEty) result).getData());
        }
    }

    //关于
    public void toAbout(View view) {
        startActivity(ActAbout.class, null);
    }
}
