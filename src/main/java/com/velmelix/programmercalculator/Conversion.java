/*
 * Converts one number between hex, octal, binary and decimal. It parses the input into the shared
 * int idecValue, then convertFromDecimal renders that int in every base into a ValueObject. Either
 * call convert(type, number), or call setCallingType and setNumber and then convert(). For
 * example, convert("hex","FF") sets idecValue to 255 and gives "FF", "377", "11111111" and "255".
 */
package com.velmelix.programmercalculator;

public class Conversion {
    private String iCallingType;
    private String iStrNumber;
    /**
     * Last parsed value. A calling type other than the four handled keeps the value from the
     * previous call.
     */
    public int idecValue=0;

    public ValueObject convert(String CallingType,String number)
    {
        iCallingType = CallingType;
        iStrNumber = number;
        return convert();
    }
    public ValueObject convert()
    {
        // parseInt throws NumberFormatException for digits invalid in the base or for values above
        // Integer.MAX_VALUE.
        switch (iCallingType)
        {
            case "hex":hexToDecimal(iStrNumber);break;
            case "oct":octToDecimal(iStrNumber);break;
            case "bin":binToDecimal(iStrNumber);break;
            case "dec":idecValue =Integer.parseInt(iStrNumber);break;
        }

        return convertFromDecimal();
    }

    public void setNumber(String number)
    {iStrNumber=number;}
    public void setCallingType(String type)
    {iCallingType=type;}

    /**
     * Negative values render in two's complement, for example -1 gives "FFFFFFFF" and a binary
     * string of 32 ones.
     */
    private ValueObject convertFromDecimal() {
        ValueObject vo = new ValueObject();

        vo.HexValue=Integer.toHexString(idecValue).toUpperCase();
        vo.OctalValue=Integer.toOctalString(idecValue);
        vo.BinaryValue=Integer.toBinaryString(idecValue);
        vo.DecimalStrValue=String.valueOf(idecValue);
        vo.DecimalValue=idecValue;
        return vo;
    }

    private void hexToDecimal(String iHexStr)
    {
        idecValue =Integer.parseInt(iHexStr,16);
    }

    private void octToDecimal(String iOctalStr)
    {
        idecValue=Integer.parseInt(iOctalStr,8);
    }
    private void binToDecimal(String iBinaryStr)
    {
        // An empty binary entry counts as 0 rather than making parseInt throw.
        if (iBinaryStr.length()==0)
            iBinaryStr="0";
        idecValue=Integer.parseInt(iBinaryStr,2);
    }

    public String getDecimalString() {
        return String.valueOf(idecValue);
    }


}
