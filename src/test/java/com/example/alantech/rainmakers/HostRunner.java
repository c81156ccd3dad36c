/*
 * Runs the app from its launcher activity and replays the taps named in the taps property, keeping
 * a stack of activity controllers in place of the host's task. After each start or tap, settle
 * moves the main looper in 100 ms steps while also sleeping in real time. It starts each activity
 * the app asked for and destroys finished ones, bringing back whichever is then on top. show
 * prints the front screen's visible text and any showing dialog and saves them as a numbered
 * picture. Engine makes WebView loads and history moves call the app's WebViewClient back with
 * page start and finish.
 */
package com.example.alantech.rainmakers;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the Android host does and drives it with taps, printing each screen and
 * writing its picture under target/screens. Not a test: run it with
 * mvn -q test -Dtest=HostRunner -Dtaps="word,word" -Dnetwork=wifi|mobile|none
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostRunner.Engine.class)
public class HostRunner extends AppTest {

    /**
     * Controllers in start order; the last is the front activity, and those below it are paused
     * and stopped.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Pictures written so far; it also numbers each file, so it only grows.
     */
    int screens;

    @Test
    public void run() throws Exception {
        // Clears an earlier run's pictures; listFiles gives null when the folder does not exist
        // yet.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        String net = System.getProperty("network", "wifi");
        // Any network value other than wifi or mobile, such as none, means offline.
        network(net.equals("wifi") ? TYPE_WIFI : net.equals("mobile") ? TYPE_MOBILE : OFFLINE);
        start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        settle();
        // An empty taps property splits into one empty word, which is skipped, as is every tap
        // after the app has closed.
        for (String word : System.getProperty("taps", "").split(",")) {
            if (!word.trim().isEmpty() && !stack.isEmpty()) {
                System.out.println("-- tap " + word.trim());
                int before = screens;
                tap(front(), word.trim());
                settle();
                // If settle started, finished or brought back no screen, nothing was shown, so the
                // front is shown here to record what the tap did, such as opening a dialog.
                if (screens == before) {
                    show();
                }
            }
        }
    }

    Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    void start(Intent intent) throws Exception {
        // Only an intent naming its component works, since the class to build comes from that
        // name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            // The old front is paused and stopped as when covered, but stays on the stack for when
            // the new one finishes.
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        // Runs what the new activity posted during setup before its screen is captured.
        shadowOf(Looper.getMainLooper()).idle();
        show();
    }

    /** Lets three seconds pass on the app's clock and in real time, for its Timer. */
    void settle() throws Exception {
        // Thirty 100 ms steps make the three seconds; the real sleep lets timers on their own
        // threads, which follow the wall clock, fire and post to the main looper.
        for (int step = 0; step < 30; step++) {
            Thread.sleep(100);
            idle(100);
            // Each activity asked for during this step is pushed in the order requested.
            for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
                start(intent);
            }
            // Walks from the top down so removing an entry does not shift the indices still to
            // visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasFront = i == stack.size() - 1;
                    stack.remove(i).pause().stop().destroy();
                    // Only when the front finished does the one below come back and get shown; a
                    // finished activity lower down is just dropped.
                    if (wasFront && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                        show();
                    }
                }
            }
            if (stack.isEmpty()) {
                System.out.println("== the app has closed");
                return;
            }
        }
    }

    void show() throws Exception {
        Activity activity = front();
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(decor);
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        AlertDialog dialog = dialog();
        if (dialog != null) {
            System.out.println("   dialog:");
            View window = dialog.getWindow().getDecorView();
            print(window);
            // The dialog is drawn centred over the screen: a 1080-pixel-wide screen and a 900-wide
            // dialog shift it 90 pixels right.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The pre-increment makes names like 01-FirstMainActivity.png, 02-..., so pictures sort in
        // order.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    static void print(View view) {
        for (TextView text : texts(view, new ArrayList<>())) {
            // Prints only non-empty text that has some visible area, so hidden and blank views are
            // left out.
            if (text.getGlobalVisibleRect(new Rect()) && text.length() > 0) {
                System.out.println("   " + text.getText());
            }
        }
    }

    /** The web engine: each page the app loads or walks to in the history starts, then finishes. */
    @Implements(WebView.class)
    public static class Engine extends ShadowWebView {

        @RealObject
        WebView page;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Adds a history entry only when the URL differs from the current one, so loading the
            // same page again does not grow the history.
            if (!url.equals(getUrl())) {
                pushEntryToHistory(url);
            }
            super.loadUrl(url);
            open();
        }

        @Implementation
        @Override
        protected void goBack() {
            super.goBack();
            open();
        }

        @Implementation
        @Override
        protected void goForward() {
            super.goForward();
            open();
        }

        void open() {
            String url = getUrl();
            // Posted, not called at once, so the callbacks run after loadUrl or goBack returns,
            // from the main looper; the URL is read beforehand so a later load cannot change it.
            new Handler(Looper.getMainLooper()).post(() -> {
                getWebViewClient().onPageStarted(page, url, null);
                getWebViewClient().onPageFinished(page, url);
            });
        }
    }
}
