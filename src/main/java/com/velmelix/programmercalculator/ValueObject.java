/*
 * Holds one number in every base for display, as filled by Conversion.convertFromDecimal.
 */
package com.velmelix.programmercalculator;

public class ValueObject {
    protected int DecimalValue=0;
    protected String DecimalStrValue="";
    protected String HexValue="0";
    protected String OctalValue ="0";
    protected String BinaryValue="0";
}
