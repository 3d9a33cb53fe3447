/*
 * Drives the agreement dialog that a first launch of the splash activity shows. The dialog must
 * ignore the back key and outside taps. Rejecting must clear the agreement flag and end the
 * process with status zero. Each document title in its text must be a coloured, clickable span
 * that opens the web page screen with that title and URL.
 */
package com.melrano.ttbox_nine_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** The agreement dialog of a first launch. */
@RunWith(RobolectricTestRunner.class)
public class ReadPolicyDialogTest {

    private SplashActivity splash;
    private Dialog dialog;

    @Before
    public void firstLaunch() {
        // Robolectric gives each test fresh preferences, so every test starts as a first launch
        // and the latest dialog is the agreement dialog.
        splash = Robolectric.setupActivity(SplashActivity.class);
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAndAnOutsideTapLeaveItOpen() {
        dialog.onBackPressed();
        // An ACTION_OUTSIDE event stands for a tap beyond the dialog window; the coordinates do
        // not matter for that action.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -1, -1, 0));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void rejectRemovesTheFlagAndExitsWithZero() {
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a SecurityException that
        // carries the status, so the exit can be caught and the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.tv_reject).performClick();
            // Reaching this line means the click handler returned without trying to exit.
            fail("reject did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so that later tests run without the exit trap, whether or not
            // the assertion passed.
            System.setSecurityManager(before);
        }
        assertFalse(PreferenceUtils.getPrefBoolean(splash, "isReadPolicy", false));
    }

    @Test
    public void bothTitlesAreBlueLinksToTheirPages() {
        TextView text = dialog.findViewById(R.id.tv_privacy);
        Spanned shown = (Spanned) text.getText();
        // Each row holds the bracketed title as shown, the title the opened screen must get, and
        // the URL prefix, which has a value appended after it.
        String[][] links = {
                {"《用户协议》", "用户协议", "https://web.example/protocol/TTBoxyhxy.html?v="},
                {"《隐私政策》", "隐私政策", "https://web.example/protocol/TTBoxyszc.html?v="}};
        for (String[] link : links) {
            int start = shown.toString().indexOf(link[0]);
            int end = start + link[0].length();
            // Spans are looked up over exactly the title's range; one span with those same bounds
            // means the link covers the whole bracketed title and nothing beyond it.
            ClickableSpan[] spans = shown.getSpans(start, end, ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(start, shown.getSpanStart(spans[0]));
            assertEquals(end, shown.getSpanEnd(spans[0]));
            ForegroundColorSpan[] colours = shown.getSpans(start, end, ForegroundColorSpan.class);
            // The colour is compared as a full ARGB int, so the alpha byte must match too.
            assertEquals(0xFF0D82EB, colours[0].getForegroundColor());

            spans[0].onClick(text);
            // getNextStartedActivity also removes the intent it returns, so each row sees only the
            // intent its own click started.
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(link[1], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("url").startsWith(link[2]));
        }
    }
}
