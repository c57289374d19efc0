/*
 * Tests FormatUtil's masking and formatting of card, certificate, date and mobile numbers,
 * including what it returns for short or null input. Two tests cover TextWatcher use: spacing a
 * mobile number while it is typed, and enabling a button only when every field passes its length
 * threshold.
 */
package com.rentato.qianbaobusinessnew.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilTest {

    @Test
    public void masksCardsAndCertificates() {
        assertEquals("1234", FormatUtil.formatAccountNoLastFour("6222020200001234"));
        // Input that is too short gives an empty string rather than a partial result; 3 digits are
        // not enough here.
        assertEquals("", FormatUtil.formatAccountNoLastFour("123"));
        // The 18-digit number keeps its first 10 and last 4 digits, with 4 stars in between: 10 +
        // 4 + 4 = 18.
        assertEquals("1101011990****1234", FormatUtil.formatCertNo("110101199001011234"));
        assertEquals("", FormatUtil.formatCertNo("1234567"));
        assertEquals("************1234", FormatUtil.formatBankno("6222020200001234"));
        assertEquals("", FormatUtil.formatBankno("622202"));
        assertEquals("**** **** **** 1234", FormatUtil.formatBanknoBlank("6222020200001234"));
        // Split form: a masked prefix, then the last four with a leading space. A 6-digit number
        // comes back unmasked with an empty second part.
        assertArrayEquals(new String[]{"**** **** ", " 1234"}, FormatUtil.formatBanknoWithBlank("6222020200001234"));
        assertArrayEquals(new String[]{"622202", ""}, FormatUtil.formatBanknoWithBlank("622202"));
    }

    @Test
    public void formatsDatesAndNumbers() {
        assertEquals("2026-12-17", FormatUtil.formatDate("20261217"));
        // Input shorter than eight digits, or null, falls back to an all-zero date using the
        // chosen separator.
        assertEquals("0000-00-00", FormatUtil.formatDate("2026"));
        assertEquals("2026/12/17", FormatUtil.formatDate("20261217", "/"));
        assertEquals("0000/00/00", FormatUtil.formatDate(null, "/"));
        // A zero timestamp gives an empty string.
        assertEquals("", FormatUtil.formatDateTime(0, "yyyy-MM-dd"));
        // 11 digits are grouped 3-4-4, while 7 digits stay unspaced.
        assertEquals("138 0000 0001", FormatUtil.formatMobile("13800000001", " "));
        assertEquals("1380000", FormatUtil.formatMobile("1380000", " "));
        assertEquals("13800000001", FormatUtil.formatPerNumber("138-0000-0001"));
    }

    @Test
    public void formatMobileSpacesAnEditTextWhileTyping() {
        final EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after each change, so it can rewrite the text and move the cursor.
                FormatUtil.formatMobile(s, start, before, editText);
            }
            public void afterTextChanged(android.text.Editable s) { }
        });
        for (char c : "13800000001".toCharArray()) {
            // Inserts at the cursor one character at a time, as typing does, so the watcher runs
            // after each digit.
            editText.getText().insert(editText.getSelectionEnd(), String.valueOf(c));
        }
        assertEquals("138 0000 0001", editText.getText().toString());
        // 11 digits plus 2 spaces is 13, so the cursor must end after the last digit.
        assertEquals(13, editText.getSelectionEnd());
    }

    @Test
    public void myTextWatcherEnablesTheButtonOnlyWhenEveryFieldIsLongEnough() {
        Application app = RuntimeEnvironment.getApplication();
        EditText mobile = new EditText(app);
        EditText code = new EditText(app);
        Button button = new Button(app);
        // Minimums pair with fields by index. The lengths used show a field must be longer than
        // its number: mobile needs over 10, and code over 5.
        FormatUtil.MyTextWatcher watcher = new FormatUtil.MyTextWatcher(button, new EditText[]{mobile, code}, new int[]{10, 5});
        mobile.addTextChangedListener(watcher);
        code.addTextChangedListener(watcher);
        mobile.setText("13800000001");
        code.setText("12345");
        // A 5-character code equals its threshold of 5 and keeps the button disabled.
        assertFalse(button.isEnabled());
        code.setText("123456");
        assertTrue(button.isEnabled());
    }
}
