/*
 * Checks MoneyFormatter. Money shows two decimals rounded half up, quantities drop trailing zeros
 * and shown amounts parse back. Amounts compare to the cent, and isInvalid accepts only
 * whole-number settings.
 */
package com.example.kingnew.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class MoneyFormatterTest {

    @Test
    public void moneyIsRoundedHalfUpToTwoPlaces() {
        // 1234.565 rounds up to 1234.57 and gains a thousands separator, 0.125 becomes 0.13, and
        // null shows as 0.00.
        assertEquals("1,234.57", MoneyFormatter.formatMoney("1234.565"));
        assertEquals("0.13", MoneyFormatter.formatAmount(new BigDecimal("0.125")));
        assertEquals("-2.50", MoneyFormatter.formatAmount(-2.5));
        assertEquals("0.00", MoneyFormatter.formatMoney(null));
    }

    @Test
    public void shownAmountReadsBack() {
        String shown = MoneyFormatter.formatMoney(1200) + " 元";
        assertEquals("1200.00", MoneyFormatter.toPlainAmount(shown));
        assertEquals(1200.0, MoneyFormatter.toDouble(shown), 0);
        assertEquals(0.0, MoneyFormatter.toDouble("abc"), 0);
    }

    @Test
    public void quantityDropsTrailingZeros() {
        assertEquals("2", MoneyFormatter.formatQuantity("2.00"));
        assertEquals("2.5", MoneyFormatter.formatQuantity(2.50));
        assertEquals("0", MoneyFormatter.formatQuantity("0.000"));
    }

    @Test
    public void amountsCompareToTheCent() {
        assertTrue(MoneyFormatter.isSameAmount("100.0", "100.00"));
        // In double arithmetic 0.1 + 0.2 is slightly above 0.3, but both sides round to 0.30 and
        // count as equal.
        assertTrue(MoneyFormatter.isSameAmount(0.1 + 0.2 + "", "0.30"));
        assertFalse(MoneyFormatter.isSameAmount("100.01", "100"));
    }

    @Test
    public void wholeNumberSettingsOnly() {
        assertFalse(MoneyFormatter.isInvalid("10"));
        assertTrue(MoneyFormatter.isInvalid("1.5"));
        assertTrue(MoneyFormatter.isInvalid(""));
        // Empty text, a fraction and a number too large are all invalid.
        assertTrue(MoneyFormatter.isInvalid("99999999999999999999"));
    }
}
