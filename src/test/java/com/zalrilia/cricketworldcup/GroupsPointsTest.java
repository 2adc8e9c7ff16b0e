/*
 * Checks the groups and points screens against the served data and against the copy
 * PreferenceStore keeps. Group rows open TeamActivity when tapped and PlayerActivity through their
 * player view. Offline, the groups screen shows what an earlier online load stored under GROUPS,
 * or the offline text when that copy is empty. The points table is compared cell by cell. A
 * PointsAdapter is then built directly to check that a header bound into a reused holder ignores
 * taps.
 */
package com.zalrilia.cricketworldcup;

import static com.zalrilia.cricketworldcup.Screens.loaded;
import static com.zalrilia.cricketworldcup.Screens.row;
import static com.zalrilia.cricketworldcup.Screens.started;
import static com.zalrilia.cricketworldcup.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.zalrilia.cricketworldcup.activities.MainActivity;
import com.zalrilia.cricketworldcup.activities.PlayerActivity;
import com.zalrilia.cricketworldcup.activities.TeamActivity;
import com.zalrilia.cricketworldcup.adapter.PointsAdapter;
import com.zalrilia.cricketworldcup.model.MatchScheduleResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupsPointsTest {

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @Test
    public void groupsListTheirTeamsWhichOpenTheirMatchesAndSquads() throws Exception {
        MainActivity main = Screens.drawerScreen(R.id.nav_group);
        assertNull(loaded(main.getWindow().getDecorView()));
        RecyclerView list = main.findViewById(R.id.group_list);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("New Zealand", text(row(list, 4), R.id.name));
        View india = row(list, 0);
        assertEquals("India", text(india, R.id.name));

        india.performClick();
        assertEquals("India", started(main, TeamActivity.class).getStringExtra("name"));
        india.findViewById(R.id.player).performClick();
        Intent squad = started(main, PlayerActivity.class);
        assertEquals("India", squad.getStringExtra("name"));
        // The squad screen receives the team's flag URL from the served data.
        assertEquals("http://images.example/flags/in.png", squad.getStringExtra("image"));
    }

    @Test
    public void offlineGroupsShowTheStoredCopyOrTheOfflineText() throws Exception {
        // This online load comes first so that a copy is stored before the network goes away.
        assertNull(loaded(Screens.drawerScreen(R.id.nav_group).getWindow().getDecorView()));
        Screens.offline();
        MainActivity main = Screens.drawerScreen(R.id.nav_group);
        assertNull(loaded(main.getWindow().getDecorView()));
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.group_list)).getAdapter().getItemCount());

        // An empty stored string counts as no copy, so the screen has nothing to show but the
        // offline error.
        PreferenceStore.getInstance().putString("GROUPS", "");
        assertEquals("Internet Connection seems to be offline",
                loaded(Screens.drawerScreen(R.id.nav_group).getWindow().getDecorView()));
    }

    @Test
    public void thePointsTableIsComputedFromTheResults() throws Exception {
        MainActivity main = Screens.drawerScreen(R.id.nav_point);
        assertNull(loaded(main.getWindow().getDecorView()));
        RecyclerView list = main.findViewById(R.id.point_list);
        assertEquals(8, list.getAdapter().getItemCount());
        // Columns in order are name, played, won, draw, loss and points. India's 2 wins give 4
        // points and England's single win gives 2, so a win is worth 2. South Africa's one draw
        // gives 1.
        String[][] rows = {
                {"India", "2", "2", "0", "0", "4"}, {"England", "1", "1", "0", "0", "2"},
                {"New Zealand", "1", "1", "0", "0", "2"}, {"South Africa", "1", "0", "1", "0", "1"}};
        // Adapter positions of the four rows above; New Zealand at 4 matches its place in the
        // groups list.
        int[] positions = {0, 1, 4, 5};
        int[] ids = {R.id.name, R.id.played, R.id.won, R.id.draw, R.id.loss, R.id.points};
        for (int r = 0; r < rows.length; r++) {
            View row = row(list, positions[r]);
            for (int c = 0; c < ids.length; c++) {
                assertEquals(rows[r][c], text(row, ids[c]));
            }
        }
        // Row 1 is England, and tapping it passes that name on.
        row(list, 1).performClick();
        assertEquals("England", started(main, TeamActivity.class).getStringExtra("name"));

        // A group header bound in a match row's recycled holder takes no taps.
        MatchScheduleResponse schedule = new Gson().fromJson("{\"fixtures\":[{\"matchId\":\"India\"},{\"matchId\":\"Group B\"}],"
                + "\"results\":[],\"upcoming\":[],\"live\":[],\"completed\":[],\"abandoned\":[],\"postponed\":[],\"squads\":[]}",
                MatchScheduleResponse.class);
        // Collects every name the tap listener receives; it must stay empty.
        List<String> taps = new ArrayList<>();
        PointsAdapter adapter = new PointsAdapter(main, schedule, (position, name) -> taps.add(name));
        // One holder is bound as row 0, a team, and then bound again as row 1, a header starting
        // with Group, as a reused view would be. The second binding must undo the tappable state
        // of the first.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertEquals(0, taps.size());
    }
}
