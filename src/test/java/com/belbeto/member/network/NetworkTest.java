/*
 * Checks the layers every screen relies on: a BasePresenter request whose parsed answer, or null
 * on failure, lands in the results list through the listener built in setUp; the token-expiry and
 * error paths with their toast and quit broadcast; a NewCommonPopup opened and closed through its
 * button; and the code BaseObserver reports for a custom error with a plain-text body. Each
 * request test first registers BACKEND's answer for a path, then calls the presenter and waits
 * until the listener has run.
 */
package com.belbeto.member.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.dialog.NewCommonPopup;
import com.belbeto.member.tool.AliTokenEty;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.VariableUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The layers every screen stands on: requests to the backend, the envelope, XPopup dialogs. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Every object the presenter's listener receives, in arrival order; a failed request adds
     * null, so a non-empty list shows the listener ran even when no data came back.
     */
    private final List<Object> results = new ArrayList<>();
    private BasePresenter presenter;

    @Before
    public void setUp() {
        AppRun.freshInstall();
        // The listener drops its type argument and keeps only the object, so each test reads the
        // first answer from results.get(0).
        presenter = new BasePresenter(RuntimeEnvironment.getApplication(), null, (type, obj) -> results.add(obj));
    }

    @Test
    public void aPresenterHandsTheParsedAnswerToItsListener() {
        // The three fields are parsed into an AliTokenEty wrapped in an ObjectEty; two are
        // checked, along with the request having gone out as GET.
        AppRun.BACKEND.put("vip/app/getStsToken", "{\"accessKeyId\":\"id-1\",\"accessKeySecret\":\"secret\",\"securityToken\":\"sts\"}");
        presenter.getStsToken(presenter.getPresenterListener());
        AppRun.waitUntil(() -> !results.isEmpty());

        AliTokenEty token = ((ObjectEty<AliTokenEty>) results.get(0)).getData();
        assertEquals("id-1", token.getAccessKeyId());
        assertEquals("sts", token.getSecurityToken());
        assertEquals("GET", AppRun.BACKEND.requests("vip/app/getStsToken").get(0).method);
    }

    @Test
    public void anExpiredTokenAsksToLogInAndTellsTheApp() {
        // The count is a static field, so it is reset here to keep a value left by an earlier test
        // from changing the expiry path.
        VariableUtils.receive_token_count = 0;
        List<Intent> quits = new ArrayList<>();
        // The receiver is registered with the quit filter before the request is made, so the
        // broadcast sent on expiry is recorded in quits.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                quits.add(intent);
            }
        }, new IntentFilter(ApiConfig.getQuitBroadcastReceiverFilter()));
        // Failing with ApiConfig's invalid-token code takes the expiry path, unlike the plain 500
        // failure in the next test.
        AppRun.BACKEND.fail("vip/app/getStsToken", ApiConfig.getInvalidateToken(), "expired");

        presenter.getStsToken(presenter.getPresenterListener());
        AppRun.waitUntil(() -> !results.isEmpty());

        // On expiry the listener still runs with null, the user sees the login prompt, and the
        // quit broadcast carries token_invalid set to quit_app.
        assertNull(results.get(0));
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("quit_app", quits.get(0).getStringExtra("token_invalid"));
    }

    @Test
    public void aFailedAnswerShowsTheServersMessage() {
        // Any other failure code, here 500, makes the failure's message text the toast.
        AppRun.BACKEND.fail("vip/app/getStsToken", 500, "busy now");
        presenter.getStsToken(presenter.getPresenterListener());
        AppRun.waitUntil(() -> !results.isEmpty());

        assertNull(results.get(0));
        assertEquals("busy now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anXPopupDialogOpensAndClosesOnItsButton() {
        Context activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] confirmed = {false};
        new NewCommonPopup.Builder(activity).setTitleContent("Title", "Body").setButton("No", "Yes")
                .setRightListener(() -> confirmed[0] = true).show();
        // The test goes on only once ShadowDialog reports a latest dialog, then reads its content
        // view by id.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Body", ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // One tap on the confirm view must both run the right listener and dismiss the dialog.
        dialog.findViewById(R.id.tv_confirm).performClick();
        AppRun.waitUntil(() -> !dialog.isShowing());
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCustomErrorWithAPlainTextBodyReachesTheRequestWithoutACode() {
        // Starting at -1 means the later assertion of 0 proves onErrorCustom was called with 0
        // rather than never called.
        int[] code = {-1};
        BaseObserver<BaseResponseEntity> observer = new BaseObserver<BaseResponseEntity>(null) {
            @Override
            public void onSuccess(BaseResponseEntity entity) {
            }

            @Override
            public void onErrorCustom(int c) {
                code[0] = c;
            }
        };
        // A 418 whose body is plain text rather than JSON yields no code, so the observer passes
        // 0.
        observer.onError(new HttpException(Response.error(418, ResponseBody.create(MediaType.parse("text/plain"), "busy now"))));
        assertEquals(0, code[0]);
    }
}
