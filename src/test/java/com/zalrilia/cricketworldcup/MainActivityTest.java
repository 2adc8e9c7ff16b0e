/*
 * Checks MainActivity's navigation: the hand-off from the splash, the order of back presses,
 * drawer items that open outside pages, the ad area online and offline, and screens that ignore
 * answers arriving after they were left. Each test builds a fresh activity, either directly with
 * main() or on a chosen drawer screen through Screens.drawerScreen. Results are read through
 * Robolectric shadows: intents from shadowOf(activity), and time moved by ShadowLooper on the
 * paused main looper.
 */
package com.zalrilia.cricketworldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.zalrilia.cricketworldcup.activities.MainActivity;
import com.zalrilia.cricketworldcup.activities.SplashActivity;
import com.zalrilia.cricketworldcup.fragments.MatchFragment;
import com.zalrilia.cricketworldcup.model.Dashboard;
import com.zalrilia.cricketworldcup.model.MatchScheduleResponse;
import com.zalrilia.cricketworldcup.model.MatchSummaryResponse;
import com.zalrilia.cricketworldcup.network.ResponseCallback;
import com.zalrilia.cricketworldcup.schedule.ScheduleResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** ApiClient keeps the base URL it first reads: the stand-in starts before any request. */
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    private static MainActivity main() {
        // setupActivity runs create, start and resume; idling the looper then runs the work they
        // posted, so the first screen is in place.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Menu drawerMenu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void splashOpensTheTimetableAfterTwoSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // 1.9 s is just short of the delay, so nothing has started yet; the next 100 ms reaches
        // exactly 2 s and the start fires.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so back from the timetable cannot return to it.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Time Table", main.getSupportActionBar().getTitle().toString());
        assertEquals("Time Table", drawerMenu(main).getItem(0).getTitle().toString());
        // Eight drawer entries, among them the share, rate and other apps items used below.
        assertEquals(8, drawerMenu(main).size());
    }

    @Test
    public void backClosesTheDrawerThenReturnsToTheTimetableThenLeaves() {
        MainActivity main = Screens.drawerScreen(R.id.nav_point);
        assertEquals("Points Table", main.getSupportActionBar().getTitle().toString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The drawer slides shut frame by frame as it is drawn; nothing draws here, so step it.
        for (int i = 0; i < 60; i++) {
            // Each step is one 16 ms frame; 60 of them give the close animation about a second to
            // end.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Closing the drawer uses up this back press, so the screen and its title stay the same.
        assertEquals("Points Table", main.getSupportActionBar().getTitle().toString());

        // A second back on a screen other than the timetable returns to the timetable instead of
        // leaving.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertEquals("Time Table", main.getSupportActionBar().getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MatchFragment);
        assertTrue(drawerMenu(main).getItem(0).isChecked());

        // On the timetable, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** An answer to a screen that was left for another one is dropped, whatever it says. */
    @Test
    @SuppressWarnings("unchecked")
    public void anAnswerThatArrivesAfterItsScreenWasLeftIsDropped() {
        // Five screens, each paired by index with an answer: three 404 bodies, an empty news array
        // and an empty schedule, each parsed to the type that screen's callback expects.
        int[] items = {R.id.nav_dashboard, R.id.nav_group, R.id.nav_point, R.id.nav_news, R.id.nav_time_table};
        String[] answers = {"{\"statusCode\":404}", "{\"statusCode\":404}", "{\"statusCode\":404}", "[]", "{\"success\":[]}"};
        Class<?>[] types = {Dashboard.class, MatchSummaryResponse.class, MatchScheduleResponse.class, JsonArray.class, ScheduleResponse.class};
        for (int i = 0; i < items.length; i++) {
            MainActivity main = Screens.drawerScreen(items[i]);
            // The fragment on screen is the callback its request will answer; it is kept here
            // before navigation replaces it.
            ResponseCallback<Object> left = (ResponseCallback<Object>) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // Leave for another screen: the timetable, or news when the screen itself is the
            // timetable at index 4.
            main.onNavigationItemSelected(drawerMenu(main).findItem(i == 4 ? R.id.nav_news : R.id.nav_time_table));
            ShadowLooper.idleMainLooper();
            // Delivered after the fragment was replaced; the test passes only if this does not
            // throw.
            left.onSuccess(new Gson().fromJson(answers[i], types[i]), 1);
        }
    }

    @Test
    public void shareRateAndOtherAppsOpenTheirPages() {
        MainActivity main = main();
        // The Play Store page of the app's package, used for both sharing and rating.
        String store = "https://play.google.com/store/apps/details?id=com.zalrilia.cricketworldcup";

        // Returns true when the item is handled; share wraps a send intent in a chooser.
        assertTrue(main.onNavigationItemSelected(drawerMenu(main).findItem(R.id.nav_share)));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Cricket World Cup\n Download now : " + store, share.getStringExtra(Intent.EXTRA_TEXT));

        main.onNavigationItemSelected(drawerMenu(main).findItem(R.id.nav_rate));
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        main.onNavigationItemSelected(drawerMenu(main).findItem(R.id.nav_other_apps));
        assertEquals("https://play.google.com/store/apps/developer?id=example-developer",
                shadowOf(main).getNextStartedActivity().getDataString());
        // None of these items changes the screen or its title.
        assertEquals("Time Table", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void adsShowABannerOnlineAndANoticeOffline() {
        FrameLayout ads = main().findViewById(R.id.adView);
        // Online, the ad container's first child is an AdView.
        assertTrue(ads.getChildAt(0) instanceof AdView);

        // With no active network, the next activity built shows one notice in place of the banner.
        Screens.offline();
        ads = main().findViewById(R.id.adView);
        assertEquals(1, ads.getChildCount());
        assertEquals("Internet connection seems to be offline.", ((TextView) ads.getChildAt(0)).getText().toString());
    }
}
