/*
 * Static and instance helpers shared by the calculator. Several helpers parse "/Date(<millis>)/"
 * strings, and others load JSON from assets, from Base64-encoded assets or from app-private files.
 * Server responses go through cleanResponse or cleanJSON, and saveResponse passes the result to
 * saveFile. The rest are display helpers such as trailing-zero trimming, operator symbols and
 * dp-to-pixel conversion. Asset loaders append ".json" to the name they are given, while the
 * internal-file methods use the file name as given.
 */
package com.velmelix.programmercalculator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class   Utils {


    /**
     * Copies in 1024-byte chunks until read returns -1. An IOException is rethrown unchecked, and
     * neither stream is closed here.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        try
        {
            final int buffer_size=1024;
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(IOException e)
        { throw new RuntimeException(e); }
        catch(Exception ignored)
        {}
    }

    /**
     * Formats the millisecond value as 12-hour time in the default time zone, for example
     * "/Date(0)/" gives the hour and minute of the epoch in local time followed by AM or PM.
     */
    public static String convertJSONDateToString(String jSonDate)
    {
        long i= Long.valueOf(jSonDate.replace("/Date(","").replace(")/",""));
        Date date = new Date(i);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        return sdf.format(date);
    }
    /**
     * Removing the wrapper leaves the digits, so "/Date(86400000)/" gives 86400000. Any other text
     * makes Long.valueOf throw NumberFormatException.
     */
    public static Long convertJSONDateToLong(String jSonDate)
    {
        return Long.valueOf(jSonDate.replace("/Date(","").replace(")/",""));
    }
    public static int getDayFromJSONDate(String jSonDate)
    {
        Calendar cal = Calendar.getInstance();
        String fd= jSonDate.replace("/Date(","").replace(")/","");
        long d = Long.valueOf(fd);
        cal.setTimeInMillis(d);
        return cal.get(Calendar.DAY_OF_MONTH);
    }
    public static int getMonthFromJSONDate(String jSonDate)
    {
        Calendar cal = Calendar.getInstance();
        String fd= jSonDate.replace("/Date(","").replace(")/","");
        long d = Long.valueOf(fd);
        cal.setTimeInMillis(d);
        // Calendar.MONTH is zero-based, so 1 is added to return January as 1.
        return cal.get(Calendar.MONTH)+1;
    }
    public static int getYearFromJSONDate(String jSonDate)
    {
        Calendar cal = Calendar.getInstance();
        String fd= jSonDate.replace("/Date(","").replace(")/","");
        long d = Long.valueOf(fd);
        cal.setTimeInMillis(d);
        return cal.get(Calendar.YEAR);
    }


    public static Date convertJSONDateToDate(String jSonDate)
    {
        // Strips the "/Date(" prefix and ")/" suffix, leaving the millisecond value
        long i= Long.valueOf(jSonDate.replace("/Date(","").replace(")/",""));
        return new Date(i);
    }

    /**
     * Checks existence by opening "<configFile>.json" and closing it right away. Any IOException
     * counts as missing and is logged as a warning.
     */
    public boolean assetExists(Context context, String configFile)
    {
        try{
            InputStream inputStream = context.getAssets().open(configFile + ".json");
            inputStream.close();
        }
        catch (FileNotFoundException fnex)
        {
            Log.w("IOUtilities", "assetExists failed: " + fnex.toString());
            return false;
        }
        catch (IOException iox)
        {
            Log.w("IOUtilities", "assetExists failed: " + iox.toString());
            return false;
        }
        return true;
    }

    /**
     * Returns null when the asset cannot be read, and also when its text is not valid JSON, after
     * logging the parse error.
     */
    public JSONObject loadJSONObjectFromAsset(Context context,String fileName)
    {
        String jsonString = loadJSONFromAsset(context, fileName);
        if (jsonString == null)
            return null;
        JSONObject jObj=null;
        // try parse the string to a JSON object
        try {
            jObj = new JSONObject(jsonString.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        return jObj;

    }

    /**
     * The asset holds Base64 text. It is decoded to bytes, read as UTF-8 and then parsed as JSON.
     */
    public JSONObject loadDecodedJSONObjectFromAsset(Context context,String fileName)
    {
        String jsonString = loadJSONFromAsset(context, fileName);
        if (jsonString == null)
            return null;
        String jsonDecodedString = null;
        byte[] data = Base64.decode(jsonString, Base64.DEFAULT);
        try {
            jsonDecodedString = new String(data, "UTF-8");
        } catch (Exception e) {
        }
        JSONObject jObj=null;
        // try parse the string to a JSON object
        try {
            jObj = new JSONObject(jsonDecodedString.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        return jObj;

    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it as UTF-8. It
     * returns null after any IOException.
     */
    public String loadJSONFromAsset(Context context,String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName + ".json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Keeps the text from the first '{' to the last '}', so "x{\"records\":[]}y" parses as
     * {"records":[]}. It returns null when the text has no "records" or does not parse.
     */
    public JSONObject cleanJSON(String iResponseJSONString)
    {
        String jsonString="";
        int first=0;
        int last=0;

        // The check is > 0, so "records" at index 0 counts as absent, and the empty string then
        // fails to parse.
        if (iResponseJSONString.indexOf("records")>0) {

            first = iResponseJSONString.indexOf('{');
            last = iResponseJSONString.lastIndexOf('}');
            jsonString = iResponseJSONString.substring(first, last + 1);
        }

        JSONObject jObj=null;
        // try parse the string to a JSON object
        try {
            jObj = new JSONObject(jsonString.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
            return null;
        }

        return jObj;
    }

    /**
     * Returns the text inside the <string> element. For "<string a=\"b\">{..}</string>" it takes
     * everything after the '>' that closes the opening tag up to the last "</string>".
     */
    public String cleanResponse(String iResponseJSONString)
    {
        int closeBracketPosition = iResponseJSONString.indexOf('>', iResponseJSONString.indexOf("<string"));
        int closingTagPosition = iResponseJSONString.lastIndexOf("</string>");
        return iResponseJSONString.substring(closeBracketPosition + 1, closingTagPosition);
    }

    /**
     * Saves only when cleanJSON gives an object, so an unusable response leaves any earlier file
     * unchanged.
     */
    public void saveResponse(Context ctx,String iResponse, String Filename)
    {
        JSONObject jsonResponse = cleanJSON(iResponse);

        if (jsonResponse != null) {
            saveFile(ctx, Filename, jsonResponse.toString());
            Log.d("JSON result", jsonResponse.toString());
        }

    }

    /**
     * MODE_PRIVATE replaces the file's contents and keeps it readable only by this app. Write
     * errors are printed and swallowed, so callers get no signal of failure.
     */
    public void saveFile(Context cont,String file,String data)
    {
        try {
            FileOutputStream outputStream;

            outputStream = cont.openFileOutput(file, Context.MODE_PRIVATE);
            try {
                outputStream.write(data.getBytes());
            } finally {
                outputStream.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Reads the whole app-private file in one read sized by available(). It returns null when the
     * file cannot be opened or read.
     */
    public String readFile(Context context, String configFile)
    {
        String jsonString="";
        try {

            FileInputStream inputStream = context.openFileInput(configFile);

            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            jsonString = new String(buffer, "UTF-8");
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return jsonString;
    }

    /**
     * Same read as readFile followed by a parse. It returns null for both a read failure and
     * invalid JSON.
     */
    public JSONObject readJSONFromFile(Context context, String configFile)
    {
        String jsonString="";
        try {

            FileInputStream inputStream = context.openFileInput(configFile);

            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            jsonString = new String(buffer, "UTF-8");
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        JSONObject jObj=null;
        // try parse the string to a JSON object
        try {
            jObj = new JSONObject(jsonString.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
            return null;
        }

        return jObj;
    }

    public boolean fileExists(Context ctx, String filename)
    {
        File file = new File(ctx.getFilesDir(), filename);
        return file.exists();
    }

    /**
     * Returns true only when there is an active network and it reports being connected.
     */
    public boolean isNetworkAvailable(Context applicationContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo!=null && activeNetworkInfo.isConnected())
            return true;
        else
            return false;

    }

    /**
     * Null and empty strings are returned unchanged; otherwise only the first character is
     * upper-cased.
     */
    public String capitalizeFirstLetter(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    public String cleanDotIfEmpty(String number)
    {

        // Only strings with a dot are trimmed, so "12.500" gives "12.5" and "12.0" gives "12".
        // Without the check, "100" would lose its zeros and become "1".
        if (number.indexOf(".")>=0)
            number=number.replaceAll( "\\.?0+$", "");

        return number;
    }

    /**
     * Maps an operator key to the text shown in the expression display. Any operator not listed
     * gives an empty string.
     */
    public String getDisplaySymbolforSpecialOperator(String specialOp)
    {
        String displaySymbol="";

        switch (specialOp)
        {
            case "sqrt":
                displaySymbol="√";
                break;
            case "sqr":
                displaySymbol="²";
                break;
            case "xPower10":
                displaySymbol="10^";
                break;
            case "xcube":
                displaySymbol="³";
                break;
            case "onebyx":
                displaySymbol="1/";
                break;
            case "log":
                displaySymbol="Log";
                break;
            case "sin":
                displaySymbol="Sin";
                break;
            case "asin":
                displaySymbol="aSin";
                break;
            case "cos":
                displaySymbol="Cos";
                break;
            case "acos":
                displaySymbol="aCos";
                break;
            case "tan":
                displaySymbol="Tan";
                break;
            case "atan":
                displaySymbol="aTan";
                break;
            case "fact":
                displaySymbol="fact";
                break;
            case "%":
                displaySymbol="%";
                break;
            case "not":
                displaySymbol="Not";
                break;
            case "ror":
                displaySymbol="RoR";
                break;
            case "rol":
                displaySymbol="RoL";
                break;


        }
        return displaySymbol;
    }

    /**
     * Scales by the screen density and truncates toward zero, so 60dp at density 2.0 gives 120px
     * and 1dp at density 1.5 gives 1px.
     */
    public int dpToPx(Context ctx,int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,ctx.getResources().getDisplayMetrics());
    }


}
