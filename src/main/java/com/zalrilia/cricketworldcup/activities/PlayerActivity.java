/*
 * Lists a team's squad. onCreate titles the screen from the "name" extra and calls
 * CricketRepository.loadSquad with that name. onSuccess builds a PlayerAdapter from the "image"
 * extra and the response's players. It then attaches a PositionHeaderDecoration whose callback
 * draws a letter header wherever the first letter of a player name changes. onFailure puts the
 * server message in the loading view. The decoration callback reads response.players by adapter
 * position, so adapter positions must match indices in that same list.
 */
package com.zalrilia.cricketworldcup.activities;

import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.adapter.PlayerAdapter;
import com.zalrilia.cricketworldcup.api.CricketRepository;
import com.zalrilia.cricketworldcup.decoration.PositionHeaderDecoration;
import com.zalrilia.cricketworldcup.fragments.BaseFragment;
import com.zalrilia.cricketworldcup.model.SquadResponse;
import com.zalrilia.cricketworldcup.network.ResponseCallback;

public class PlayerActivity extends AdActivity implements ResponseCallback<SquadResponse> {

    /**
     * playerList is set only when a response is successful; otherwise it stays null, which the
     * decoration attach below checks for.
     */
    private RecyclerView playerList;

    /**
     *   Shows the players of the team, with a section header
     *   wherever the first letter of the name changes.
     */
    @Override
    public void onSuccess(final SquadResponse response, int requestCode) {
        hideProgressDialog();
        BaseFragment.Logger.debug("onResponseComplete " + response.toString());
        if (response.isSuccessful()) {

            PlayerAdapter playerAdapter = new PlayerAdapter(this, getIntent().getExtras().getString("image"), response.players);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            playerList = findViewById(R.id.match_list);
            playerList.setLayoutManager(linearLayoutManager);
            playerList.setItemAnimator(new DefaultItemAnimator());
            playerList.setAdapter(playerAdapter);

            findViewById(R.id.match_list).setVisibility(View.VISIBLE);
            findViewById(R.id.loading).setVisibility(View.GONE);
        } else {
            ((TextView)findViewById(R.id.loading)).setText("No data found.");
        }

        // The decoration is built on every response but attached only when playerList was set, so
        // an unsuccessful response shows no headers.
        PositionHeaderDecoration positionHeaderDecoration = new PositionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height),
                true,
                new PositionHeaderDecoration.SectionCallback() {
                    @Override
                    public boolean isHeaderPosition(int position) {
                        // Position 0 always starts a section.
                        if (position == 0) {
                            return true;
                        }
                        // Only neighbouring names are compared, so the list order decides the
                        // sections. "Aaron", "Adam", "Ben" gives headers at 0 and 2. An unsorted
                        // "Adam", "Ben", "Alan" gives three headers. Characters are compared as
                        // is, so 'a' and 'A' start different sections.
                        char letter1 = response.players.get(position).getName().charAt(0);
                        char letter2 = response.players.get(position - 1).getName().charAt(0);
                        return letter1 != letter2;
                    }

                    @Override
                    public CharSequence getSectionTitle(int position) {
                        CharSequence firstName = response.players.get(position).getName();
                        // The section title is the first character of the name at that position.
                        return firstName.subSequence(0, 1);
                    }
                });
        if (playerList != null) {
            playerList.addItemDecoration(positionHeaderDecoration);
        }
    }


    /**
     *     Showing the server error if any
     */
    @Override
    public void onFailure(String message, int requestCode) {
        hideProgressDialog();
        try {
            ((TextView)findViewById(R.id.loading)).setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The same "name" extra labels the screen and keys the squad request below.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("name")+" Players List");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        showProgressDialog();

        CricketRepository.loadSquad(getIntent().getExtras().getString("name"), this);
        loadAds(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
