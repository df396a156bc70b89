/*
 * Pins the expected output of AppUtils's phone-number check, its code-to-text lookups and its
 * Alipay account check against fixed inputs; each call stands alone, with no shared state and no
 * call order.
 */
package com.jalroren.job.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppUtilsTest {
    @Test
    fun mobileNumbersAreElevenDigitsStartingWithOneAndAKnownCarrierDigit() {
        assertTrue(AppUtils.isMobile("13912345678"))
        assertTrue(AppUtils.isMobile("19912345678"))
        // With 2 as the second digit the number must be rejected, while the 3 and 9 above pass.
        assertFalse(AppUtils.isMobile("12912345678"))
        // Ten digits fail, so the length must be exactly eleven.
        assertFalse(AppUtils.isMobile("1391234567"))
        // Spaces are not stripped, so a grouped number fails.
        assertFalse(AppUtils.isMobile("139 1234 5678"))
        // A country-code prefix is rejected, so only the bare eleven-digit form is expected to
        // pass.
        assertFalse(AppUtils.isMobile("+8613912345678"))
    }

    @Test
    fun codesTurnIntoTextWithTheFallbackForUnknownCodes() {
        assertEquals("面议", AppUtils.getSalaryText(1))
        assertEquals("1500以下", AppUtils.getSalaryText(2))
        assertEquals("50K以上", AppUtils.getSalaryText(12))
        // Code 13, one past the last code tested, expects the same negotiable text as code 1.
        assertEquals("面议", AppUtils.getSalaryText(13))
        assertEquals("3-5年", AppUtils.getExperienceText(16))
        assertEquals("经验不限", AppUtils.getExperienceText(12))
        assertEquals("本科及以上", AppUtils.getEducationText(6))
        assertEquals("学历不限", AppUtils.getEducationText(10))
        assertEquals("1-9人", AppUtils.getCompanySizeText(1))
        // Code 0 maps to the largest size bracket, not the smallest.
        assertEquals("2000人以上", AppUtils.getCompanySizeText(0))
    }

    @Test
    fun anAlipayAccountIsAMobileNumberOrAnEmail() {
        assertTrue(AppUtils.isValidAlipay("13912345678"))
        // An email with a dotted local part and a subdomain counts as an account.
        assertTrue(AppUtils.isValidAlipay("pay.me@mail.example.com"))
        assertFalse(AppUtils.isValidAlipay("payme"))
        // Ten digits with no @ match neither the mobile nor the email form.
        assertFalse(AppUtils.isValidAlipay("1391234567"))
    }
}
