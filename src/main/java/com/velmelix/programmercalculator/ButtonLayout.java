/*
 * Builds the calculator keypad at runtime from a JSON asset that describes each key.
 * readButtonConfigFile turns the asset's "records" array into ButtonClass objects. BuildGUI then
 * lays them out as TableRows and BuildGUI_LL as weighted horizontal LinearLayouts, using the
 * create* helpers for image or text keys. Every created key gets the id resolved from its res_name
 * and the shared clickListener, so the click handler tells keys apart by view id. The click
 * listener must be set before a Build call, because the helpers read it when they create each
 * view.
 */
package com.velmelix.programmercalculator;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonLayout {
    /**
     * Number of key columns per row in both builders. It is also the weight sum of each
     * LinearLayout row, so key weights of 1 or 2 add up to this value.
     */
    public int KeysColumnCount = 4;
    public int KeysRowCount = 3;
    /**
     * Default key text size in sp. BuildGUI_LL overwrites it with 14 for the "scientific" config,
     * and the change stays for later builds on this instance.
     */
    public float ButtonTextSize = 16f;
    Context context;
    View.OnClickListener clickListener = null;

    ButtonLayout(Context context)
    {
        this.context=context;
    }

    ButtonLayout(Context context, View.OnClickListener listener)
    {
        this.context=context;
        this.setClickListener(listener);
    }

    public void setClickListener(View.OnClickListener listener)
    {
        this.clickListener=listener;
    }
    /**
     * Adds keys to a row in list order and adds the row to the table once the column counter
     * reaches KeysColumnCount. ConfigFile is the asset base name without ".json".
     */
    public  void BuildGUI(String ConfigFile, TableLayout keysTableLayout)
    {
        Utils u= new Utils();
        ArrayList<ButtonClass> listButtons = this.readButtonConfigFile(ConfigFile);
        TableRow tRow;
        View newView;

        int buttonWidthPx = u.dpToPx(context,30);
        int rowHeightPx = u.dpToPx(context,60);
        // Column counter, starting at 1. It is checked after each key is added, so with four
        // columns the fourth single-span key makes it equal 4 and closes the row.
        int x = 1;
        tRow =createTableRow();
        for(int index = 0; index < listButtons.size(); index++)
        {
            ButtonClass buttondef = listButtons.get(index);
            if(buttondef.ButtonType.equals("image"))
            {
                newView = createImageButton(buttondef, buttonWidthPx, rowHeightPx);
                tRow.addView(newView);
            }
            if(buttondef.ButtonType.equals("text"))
            {
                float textSize = this.ButtonTextSize;
                // Double-width text keys use a fixed 26sp instead of ButtonTextSize.
                if (buttondef.ColumnSpan==2)
                    textSize=26f;
                newView = createButton(buttondef,textSize, buttonWidthPx, rowHeightPx);
                tRow.addView(newView);
            }

            // A span-2 key takes two column slots. For example, keys of span 1, 2 and 1 bring x to
            // 4 after the third key, so that row holds three views.
            if (buttondef.ColumnSpan==2)
                x++;


            // When the row closes, the counter resets to 1 rather than 0, because the check comes
            // after each key is added.
            if (x == this.KeysColumnCount)//new row
            {
                //old row
                keysTableLayout.addView(tRow);

                //new row
                tRow = createTableRow();

                x=1;
            }
            else
                x++;
        }

    }

    /**
     * Builds KeysRowCount rows of KeysColumnCount slots by reading buttons from the list one by
     * one. The list needs at least as many entries as there are slots, minus one per span-2 key,
     * or get() throws IndexOutOfBoundsException.
     */
    public void BuildGUI_LL(String ConfigFile, LinearLayout keysLayout)
    {
        Utils u= new Utils();
        ArrayList<ButtonClass> listButtons = readButtonConfigFile(ConfigFile);
        LinearLayout lRow;
        View newView;

        int buttonWidthPx = u.dpToPx(context,60);
        int buttonHeightPx = u.dpToPx(context,100);
        // The "scientific" keypad has more keys, so it uses smaller minimum sizes (20x50dp instead
        // of 60x100dp) and 14sp text.
        if (ConfigFile.equals("scientific"))
        {
            this.ButtonTextSize = 14f;
            buttonWidthPx = u.dpToPx(context,20);
            buttonHeightPx = u.dpToPx(context,50);
        }

        // The index into the button list carries across rows, so each row continues where the
        // previous row stopped.
        int currentbutton =0;
        for(int rownum = 0; rownum< this.KeysRowCount; rownum++)
        {
            lRow=null;
            // The row layout is created lazily on the first key, so a row view exists only once a
            // key is placed in it.
            boolean  lNew = true;
            int x =0;
            for(x=0; x< this.KeysColumnCount; x++)
            {
                ButtonClass buttondef = listButtons.get(currentbutton);
                currentbutton++;
                    if (lNew) {
                        lRow = newLinearHorizontalLayout();
                        lNew=false;
                    }
                if(buttondef.ButtonType.equals("image"))
                {
                    newView = createImageButtonLL(buttondef, buttonWidthPx, buttonHeightPx);
                    lRow.addView(newView);
                }

                if(buttondef.ButtonType.equals("text"))
                {
                    newView = createButtonLL(buttondef,this.ButtonTextSize, buttonWidthPx, buttonHeightPx);
                    lRow.addView(newView);
                }
               // Skips the next slot for a double-width key. With four columns, a span-2 key at
               // x=0 moves x to 2 after the loop increment, leaving room for two more keys whose
               // weights total 4 with it.
               if (buttondef.ColumnSpan==2)
                   x++;

            }
            keysLayout.addView(lRow);
        }

    }

    /**
     * Row container with weight 1 inside the parent, so the rows share the height equally. Its
     * weight sum equals KeysColumnCount, so each key's weight is a fraction of the row width.
     */
    private LinearLayout newLinearHorizontalLayout() {
        LinearLayout lt = new LinearLayout(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.weight=1;
        lt.setWeightSum(KeysColumnCount);
        lt.setLayoutParams(llp);
        lt.setOrientation(LinearLayout.HORIZONTAL);
        return lt;
    }
    /**
     * Wrap-content vertical container with weight 0.5 in its parent.
     */
    private LinearLayout newLinearVerticalLayout() {
        LinearLayout lt = new LinearLayout(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.weight = 0.5f;
        lt.setLayoutParams(llp);
        lt.setOrientation(LinearLayout.VERTICAL);
        return lt;
    }
    private TableRow createTableRow(){
        TableRow newTableRow = new TableRow(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        newTableRow.setLayoutParams(params);
        return newTableRow;
    }

    /**
     * Parses "<name>.json" from assets into ButtonClass records. Each record needs the keys
     * button_type, background, image_src, button_text, res_name, button_text_color and col_span.
     * The method returns null if the text is not valid JSON.
     */
    protected ArrayList<ButtonClass> readButtonConfigFile(String name)
    {
        Utils u= new Utils();
        String jsonString="";

        ArrayList<ButtonClass> listRecords = new ArrayList<ButtonClass>();
        JSONObject jObj = null;

        // The asset is loaded and parsed only when it opens; otherwise jObj stays null.
        if (u.assetExists(context,name)) {
            jsonString= u.loadJSONFromAsset(context,name);

            try {
                jObj = new JSONObject(jsonString.toString());
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                return null;
            }
        }

        if (jObj != null) {
            Log.d("JSON result", jObj.toString());
        }

        try {
            JSONArray jArrayData = jObj.getJSONArray("records");

            for(int i=0; i < jArrayData.length();i++) {

                JSONObject jObj1 = jArrayData.getJSONObject(i);

                ButtonClass bc = new ButtonClass();

                bc.ButtonType = jObj1.getString("button_type");

                // Resource names are resolved by name at runtime. getIdentifier returns 0 when no
                // drawable or id with that name exists in the app package.
                bc.ButtonBackground = context.getResources().getIdentifier(jObj1.getString("background"), "drawable", context.getPackageName());
                bc.ButtonImage = context.getResources().getIdentifier(jObj1.getString("image_src"), "drawable", context.getPackageName());
                bc.ButtonText = jObj1.getString("button_text");
                bc.Id = context.getResources().getIdentifier(jObj1.getString("res_name"), "id", context.getPackageName());
                bc.ButtonName = jObj1.getString("res_name");
                // The text color is looked up as a drawable-type resource and later passed to
                // getColorStateList, so button_text_color must name a resource under that type.
                bc.ButtonTextColorResource = context.getResources().getIdentifier(jObj1.getString("button_text_color"), "drawable", context.getPackageName());
                bc.ColumnSpan = jObj1.getInt("col_span");

                listRecords.add(bc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

            return (listRecords);

    }

    /**
     * The passed pixel sizes seed the params but are replaced by MATCH_PARENT, so the table row
     * sizes the key. span lets a double-width key cover two table columns.
     */
    private ImageButton createImageButton(ButtonClass bc,int buttonWidthPx, int rowHeightPx){

        Utils u = new Utils();
        TableRow.LayoutParams btnTableRowParams = new TableRow.LayoutParams(buttonWidthPx, rowHeightPx);
        btnTableRowParams.height=TableRow.LayoutParams.MATCH_PARENT;
        btnTableRowParams.width=TableRow.LayoutParams.MATCH_PARENT;
        int b0 = u.dpToPx(context,0);
        btnTableRowParams.setMargins(b0, 0, b0, 0);
        btnTableRowParams.span=bc.ColumnSpan;


        ImageButton newImgButton= new ImageButton(context);
        newImgButton.setBackgroundResource(bc.ButtonBackground);
        newImgButton.setImageResource(bc.ButtonImage);
        newImgButton.setId(bc.Id);
        if(this.clickListener != null) {
            newImgButton.setOnClickListener(this.clickListener);
        }
        newImgButton.setLayoutParams(btnTableRowParams);


        return (newImgButton);
    }

    /**
     * Text key for a TableRow. Its layout width ends as a fixed 30dp, with height MATCH_PARENT and
     * span set from ColumnSpan.
     */
    private Button createButton(ButtonClass bc,float textSize, int buttonWidthPx, int rowHeightPx){

        Utils u = new Utils();
        TableRow.LayoutParams btnTableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        btnTableRowParams.height=TableRow.LayoutParams.MATCH_PARENT;
        btnTableRowParams.width=TableRow.LayoutParams.MATCH_PARENT;
        int b0 = u.dpToPx(context,0);
        btnTableRowParams.setMargins(b0, 0, b0, 0);
        btnTableRowParams.span=bc.ColumnSpan;

        // This overrides the MATCH_PARENT width set above; the table column stretching then
        // decides the final width.
        btnTableRowParams.width = u.dpToPx(context,30);

        Button newButton= new Button(context);
        newButton.setBackgroundResource(bc.ButtonBackground);
        newButton.setId(bc.Id);
        newButton.setText(bc.ButtonText);
        newButton.setTextSize(textSize);
        newButton.setAllCaps(false);
        // setAllCaps(false) above keeps labels such as hex digits or "Log" exactly as written in
        // the config. The color state list lets the text color change with the button's pressed or
        // enabled state.
        newButton.setTextColor(context.getResources().getColorStateList(bc.ButtonTextColorResource));
        if(this.clickListener != null) {
            newButton.setOnClickListener(this.clickListener);
        }
        newButton.setLayoutParams(btnTableRowParams);


        return (newButton);
    }

    /**
     * Image key for a LinearLayout row. Width 0 with weight 1, or 2 for span 2, splits the row
     * width by weight against the row's weight sum.
     */
    private ImageButton createImageButtonLL(ButtonClass bc,int buttonWidthPx, int buttonHeightPx){

        Utils u = new Utils();
        LinearLayout.LayoutParams btnLLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        int b0 = u.dpToPx(context,0);
        btnLLParams.setMargins(b0, 0, b0, 0);
        if (bc.ColumnSpan==2)
            btnLLParams.weight=2;
        else
            btnLLParams.weight=1;
        btnLLParams.gravity=Gravity.CENTER;

        ImageButton newImgButton= new ImageButton(context);
        newImgButton.setBackgroundResource(bc.ButtonBackground);
        newImgButton.setImageResource(bc.ButtonImage);
        newImgButton.setId(bc.Id);
        if(this.clickListener != null) {
            newImgButton.setOnClickListener(this.clickListener);
        }
        newImgButton.setLayoutParams(btnLLParams);
        newImgButton.setScaleType(ImageView.ScaleType.CENTER);
        // The minimum sizes keep small icons from collapsing the key below the requested dp size.
        newImgButton.setMinimumHeight(buttonHeightPx);
        newImgButton.setMinimumWidth(buttonWidthPx);

        return (newImgButton);
    }

    /**
     * Text key for a LinearLayout row. A span-2 key gets weight 2 and its text size is replaced by
     * 30sp, whatever size was passed in.
     */
    private Button createButtonLL(ButtonClass bc,float textSize, int buttonWidthPx, int buttonHeightPx){

        Utils u = new Utils();
        LinearLayout.LayoutParams btnLLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

        int b0 = u.dpToPx(context,0);
        btnLLParams.setMargins(b0, 0, b0, 0);
        btnLLParams.gravity=Gravity.CENTER;
        if (bc.ColumnSpan==2) {
            btnLLParams.weight = 2;
            textSize=30f;
        }
        else
            btnLLParams.weight=1;

        Button newButton= new Button(context);
        newButton.setBackgroundResource(bc.ButtonBackground);
        newButton.setId(bc.Id);
        newButton.setText(bc.ButtonText);
        newButton.setTextSize(textSize);
        newButton.setAllCaps(false);
        newButton.setTextColor(context.getResources().getColorStateList(bc.ButtonTextColorResource));
        if(this.clickListener != null) {
            newButton.setOnClickListener(this.clickListener);
        }

        // setHeight and setWidth fix the button's height and width in pixels; the weight in
        // btnLLParams still splits the row width.
        newButton.setHeight(buttonHeightPx);
        newButton.setWidth(buttonWidthPx);
        newButton.setGravity(Gravity.CENTER);
        newButton.setLayoutParams(btnLLParams);


        return (newButton);
    }

}
