/*
 * Turns a device shake into an in-app notification whose tap opens the game home screen. register
 * creates the shake listener and vibrator once and starts listening, and unregister stops it. Each
 * shake shows the same notification, built on the first shake, and vibrates only if it was not
 * already on screen.
 */
package com.belbeto.member.game.pop;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.airbnb.lottie.LottieAnimationView;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.game.view.GameHomeActivity;
import com.belbeto.member.live2.variety.popu.shaker.ShakeListener;
import com.belbeto.member.tool.CacheHelp;

public class ShakeNotyClient implements ShakeListener.OnShakeListenerCallBack {


    private ShakeListener shakeListener;
    private Activity activity;
    private AppNotification appNotification;
    private Vibrator vibrator;

    public ShakeNotyClient(Activity activity) {
        this.activity = activity;
    }


    /**
     * Repeated calls reuse the existing listener and only start it again.
     */
    public void register() {

        if (shakeListener == null) {
            shakeListener = new ShakeListener(NjApplication.getAppContext());
            shakeListener.setOnShakeListener(this);
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }

        shakeListener.start();


    }

    /**
     * Expects register to have run, since the listener is only created there.
     */
    public void unregister() {

        shakeListener.stop();


    }


    @Override
    public void onShake() {
        if (appNotification == null) {

            // Built once and reused. It stays for five seconds, and a tap opens the game home only
            // for a logged-in user.
            appNotification = new AppNotification(activity).setContentView(R.layout.layout_shake_notification)
                    .setDuration(5_000L).setOnClickListener(view -> {
                        if (CacheHelp.instance().notLogin(activity)) {
                            return;
                        }
                        GameHomeActivity.toActivity(activity);
                    });
            LottieAnimationView stackView = (LottieAnimationView) appNotification.findViewById(R.id.lottie);
            stackView.setAnimation("app_shake.json");
            stackView.setRepeatCount(ValueAnimator.INFINITE);
            stackView.playAnimation();
        }
        // A shake while the notification is already visible shows it again without another 200 ms
        // buzz.
        if (!appNotification.isShowing()) {
            vibrator.vibrate(200L);
        }
        appNotification.show();
    }
}
