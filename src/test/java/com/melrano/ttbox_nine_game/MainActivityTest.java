/*
 * Checks under Robolectric that the home screen puts a teach fragment in its container, that this
 * fragment nests a web view fragment loading the home page with the header shown and the back
 * button hidden, and that a recreated activity still holds exactly one such page.
 */
package com.melrano.ttbox_nine_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home screen hosts the home page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenLoadsTheHomePageUnderItsHeaderWithNoBackButton() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Runs the tasks queued on the main looper, such as pending fragment commits and the page
        // load, before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                instanceof TeachFragment);
        TeachFragment teach =
                (TeachFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The web view fragment sits in the teach fragment's own child manager, not in the
        // activity's manager.
        assertTrue(teach.getChildFragmentManager().findFragmentById(R.id.container)
                instanceof WebViewFragment);
        WebView webView = main.findViewById(R.id.webview);
        assertEquals("https://web.example/#/home?v=1&qudao=baidu&version=0.4.8",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.header_container).getVisibility());
        assertEquals("出海宝典", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // INVISIBLE rather than GONE: the back button keeps its space in the header while hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ic_back).getVisibility());
    }

    @Test
    public void aRecreatedHomeScreenHoldsOneHomePage() {
        // recreate() destroys the activity and builds a new one from its saved state, so restored
        // fragments and the ones onCreate adds both land in the new instance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // A count of one at the activity level, the child level and the container's views shows
        // that no second page was stacked on top of the restored one.
        assertEquals(1, fragments.size());
        assertEquals(1, fragments.get(0).getChildFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fl_container)).getChildCount());
        assertEquals("https://web.example/#/home?v=1&qudao=baidu&version=0.4.8",
                shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
