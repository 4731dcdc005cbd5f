package com.velmelix.programmercalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * The programmer calculator's screen: the keypad built from programmer.json, and the number typed
 * so far shown in hex, dec, oct and bin.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    // The calling types of Conversion, which are also the base keys' res_names.
    private static final List<String> BASES = Arrays.asList("hex", "dec", "oct", "bin");

    private final Conversion conversion = new Conversion();
    private String base = "dec";
    private String number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButtonLayout buttonLayout = new ButtonLayout(this, this);
        buttonLayout.KeysRowCount = 6;
        buttonLayout.KeysColumnCount = 4;
        buttonLayout.BuildGUI_LL("programmer", findViewById(R.id.keys));

        selectBase(base);
        show(new ValueObject());
    }

    @Override
    public void onClick(View key) {
        String name = getResources().getResourceEntryName(key.getId());
        if (BASES.contains(name)) {
            // The number goes on as the same value, written in the new base.
            if (number.length() > 0)
                number = inBase(conversion.convert(base, number), name);
            selectBase(name);
            return;
        }
        if (name.equals("clear")) {
            number = "";
        } else if (name.equals("back")) {
            if (number.length() > 0)
                number = number.substring(0, number.length() - 1);
        } else {
            String typed = number + ((Button) key).getText();
            try {
                show(conversion.convert(base, typed));
                number = typed;
            } catch (NumberFormatException e) {
                // A digit the base does not take, or a value past int range: the key is ignored.
            }
            return;
        }
        show(number.length() > 0 ? conversion.convert(base, number) : new ValueObject());
    }

    private void selectBase(String newBase) {
        base = newBase;
        for (String b : BASES)
            findViewById(getResources().getIdentifier(b, "id", getPackageName())).setSelected(b.equals(base));
    }

    private static String inBase(ValueObject vo, String base) {
        switch (base) {
            case "hex": return vo.HexValue;
            case "oct": return vo.OctalValue;
            case "bin": return vo.BinaryValue;
            default: return vo.DecimalStrValue;
        }
    }

    private void show(ValueObject vo) {
        ((TextView) findViewById(R.id.hex_line)).setText(getString(R.string.hex_line, vo.HexValue));
        ((TextView) findViewById(R.id.dec_line)).setText(getString(R.string.dec_line, vo.DecimalStrValue));
        ((TextView) findViewById(R.id.oct_line)).setText(getString(R.string.oct_line, vo.OctalValue));
        ((TextView) findViewById(R.id.bin_line)).setText(getString(R.string.bin_line, vo.BinaryValue));
    }
}
