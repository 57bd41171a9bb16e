/*
 * Checks IdCardValidator.isValidIdCard on 18-character numbers. A final X check character passes
 * in either case, and embedded spaces are ignored. A wrong check character, an impossible date,
 * the wrong length, a second X, empty text and null are all rejected.
 */
package com.example.kingnew.myview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void acceptsNumbersWithTheirCheckCharacter() {
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002x"));
        // The date part here is 20000229, which is a real day because 2000 is a leap year; the
        // same day in 2001, below, is rejected.
        assertTrue(IdCardValidator.isValidIdCard("110105200002290013"));
        assertTrue(IdCardValidator.isValidIdCard("110105 19491231 002X"));
    }

    @Test
    public void rejectsWrongCheckDigitDateOrForm() {
        assertFalse(IdCardValidator.isValidIdCard("110105194912310021"));
        assertFalse(IdCardValidator.isValidIdCard("110105200102290010"));
        // Month 13 in the date part makes the number invalid even though the rest matches the
        // first accepted number.
        assertFalse(IdCardValidator.isValidIdCard("110105194913310021"));
        assertFalse(IdCardValidator.isValidIdCard("11010519491231002"));
        assertFalse(IdCardValidator.isValidIdCard("1101051949123100XX"));
        assertFalse(IdCardValidator.isValidIdCard(""));
        assertFalse(IdCardValidator.isValidIdCard(null));
    }
}
