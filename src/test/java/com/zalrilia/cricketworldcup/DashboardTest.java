/*
 * Checks the dashboard screen, opened through the drawer, against the data the local CricketServer
 * serves. The first test reads the live match card and both tabs. It then edits the served match
 * in place and moves the clock on to see the screen load again. The second test follows the
 * commentary list to CommenteryActivity. setUp starts the server before any screen is built.
 */
package com.zalrilia.cricketworldcup;

import static com.zalrilia.cricketworldcup.Screens.loaded;
import static com.zalrilia.cricketworldcup.Screens.started;
import static com.zalrilia.cricketworldcup.Screens.row;
import static com.zalrilia.cricketworldcup.Screens.text;
import static com.zalrilia.cricketworldcup.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalrilia.cricketworldcup.activities.CommenteryActivity;
import com.zalrilia.cricketworldcup.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @Test
    public void theLiveMatchShowsWithBothTabsAndLoadsAgainAfter15Seconds() throws Exception {
        MainActivity main = Screens.drawerScreen(R.id.nav_dashboard);
        View screen = main.getWindow().getDecorView();
        // Null means the loading text was hidden, so the request ended without a message.
        assertNull(loaded(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardview).getVisibility());
        assertEquals("India", text(screen, R.id.match1name));
        assertEquals("England", text(screen, R.id.match2name));
        assertEquals("264/4", text(screen, R.id.match1));
        assertEquals("337/7", text(screen, R.id.match2));
        TabLayout tabs = screen.findViewById(R.id.frg_dashboard_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Stats", tabs.getTabAt(0).getText().toString());
        assertEquals("Commentery", tabs.getTabAt(1).getText().toString());

        // The sixth served match. Editing the shared server data is what the reload must pick up,
        // and the finally block puts the score back for later tests.
        JsonObject live = Screens.server().data.getAsJsonArray("matches").get(5).getAsJsonObject();
        live.addProperty("score1", "270/4");
        // Selecting the second tab first lets the test check that the reload leaves the pager on
        // the tab that was chosen.
        tabs.getTabAt(1).select();
        try {
            // Moves the paused clock by the 15 s refresh period; waitFor then runs the looper
            // until the new answer is shown.
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            waitFor(() -> "270/4".equals(text(screen, R.id.match1)));
            assertEquals(1, ((ViewPager) screen.findViewById(R.id.frg_dashboard_viewpager)).getCurrentItem());
        } finally {
            live.addProperty("score1", "264/4");
        }
    }

    @Test
    public void loadMoreOpensTheWholeCommentary() throws Exception {
        MainActivity main = Screens.drawerScreen(R.id.nav_dashboard);
        assertNull(loaded(main.getWindow().getDecorView()));
        waitFor(() -> main.findViewById(R.id.comment_list) != null);
        RecyclerView comments = main.findViewById(R.id.comment_list);
        // Four rows; the fourth and last is the one tapped below to open the whole commentary.
        assertEquals(4, comments.getAdapter().getItemCount());
        assertEquals("42.0 ov", text(row(comments, 0), R.id.title));
        row(comments, 3).performClick();
        // started takes the next started intent and checks its class; the extra carries the match
        // id.
        assertEquals("Match 6", started(main, CommenteryActivity.class).getStringExtra("id"));
    }
}
