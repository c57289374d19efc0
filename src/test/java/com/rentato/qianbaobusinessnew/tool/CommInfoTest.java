/*
 * Writes the CommInfo singleton into a Parcel and reads a copy back through CREATOR. It checks
 * each field that was set, that a null token and location come back null, and that the loading map
 * is shared rather than rebuilt.
 */
package com.rentato.qianbaobusinessnew.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommInfoTest {

    @Test
    public void parcelRoundTripKeepsTheFields() {
        CommInfo info = CommInfo.getInstance();
        info.setBRAND("HUAWEI");
        info.setTerminalNo("T-01");
        info.setSDK_INT(28);
        // A null token must come back as null, not as an empty string.
        info.setToken(null);
        info.setLogin(true);
        info.setNeedAuthBankCard(false);
        info.setApplyMinAmount(5000);
        info.setLoanNo("L20261217");
        info.setHasPeriodInfo(true);
        info.setAuthContactComplete(true);

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound before the
        // read.
        parcel.setDataPosition(0);
        CommInfo copy = CommInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("HUAWEI", copy.getBRAND());
        assertEquals("T-01", copy.getTerminalNo());
        assertEquals(28, copy.getSDK_INT());
        assertNull(copy.getToken());
        assertTrue(copy.isLogin());
        assertFalse(copy.isNeedAuthBankCard());
        assertEquals(5000, copy.getApplyMinAmount());
        assertEquals("L20261217", copy.getLoanNo());
        assertTrue(copy.isHasPeriodInfo());
        assertTrue(copy.isAuthContactComplete());
        assertNull(copy.getLocation());
        // assertSame requires the very same map instance on both objects.
        assertSame(info.getLoadingMap(), copy.getLoadingMap());
    }
}
