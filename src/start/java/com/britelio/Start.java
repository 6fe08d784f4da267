/*
 * Launches LoginActivity under Robolectric against a local RewardsBackend, draws the resulting
 * window into a PNG and prints every visible text, so the first screen can be seen without a
 * device. The qualifiers give a 360x640 dp screen at xhdpi, which is 720x1280 pixels. Native
 * graphics mode makes the drawing produce real pixels.
 */
package com.britelio;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.RewardsBackend;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): runs the launcher activity in Robolectric against the backend
 * stand-in, saves what shows to target/start.png and prints the screen's texts. Not a test: run it
 * with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        RewardsBackend backend = new RewardsBackend(0);
        // The backend's address is published as a system property before LoginActivity is built.
        System.setProperty("backend.url", backend.url());
        System.out.println("Backend stand-in: " + backend.url() + " (sign in as demo@example.com / demo1234)");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs pending main-looper work so the window is laid out and has a size before it is
        // drawn, because createBitmap rejects a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View root = login.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        printTexts(root);
        backend.stop();
    }

    /**
     * Walks the view tree depth first. isShown() skips views that are hidden themselves or sit
     * under a hidden parent, and a field with no text prints its hint in brackets instead.
     */
    static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
