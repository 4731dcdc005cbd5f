/*
 * Checks the Utils helpers: JSON date strings read under a fixed time zone, web-service replies
 * cleaned and cached in app storage, and network status driven through Robolectric's connectivity
 * shadow. It also covers display-text formatting and JSON asset loading.
 */
package com.velmelix.programmercalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Utils utils = new Utils();

    @Test
    public void readsJsonDates() {
        // Day, month, year and hour depend on the default time zone, so it is pinned to UTC and
        // restored in finally for the tests that run later.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            String date = "/Date(1500000000000)/"; // 2017-07-14 02:40 UTC
            // The digits between "/Date(" and ")/" are taken as epoch milliseconds.
            assertEquals(Long.valueOf(1500000000000L), Utils.convertJSONDateToLong(date));
            assertEquals(1500000000000L, Utils.convertJSONDateToDate(date).getTime());
            assertEquals(14, Utils.getDayFromJSONDate(date));
            assertEquals(7, Utils.getMonthFromJSONDate(date));
            assertEquals(2017, Utils.getYearFromJSONDate(date));
            // The time is formatted on a 12-hour clock with AM or PM.
            assertEquals("02:40 AM", Utils.convertJSONDateToString(date));
            // A zone offset after the milliseconds is not stripped, so the number fails to parse.
            assertThrows(NumberFormatException.class, () -> Utils.convertJSONDateToLong("/Date(1500000000000+0100)/"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cleansAndCachesAWebServiceReply() throws Exception {
        // The reply wraps the JSON in an XML declaration and a string element, and cleanResponse
        // keeps only the JSON between them.
        String reply = "<?xml version=\"1.0\"?><string xmlns=\"x\">{\"records\":[{\"a\":1}]}</string>";
        assertEquals("{\"records\":[{\"a\":1}]}", utils.cleanResponse(reply));
        // Without the closing tag, the cut runs past the end of the string and throws.
        assertThrows(StringIndexOutOfBoundsException.class, () -> utils.cleanResponse("<string>{}"));

        // The saved file holds the cleaned JSON, not the raw XML reply.
        utils.saveResponse(context, reply, "reply.json");
        assertTrue(utils.fileExists(context, "reply.json"));
        assertEquals("{\"records\":[{\"a\":1}]}", utils.readFile(context, "reply.json"));
        assertEquals(1, utils.readJSONFromFile(context, "reply.json").getJSONArray("records").getJSONObject(0).getInt("a"));

        // Without "records" the reply is not JSON to cleanJSON, and nothing is saved.
        assertNull(utils.cleanJSON("<string>{\"a\":1}</string>"));
        utils.saveResponse(context, "<string>{\"a\":1}</string>", "other.json");
        assertFalse(utils.fileExists(context, "other.json"));
        // A file that was never saved reads as null instead of throwing, and so does its JSON.
        assertNull(utils.readFile(context, "other.json"));
        assertNull(utils.readJSONFromFile(context, "other.json"));
    }

    @Test
    public void tellsWhetherANetworkIsConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network.
        assertTrue(utils.isNetworkAvailable(context));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(utils.isNetworkAvailable(context));
        // Having no active network at all also counts as unavailable.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(utils.isNetworkAvailable(context));
    }

    @Test
    public void formatsDisplayText() {
        // A trailing .0 is dropped, and a whole number with no dot is left as it is.
        assertEquals("120", utils.cleanDotIfEmpty("120.0"));
        assertEquals("100", utils.cleanDotIfEmpty("100"));
        assertEquals("Hex", utils.capitalizeFirstLetter("hex"));
        assertEquals("", utils.capitalizeFirstLetter(""));
        assertEquals("√", utils.getDisplaySymbolforSpecialOperator("sqrt"));
        // An operator that has no symbol gives an empty string.
        assertEquals("", utils.getDisplaySymbolforSpecialOperator("xor"));
    }

    @Test
    public void loadsJsonAssets() throws Exception {
        assertTrue(utils.assetExists(context, "programmer"));
        // A missing asset gives false from assetExists and null from loadJSONFromAsset, not an
        // exception.
        assertFalse(utils.assetExists(context, "scientific"));
        assertTrue(utils.loadJSONFromAsset(context, "programmer").startsWith("{\"records\":["));
        assertNull(utils.loadJSONFromAsset(context, "scientific"));
        // The programmer asset holds 22 records, the keys that MainActivity's keypad is built
        // from.
        assertEquals(22, utils.loadJSONObjectFromAsset(context, "programmer").getJSONArray("records").length());
    }
}
