/*
 * Publishes works with two pictures and checks both the uploads and the publish request. setUp
 * grants storage and media permissions and serves an STS token. The test then calls the picture
 * selector's result listener directly with two files it has written, fills in the text and the
 * activity type, and publishes. The assertions count PUT uploads and read the publish body as
 * JSON.
 */
package com.belbeto.member.match;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.view.MatchWorksPublishActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** An anchor publishes works with two pictures to the portfolio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WorksPublishTest {

    @Before
    public void setUp() {
        Ui.loggedIn();
        // The older storage permissions and the newer media-read permissions are all granted
        // before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // This is the STS token answer that the publish screen asks for as it starts, and it is
        // awaited after the launch.
        BACKEND.put("vip/app/getStsToken", "{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}");
    }

    @Test
    public void publishWorksWithTwoPictures() throws Exception {
        MatchWorksPublishActivity.toActivity(Ui.host());
        MatchWorksPublishActivity publish = AppRun.startNext(MatchWorksPublishActivity.class);
        AppRun.awaitRequest("vip/app/getStsToken");

        // The add tile opens a choice dialog. Choosing pictures sets up the selector config, whose
        // onResultCallListener is then fed the files directly.
        AppRun.shown(publish.findViewById(R.id.llAdd)).performClick();
        Ui.click(Ui.dialog(), "选择图片");
        // the gallery hands back the two pictures the user ticked
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(pictures(publish, "stage.jpg", "crowd.jpg"));
        ((EditText) publish.findViewById(R.id.edtMsg)).setText("Friday night highlights");
        // The activity type picked here is the one sent as activityType 2.
        Ui.click(publish, "活动类型");
        Ui.click(Ui.dialog(), "最美厨娘");
        Ui.click(Ui.dialog(), "确认");
        Ui.click(publish, "发布");

        JsonObject sent = JsonParser.parseString(AppRun.awaitRequest("play/liveBroadcastMoment/publishWorks").body).getAsJsonObject();
        // Each picture is uploaded by one PUT to a path containing play/act/, so two pictures give
        // two uploads.
        assertEquals(2, BACKEND.requests().stream().filter(r -> r.method.equals("PUT") && r.path.contains("play/act/")).count());
        assertEquals("Friday night highlights", sent.get("content").getAsString());
        // momentType 1 is what the screen sends for this picture post.
        assertEquals(1, sent.get("momentType").getAsInt());
        assertEquals(2, sent.get("activityType").getAsInt());
        // mediaList has one entry per uploaded picture.
        assertEquals(2, sent.getAsJsonArray("mediaList").size());
        // The screen finishes once publishing succeeds.
        AppRun.waitUntil(publish::isFinishing);
    }

    /**
     * For each name, an 8x6 bitmap is written as a JPEG at quality 80 into the screen's cache
     * directory, so the file exists and decodes. It is then wrapped as a LocalMedia with its real
     * path and an image/jpeg MIME type set explicitly.
     */
    private static ArrayList<LocalMedia> pictures(MatchWorksPublishActivity screen, String... names) throws Exception {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String name : names) {
            File file = new File(screen.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            LocalMedia item = LocalMedia.generateLocalMedia(screen, file.getPath());
            item.setRealPath(file.getPath());
            item.setMimeType("image/jpeg");
            media.add(item);
        }
        return media;
    }
}
