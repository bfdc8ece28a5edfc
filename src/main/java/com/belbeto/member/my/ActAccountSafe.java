/*
 * Account and security screen. It shows the mobile number passed in the launching intent's extras.
 * Its logout row opens a dialog that cannot be cancelled, and its button clears the session
 * through `CacheHelp`, reopens `MainActivity` with an exit flag, and finishes this screen.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;

/**
 * 账号与安全
 */
public class ActAccountSafe extends StatusBarAct {
    /**
     * Stays null when the intent has no extras or no "mobile" entry, and the label then shows
     * null.
     */
    private String mobile;
    private FrameLayout mFlPhone;
    private FrameLayout mFlLogout;
    private AlertDialog notificationEnabledDialog;
    private TextView tvMobile;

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
        setToolBar("账号与安全");
        mFlPhone = (FrameLayout) findViewById(R.id.flPhone);
        mFlLogout = findViewById(R.id.flLogout);
        tvMobile = findViewById(R.id.tvMobile);
        tvMobile.setText(mobile);
        AppUtils.preventRepeatedClick(mFlLogout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    /**
     * 注销
     */
    public void logout() {
        // The dialog is built once and reused on later taps.
        if (null == notificationEnabledDialog) {
            notificationEnabledDialog = new AlertDialog.Builder(this)
                    .setTitle("账号注销")
                    .setMessage("已提交申请，7个工作日内完成审核。")
                    .setCancelable(false)
                    .setPositiveButton("知道了", (dialog, which) -> {
                        //logout账号
                        CacheHelp.instance().exitApp();
                        Intent intent = new Intent(this, MainActivity.class);
                        // `MainActivity` receives "key" = "exit" to learn that the user logged
                        // out.
                        intent.putExtra("key", "exit");
                        startActivity(intent);
                        finish();
                    })
                    .create();
        }
        // This check keeps a second tap from showing the dialog again while it is already open.
        if (!notificationEnabledDialog.isShowing()) {
            notificationEnabledDialog.show();
        }
    }
}
