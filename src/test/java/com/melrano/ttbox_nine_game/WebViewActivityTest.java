/*
 * Exercises the web page screen through its static launchers. Each launcher must start the screen
 * with its title and a default URL, or with a URL stored under its preference key that takes the
 * default's place. The back button and the back key step through the web history, and the button
 * is hidden while a step loads. A page's file input must get the picked file, or null on cancel,
 * through an activity result.
 */
package com.melrano.ttbox_nine_game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;

/** The web page screen, its back navigation and its file input. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * A plain activity that serves only as the context the launchers start from. Its shadow
     * records the intent they start, and JUnit builds a new one for each test.
     */
    private final Activity caller = Robolectric.setupActivity(Activity.class);

    /** Calls a public launcher and opens the screen it asks for, as the system would. */
    private WebViewActivity open(Consumer<Context> launcher) {
        launcher.accept(caller);
        // Robolectric records started intents but does not launch them, so the recorded intent is
        // built into a real WebViewActivity here, as the system would do.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Lets the queued load run so the shadow has recorded the loaded URL before callers check
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private WebViewActivity openLocalPage() {
        // A fixed local page, for tests that need an open screen but not a particular page.
        return open(c -> WebViewActivity.startActivity(c, "http://127.0.0.1/", "页"));
    }

    /** Asserts the screen loaded url (or, ending in "?v=", that plus a timestamp) under title. */
    private static void assertPage(WebViewActivity page, String url, String title) {
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        if (url.endsWith("?v=")) {
            // Pattern.quote keeps the dot and question mark literal. The thirteen digits match a
            // millisecond epoch timestamp appended to the URL.
            assertTrue(loaded, loaded.matches(Pattern.quote(url) + "\\d{13}"));
        } else {
            assertEquals(url, loaded);
        }
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.header_container).getVisibility());
        // Unlike the home screen, this screen always shows its back button once a page is open.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ic_back).getVisibility());
    }

    @Test
    public void eachLauncherOpensItsPageFromTheDefaultOrTheStoredUrl() {
        // Row layout: the launcher, its preference key (null where there is none), its default URL
        // (null where the default is not checked) and the expected title.
        Object[][] pages = {
                {(Consumer<Context>) WebViewActivity::startYHXYActivity, "userAgreement",
                        "https://web.example/protocol/TTBoxyhxy.html?v=", "用户协议"},
                {(Consumer<Context>) WebViewActivity::startCJWTActivity, "commonQuestion",
                        "https://help.example/icon/ysdw/html/qa/qa.html?v=", "常见问题"},
                {(Consumer<Context>) WebViewActivity::startLXKFActivity, "contact_customer",
                        "https://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID"
                                + "&siteToken=YOUR_SITE_TOKEN", "联系客服"},
                {(Consumer<Context>) WebViewActivity::startXSJCActivity, "noviceTutorial",
                        "https://help.example/icon/ysdw/html/qa/newHand.html?v=", "新手教程"},
                {(Consumer<Context>) WebViewActivity::startProductActivity, "h5_product",
                        "https://web.example/protocol/shop/product.html?v=", "热销榜"},
                {(Consumer<Context>) WebViewActivity::startSuperActivity, "h5_super",
                        "https://web.example/protocol/shop/super.html?v=", "达人榜"},
                {(Consumer<Context>) WebViewActivity::starth5ShopActivity, "h5_shop",
                        "https://web.example/protocol/shop/shop.html?v=", "小店榜"},
                // The feedback default names a fixed address: only its stored setting is run.
                {(Consumer<Context>) WebViewActivity::startYJFKActivity, "feedback", null, "意见反馈"},
                {(Consumer<Context>) WebViewActivity::startYSZCActivity, null,
                        "https://web.example/protocol/TTBoxyszc.html?v=", "隐私政策"},
                {(Consumer<Context>) c -> WebViewActivity.startBannerActivity(c,
                        "http://127.0.0.1/banner.html", "横幅"), null, "http://127.0.0.1/banner.html", "横幅"},
                {(Consumer<Context>) c -> WebViewActivity.startActivity(c,
                        "http://127.0.0.1/page.html", "页面"), null, "http://127.0.0.1/page.html", "页面"}};
        for (Object[] row : pages) {
            @SuppressWarnings("unchecked")
            Consumer<Context> launcher = (Consumer<Context>) row[0];
            String setting = (String) row[1];
            String defaultUrl = (String) row[2];
            String title = (String) row[3];
            // The default is checked before any setting is stored, because a stored value stays
            // for the rest of this test and would replace the default on every later open.
            if (defaultUrl != null) {
                assertPage(open(launcher), defaultUrl, title);
            }
            if (setting != null) {
                // The stored URL is a local URL named after the key, so a match proves the screen
                // read that key and not a different one.
                String stored = "http://127.0.0.1/" + setting + ".html";
                // Written straight into the default preferences, the store that PreferenceUtils
                // reads.
                PreferenceManager.getDefaultSharedPreferences(caller)
                        .edit().putString(setting, stored).commit();
                assertPage(open(launcher), stored, title);
            }
        }
    }

    @Test
    public void backStepsThroughTheHistoryThenClosesTheScreen() {
        WebViewActivity page = openLocalPage();
        WebView webView = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        WebViewClient client = shadow.getWebViewClient();
        View back = page.findViewById(R.id.ic_back);
        // The history runs a, b, c with c current, so two steps back are possible.
        shadow.pushEntryToHistory("http://127.0.0.1/a");
        shadow.pushEntryToHistory("http://127.0.0.1/b");
        shadow.pushEntryToHistory("http://127.0.0.1/c");

        // The back key goes back one step instead of closing the screen. The button stays hidden
        // until the step's page finishes.
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(View.GONE, back.getVisibility());
        // The page finished on b with a step still left, so the button shows again.
        client.onPageFinished(webView, "http://127.0.0.1/b");
        assertEquals(View.VISIBLE, back.getVisibility());

        // The header button goes back the same way as the back key.
        back.performClick();
        assertEquals(2, shadow.getGoBackInvocations());
        assertEquals(View.GONE, back.getVisibility());
        client.onPageFinished(webView, "http://127.0.0.1/a");
        // With no step left at a, the button stays hidden after the page finishes, and the screen
        // stays open.
        assertEquals(View.GONE, back.getVisibility());
        assertFalse(page.isFinishing());

        // With no history left, the back key closes the screen. A fresh screen with no history
        // closes on the header button as well.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        WebViewActivity other = openLocalPage();
        other.findViewById(R.id.ic_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void anInPageLinkShowsTheBackButton() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = main.findViewById(R.id.webview);
        // Called directly, as the web view does when a link inside the page navigates. The home
        // page's client must show the back button too, even though that screen starts with the
        // button hidden.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/x");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ic_back).getVisibility());
    }

    @Test
    public void aFileInputGetsThePickedFileOrNullWhenCancelled() {
        WebViewActivity page = openLocalPage();
        WebView webView = page.findViewById(R.id.webview);
        List<Uri[]> answers = new ArrayList<>();
        Uri picked = Uri.parse("content://files/1");

        // The collector list acts as the file callback and receives one entry per answer.
        // Returning true means the screen took the callback and will answer it later.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // receiveResult feeds the picked URI back through the activity result, which must pass it
        // on to the waiting callback as a one-element array.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        chooser = shadowOf(page).getNextStartedActivityForResult();
        // A cancel carries no data. The callback must still get an answer, null, so each chooser
        // request ends with exactly one reply.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
