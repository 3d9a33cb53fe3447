/*
 * Checks the launcher's timing and its agreement gate. On a first launch it shows the dialog, and
 * agreeing stores the flag and opens the main activity one second later. Closing the app while the
 * dialog shows leaves the flag unset, so the next launch asks again and opens nothing. A launch
 * with the flag already set skips the dialog and opens main two seconds after it began.
 */
package com.melrano.ttbox_nine_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher activity, on a first and on a later launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs the clock to just short of the delay after postedAt, checks that nothing opened, then
     * runs it to the end.
     */
    private static void assertMainOpensAfter(SplashActivity splash, long postedAt, long millis) {
        // The delay is measured from postedAt rather than from now, so clock time that has already
        // passed is not counted twice. For example, with postedAt 100, millis 1000 and the clock
        // at 150, left is 949 and the clock stops at 1099. The next millisecond reaches 1100, when
        // the delayed start should run.
        long left = postedAt + millis - 1 - SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself when it opens main, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheDialogAndAgreeSavesTheFlagAndOpensMainAfterOneSecond() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertFalse(PreferenceUtils.getPrefBoolean(splash, "isReadPolicy", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Taken before the click, because the one-second wait is measured from the agreement.
        long agreedAt = SystemClock.uptimeMillis();
        dialog.findViewById(R.id.tv_argee).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceUtils.getPrefBoolean(splash, "isReadPolicy", false));
        assertMainOpensAfter(splash, agreedAt, 1000);
    }

    @Test
    public void closingTheAppWhileTheDialogShowsAsksAgainOnTheNextLaunch() {
        // The full lifecycle runs through to destroy while the dialog shows, without agreeing. The
        // reset then clears the dialog record, so the check below sees the new launch's own
        // dialog.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        ShadowDialog.reset();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Three seconds is longer than either delay, so nothing may open while the dialog waits
        // for an answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchShowsNoDialogAndOpensMainAfterTwoSeconds() {
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isReadPolicy", true);
        // Taken before setup, because the two-second wait is measured from the launch itself.
        long launchedAt = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Null means this launch created no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertMainOpensAfter(splash, launchedAt, 2000);
    }
}
