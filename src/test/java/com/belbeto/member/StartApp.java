package com.belbeto.member;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.belbeto.member.base.MainActivity;
import com.belbeto.member.login.ActOpen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test of the suite: the README's start command (mvn -B test -Dtest=StartApp). Launches the
 * app from ActOpen against the backend stand-in with the sample data of stubs/data, accepts the
 * terms, prints the texts on the main screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ActOpen open = Robolectric.buildActivity(ActOpen.class).setup().get();
        AppRun.waitUntil(() -> !open.getSupportFragmentManager().getFragments().isEmpty());
        ((DialogFragment) open.getSupportFragmentManager().getFragments().get(0))
                .getDialog().findViewById(R.id.btn2).performClick();
        MainActivity main = AppRun.startNext(MainActivity.class);
        // the life tab first asks for the location (温馨提示 … 拒绝 / 开启): allow it, as a user would
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        AppRun.shown(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).performClick();
        // let the first tab load its data from the stand-in
        AppRun.pass(java.time.Duration.ofSeconds(3));

        View decor = main.getWindow().getDecorView();
        for (String text : AppRun.texts(decor)) System.out.println("screen: " + text);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target", "screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
