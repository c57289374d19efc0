/*
 * Tests DialogUtil's dialogs on a bare activity. On OK, permissionsDialog shows the given text,
 * closes, and starts a settings screen picked from the brand stored in CommInfo; cancel closes it
 * and starts nothing. showConfirmDialog reports true for OK and false for cancel to its callback.
 */
package com.rentato.qianbaobusinessnew.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.rentato.qianbaobusinessnew.R;
import com.rentato.qianbaobusinessnew.tool.CommInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the plain activity to the resumed state, so dialogs can be shown on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the permission dialog for the brand, taps OK and returns what it opened. */
    private Intent okFor(String brand) {
        // The brand is kept in the CommInfo singleton, so each call replaces the brand set by the
        // call before.
        CommInfo.getInstance().setBRAND(brand);
        DialogUtil.permissionsDialog(activity, "请开启相机权限");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请开启相机权限", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity pops the queue, so each call sees only the intent produced by its
        // own tap.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void permissionsDialogOpensTheSettingsScreenOfTheBrand() {
        // For this brand the expected intent names an explicit component instead of a settings
        // action.
        Intent huawei = okFor("HUAWEI");
        assertEquals("com.huawei.permissionmanager.ui.MainActivity", huawei.getComponent().getClassName());

        // This brand is expected to get the security settings action, along with a toast telling
        // the user where to grant the permission.
        Intent samsung = okFor("samsung");
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, samsung.getAction());
        assertEquals("请在(应用程序许可)设置权限", ShadowToast.getTextOfLatestToast());

        // A null brand falls back to the app's details page, addressed by a package: URI built
        // from the activity's package name.
        Intent other = okFor(null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, other.getAction());
        assertEquals("package:" + activity.getPackageName(), other.getDataString());

        DialogUtil.permissionsDialog(activity, "请开启相机权限");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel starts nothing, so the queue of started activities is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void confirmDialogReportsOkAndCancel() {
        final List<Boolean> results = new ArrayList<>();
        // Each dialog calls back once, and the list keeps the calls in tap order.
        DialogUtil.showConfirmDialog(activity, "确认退出？", results::add);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        DialogUtil.showConfirmDialog(activity, "确认退出？", results::add);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertEquals(List.of(true, false), results);
    }
}
