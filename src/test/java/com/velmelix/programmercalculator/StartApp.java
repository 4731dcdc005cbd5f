package com.velmelix.programmercalculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, on a phone-sized screen: taps the keys whose
 * res_names the property "keys" lists, prints the four lines and saves the screen to
 * target/screen.png. The default test run leaves it out: mvn test -Dtest=StartApp -Dkeys=...
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String key : System.getProperty("keys", "").split(","))
            if (!key.isEmpty())
                activity.findViewById(activity.getResources().getIdentifier(key, "id", activity.getPackageName())).performClick();
        for (int line : new int[] {R.id.hex_line, R.id.dec_line, R.id.oct_line, R.id.bin_line})
            System.out.println(((TextView) activity.findViewById(line)).getText());

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
