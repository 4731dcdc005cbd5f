/*
 * Checks Conversion, which reads a number typed in one base (its calling type) and returns a
 * ValueObject holding it in hex, decimal, octal and binary. The value is read as a 32-bit int.
 */
package com.velmelix.programmercalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ConversionTest {
    private final Conversion conversion = new Conversion();

    static void assertValue(ValueObject vo, String hex, String dec, String oct, String bin) {
        assertEquals(hex, vo.HexValue);
        assertEquals(dec, vo.DecimalStrValue);
        assertEquals(oct, vo.OctalValue);
        assertEquals(bin, vo.BinaryValue);
    }

    @Test
    public void convertsFromEachCallingTypeToEveryBase() {
        // The same value, 255, entered in four bases must give identical output.
        for (String[] in : new String[][] {{"hex", "FF"}, {"dec", "255"}, {"oct", "377"}, {"bin", "11111111"}})
            assertValue(conversion.convert(in[0], in[1]), "FF", "255", "377", "11111111");

        // The setter path gives the same result as convert(type, number), and lowercase hex digits
        // are read but printed in upper case.
        conversion.setCallingType("hex");
        conversion.setNumber("1f");
        assertValue(conversion.convert(), "1F", "31", "37", "11111");
    }

    @Test
    public void badDigitsAndValuesPastIntRangeThrow() {
        // Hex 80000000 is 2147483648, one past Integer.MAX_VALUE, so it throws instead of wrapping
        // to a negative value.
        for (String[] in : new String[][] {{"bin", "12"}, {"oct", "8"}, {"dec", "A"}, {"hex", "G"}, {"hex", "80000000"}})
            assertThrows(NumberFormatException.class, () -> conversion.convert(in[0], in[1]));
    }

    @Test
    public void emptyBinaryNegativeValuesAndUnknownType() {
        assertValue(conversion.convert("bin", ""), "0", "0", "0", "0");
        // A negative value is shown as its 32-bit two's-complement pattern in hex, octal and
        // binary.
        assertValue(conversion.convert("dec", "-1"), "FFFFFFFF", "-1", "37777777777", "11111111111111111111111111111111");
        // An unknown calling type keeps the value read before.
        assertValue(conversion.convert("base7", "12"), "FFFFFFFF", "-1", "37777777777", "11111111111111111111111111111111");
    }
}
