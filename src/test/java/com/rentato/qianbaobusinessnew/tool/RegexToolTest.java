/*
 * Tests RegexTool's boolean validators and their overloads that take a field label and return a
 * Result, pinning accepted and rejected samples at each format's edges.
 */
package com.rentato.qianbaobusinessnew.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexToolTest {

    @Test
    public void validatorsAcceptTheirFormatOnly() {
        assertTrue(RegexTool.mobile("13800000001"));
        // A (86) country prefix is accepted; a number starting with 12 is not.
        assertTrue(RegexTool.mobile("(86)13800000001"));
        assertFalse(RegexTool.mobile("12800000001"));
        // Null returns false rather than throwing.
        assertFalse(RegexTool.mobile(null));
        assertTrue(RegexTool.idcard("110101199001011234"));
        assertTrue(RegexTool.idcard("11010119900101123X"));
        // X is accepted only as the final character.
        assertFalse(RegexTool.idcard("1101011990010112X4"));
        assertTrue(RegexTool.passport("P1234567"));
        assertTrue(RegexTool.passport("G12345678"));
        // Eight- and nine-character passports pass; a letter followed by six digits does not.
        assertFalse(RegexTool.passport("P123456"));
        assertTrue(RegexTool.email("staff@lender.example"));
        assertFalse(RegexTool.email("staff@"));
        // Space-separated digit groups are accepted. The 15- and 14-digit samples pass; the
        // 13-digit one fails.
        assertTrue(RegexTool.creditcard("4111 1111 1111 1111"));
        assertTrue(RegexTool.creditcard("378282246310005"));
        assertTrue(RegexTool.creditcard("30569309025904"));
        assertFalse(RegexTool.creditcard("4111111111111"));
        assertTrue(RegexTool.currency("12.50"));
        // A decimal point must be followed by digits.
        assertFalse(RegexTool.currency("12."));
        assertTrue(RegexTool.positiveInteger("120"));
        // A leading zero is rejected.
        assertFalse(RegexTool.positiveInteger("007"));
        assertTrue(RegexTool.url("http://www.lender.example/loan?id=1"));
        assertFalse(RegexTool.url("ftp://x"));
        assertTrue(RegexTool.ip("192.168.1.1"));
        assertFalse(RegexTool.ip("192x168x1x1"));
        // Each octet is range-checked, so 256 fails.
        assertFalse(RegexTool.ip("256.1.1.1"));
        assertTrue(RegexTool.chinese("浦东支行"));
        // Whitespace-only input and the literal text NULL both count as missing.
        assertFalse(RegexTool.required("  "));
        assertFalse(RegexTool.required("NULL"));
    }

    @Test
    public void lengthBoundsAreInclusiveAndValueBoundsExclusive() {
        // Both length bounds, 3 and 8, are accepted.
        assertTrue(RegexTool.rangelength("abc", 3, 8));
        assertTrue(RegexTool.rangelength("abcdefgh", 3, 8));
        assertFalse(RegexTool.rangelength("ab", 3, 8));
        assertTrue(RegexTool.maxlength("abcdefghij", 10));
        assertFalse(RegexTool.maxlength("abcdefghijk", 10));
        assertTrue(RegexTool.minlength("abcdef", 6));
        assertFalse(RegexTool.minlength("abcde", 6));
        assertTrue(RegexTool.range("9", 0, 10));
        assertFalse(RegexTool.range("10", 0, 10));
        // Non-numeric input fails range instead of throwing.
        assertFalse(RegexTool.range("十", 0, 10));
        assertFalse(RegexTool.max("", 10));
        // A non-numeric value fails min, and the message still states the bound.
        assertEquals("金额应该大于0", RegexTool.min("金额", "abc", 0).msg);
        // checkPhone accepts a 7-digit number.
        assertTrue(RegexTool.checkPhone("1234567"));
    }

    @Test
    public void resultsCarryTheFieldMessageOnlyOnFailure() {
        RegexTool.Result ok = RegexTool.mobile("手机号", "13800000001");
        assertTrue(ok.match);
        // On success msg stays null.
        assertNull(ok.msg);
        // A failure message is the field label followed by the rule's text.
        assertEquals("手机号应该符合手机号码格式", RegexTool.mobile("手机号", "1380000").msg);
        assertEquals("护照应该符合护照号码格式", RegexTool.passport("护照", "X1234567").msg);
        assertEquals("金额应该大于0并且小于10", RegexTool.range("金额", "10", 0, 10).msg);
        assertEquals("姓名为必填项", RegexTool.required("姓名", null).msg);
    }
}
