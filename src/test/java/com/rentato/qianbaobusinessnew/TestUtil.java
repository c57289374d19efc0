/*
 * Two helpers for Robolectric tests. await polls a condition and pumps the main looper between
 * polls, so answers posted from worker threads get handled. answerPermissions stands in for the
 * system permission screen by sending a result back to the activity.
 */
package com.rentato.qianbaobusinessnew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until an answer from another thread has been handled. */
public class TestUtil {

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The test gets a twenty-second budget in all; once it is spent, the assert at the end of
        // the loop fails the test with "timed out".
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs every task queued on the main looper, which is where posted answers
            // land, so the condition is checked only after they have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // A short pause lets worker threads make progress between polls.
            Thread.sleep(10);
        }
    }

    /** Answers the app's last runtime-permission request as Android's permission screen does. */
    public static void answerPermissions(Activity activity, boolean granted) {
        // The permission request shows up as a started activity whose extras carry the requested
        // permission names.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // One result code per requested name, all set to the same grant or denial.
        java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // The permissions are also granted on the shadow application, so later permission
            // checks agree with the result delivered below.
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }
}
