/*
 * Checks the home screen's product buttons and the FAQ screen, and how each reaches the web screen
 * depending on the network. Each test builds a fresh activity with Robolectric and taps buttons by
 * the words they show. It then asserts on views, on the showing dialog and on which activity the
 * app asked to start next. While offline, a dialog must appear whose Retry checks the network
 * again.
 */
package com.example.alantech.rainmakers;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home screen and the FAQ screen. */
public class HomeTest extends AppTest {

    @Test
    public void eachProductButtonShowsItsTitleAndDescription() {
        MainPage home = Robolectric.buildActivity(MainPage.class).setup().get();
        // Each row pairs a button's word with the start of the description it should put in
        // text_l; the title must match exactly but the description only as a prefix, so longer
        // text still passes.
        String[][] products = {{"Better Life", "Strict savings"}, {"KOWA", "This involves ten"},
                {"Assurance", "Save and grow"}, {"Sharp Sharp", "Instant Loans"},
                {"Paddy Paddy", "This involves 10"}, {"Artisan", "Save Daily"}};
        for (String[] product : products) {
            // The product word is matched against every shown TextView, ignoring case, and the
            // first match is clicked.
            tap(home, product[0]);
            assertEquals(product[0], ((TextView) home.findViewById(R.id.head)).getText().toString());
            assertTrue(((TextView) home.findViewById(R.id.text_l)).getText().toString().startsWith(product[1]));
        }
    }

    @Test
    public void faqButtonOpensFaq() {
        tap(Robolectric.buildActivity(MainPage.class).setup().get(), "FAQ");
        next(FAQ.class);
    }

    @Test
    public void webButtonOpensWebOnWifiOrMobileAndStaysUnder() {
        MainPage home = Robolectric.buildActivity(MainPage.class).setup().get();
        network(TYPE_WIFI);
        tap(home, "Web");
        next(WebviewMain.class);
        network(TYPE_MOBILE);
        tap(home, "Web");
        next(WebviewMain.class);
        // Opening the web screen leaves home running, unlike FAQ, which finishes when it leaves.
        assertFalse(home.isFinishing());
        tap(home, "Home");
        // Home on the home screen starts nothing; null here also shows the two next() calls
        // consumed both web starts.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void webButtonOfflineShowsDialogWhoseRetryChecksAgainAndCancelCloses() {
        MainPage home = Robolectric.buildActivity(MainPage.class).setup().get();
        network(OFFLINE);
        tap(home, "Web");
        assertEquals("No active internet connection found, please turn on and try again.", message(dialog()));
        // Cancel closes the dialog, so dialog() finds nothing showing.
        tap(home, "Cancel");
        assertNull(dialog());

        tap(home, "Web");
        // Retry while still offline must leave a dialog showing again.
        tap(home, "Retry");
        assertTrue(dialog() != null);
        network(TYPE_WIFI);
        // Once the network is back, the same Retry opens the web screen.
        tap(home, "Retry");
        next(WebviewMain.class);
    }

    @Test
    public void faqHomeOpensHomeAndFinishesBackFinishes() {
        FAQ faq = Robolectric.buildActivity(FAQ.class).setup().get();
        tap(faq, "FAQ");
        // The FAQ button on the FAQ screen itself starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
        tap(faq, "Home");
        assertTrue(faq.isFinishing());
        next(MainPage.class);

        faq = Robolectric.buildActivity(FAQ.class).setup().get();
        faq.onBackPressed();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void faqWebOfflineShowsDialogOnWifiOrMobileOpensWebAndFinishes() {
        FAQ faq = Robolectric.buildActivity(FAQ.class).setup().get();
        network(OFFLINE);
        tap(faq, "Web");
        tap(faq, "Retry");
        // FAQ stays open while Retry keeps failing offline and finishes only once the web screen
        // opens.
        assertFalse(faq.isFinishing());
        network(TYPE_MOBILE);
        tap(faq, "Retry");
        assertTrue(faq.isFinishing());
        next(WebviewMain.class);

        network(TYPE_WIFI);
        faq = Robolectric.buildActivity(FAQ.class).setup().get();
        tap(faq, "Web");
        assertTrue(faq.isFinishing());
        next(WebviewMain.class);
    }
}
