/*
 * Checks MegLiveStill.preDetect through its listener. With a token, it shows a ProgressDialog,
 * closes it again, and hands back the token plus Base64 auth data that contain the token. With an
 * empty token, it toasts an error and reports the same text as an error message.
 */
package com.rentato.meglivestilllibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MegLiveStillTest {

    @Test
    public void preDetectRunsTheDetectionAndHandsOnTheData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        MegLiveStill megLiveStill = new MegLiveStill(activity);
        megLiveStill.setListener(new MegLiveStill.DetectFinishLinstnern() {
            // A success is recorded as the token and the data joined by a space, and an error as
            // the bare message, so each entry shows which path ran.
            public void onDetectFinishTo(String bizToken, String authData) { results.add(bizToken + " " + authData); }
            public void onDetectErrorMessage(int errorCode, String errorMessage) { results.add(errorMessage); }
        });

        megLiveStill.preDetect(activity, "biz-42");
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        String data = new String(Base64.decode(results.get(0).split(" ")[1], Base64.DEFAULT));
        assertEquals("biz-42", results.get(0).split(" ")[0]);
        assertTrue(data, data.contains("biz-42"));

        megLiveStill.preDetect(activity, "");
        assertEquals("传入的 biz_token 不符合要求", ShadowToast.getTextOfLatestToast());
        // Exactly one entry follows the first call's, so the empty token produced only the error
        // and no success.
        assertEquals(List.of("传入的 biz_token 不符合要求"), results.subList(1, results.size()));
    }
}
