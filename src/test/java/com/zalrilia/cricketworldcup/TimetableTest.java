/*
 * Checks the tournament timetable on MainActivity and the screens reached from it, under
 * Robolectric, against the data exposed by Screens.server(). One test edits that data and goes
 * offline to tell the stored copy of the timetable from a fresh network load. It then runs
 * pull-to-refresh through MatchFragment.onRefresh, both when the refresh succeeds and when it
 * fails. Other tests tap a row or its venue and follow the started intent into StatisticsActivity
 * or GroupActivity, including a statistics screen rebuilt as on rotation. Tests that change the
 * server data or stored preferences put them back in finally blocks, so the next test sees the
 * data it expects.
 */
package com.zalrilia.cricketworldcup;

import static com.zalrilia.cricketworldcup.Screens.loaded;
import static com.zalrilia.cricketworldcup.Screens.started;
import static com.zalrilia.cricketworldcup.Screens.row;
import static com.zalrilia.cricketworldcup.Screens.text;
import static com.zalrilia.cricketworldcup.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrilia.cricketworldcup.activities.CommenteryActivity;
import com.zalrilia.cricketworldcup.activities.GroupActivity;
import com.zalrilia.cricketworldcup.activities.MainActivity;
import com.zalrilia.cricketworldcup.activities.StatisticsActivity;
import com.zalrilia.cricketworldcup.fragments.MatchFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    /**
     * Times such as 12:30 PM below are asserted under the rule Screens.inGmt supplies for every
     * test.
     */
    @Rule
    public final TestRule gmt = Screens.inGmt();

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Asserts that the timetable finished loading with no message shown, then hands back its list,
     * so every caller starts from a filled list.
     */
    private static RecyclerView timetable(MainActivity main) throws InterruptedException {
        assertNull(loaded(main.getWindow().getDecorView()));
        return main.findViewById(R.id.match_list);
    }

    /**
     * Robolectric records which drawable resource an image was made from, so a row's flag is
     * compared by resource id rather than by pixels.
     */
    private static int flag(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowEachMatchWithFlagsUnderItsDateHeader() throws Exception {
        RecyclerView list = timetable(Robolectric.setupActivity(MainActivity.class));
        // Eight matches give eight rows; date headers are decorations, not items, so they add
        // nothing to the count.
        assertEquals(8, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Match 1", text(first, R.id.group));
        assertEquals("England", text(first, R.id.match1name));
        assertEquals("Pakistan", text(first, R.id.match2name));
        assertEquals("The Oval, London", text(first, R.id.addressvenue));
        // The expected text comes from the app's own MatchHelper.formatMatchDate, so this line
        // checks only that the formatter is applied; the fixed string for row 5 pins the format
        // itself, day-month-year with a 12-hour clock.
        assertEquals(MatchHelper.formatMatchDate("2019-05-30 09:30"), text(first, R.id.grouptime));
        // England's flag is the gb drawable and Pakistan's is pk; the flags come from the app's
        // resources, matched to the team names.
        assertEquals(R.drawable.gb, flag(first, R.id.image1));
        assertEquals(R.drawable.pk, flag(first, R.id.image2));
        assertEquals("03-Jun-2019 12:30 PM", text(row(list, 5), R.id.grouptime));

        // Matches 4 and 5 share 2 June: one header above the pair.
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // The header space is the recycler_section_header_height dimension, so rows are compared
        // against its pixel size.
        int header = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height);
        assertEquals(header, layout.getTopDecorationHeight(row(list, 0)));
        // Row 4 is match 5, the second match of 2 June, and gets no space; row 3, match 4, opens
        // the day.
        assertEquals(0, layout.getTopDecorationHeight(row(list, 4)));
        assertEquals(header, layout.getTopDecorationHeight(row(list, 3)));
    }

    @Test
    public void theStoredCopyServesOfflineAndPullToRefreshGoesBackToTheNetwork() throws Exception {
        // This first launch loads from the network and leaves the stored copy that the offline
        // launch below reads.
        timetable(Robolectric.setupActivity(MainActivity.class));
        JsonObject first = Screens.server().data.getAsJsonArray("matches").get(0).getAsJsonObject();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back after Screens.offline().
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The server now names the first venue Lord's: a row showing Lord's has reached the
        // network, and one still showing The Oval was read from the stored copy.
        first.addProperty("venue", "Lord's");
        try {
            Screens.offline();
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            RecyclerView list = timetable(main);
            // Offline, the row still shows The Oval, so the timetable came from the copy stored by
            // the first launch.
            assertEquals("The Oval, London", text(row(list, 0), R.id.addressvenue));

            shadowOf(manager).setActiveNetworkInfo(network);
            SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_timetable);
            // Calling onRefresh directly skips the swipe gesture, so the spinner is switched on by
            // hand; the fragment switching it off marks the end of the refresh.
            swipe.setRefreshing(true);
            ((MatchFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container)).onRefresh();
            waitFor(() -> !swipe.isRefreshing());
            // Lord's, London proves the refresh went to the network; the city is joined on after
            // the venue name.
            assertEquals("Lord's, London", text(row(list, 0), R.id.addressvenue));

            // A refresh that fails stops its spinner and keeps the date headers.
            Screens.server().data.getAsJsonArray("matches").add("unreadable");
            swipe.setRefreshing(true);
            ((MatchFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container)).onRefresh();
            waitFor(() -> !swipe.isRefreshing());
            // The first row is read after the failed refresh ends. The header check is repeated
            // until it holds, since the decoration may only be measured on a later layout pass.
            View top = row(list, 0);
            int header = main.getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height);
            waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).getTopDecorationHeight(top) == header);
        } finally {
            JsonArray matches = Screens.server().data.getAsJsonArray("matches");
            // The unreadable entry is removed only while it is still the last element and not an
            // object, so a real match is never dropped.
            if (!matches.get(matches.size() - 1).isJsonObject()) matches.remove(matches.size() - 1);
            // The data holds the venue name alone, The Oval; the city is added when rows are
            // built, as the Lord's, London check showed.
            first.addProperty("venue", "The Oval");
            // Emptying the TEAM_LIST preference stops a later MainActivity from starting out with
            // what this test left there.
            PreferenceStore.getInstance().putString("TEAM_LIST", "");
        }
    }

    @Test
    public void tappingARowOpensThatMatchsStatistics() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Row 2 is Match 3, India against Australia, in date order.
        row(timetable(main), 2).performClick();
        // started gives the intent main launched for StatisticsActivity; its extras carry the
        // match name and both teams.
        Intent intent = started(main, StatisticsActivity.class);
        assertEquals("Match 3", intent.getStringExtra("name"));
        assertEquals("India", intent.getStringExtra("team_1"));
        assertEquals("Australia", intent.getStringExtra("team_2"));
        // The controller is kept, not just the activity, so the same screen can be recreated
        // later.
        ActivityController<StatisticsActivity> screen = Robolectric.buildActivity(StatisticsActivity.class, intent).setup();
        StatisticsActivity statistics = screen.get();

        assertNull(loaded(statistics.getWindow().getDecorView()));
        assertEquals("India", text(statistics.getWindow().getDecorView(), R.id.match1name));
        assertEquals("Australia", text(statistics.getWindow().getDecorView(), R.id.match2name));
        // Both scores come in the statistics answer: 352/5 for India and 316 for Australia.
        assertEquals("352/5", text(statistics.getWindow().getDecorView(), R.id.match1));
        assertEquals("316", text(statistics.getWindow().getDecorView(), R.id.match2));

        TabLayout tabs = statistics.findViewById(R.id.frg_dashboard_tabs);
        assertEquals("Stats", tabs.getTabAt(0).getText().toString());
        assertEquals("Commentery", tabs.getTabAt(1).getText().toString());
        // The two tab pages fill in after setup, so the test waits until both pages' views exist
        // before reading them.
        waitFor(() -> statistics.findViewById(R.id.name21) != null && statistics.findViewById(R.id.comment_list) != null);
        // name21 and name23 show the runs alone, without India's wicket count.
        assertEquals("352", text(statistics.getWindow().getDecorView(), R.id.name21));
        assertEquals("316", text(statistics.getWindow().getDecorView(), R.id.name23));
        tabs.getTabAt(1).select();
        RecyclerView comments = statistics.findViewById(R.id.comment_list);
        // The commentary tab holds four rows with the newest comment first; the last row opens the
        // match's full commentary, as the click on the recreated screen shows.
        assertEquals(4, comments.getAdapter().getItemCount());
        assertEquals("Australia all out for 316. India win by 36 runs.", text(row(comments, 0), R.id.description));

        // Turned, the screen made again keeps both tabs' contents.
        StatisticsActivity turned = screen.recreate().get();
        // The rebuilt screen loads again, and both tabs must come back with the same content as
        // before.
        assertNull(loaded(turned.getWindow().getDecorView()));
        waitFor(() -> turned.findViewById(R.id.name21) != null && turned.findViewById(R.id.comment_list) != null);
        assertEquals("352", text(turned.getWindow().getDecorView(), R.id.name21));
        RecyclerView kept = turned.findViewById(R.id.comment_list);
        assertEquals(4, kept.getAdapter().getItemCount());
        // Clicking row 3, the last row of the commentary list, starts CommenteryActivity with the
        // match id.
        row(kept, 3).performClick();
        assertEquals("Match 3", started(turned, CommenteryActivity.class).getStringExtra("id"));
    }

    @Test
    public void tappingAVenueOpensItsMatchesInOrder() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Only the venue text is clicked, not the whole row, which would open the statistics
        // screen instead.
        row(timetable(main), 0).findViewById(R.id.addressvenue).performClick();
        // The stadium screen is started only after the venue has been looked up, so the test waits
        // for the started intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = started(main, GroupActivity.class);
        assertEquals("stadium", intent.getStringExtra("screen"));
        GroupActivity stadium = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        // The title is the venue with its city, the same text the timetable row shows.
        assertEquals("The Oval, London", stadium.getTitle().toString());
        RecyclerView list = stadium.findViewById(R.id.groupwise_list);
        // The Oval hosts two matches, listed by date with England's first, then West Indies'.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("England", text(row(list, 0), R.id.match1name));
        assertEquals("West Indies", text(row(list, 1), R.id.match1name));
    }

    @Test
    public void aVenueTheServerDoesNotKnowShowsItsMessageAndOpensNothing() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = timetable(main);
        JsonObject second = Screens.server().data.getAsJsonArray("matches").get(1).getAsJsonObject();
        // The timetable was loaded before this change, so row 1 still names Sophia Gardens,
        // Cardiff, which the server no longer has.
        second.addProperty("venue", "Lord's");
        try {
            row(list, 1).findViewById(R.id.addressvenue).performClick();
            View loading = main.findViewById(R.id.loading);
            // The server's message appears in the loading view, which is made visible once the
            // answer arrives.
            waitFor(() -> loading.getVisibility() == View.VISIBLE);
            assertEquals("No matches at Sophia Gardens, Cardiff.", text(main.getWindow().getDecorView(), R.id.loading));
            // No screen opens when the venue is unknown.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Puts the second match back at Sophia Gardens for the tests after this one.
            second.addProperty("venue", "Sophia Gardens");
        }
    }

    @Test
    public void anUnknownMatchShowsServerError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class)
                .putExtra("name", "Match 99").putExtra("team_1", "India").putExtra("team_2", "England");
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        // Unlike the unknown-team case, this screen shows a fixed Server error. message instead of
        // the server's own text.
        assertEquals("Server error.", loaded(statistics.getWindow().getDecorView()));
        assertFalse(statistics.isFinishing());
    }
}
