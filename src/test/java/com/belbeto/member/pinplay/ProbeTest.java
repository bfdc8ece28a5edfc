package com.belbeto.member.pinplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belbeto.member.AppRun;
import com.belbeto.member.pinplay.page.*;
import com.belbeto.member.tool.CacheHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Before
    public void setUp() {
        AppRun.freshInstall();
        CacheHelp.instance().setData("tok", "u1", "13800000000", "", "user", "Nick", 1);
    }

    private void open(Class<? extends Activity> c, Object... kv) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof Integer) i.putExtra((String) kv[k], (Integer) v);
            else if (v instanceof Boolean) i.putExtra((String) kv[k], (Boolean) v);
            else i.putExtra((String) kv[k], (String) v);
        }
        try {
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            AppRun.pass(Duration.ofSeconds(2));
            System.out.println("PROBE OK " + c.getSimpleName() + " " + AppRun.texts(a.getWindow().getDecorView()));
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void probe() {
        open(DynamicDetailActivity.class, "from", "", "id", "p1");
        open(PublishActivity.class);
        open(ComplaintActivity.class, "reportBizType", "1", "reportBizId", "p1");
        open(PinPlayDetailActivity.class, "id", "a1", "from", "");
        open(MyPinPlayActivity.class);
        open(MenuSelectActivity.class, "actId", "", "playType", 1, "shopId", "s1");
        open(MenuDetailActivity.class, "id", "m1");
        open(ShopInfoActivity.class, "shopId", "s1", "shopActId", "");
        open(ShopAlbumActivity.class, "shopId", "s1");
        open(PiningPlayActivity.class, "shopId", "s1", "defaultTab", 0);
        open(ScenePinDetailActivity.class, "id", "sc1");
        open(PinPlayActivitysDetailActivity.class, "playShopActId", "t1");
        open(NearByMapActivity.class);
        open(NaviBeforeActivity.class);
        open(KFBRechargeActivity.class, "from", 0, "needKFB", 10);
        open(PlayMsgDetailActivity.class, "msgType", 100);
        open(CreatePlayTypeActivity.class, "playType", 2, "from", 0);
        open(RelativePinPlayActActivity.class, "childActId", "");
        open(com.belbeto.member.pinplay.video.FullScreenVideoAct.class);
    }
}
