/*
 * Drives MainActivity by clicking its keypad buttons and reading back the four result lines. It
 * checks base switching, rejected digits, clear and back.
 */
package com.velmelix.programmercalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs onCreate, so the keypad exists, and each test gets a fresh activity that starts
     * with an empty number in decimal.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void tap(int... keys) {
        for (int key : keys)
            activity.findViewById(key).performClick();
    }

    private void assertLines(String hex, String dec, String oct, String bin) {
        assertEquals("HEX " + hex, ((TextView) activity.findViewById(R.id.hex_line)).getText().toString());
        assertEquals("DEC " + dec, ((TextView) activity.findViewById(R.id.dec_line)).getText().toString());
        assertEquals("OCT " + oct, ((TextView) activity.findViewById(R.id.oct_line)).getText().toString());
        assertEquals("BIN " + bin, ((TextView) activity.findViewById(R.id.bin_line)).getText().toString());
    }

    @Test
    public void carriesTheNumberTypedIntoAnotherBase() {
        // The empty start is shown from a default ValueObject, so the decimal line is blank while
        // the other lines read 0.
        assertLines("0", "", "0", "0");
        assertTrue(activity.findViewById(R.id.dec).isSelected());

        tap(R.id.digit2, R.id.digit5, R.id.digit5);
        assertLines("FF", "255", "377", "11111111");
        // Switching to hex rewrites 255 as FF, and the next digit is appended to that: FF0 is
        // 4080, which is 7760 in octal.
        tap(R.id.hex, R.id.digit0);
        assertTrue(activity.findViewById(R.id.hex).isSelected());
        assertFalse(activity.findViewById(R.id.dec).isSelected());
        assertLines("FF0", "4080", "7760", "111111110000");
    }

    @Test
    public void ignoresADigitTheBaseDoesNotTake() {
        // Binary rejects the 2, so 1 then 0 gives 10, which is 2.
        tap(R.id.bin, R.id.digit1, R.id.digit2, R.id.digit0);
        assertLines("2", "2", "2", "10");
    }

    @Test
    public void clearAndBack() {
        tap(R.id.digit4, R.id.digit2, R.id.back);
        assertLines("4", "4", "4", "100");
        // Backing over the last digit leaves an empty number, which is shown as the start state.
        tap(R.id.back);
        assertLines("0", "", "0", "0");
        tap(R.id.digit7, R.id.clear, R.id.digit1);
        assertLines("1", "1", "1", "1");
    }
}
