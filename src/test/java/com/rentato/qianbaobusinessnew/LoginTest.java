/*
 * Exercises the login screen end to end against LenderServer. Each test starts that server, drops
 * any HTTP session, and launches the app until it reaches LoginActivityNew. Input is typed one
 * character at a time, and the SMS code is read from what the server prints to standard output.
 * The tests cover choosing between two organisations, a login that opens the web app and is
 * remembered on the next launch, the input and server error messages, digit-only mobile input, and
 * the upload authorisation call with a valid and an invalid token.
 */
package com.rentato.qianbaobusinessnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentato.qianbaobusinessnew.dialog.SelectOrgansDialog;
import com.rentato.qianbaobusinessnew.http.HttpClientManager;
import com.rentato.qianbaobusinessnew.http.RequestTaskQueue;
import com.rentato.qianbaobusinessnew.model.AliyunVideoImp;
import com.rentato.qianbaobusinessnew.tool.SharePreferenceUtil;
import com.rentato.qianbaobusinessnew.view.GetCodeButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import example.lender.LenderServer;

/** The login screen against the lender stand-in (stubs/example/lender). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivityNew login;
    private ByteArrayOutputStream console;

    @Before
    public void setUp() throws Exception {
        LenderServer.start();
        HttpClientManager.destroySession();
        // The cast fails setup if the launch lands anywhere but the login screen, for example when
        // a saved token sends it straight to the web app.
        login = (LoginActivityNew) Launch.start();
    }

    private void type(int id, String text) {
        EditText editText = login.findViewById(id);
        for (char c : text.toCharArray()) {
            // Inserting at the cursor one character at a time, instead of calling setText, lets
            // the field's own formatting run after every keystroke.
            editText.getText().insert(editText.getSelectionEnd(), String.valueOf(c));
        }
    }

    /** Types the mobile, taps the code button and waits for the answer; returns the SMS code sent. */
    private String askCode(String mobile) throws Exception {
        type(R.id.et_mobile, mobile);
        PrintStream out = System.out;
        console = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to capture the code the server prints; the finally
        // block restores the real stream even when an assertion fails.
        System.setOut(new PrintStream(console, true));
        try {
            login.findViewById(R.id.bt_auth_code).performClick();
            // The loading dialog kept under LoginActivityNew must show right after the tap, which
            // proves a request went out; the wait ends when the dialog closes.
            assertTrue(UIApplication.loadingMap.get("LoginActivityNew").isShowing());
            TestUtil.await(() -> !UIApplication.loadingMap.get("LoginActivityNew").isShowing());
        } finally {
            System.setOut(out);
        }
        // The pattern uses the digits exactly as passed in, for example SMS 13800000002 followed
        // by six digits; null means no code was sent.
        Matcher matcher = Pattern.compile("SMS " + mobile + " (\\d{6})").matcher(console.toString());
        return matcher.find() ? matcher.group(1) : null;
    }

    @Test
    public void askCodeWithTwoOrganisationsOffersTheChoice() throws Exception {
        String code = askCode("13800000002");
        // The field shows the number grouped 3-4-4.
        assertEquals("138 0000 0002", ((TextView) login.findViewById(R.id.et_mobile)).getText().toString());
        assertNotNull(code);
        GetCodeButton button = login.findViewById(R.id.bt_auth_code);
        assertFalse(button.isEnabled());
        // Right after the request, the button is disabled and shows the first countdown step.
        assertEquals("60s", button.getText().toString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectOrgansDialog);
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_organizationName)).getText().toString());
        }
        assertEquals(List.of("浦东支行", "徐汇支行"), names);
        ImageView first = list.getChildAt(0).findViewById(R.id.iv_selected);
        ImageView second = list.getChildAt(1).findViewById(R.id.iv_selected);
        // The first organisation starts out selected and shows the on icon; the second shows the
        // plain icon.
        assertEquals(R.mipmap.icon_organization_on, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_organization, shadowOf(second.getBackground()).getCreatedFromResId());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The chosen organisation is the one the login goes out with.
        type(R.id.et_msg_code, code);
        login.findViewById(R.id.bt_login).performClick();
        // Login stores the chosen organisation's numbers in UIApplication, so waiting on
        // organizationNo also covers the asynchronous reply.
        TestUtil.await(() -> "ORG002".equals(UIApplication.organizationNo));
        assertEquals("U00201", UIApplication.organizationUserNo);

        // 61 virtual seconds outlast the 60-second countdown, after which the button is enabled
        // again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void logInOpensTheWebAppAndTheNextLaunchGoesStraightThere() throws Exception {
        String code = askCode("13800000001");
        // A number with a single organisation gets no choice dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SelectOrgansDialog);
        type(R.id.et_msg_code, code);
        login.findViewById(R.id.bt_login).performClick();
        TestUtil.await(() -> login.isFinishing());

        String token = new SharePreferenceUtil(login).getPreferenceString("accessToken");
        // The issued token is saved to preferences and mirrored into UIApplication.accessToken;
        // this server issues 32-character tokens.
        assertEquals(32, token.length());
        assertEquals(token, UIApplication.accessToken);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("云助手", web.getStringExtra("title"));
        // The address joins the server root, the assistant page, the token, and s set to the
        // organisation number.
        assertEquals(BuildConfig.COMM_SERVER + "loan-assistant/index.html#/index?accessToken=" + token + "&s=ORG001",
                web.getStringExtra("url"));

        // The next process start reads the saved token, and the splash opens the web app.
        UIApplication.accessToken = null;
        // Clearing the static and rerunning onCreate reloads the token from preferences, as a
        // fresh process start would.
        RuntimeEnvironment.getApplication().onCreate();
        OtherWebActivity next = (OtherWebActivity) Launch.start();
        // On this launch the address ends with the token, so it carries no s parameter.
        assertTrue(next.getIntent().getStringExtra("url").endsWith("accessToken=" + token));
        assertEquals("云助手", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void wrongInputIsRefusedWithTheServersOrTheAppsMessage() throws Exception {
        login.findViewById(R.id.bt_login).performClick();
        // With both fields empty, the mobile number is checked first.
        assertEquals("请输入登录手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.et_mobile, "1234");
        login.findViewById(R.id.bt_auth_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // An invalid number is refused locally, and no loading dialog appears.
        assertFalse(UIApplication.loadingMap.get("LoginActivityNew").isShowing());

        login.findViewById(R.id.bt_login).performClick();
        // Login only needs a non-empty number before checking the code, so 1234 gets through to
        // the code check.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_mobile)).setText("");
        // The server rejects an unknown number with its own message and sends no SMS.
        assertNull(askCode("13900000009"));
        assertEquals("该手机号未开通", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_mobile)).setText("");
        String code = askCode("13800000001");
        // Picks a six-digit code that is certain to differ from the real one.
        type(R.id.et_msg_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.bt_login).performClick();
        TestUtil.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theMobileFieldTakesDigitsOnly() {
        EditText mobile = login.findViewById(R.id.et_mobile);
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_1,
                KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_2}) {
            mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("159 12", mobile.getText().toString());
    }

    @Test
    public void uploadCredentialsOnlyForAnIssuedToken() throws Exception {
        String code = askCode("13800000001");
        type(R.id.et_msg_code, code);
        login.findViewById(R.id.bt_login).performClick();
        TestUtil.await(() -> login.isFinishing());

        final List<String> calls = new ArrayList<>();
        // Records each callback as a short string so both outcomes can be checked in order.
        RequestTaskQueue.ICallBack callBack = new RequestTaskQueue.ICallBack() {
            public void onSuccess(int requestCode, String str) { calls.add("success " + str); }
            public void onFail(int requestCode, String code, String message) { calls.add("fail " + message); }
            public void onLogout(String code, String message) { calls.add("logout " + code); }
        };
        RequestTaskQueue queue = new RequestTaskQueue(callBack);
        queue.addRequestTask(new AliyunVideoImp().getUploadAuth(UIApplication.accessToken));
        queue.startTaskQueue();
        TestUtil.await(() -> calls.size() == 1);
        // A valid token yields upload credentials: an accessKeyId beginning with STS., a
        // securityToken and an expiration.
        assertTrue(calls.get(0), calls.get(0).matches("success .*\"accessKeyId\":\"STS\\..*\"securityToken\".*\"expiration\".*"));

        queue.addRequestTask(new AliyunVideoImp().getUploadAuth("forged"));
        queue.startTaskQueue();
        TestUtil.await(() -> calls.size() == 2);
        // An unknown token makes the request end in onLogout with code 90000000, not in onFail.
        assertEquals("logout 90000000", calls.get(1));
    }
}
