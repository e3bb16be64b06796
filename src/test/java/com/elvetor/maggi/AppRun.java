/*
 * Drives the app from LoadActivity through every screen it asks to open, keeping the live
 * activities on the screens stack. Each step calls Host.settle, then follow, which pushes whatever
 * Host.startNext yields and pops finished ones. Each text in the tap property is looked up in a
 * showing dialog, else on the top activity, then clicked and followed the same way. Finally the
 * top screen's visible texts, and any showing dialog's, are printed, and its decor view is drawn
 * to target/screen.png.
 */
package com.elvetor.maggi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as Android does: the launcher activity, then each screen it opens, until it
 * settles; then taps the views whose texts -Dtap lists (comma-separated), prints the screen on top
 * (activity, visible texts, and an open dialog's) and writes its picture to target/screen.png.
 * Run it with: mvn -B test -Dtest=AppRun [-Dtap=Принять]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTest {
    /**
     * The head is the screen on top. follow never pops the last one, so peek always has an
     * activity to return.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // setup takes the launcher activity through create, start and resume; settle then lets the
        // work it queued finish before follow looks for the next screen.
        screens.push(Robolectric.buildActivity(LoadActivity.class).setup().get());
        Host.settle();
        follow();
        // An absent property gives an empty string, whose split yields one empty piece. That piece
        // is skipped below, as is an empty piece between two commas, such as in "a,,b".
        String taps = System.getProperty("tap", "");
        for (String text : taps.split(",")) {
            if (text.isEmpty()) continue;
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog is searched first, so a button in an open dialog wins over a view with
            // the same text behind it. getLatestDialog can return a dismissed dialog, hence the
            // isShowing check.
            View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text.trim()) : null;
            if (v == null) v = find(screens.peek().getWindow().getDecorView(), text.trim());
            if (v == null) throw new AssertionError("nothing to tap named " + text);
            v.performClick();
            // Settling and following after each click makes the next tap search the screen the
            // click led to.
            Host.settle();
            follow();
        }
        Activity top = screens.peek();
        System.out.println("=== on screen: " + top.getClass().getName());
        print(top.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog:");
            print(dialog.getWindow().getDecorView());
        }
        View root = top.getWindow().getDecorView();
        // A decor view that was never laid out has width or height 0, which createBitmap rejects,
        // so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path is resolved against the working directory the test runs in.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + png.getAbsolutePath());
    }

    /** Starts what the app asked for and drops the screens that finished. */
    private void follow() {
        // Each activity returned is pushed and then asked for its own next one, so A opening B
        // opening C leaves C on top. The loop stops at the first null. Finished activities are
        // then popped, but the bottom one stays even if it finished.
        for (Activity next = Host.startNext(screens.peek()); next != null; next = Host.startNext(next)) screens.push(next);
        while (screens.size() > 1 && screens.peek().isFinishing()) screens.pop();
    }

    /**
     * Walks depth first in child order. A view that is INVISIBLE or GONE is skipped together with
     * its whole subtree. Buttons are TextViews, so their labels print too.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }

    /**
     * Returns the first exact match in depth-first order. contentEquals compares against any
     * CharSequence, so styled text still matches. Unlike print, visibility is not checked.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
