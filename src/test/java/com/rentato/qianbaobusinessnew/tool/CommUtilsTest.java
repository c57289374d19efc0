/*
 * Tests CommUtils helpers under Robolectric. It covers overwriting a file with image bytes,
 * sending an SMS with a toast per sent report, taking the first run of digits, checking whether a
 * package is installed, and opening an app-store details page.
 */
package com.rentato.qianbaobusinessnew.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CommUtilsTest {

    @Test
    public void saveByteImageToFileReplacesTheBytes() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("an older and longer image".getBytes());
        }
        // The new bytes are shorter than the old content, so the exact-bytes check shows the file
        // is replaced whole, with no leftover tail.
        CommUtils.saveByteImageToFile("new".getBytes(), file);
        assertArrayEquals("new".getBytes(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void sendSmsSendsTheTextAndToastsOncePerSentReport() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SEND_SMS is granted on the shadow application before any send.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        for (int i = 0; i < 2; i++) {
            CommUtils.sendSMS(activity, "13800000001", "验证码 123456", CommUtils.SMS_SEND);
            // Fakes the sent-status broadcast with RESULT_OK, under the action name the test
            // expects sendSMS to listen for.
            activity.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
            // Idling delivers the ordered broadcast to its receivers on the main looper.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800000001 验证码 123456", sms.getDestinationAddress() + " " + sms.getText());
        // Two rounds must give exactly two toasts. If the first round's receiver also answered the
        // second broadcast, the count would be 3.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("验证码已发送至您的手机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getNumbersReturnsTheFirstRunOfDigits() {
        // Only the first run of digits counts, so ab12cd34 gives 12, and text with no digits gives
        // an empty string.
        assertEquals("12", CommUtils.getNumbers("ab12cd34"));
        assertEquals("", CommUtils.getNumbers("none"));
    }

    @Test
    public void isAvilibleTellsWhetherAPackageIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo market = new PackageInfo();
        market.packageName = "com.tencent.android.qqdownloader";
        // Registers the package with the shadow PackageManager; the second name below is never
        // installed.
        shadowOf(app.getPackageManager()).installPackage(market);
        assertTrue(CommUtils.isAvilible(app, "com.tencent.android.qqdownloader"));
        assertFalse(CommUtils.isAvilible(app, "com.example.absent"));
    }

    @Test
    public void launchAppDetailOpensTheMarketPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The market URI names the app, and the store's package is set on the intent to target
        // that store.
        CommUtils.launchAppDetail(app, "com.rentato.qianbaobusinessnew", "com.tencent.android.qqdownloader");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.rentato.qianbaobusinessnew", intent.getDataString());
        assertEquals("com.tencent.android.qqdownloader", intent.getPackage());

        CommUtils.launchAppDetail(app, "com.rentato.qianbaobusinessnew", "");
        // An empty store package gives an intent with no package set.
        assertNull(shadowOf(app).getNextStartedActivity().getPackage());

        CommUtils.launchAppDetail(app, "", "com.tencent.android.qqdownloader");
        // An empty app package starts nothing at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
