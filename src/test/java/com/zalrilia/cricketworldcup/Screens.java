package com.zalrilia.cricketworldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zalrilia.cricketworldcup.activities.MainActivity;
import com.zalrilia.cricketworldcup.server.CricketServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: the server stand-in, going offline, waiting for answers and
 * reading the screen.
 */
public final class Screens {

    public static CricketServer server() throws Exception {
        return CricketServer.start();
    }

    /** Runs each test with the device zone at GMT, where the match times are written. */
    public static TestRule inGmt() {
        return new ExternalResource() {
            // Read when the rule is built, not in before(), so after() restores the zone as it was
            // at that moment.
            private final TimeZone zone = TimeZone.getDefault();

            @Override
            protected void before() {
                TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** MainActivity showing the drawer's screen with the given item id. */
    public static MainActivity drawerScreen(int item) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // Runs what the selection posted, so the fragment is in place on return. Its request may
        // still be pending.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper, a little clock time at a go, until done holds or 10 s have passed. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms looper time plus 10 ms real sleep, about 10 s. The sleep
        // lets answers arrive on other threads.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checks once more, so a condition that became true in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until the screen's loading text is hidden or says something else, and returns what it says. */
    public static String loaded(View screen) throws InterruptedException {
        TextView loading = screen.findViewById(R.id.loading);
        String waiting = screen.getContext().getString(R.string.loading);
        // Done once the view hides or its text is no longer the loading string, for example an
        // offline message.
        waitFor(() -> loading.getVisibility() != View.VISIBLE || !waiting.contentEquals(loading.getText()));
        // null when the view is hidden; otherwise the message it shows.
        return loading.getVisibility() == View.VISIBLE ? loading.getText().toString() : null;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        // Off-screen rows have no holder until a layout pass after the scroll, hence the wait.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Checks that from started an activity of the given type, and returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        // Takes the next started intent off the queue, so each call sees the start after the
        // previous one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
