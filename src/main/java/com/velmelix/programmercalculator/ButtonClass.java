/*
 * Plain data holder for one calculator key, filled from a JSON record by
 * ButtonLayout.readButtonConfigFile, which sets every field except _ButtonTextColor, and
 * getTextColor, which maps a color name to an Android color int.
 */
package com.velmelix.programmercalculator;

import android.graphics.Color;

public class ButtonClass {
        public int ButtonBackground;
        public int ButtonImage;
        public int Id;
        public int ColumnSpan;
        public String ButtonText;
        public int ButtonTextColorResource;
        public String ButtonName;
        public String ButtonType;
        public String _ButtonTextColor;

    /**
     * Maps _ButtonTextColor to an ARGB int: "orange" is rgb(226,141,55), and "black" or any name
     * not listed falls through to Color.BLACK.
     */
    public int getTextColor() {
        int tc=0;
        switch (_ButtonTextColor)
        {
            case "white":
                tc=Color.WHITE;
                break;
            case "orange":
                tc=Color.rgb(226,141,55);
                break;
            case "yellow":
                tc=Color.YELLOW;
                break;
            case "black":
            default:
                tc=Color.BLACK;
                break;
        }
        return  tc;
    }

}
