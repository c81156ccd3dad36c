/*
 * Checks the web screen: its first load, the cover and progress bar shown while loading, hiding
 * the page after an error and showing it again, the offline dialog, and history moves. Each test
 * starts over wifi with a fresh activity. load plays the engine's page-started and page-finished
 * callbacks by hand and asserts that cover and bar show during a load and are gone after. History
 * is built with pushEntryToHistory on the shadow, so back and forward move between these URLs
 * without any network.
 */
package com.example.alantech.rainmakers;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebTest extends AppTest {

    /**
     * The page the screen is expected to load first.
     */
    static final String HOME = "https://lender.example/home";

    WebviewMain web;
    WebView page;
    ShadowWebView engine;
    View cover;
    View progress;

    @Before
    public void open() {
        network(TYPE_WIFI);
        web = Robolectric.buildActivity(WebviewMain.class).setup().get();
        page = web.findViewById(R.id.webView1);
        engine = shadowOf(page);
        cover = web.findViewById(R.id.coverlyt);
        progress = web.findViewById(R.id.awv_progressBar);
    }

    /** What a web engine does for a page: the client's page-started, then page-finished. */
    void load(String url) {
        WebViewClient client = engine.getWebViewClient();
        client.onPageStarted(page, url, null);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(page, url);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void loadsHomePageWithJavaScriptAndShowsItAgainHalfASecondAfterAnError() {
        assertEquals(HOME, engine.getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // An error on the home page hides the page at once.
        engine.getWebViewClient().onReceivedError(page, -2, "offline", HOME);
        assertEquals(View.INVISIBLE, page.getVisibility());
        load(HOME);
        // At 450 ms after the finished load the page is still hidden, and by 550 ms it shows, so
        // the delay is about half a second.
        idle(450);
        assertEquals(View.INVISIBLE, page.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertNull(dialog());
    }

    @Test
    public void pageStaysHiddenWhenNetworkDropsWithinHalfASecond() {
        engine.getWebViewClient().onReceivedError(page, -2, "offline", HOME);
        load(HOME);
        // Losing the network before that half second ends keeps the page hidden even after 600 ms.
        network(OFFLINE);
        idle(600);
        assertEquals(View.INVISIBLE, page.getVisibility());
    }

    @Test
    public void offlineRetryShowsDialogAgainThenReloadsThatPageOnline() {
        network(OFFLINE);
        // A page finishing while offline stays hidden and raises the offline dialog.
        load("https://lender.example/loans");
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertEquals("No active internet connection found, please turn on and try again.", message(dialog()));
        tap(web, "Retry");
        assertTrue(dialog() != null);
        network(TYPE_MOBILE);
        tap(web, "Retry");
        assertNull(dialog());
        // Retry once online reloads the page that failed, not the home page.
        assertEquals("https://lender.example/loans", engine.getLastLoadedUrl());
    }

    @Test
    public void offlineGoBackWalksHistoryThenCloses() {
        // History is HOME then loans, with loans current.
        engine.pushEntryToHistory(HOME);
        engine.pushEntryToHistory("https://lender.example/loans");
        network(OFFLINE);
        load("https://lender.example/loans");
        // The first Go Back steps to HOME; the second, with no earlier page, closes the screen.
        tap(web, "Go Back");
        assertEquals(HOME, page.getUrl());
        assertFalse(web.isFinishing());
        load(HOME);
        tap(web, "Go Back");
        assertTrue(web.isFinishing());
    }

    @Test
    public void actionBarBackWalksHistoryThenLeaves() {
        assertTrue((web.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        engine.pushEntryToHistory(HOME);
        engine.pushEntryToHistory("https://lender.example/loans");
        engine.pushEntryToHistory("https://lender.example/faq");
        // Finds the action bar's Back item by its shown title, like any button.
        tap(web, "Back");
        assertEquals("https://lender.example/loans", page.getUrl());
        web.onBackPressed();
        assertEquals(HOME, page.getUrl());
        assertFalse(web.isFinishing());
        // With no earlier page left, the up button finishes the screen.
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }

    @Test
    public void actionBarForwardGoesForwardOrSaysItCannot() {
        tap(web, "Forward");
        // With nothing ahead in history, Forward only shows a toast.
        assertEquals("Can't go any further.", ShadowToast.getTextOfLatestToast());
        engine.pushEntryToHistory(HOME);
        engine.pushEntryToHistory("https://lender.example/loans");
        // Going back leaves loans ahead, so Forward returns to it.
        page.goBack();
        tap(web, "Forward");
        assertEquals("https://lender.example/loans", page.getUrl());
    }
}
