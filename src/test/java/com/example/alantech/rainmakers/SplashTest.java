/*
 * Checks the launcher path: the application class, the launcher activity resolved from the
 * manifest, its translate animation, a progress bar shown after about a second, and the switch to
 * onboarding after about two and a half. Times count from the uptime read before create, so time
 * the animation moves the clock counts toward these delays. Each wait idles to 50 ms short of a
 * deadline, checks nothing changed yet, then idles 100 ms more.
 */
package com.example.alantech.rainmakers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends AppTest {

    @Test
    public void launcherShowsLogoThenProgressThenOpensOnboarding() {
        assertTrue(app() instanceof Bluelines);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(FirstMainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<FirstMainActivity> controller = Robolectric.buildActivity(FirstMainActivity.class, launch);
        long start = SystemClock.uptimeMillis();
        FirstMainActivity splash = controller.create().get();
        assertTrue(splash.findViewById(R.id.vvv).getAnimation() instanceof TranslateAnimation);
        // Robolectric runs the animation's frames at once, moving the clock by its length.
        controller.start().postCreate(null).resume().visible();

        View progress = splash.findViewById(R.id.pb);
        // Idles to 950 ms after start, when the bar must still be invisible; by 1050 ms it is
        // visible.
        idle(start + 950 - SystemClock.uptimeMillis());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, progress.getVisibility());

        idle(start + 2450 - SystemClock.uptimeMillis());
        // peek, not get, so the intent stays for next() to check below.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(100);
        assertTrue(splash.isFinishing());
        next(FirstContinue.class);
    }
}
