/*
 * Checks through Robolectric that a fresh start ends on LoginActivityNew, and that the screen's
 * auth-code button shows its expected label.
 */
package com.rentato.qianbaobusinessnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallGoesFromTheSplashToTheLoginScreen() throws Exception {
        Activity screen = Launch.start();
        assertTrue(screen instanceof LoginActivityNew);
        assertEquals("获取验证码", ((Button) screen.findViewById(R.id.bt_auth_code)).getText().toString());
    }
}
