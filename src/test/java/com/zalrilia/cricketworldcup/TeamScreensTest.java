/*
 * Drives the team-related screens end to end under Robolectric: the squad list, a match's
 * commentary, a team's match list and the error path for an unknown team. Each test builds its
 * activity from an intent carrying the extras that screen reads and takes it through setup. It
 * then uses the Screens helpers to read the load outcome and the text in list rows. The load
 * outcome is null on success and the shown message on failure. The team test follows the hand-off
 * TeamActivity makes: it waits for that activity to finish, takes the intent it started and builds
 * GroupActivity from it. That GroupActivity draws its rows from the answer carried in the intent's
 * extras, which the last part of the test edits.
 */
package com.zalrilia.cricketworldcup;

import static com.zalrilia.cricketworldcup.Screens.loaded;
import static com.zalrilia.cricketworldcup.Screens.row;
import static com.zalrilia.cricketworldcup.Screens.text;
import static com.zalrilia.cricketworldcup.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.cricketworldcup.activities.CommenteryActivity;
import com.zalrilia.cricketworldcup.activities.GroupActivity;
import com.zalrilia.cricketworldcup.activities.PlayerActivity;
import com.zalrilia.cricketworldcup.activities.TeamActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {

    /**
     * Screens.inGmt supplies a rule wrapped around every test; the clock times asserted below,
     * such as 09:30 AM, are checked under it.
     */
    @Rule
    public final TestRule gmt = Screens.inGmt();

    @Before
    public void setUp() throws Exception {
        // Runs before every test and before any activity is built, since each screen below starts
        // loading its data while it is set up.
        Screens.server();
    }

    /**
     * Builds the activity from an intent with one string extra and takes it through Robolectric's
     * setup (create, start, resume, visible), so the screen's loading has begun before the caller
     * gets it.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theSquadIsSortedByNameUnderLetterHeaders() throws Exception {
        // PlayerActivity reads the team name and flag image from these extras; the title checked
        // below is built from the name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("name", "India").putExtra("image", "http://images.example/flags/in.png");
        PlayerActivity players = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // loaded gives null when the screen ends its loading without a message; on failure it
        // gives the message instead, as in the unknown-team test below.
        assertNull(loaded(players.getWindow().getDecorView()));
        assertEquals("India Players List", players.getSupportActionBar().getTitle().toString());

        RecyclerView list = players.findViewById(R.id.match_list);
        String[] names = {"Amit Kulkarni", "Arjun Nair", "Rohan Mehta", "Suresh Iyer", "Vikram Das"};
        // Amit and Arjun share the letter A, so only Amit opens a section; Rohan, Suresh and
        // Vikram each start a new letter.
        boolean[] headers = {true, false, true, true, true};
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        for (int i = 0; i < names.length; i++) {
            View row = row(list, i);
            assertEquals(names[i], text(row, R.id.name));
            // A section header is drawn as space above its row, so a positive top decoration
            // height marks a row that starts a letter.
            assertEquals(headers[i], layout.getTopDecorationHeight(row) > 0);
        }
    }

    @Test
    public void aMatchsCommentaryListsEveryCommentNewestFirst() throws Exception {
        // The commentary screen takes the match id as its only extra.
        CommenteryActivity commentary = open(CommenteryActivity.class, "id", "Match 6");
        assertNull(loaded(commentary.getWindow().getDecorView()));
        RecyclerView list = commentary.findViewById(R.id.match_list);
        // All five comments are listed, not a shortened set: row 0 is the newest and row 4, the
        // toss, is the oldest.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("42.0 ov", text(row(list, 0), R.id.title));
        assertEquals("England won the toss and chose to bat.", text(row(list, 4), R.id.description));
    }

    @Test
    public void aTeamsMatchesOpenInTheMatchList() throws Exception {
        TeamActivity team = open(TeamActivity.class, "name", "England");
        assertEquals("England Match List", team.getSupportActionBar().getTitle().toString());
        // TeamActivity finishes itself once it has started the match list, so waiting on
        // isFinishing makes sure the started intent is there to read.
        waitFor(team::isFinishing);
        Intent intent = shadowOf(team).getNextStartedActivity();
        // The screen extra tells GroupActivity which kind of list it is showing; the venue test in
        // TimetableTest gets stadium here instead.
        assertEquals("group", intent.getStringExtra("screen"));
        GroupActivity matches = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        // GroupActivity's title is the team name alone, unlike TeamActivity's England Match List.
        assertEquals("England", matches.getTitle().toString());

        RecyclerView list = matches.findViewById(R.id.groupwise_list);
        // England plays two matches here, listed in date order.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("311/8", text(first, R.id.match1));
        assertEquals("207", text(first, R.id.match2));
        assertEquals("England", text(first, R.id.match1name));
        assertEquals("Pakistan", text(first, R.id.match2name));
        assertEquals("Group A", text(first, R.id.group));
        // A full date-time such as 2019-06-03 12:30:00 is shown after the venue as 2019-06-03
        // 12:30 PM; 09:30 in the first row becomes 09:30 AM.
        assertEquals("The Oval, London (2019-05-30 09:30 AM)", text(first, R.id.addressvenue));
        assertEquals("Edgbaston, Birmingham (2019-06-03 12:30 PM)", text(row(list, 1), R.id.addressvenue));

        // A date the list can't read shows as it came, not as the row before's time.
        String unread = intent.getStringExtra("responseMatchListGroup").replace("2019-06-03 12:30:00", "2019-06-03 12:30");
        // putExtra replaces the old answer, so the rebuilt GroupActivity shows rows from the
        // edited text.
        matches = Robolectric.buildActivity(GroupActivity.class, intent.putExtra("responseMatchListGroup", unread)).setup().get();
        list = matches.findViewById(R.id.groupwise_list);
        // The first date is untouched and still formats with AM, so only the edited row falls back
        // to its raw text.
        assertEquals("The Oval, London (2019-05-30 09:30 AM)", text(row(list, 0), R.id.addressvenue));
        assertEquals("Edgbaston, Birmingham (2019-06-03 12:30)", text(row(list, 1), R.id.addressvenue));
    }

    @Test
    public void anUnknownTeamShowsTheServersMessage() throws Exception {
        TeamActivity team = open(TeamActivity.class, "name", "Atlantis");
        // The server's message is shown as it came, naming the team that was asked for.
        assertEquals("No team named Atlantis.", loaded(team.getWindow().getDecorView()));
        // On failure TeamActivity neither closes nor starts the match list, the opposite of the
        // England case.
        assertFalse(team.isFinishing());
        assertTrue(shadowOf(team).getNextStartedActivity() == null);
    }
}
