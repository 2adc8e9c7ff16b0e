/*
 * Checks the news screen against the news array the local CricketServer serves. Tests that change
 * the feed edit that shared array in place and restore it in a finally block, because later tests
 * read the same server data. They cover the fields of a row, a view made again that does not
 * double its list, an empty feed, the date shown in a reused row, and the offline error with its
 * dialog closed.
 */
package com.zalrilia.cricketworldcup;

import static com.zalrilia.cricketworldcup.Screens.loaded;
import static com.zalrilia.cricketworldcup.Screens.row;
import static com.zalrilia.cricketworldcup.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrilia.cricketworldcup.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    private static View news() {
        // The decor view of a fresh MainActivity on the news screen.
        return Screens.drawerScreen(R.id.nav_news).getWindow().getDecorView();
    }

    @Test
    public void newsRowsShowTheFeed() throws Exception {
        MainActivity main = Screens.drawerScreen(R.id.nav_news);
        View screen = main.getWindow().getDecorView();
        assertNull(loaded(screen));
        RecyclerView list = screen.findViewById(R.id.rss_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("England post 337 at Edgbaston", text(first, R.id.title));
        assertEquals("2019-06-03 14:00", text(first, R.id.date));
        // Compared trimmed, so whitespace around the shown description does not matter.
        assertEquals("England made 337/7 against India.", text(first, R.id.description).trim());
        assertEquals("http://news.example/cwc/1", text(first, R.id.link));

        // The screen's view made again loads the feed again, and lists each item once.
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment news = fragments.findFragmentById(R.id.frame_container);
        // Detaching and attaching destroys and rebuilds the fragment's view but keeps the
        // fragment. The load therefore runs again on the same instance, and two rows rather than
        // four shows the list was not appended to.
        fragments.beginTransaction().detach(news).commitNow();
        fragments.beginTransaction().attach(news).commitNow();
        assertNull(loaded(news.getView()));
        assertEquals(2, ((RecyclerView) news.getView().findViewById(R.id.rss_list)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyFeedSaysNoDataFound() throws Exception {
        JsonArray items = Screens.server().data.getAsJsonArray("news");
        // deepCopy keeps the items, and emptying the served array makes the next load return an
        // empty feed.
        JsonArray saved = items.deepCopy();
        while (items.size() > 0) items.remove(0);
        try {
            assertEquals("No data found.", loaded(news()));
        } finally {
            for (JsonElement item : saved) items.add(item);
        }
    }

    @Test
    public void aRecycledRowShowsTheDateOfADatedItem() throws Exception {
        JsonArray items = Screens.server().data.getAsJsonArray("news");
        JsonArray saved = items.deepCopy();
        // Item 1 gets an empty date, and its row must hide the date view.
        items.get(1).getAsJsonObject().addProperty("pubDate", "");
        // Adds copies of item 0 at positions 2 to 8, dated 2019-06-12 to 2019-06-18, giving enough
        // rows that scrolling reuses the holder whose date was hidden.
        for (int i = 2; i < 9; i++) {
            JsonObject item = saved.get(0).getAsJsonObject().deepCopy();
            item.addProperty("pubDate", "2019-06-1" + i + " 18:00");
            items.add(item);
        }
        try {
            View screen = news();
            assertNull(loaded(screen));
            RecyclerView list = screen.findViewById(R.id.rss_list);
            assertEquals(View.GONE, row(list, 1).findViewById(R.id.date).getVisibility());
            for (int i = 2; i < 9; i++) {
                View date = row(list, i).findViewById(R.id.date);
                assertEquals("2019-06-1" + i + " 18:00", ((TextView) date).getText().toString());
                // A reused holder must be made visible again, not only given the new text.
                assertEquals(View.VISIBLE, date.getVisibility());
            }
        } finally {
            while (items.size() > 0) items.remove(0);
            // The array was emptied first, so refilling it from the saved items drops the seven
            // additions and restores item 1's date.
            for (JsonElement item : saved) items.add(item);
        }
    }

    @Test
    public void offlineNewsClosesItsDialogWithTheOfflineText() throws Exception {
        // Clears the active network before the screen is built.
        Screens.offline();
        View screen = news();
        assertEquals("Internet Connection seems to be offline", loaded(screen));
        // The dialog the screen opened must be dismissed once the error is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
