package com.belbeto.member.my;

import android.app.Activity;
import android.content.Intent;

import com.belbeto.member.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScratchSmokeTest {
    static final String[] NAMES = System.getProperty("smoke", "").split(",");

    @Test
    public void smoke() throws Exception {
        StringBuilder out = new StringBuilder();
        for (String n : NAMES) {
            if (n.isEmpty()) continue;
            CoreRun.consented();
            CoreRun.loggedIn();
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.belbeto.member." + n);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                i.putExtra("userId", "10001").putExtra("key_pinplay_user_id", "10001").putExtra("url", "http://127.0.0.1:1/x.html")
                        .putExtra("title", "T").putExtra("mobile", "13800000000").putExtra("name", "n").putExtra("fans", "fans");
                Activity a = Robolectric.buildActivity(c, i).setup().get();
                AppRun.pass(Duration.ofSeconds(2));
                out.append("OK ").append(n).append(' ').append(AppRun.texts(a.getWindow().getDecorView())).append('\n');
                out.append("   REQ ").append(AppRun.BACKEND.requests().stream().map(r -> r.path).collect(java.util.stream.Collectors.toList())).append('\n');
            } catch (Throwable t) {
                out.append("FAIL ").append(n).append(' ').append(t).append('\n');
                for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.belbeto") || e.getClassName().startsWith("com.vallevan")) out.append("    at ").append(e).append('\n');
                Throwable c = t.getCause();
                if (c != null) { out.append("  cause ").append(c).append('\n'); for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.belbeto")) out.append("    at ").append(e).append('\n'); }
            }
        }
        System.out.println("SMOKE\n" + out);
    }
}
