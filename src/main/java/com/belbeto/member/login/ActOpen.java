/*
 * Acts as the launch gate: on first run it shows a ServiceDialog whose decline button finishes
 * this screen and whose accept button stores the "dialog" flag and continues; later runs skip the
 * dialog. Continuing starts MainActivity, opening its message tab when the launch intent carries
 * an offline push, and then finishes this screen.
 */
package com.belbeto.member.login;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.dialog.ServiceDialog;
import com.belbeto.member.im.push.OfflineMessageDispatcher;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.SpUtil;

/**开屏页
 */
public class ActOpen extends AppCompatActivity {

    private static final String TAG = "ActOpen";
    private CountDownTimer cdt;
    /**
     * Loaded in onCreate before show() reads it; it is unboxed there.
     */
    private Boolean dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_open);
        dialog = (Boolean) SpUtil.get("dialog", false);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent so the offline push check reads it.
        setIntent(intent);
    }

    private void initData() {
        CacheHelp.instance().setOssDomain("https://oss.backend.example/");
        show();
    }

    private void show() {
        if (!dialog) {
            ServiceDialog dialog = ServiceDialog.newInstance();
            dialog.addOnDialogClickListener(new ServiceDialog.IDialogClickListener() {
                @Override
                public void onFinish() {
                    finish();
                }
                @Override
                public void onStart() {
                    SpUtil.put("dialog", true);
                    countdownTime();
                }
            });
            dialog.show(getSupportFragmentManager());
        } else {
            countdownTime();
        }
    }

    /**
     * No timer runs here: it routes at once and then finishes.
     */
    private void countdownTime() {
        handleOfflinePush();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cdt != null) {
            cdt.cancel();
        }
    }

    /**
     * Cancels the timer and runs its finish by hand, and clearing the reference makes a second tap
     * do nothing.
     */
    public void toFinish(View view) {
        if (cdt != null) {
            cdt.cancel();
            cdt.onFinish();
            cdt = null;
        }
    }

    @Override
    public void onBackPressed() {

    }

    private void handleOfflinePush(){
        if(OfflineMessageDispatcher.parseOfflineMessage(getIntent()) != null){
            // Clearing the intent stops the same push from being handled again, and all of the
            // app's notifications are cancelled before MainActivity opens with defaultTabPos
            // "frag_message" and key "message".
            setIntent(null);
            NotificationManager mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            if(mNotificationManager!=null){
                mNotificationManager.cancelAll();
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("defaultTabPos", "frag_message");
            intent.putExtra("key", "message");
            startActivity(intent);
        }else{
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
