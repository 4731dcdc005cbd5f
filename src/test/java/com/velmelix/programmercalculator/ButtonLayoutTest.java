/*
 * Checks under Robolectric that ButtonLayout turns the programmer key config into views, as
 * weighted LinearLayout rows and as TableLayout rows. It also checks that the built keys carry the
 * config's ids, labels, text colours and image buttons. The click listener given to the
 * constructor stores the clicked view in a field, so a test can see which key a click reached.
 * ButtonClass's colour-name mapping is checked on its own.
 */
package com.velmelix.programmercalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by the listener below, so it stays null until a built key is clicked.
     */
    private View clicked;
    private final ButtonLayout buttonLayout = new ButtonLayout(context, view -> clicked = view);

    @Test
    public void buildsTheProgrammerKeypadAsWeightedRows() {
        // BuildGUI_LL reads its row count from this field, so it must be set before the build.
        buttonLayout.KeysRowCount = 6;
        LinearLayout keys = new LinearLayout(context);
        buttonLayout.BuildGUI_LL("programmer", keys);

        assertEquals(6, keys.getChildCount());
        LinearLayout lastRow = (LinearLayout) keys.getChildAt(5);
        // A weight sum of 4 with two children, where the first child has weight 2, gives that key
        // half the row as a double-width key.
        assertEquals(4, lastRow.getWeightSum(), 0);
        assertEquals(2, lastRow.getChildCount());
        assertEquals(2, ((LinearLayout.LayoutParams) lastRow.getChildAt(0).getLayoutParams()).weight, 0);

        Button hex = (Button) ((LinearLayout) keys.getChildAt(0)).getChildAt(0);
        assertEquals(R.id.hex, hex.getId());
        assertEquals("HEX", hex.getText().toString());
        // Text colours come from the config's colour names: white for hex and black for digit A.
        assertEquals(Color.WHITE, hex.getCurrentTextColor());
        assertEquals(Color.BLACK, ((Button) keys.findViewById(R.id.digitA)).getCurrentTextColor());
        // A key with an image is built as an ImageButton rather than a Button.
        assertTrue(keys.findViewById(R.id.back) instanceof ImageButton);

        // The click reaches the listener that was handed to the ButtonLayout constructor.
        hex.performClick();
        assertSame(hex, clicked);
    }

    @Test
    public void buildsTheProgrammerKeypadAsTableRows() {
        TableLayout keys = new TableLayout(context);
        buttonLayout.BuildGUI("programmer", keys);

        assertEquals(6, keys.getChildCount());
        TableRow lastRow = (TableRow) keys.getChildAt(5);
        assertEquals(2, lastRow.getChildCount());
        // The table build widens a key by column span instead of weight, and here clear spans two
        // columns.
        assertEquals(2, ((TableRow.LayoutParams) lastRow.getChildAt(1).getLayoutParams()).span);
        assertEquals(R.id.clear, lastRow.getChildAt(1).getId());
        assertTrue(((TableRow) keys.getChildAt(4)).getChildAt(3) instanceof ImageButton);

        // A span-2 key's larger text does not carry over to the keys of a later build.
        TableLayout again = new TableLayout(context);
        buttonLayout.BuildGUI("programmer", again);
        assertEquals(((Button) keys.findViewById(R.id.hex)).getTextSize(), ((Button) again.findViewById(R.id.hex)).getTextSize(), 0);
    }

    @Test
    public void moreRowsThanTheConfigHoldsThrow() {
        buttonLayout.KeysRowCount = 7;
        // Six rows use up the programmer config, so asking for a seventh makes the build throw
        // instead of leaving a short row.
        assertThrows(IndexOutOfBoundsException.class, () -> buttonLayout.BuildGUI_LL("programmer", new LinearLayout(context)));
    }

    @Test
    public void namesTextColours() {
        ButtonClass button = new ButtonClass();
        button._ButtonTextColor = "white";
        assertEquals(Color.WHITE, button.getTextColor());
        // A colour name other than white, here grey, gives black.
        button._ButtonTextColor = "grey";
        assertEquals(Color.BLACK, button.getTextColor());
        button._ButtonTextColor = null;
        // A missing colour name is not given a default, so getTextColor throws.
        assertThrows(NullPointerException.class, button::getTextColor);
    }
}
