/*
 * Checks the onboarding slides: the fade on their pager, the image and lines each of the four
 * slides shows, the timed advance, and leaving by Continue or Back. Slide content is read by
 * building each adapter page directly rather than by scrolling. The timing test mixes real sleeps
 * with idling the main looper, since the slides advance from a Timer thread. Teardown is checked
 * by finding the Timer thread the activity started and waiting for it to end after destroy.
 */
package com.example.alantech.rainmakers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

public class OnboardingTest extends AppTest {

    /**
     * The drawable expected on each slide, by slide index.
     */
    static final int[] IMAGES = {R.drawable.rain1, R.drawable.rain2, R.drawable.rain3, R.drawable.rain4};
    /**
     * Line views grouped by slide: row r must show text only on slide r, and the fourth slide has
     * two lines, not three.
     */
    static final int[][] LINES = {{R.id.tv11, R.id.tv12, R.id.tv13}, {R.id.tv21, R.id.tv22, R.id.tv23},
            {R.id.tv31, R.id.tv32, R.id.tv33}, {R.id.tv41, R.id.tv42}};

    @Test
    public void eachSlideShowsItsImageAndOnlyItsOwnLines() {
        ActivityController<FirstContinue> controller = Robolectric.buildActivity(FirstContinue.class);
        // The animation is checked straight after create, before start, resume and visible.
        ViewPager pager = controller.create().get().findViewById(R.id.slideviewpager);
        assertTrue(pager.getAnimation() instanceof AlphaAnimation);
        controller.start().resume().visible();

        PagerAdapter adapter = pager.getAdapter();
        assertEquals(4, adapter.getCount());
        for (int slide = 0; slide < 4; slide++) {
            // Building each page directly checks its content without moving the pager.
            View page = (View) adapter.instantiateItem(pager, slide);
            ImageView image = page.findViewById(R.id.imgcontainer);
            assertEquals(IMAGES[slide], shadowOf(image.getDrawable()).getCreatedFromResId());
            for (int row = 0; row < LINES.length; row++) {
                for (int line = 0; line < LINES[row].length; line++) {
                    String text = ((TextView) page.findViewById(LINES[row][line])).getText().toString();
                    assertEquals(row == slide ? "Slide " + (slide + 1) + ", line " + (line + 1) : "", text);
                }
            }
        }
    }

    @Test
    public void slidesAdvanceAfterThreeAndAHalfSecondsThenCycle() throws InterruptedException {
        // Taken before setup, since the Timer counts from onCreate.
        long start = System.currentTimeMillis();
        FirstContinue onboarding = Robolectric.buildActivity(FirstContinue.class).setup().get();
        ViewPager pager = onboarding.findViewById(R.id.slideviewpager);
        // The app's Timer runs on its own thread in real time, from onCreate on.
        Thread.sleep(Math.max(0, start + 3000 - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // Then polls every 50 ms, up to seven seconds from start, for the first advance, leaving
        // slack for a slow Timer thread.
        while (pager.getCurrentItem() == 0 && System.currentTimeMillis() < start + 7000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pager.getCurrentItem());
        for (int expected : new int[] {2, 3, 0}) {
            // Running the task directly moves one slide each time and wraps from the last, index
            // 3, back to 0.
            onboarding.new MyTask().run();
            assertEquals(expected, pager.getCurrentItem());
        }
    }

    @Test
    public void continueOpensHomeAndFinishesBackFinishes() throws InterruptedException {
        // Threads alive before setup, so the new Timer thread can be told apart afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<FirstContinue> controller = Robolectric.buildActivity(FirstContinue.class).setup();
        FirstContinue onboarding = controller.get();
        tap(onboarding, "Continue");
        assertTrue(onboarding.isFinishing());
        next(MainPage.class);
        // Once the finished slides are destroyed, their Timer's thread ends.
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer")).findFirst().get();
        // Destroying the activity must end the Timer; join waits at most one second for it.
        controller.pause().stop().destroy();
        timer.join(1000);
        assertFalse(timer.isAlive());

        onboarding = Robolectric.buildActivity(FirstContinue.class).setup().get();
        assertFalse(onboarding.isFinishing());
        // Back on the slides finishes them without starting anything.
        onboarding.onBackPressed();
        assertTrue(onboarding.isFinishing());
    }
}
