/*
 * Checks that an activity detail with live fields shows its stream in a floating view added
 * straight to the window manager. Tapping that view opens the live screen, and closing it brings
 * back the live icon on the page. The floating view is found through Robolectric's shadow of the
 * window manager, because it is not part of the activity's own layout.
 */
package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** An activity that is being streamed shows the live picture in a floating window. */
@RunWith(RobolectricTestRunner.class)
public class LiveWindowTest {

    @Before
    public void setUp() {
        Kids.loggedIn();
        BACKEND.put("play/childActMessage/actAskList", "{\"total\":0,\"list\":[]}");
        // Inserts liveAnchorId and pullUrl just before the "groupId" key of the shared detail
        // JSON, so the detail reports a live stream.
        BACKEND.put("play/childAct/detail", ActDetailSignUpTest.DETAIL.replace("\"groupId\"",
                "\"liveAnchorId\":\"a5\",\"pullUrl\":\"rtmp://live.example/a5.flv\",\"groupId\""));
    }

    private static List<View> windows(ActDetailjoinedActivity detail) {
        // Returns the views added directly to the window manager. The floating player is one of
        // these.
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) shadowOf((WindowManager) detail.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void liveActivityFloatsItsStream() {
        ActDetailjoinedActivity detail = ActDetailSignUpTest.openDetail();
        // orElseThrow fails the test when no floating view holding layout_content exists.
        View window = windows(detail).stream().filter(v -> v.findViewById(R.id.layout_content) != null).findFirst().orElseThrow();
        // While the floating player is shown, the page's own live icon stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_live).getVisibility());

        // The height is compared with 160 dp converted to pixels; at density 2.0, for example, it
        // must be at least 320 px.
        View content = AppRun.shown(window.findViewById(R.id.layout_content));
        // the mini player keeps its 120x160dp, though inflated with no parent
        assertTrue(content.getHeight() >= 160 * content.getResources().getDisplayMetrics().density);
        content.performClick();
        // The live screen is opened with the anchor id a5 taken from the detail stub.
        assertEquals("a5", Kids.started(LiveHomeActivity.class).getStringExtra(LiveHomeActivity.EXTRA_ID));

        AppRun.shown(window.findViewById(R.id.iv_close)).performClick();
        // Closing removes the floating view from the window manager and makes the page's live icon
        // visible again.
        assertTrue(windows(detail).stream().noneMatch(v -> v.findViewById(R.id.layout_content) != null));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_live).getVisibility());
    }
}
