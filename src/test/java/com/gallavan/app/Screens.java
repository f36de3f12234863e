package com.gallavan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.server.StubServer;

/** Test helper: drives screens as the app opens them, against the stand-in server. */
final class Screens {

    private Screens() {
    }

    /** Starts the stand-in server once per JVM; sounds the app plays get a length, as a device gives. */
    static void server() {
        StubServer.ensureStarted();
        // Every sound gets a duration of 300 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        streamPictures();
    }

    /** URL.getContent() gives a picture's stream, as on a device (the JVM would decode it with AWT). */
    private static void streamPictures() {
        try {
            // Returning null for non-image types leaves the JVM's own handlers in place. A second
            // call in the same JVM throws an Error.
            java.net.URLConnection.setContentHandlerFactory(mime -> mime == null || !mime.startsWith("image/") ? null
                    : new java.net.ContentHandler() {
                        @Override
                        public Object getContent(java.net.URLConnection c) throws java.io.IOException {
                            // Hands over the raw stream, which the caller must close.
                            return c.getInputStream();
                        }
                    });
        } catch (Error alreadySet) {
            // set once per JVM
        }
    }

    /** Runs the main looper until the condition holds (background threads post to it), at most ms. */
    static boolean idleUntil(BooleanSupplier condition, long ms) {
        // The deadline is checked after the condition, so the condition is tested at least once,
        // even with ms 0.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // idleFor moves the clock 100 ms so delayed messages run. The sleep gives background
            // threads real time to post.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits for the screen that the activity starts next and opens it as the system would. */
    static Intent nextStarted(Activity from, long ms) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores it when
        // found. The array holder is what lets the lambda write it.
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextStarted(from, 10000);
        // A timeout gives a null intent here, reported as "got null".
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return open(type, intent);
    }

    /** The visible texts of a screen, in layout order. */
    static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        // Each text is followed by " | ", so after trim the result ends with " |" whenever
        // anything was found.
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // An invisible view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                sb.append(text).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Prints what the screen shows and writes a PNG of it under target/screens. */
    static void show(Activity activity, String name) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity));
        View decor = activity.getWindow().getDecorView();
        int w = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int h = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        // Measures and lays out at the display size, since the decor view is not laid out
        // otherwise.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. A failed mkdirs shows up as an
        // IOException below.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
