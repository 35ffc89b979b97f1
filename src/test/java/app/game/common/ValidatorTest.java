/*
 * Plain JUnit tests, without Robolectric, of Validator's static string checks. Each rule is pinned
 * by values that pass at both ends of its length range, and by values that fail just outside it or
 * because of one wrong character.
 */
package app.game.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules of login, registration, password change and phone binding. */
public class ValidatorTest {

    @Test
    public void accountIdIsEightToTwelveDigits() {
        // The bounds are inclusive: 8 and 12 digits pass, 7 and 13 fail.
        assertTrue(Validator.isNumericId("12345678"));
        assertTrue(Validator.isNumericId("123456789012"));
        assertFalse(Validator.isNumericId("1234567"));
        assertFalse(Validator.isNumericId("1234567890123"));
        assertFalse(Validator.isNumericId("1234a678"));
    }

    @Test
    public void passwordMixesLettersAndDigitsEightToSixteen() {
        assertTrue(Validator.isValidPassword("abc12345"));
        assertTrue(Validator.isValidPassword("A1f7C8v4E5h8X5n1"));
        // Digits alone or letters alone fail, so both kinds must be present.
        assertFalse(Validator.isValidPassword("12345678"));
        assertFalse(Validator.isValidPassword("abcdefgh"));
        assertFalse(Validator.isValidPassword("abc1234"));
        // Nine characters is inside the range, so only the punctuation makes this fail.
        assertFalse(Validator.isValidPassword("abc1234!x"));
        // Seventeen characters, one past the upper bound.
        assertFalse(Validator.isValidPassword("A1h9L7t3R9p5K3q5l"));
    }

    @Test
    public void phoneIsElevenDigitsStartingOneThreeToNine() {
        assertTrue(Validator.isPhoneNumber("13800138000"));
        assertTrue(Validator.isPhoneNumber("19912345678"));
        // Same length as the passing numbers, but second digit 2, below the allowed 3 to 9.
        assertFalse(Validator.isPhoneNumber("12800138000"));
        assertFalse(Validator.isPhoneNumber("1380013800"));
        assertFalse(Validator.isPhoneNumber("138001380001"));
    }

    @Test
    public void pinIsFourToEightDigitsAndCodesSixDigits() {
        // Four and eight digits are the inclusive bounds of the PIN.
        assertTrue(Validator.isPinCode("1234"));
        assertTrue(Validator.isPinCode("12345678"));
        assertFalse(Validator.isPinCode("123"));
        assertFalse(Validator.isPinCode("123456789"));
        assertFalse(Validator.isPinCode("12a4"));
        assertTrue(Validator.isSmsCode("123456"));
        assertFalse(Validator.isSmsCode("12345"));
        // Leading zeros are accepted, so the code is checked as a string, not as a number.
        assertTrue(Validator.isSixDigitCode("000000"));
        assertFalse(Validator.isSixDigitCode("1234567"));
        assertTrue(Validator.isAlphanumeric6("aB3xY9"));
        // A hyphen fails at an otherwise valid length of six.
        assertFalse(Validator.isAlphanumeric6("aB3x-9"));
    }

    @Test
    public void realNameIsChineseWithOptionalMiddleDot() {
        assertTrue(Validator.isChineseName("张三"));
        assertTrue(Validator.isChineseName("阿凡提·买买提"));
        assertFalse(Validator.isChineseName("Zhang San"));
        // A middle dot may join parts of the name but may not start it.
        assertFalse(Validator.isChineseName("·张三"));
    }
}
