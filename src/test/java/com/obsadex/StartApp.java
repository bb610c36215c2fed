/*
 * A launcher rather than a check: starts one activity, chosen by the activity system property,
 * lets it settle, saves a PNG of its window and prints its title and every visible non-empty text.
 * NATIVE graphics mode makes Canvas drawing produce real pixels, so the picture shows the screen
 * as drawn.
 */
package com.obsadex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here, with the feed stand-in serving stubs/feeds:
 * mvn -q test -Dtest=StartApp [-Dactivity=com.obsadex.MainActivity]. It writes the screen to
 * target/screen.png and prints the texts that it shows. Surefire's own patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Feeds.serveSamples();
        // Class.forName throws if the property names no class, and asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<?> screen = Class.forName(System.getProperty("activity", MainActivity.class.getName()));
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
        // A fixed second of wall-clock time for work off the main thread, then idleUntil with an
        // always-true condition, so nothing waits on a particular view.
        Thread.sleep(1000);
        Feeds.idleUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if either size is zero, so the window must already have been laid
        // out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must exist; PNG is lossless, so the
        // quality 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getTitle());
        printTexts(root);
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE cuts off its whole subtree,
     * even visible children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
