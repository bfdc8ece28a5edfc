/*
 * Routes deep links and push notification taps without showing any UI. The target URI comes from
 * the intent data, or, when a JMessageExtra extra exists, from its n_extras push payload: types 5,
 * 6 and 7 map to the coupon URI, while other types go straight to JumpUtils. JumpUtils turns the
 * URI into an intent, which is launched according to whether MainActivity is running and whether
 * the service dialog was accepted; every path ends in finish().
 */
package com.belbeto.member.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.TaskStackBuilder;

import com.belbeto.member.base.MainActivity;
import com.belbeto.member.jump.JumpUtils;
import com.belbeto.member.jump.LaunchedUtils;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.push.PushNotifyEty;
import com.belbeto.member.tool.AppManager;
import com.vallevan.baselib.tools.JsonUtil;
import com.vallevan.baselib.tools.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**解析intent url跳转 中转页面*/
public class IntentParseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Uri uri = null;
        Bundle bundle = intent.getExtras();
        String jMessageExtra = null;
        if(bundle != null) {
            jMessageExtra = bundle.getString("JMessageExtra");
        }
        if(TextUtils.isEmpty(jMessageExtra)){
            uri = intent.getData();
        } else {
            // Bad JSON, a null payload or a non-numeric pushType is caught and leaves uri null, so
            // the check below just finishes; e.g. pushType "6" gives the coupon URI, while "abc"
            // lands in the catch.
            try {
                JSONObject jsonObject = new JSONObject(jMessageExtra);
                String nExtras = jsonObject.optString("n_extras");
                PushNotifyEty pushNotifyEty = JsonUtil.getInstance().jsonToObj(nExtras, PushNotifyEty.class);
                int pushType = Integer.parseInt(pushNotifyEty.getPushType());

                //推送桌面提醒但打开跳转到优惠券
                if(pushType == 5 ||
                    pushType == 6 ||
                    pushType == 7){
                    uri = Uri.parse("xknyuri://vip/coupons?value=0");
                }else{
                    JumpUtils.messageNotifyClickOpen(this, pushNotifyEty);
                    finish();
                    return;
                }
            }catch (JSONException | NumberFormatException | NullPointerException e){
                e.printStackTrace();
            }
        }

        if(uri == null){
            finish();
            return;
        }

        Intent parseIntent = JumpUtils.parseIntent(this, uri);
        if (parseIntent == null) {
            finish();
            return;
        }

        if (!AppManager.getInstance().isRunActivity(LiveHomeActivity.class)) {
            parseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (LaunchedUtils.isLaunchedActivity(this, MainActivity.class)) {
            startActivity(parseIntent);
         } else {
            // Without a running MainActivity, an accepted service dialog lets TaskStackBuilder add
            // the target's declared parents beneath it; otherwise the intent is redirected to
            // ActOpen, keeping its data and extras, so the dialog is shown first.
            if ((Boolean) SpUtil.get("dialog", false)) {
                TaskStackBuilder.create(this)
                        .addParentStack(parseIntent.getComponent())
                        .addNextIntent(parseIntent)
                        .startActivities();
            } else {
                parseIntent.setClass(this, ActOpen.class);
                startActivity(parseIntent);
            }
        }
        finish();
    }

}
