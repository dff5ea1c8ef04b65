/*
 * Launches MainActivity in Robolectric against a backend URL taken from -Dserver, or against a
 * local backend when the property is unset or empty. It then lays out and draws the window at 1080
 * × 2200 into a PNG file and prints every text shown. Native graphics mode is used so that drawing
 * produces real pixels.
 */
package com.biyebari.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: MainActivity in Robolectric, with `server_url_v2` set to the backend stand-in
 * given by -Dserver (else one started in this JVM). Writes target/screen.png and prints the texts it shows.
 * Not part of the suite (its name matches no test pattern): run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        String server = System.getProperty("server");
        if (server == null || server.isEmpty()) {
            launch();
        } else {
            // The URL is written before the activity is built, so MainActivity reads it during its
            // first setup. Mode 0 is MODE_PRIVATE.
            RuntimeEnvironment.getApplication().getSharedPreferences("biyebari_android", 0).edit()
                    .putString("server_url_v2", server).commit();
            app = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
        }
        View root = app.getWindow().getDecorView();
        // The decor view is measured and laid out at an exact phone-sized frame before drawing, so
        // the PNG has a fixed size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The write fails if the target directory
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
        for (String text : texts()) System.out.println(text);
    }
}
