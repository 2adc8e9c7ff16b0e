/*
 * Fetches one team's matches and hands them on instead of showing them itself. onCreate stores the
 * "name" extra in teamName, shows a progress dialog and calls CricketRepository.loadTeamGroup. On
 * success the matches are serialised to JSON and sent to GroupActivity with screen "group", using
 * the keys that GroupActivity's group branch reads. On failure, or on an unsuccessful response,
 * this screen stays open and shows a message in its loading view.
 */
package com.zalrilia.cricketworldcup.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.api.CricketRepository;
import com.zalrilia.cricketworldcup.model.TeamwiseMatchesResponse;
import com.zalrilia.cricketworldcup.network.ResponseCallback;

/**
 * Loads the match list of a particular team.
 */
public class TeamActivity extends AdActivity implements ResponseCallback<TeamwiseMatchesResponse> {

    /**
     * Set in onCreate before the request starts, so it is available when onSuccess uses it as the
     * next screen's title.
     */
    private String teamName;


    @Override
    public void onSuccess(TeamwiseMatchesResponse response, int requestCode) {
        hideProgressDialog();
        // A successful response hands the matches on to GroupActivity and closes this screen, so
        // Back from the list returns to the screen that opened the team.
        if (response.isSuccessful()) {
            Intent intent = new Intent(this, GroupActivity.class);
            intent.putExtra("screen", "group");
            intent.putExtra("title", teamName);
            // GroupActivity reads this string back with a TypeToken for ArrayList of Match, so the
            // list type and the extra key must stay in step.
            intent.putExtra("responseMatchListGroup", new Gson().toJson(response.matches));
            startActivity(intent);
            finish();
        } else {
            ((TextView)findViewById(R.id.loading)).setText("No data found.");
        }
    }
    @Override
    public void onFailure(String message, int requestCode) {
        // onFailure shows the repository's message unchanged.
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
        teamName = getIntent().getExtras().getString("name");
        getSupportActionBar().setTitle(getIntent().getExtras().getString("name")+" Match List");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        showProgressDialog();

        // The team name is the request key; the response arrives later through onSuccess or
        // onFailure on this activity.
        CricketRepository.loadTeamGroup(getIntent().getExtras().getString("name"), this);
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
