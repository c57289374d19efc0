/*
 * Robolectric tests that drive PermissionUtil and CommUtils against a bare Activity built fresh
 * for each test. Each permission check pairs a request with TestUtil.answerPermissions, then
 * asserts either the callbacks the shared listener appended to calls or the intent the activity
 * started, read through its shadow. The SMS test also registers a proxy ISms binder so that
 * SmsManager can send on a host without telephony, then reads the last message the Robolectric
 * shadow recorded.
 */
package com.rentato.qianbaobusinessnew.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.telephony.SmsManager;

import com.rentato.qianbaobusinessnew.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;


import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** PermissionUtil and the CommUtils calls that need a permission. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    /**
     * Callbacks are recorded in arrival order, so the assertions check both how many fired and in
     * what sequence. JUnit 4 makes a new test instance per method, so each test starts with an
     * empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final PermissionUtil.PermissionListener listener = new PermissionUtil.PermissionListener() {
        public void onGranted() { calls.add("granted"); }
        public void onRevoked() { calls.add("revoked"); }
    };
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so permission requests run
        // against a resumed, visible activity.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @Test
    public void requestPermissionAsksOnlyForWhatIsMissing() {
        PermissionUtil.getInstance().requestPermission(activity, listener, Manifest.permission.CALL_PHONE);
        // While the permission is missing, nothing is reported until the pending request is
        // answered.
        assertEquals(List.of(), calls);
        TestUtil.answerPermissions(activity, false);
        // A denied answer produces exactly one revoked callback.
        assertEquals(List.of("revoked"), calls);

        PermissionUtil.getInstance().requestPermission(activity, listener, Manifest.permission.CALL_PHONE);
        TestUtil.answerPermissions(activity, true);
        assertEquals(List.of("revoked", "granted"), calls);

        // The permission is already held here, so granted is reported at once with no answer step.
        PermissionUtil.getInstance().requestPermission(activity, listener, Manifest.permission.CALL_PHONE);
        assertEquals(List.of("revoked", "granted", "granted"), calls);
        // A granted permission also starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the activity is destroyed, the request reports revoked even though the permission
        // was granted earlier. Only the fourth entry is checked; the list's length is not.
        controller.pause().stop().destroy();
        PermissionUtil.getInstance().requestPermission(activity, listener, Manifest.permission.CALL_PHONE);
        assertEquals("revoked", calls.get(3));
    }

    @Test
    public void dialCallCallsTheNumberWithoutHyphensOnceAllowed() {
        // The call intent appears only after the permission is answered. The expected data shows
        // the hyphens stripped: 010-1234-5678 becomes tel:01012345678.
        CommUtils.dialCall(activity, "010-1234-5678");
        TestUtil.answerPermissions(activity, true);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01012345678", call.getDataString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sendSmsOpensTheEditorOrSendsTheMessageInParts() throws Exception {
        // In SMS_PAGE mode an ACTION_SENDTO editor opens on an smsto: URI, with the text in the
        // sms_body extra.
        CommUtils.sendSMS(activity, "13800000001", "您好", CommUtils.SMS_PAGE);
        TestUtil.answerPermissions(activity, true);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, editor.getAction());
        assertEquals("smsto:13800000001", editor.getDataString());
        assertEquals("您好", editor.getStringExtra("sms_body"));

        // The digits 0 to 9, repeated 20 times, make 200 characters, more than one 160-character
        // SMS, so divideMessage returns two parts.
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            message.append(i % 10);
        }
        // The host has no telephony: a phone's SMS service answers its subscription.
        Class<?> iSms = Class.forName("com.android.internal.telephony.ISms");
        // asBinder gets a fresh Binder and boolean methods return false; every other ISms method
        // returns Integer 1.
        Object service = Proxy.newProxyInstance(iSms.getClassLoader(), new Class<?>[]{iSms},
                (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
                        : method.getReturnType() == boolean.class ? (Object) false : (Object) 1);
        // This must be registered before sendSMS, so that SmsManager's lookup of the isms service
        // finds the proxy.
        ShadowServiceManager.addBinderService("isms", (Class<? extends IInterface>) iSms, (IInterface) service);
        CommUtils.sendSMS(activity, "13800000001", message.toString(), CommUtils.SMS_SEND);
        // The shadow keeps only the most recent sendTextMessage call.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000001", sent.getDestinationAddress());
        List<String> parts = SmsManager.getDefault().divideMessage(message.toString());
        assertEquals(2, parts.size());
        // The recorded text equals the second part, so SMS_SEND sent the parts as separate text
        // messages rather than one whole text.
        assertEquals(parts.get(1), sent.getText());
    }
}
