/*
 * Checks that GlideRequestListener's onException returns false and logs the exception type
 * together with the image URL.
 */
package com.rentato.qianbaobusinessnew.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestListenerTest {

    @Test
    public void aFailedLoadIsLoggedWithItsUrlAndGlideGoesOn() {
        String url = "https://img.lender.example/avatar.png";
        GlideRequestListener listener = new GlideRequestListener(url);
        assertFalse(listener.onException(new FileNotFoundException("404"), url, null, true));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A pass needs just one log entry holding both the exception class name and the
            // imageurl= tag.
            logged |= item.msg.contains("FileNotFoundException") && item.msg.contains("imageurl=" + url);
        }
        assertTrue(logged);
    }
}
