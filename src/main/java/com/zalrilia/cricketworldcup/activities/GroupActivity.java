/*
 * Shows a fixed list of matches that arrive as a JSON string in the launching intent; nothing is
 * loaded from the network here. onCreate reads the "screen" extra. "group" takes the title from
 * "title" and the JSON from "responseMatchListGroup", which are the keys TeamActivity sends. Any
 * other value takes the title from "address" and the JSON from "responseMatchListStadium". A
 * missing "screen" extra throws NullPointerException at the equals call. Gson turns the string
 * into an ArrayList of TeamwiseMatchesResponse.Match, which feeds a MatchAdapter on a vertical
 * RecyclerView.
 */
package com.zalrilia.cricketworldcup.activities;

import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.adapter.MatchAdapter;
import com.zalrilia.cricketworldcup.model.TeamwiseMatchesResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Shows the list of the matches passed in from the group screen
 * or from the match list of a specific stadium.
 */
public class GroupActivity extends AdActivity {


     private RecyclerView groupList;
    private ArrayList<TeamwiseMatchesResponse.Match> matches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }


        //Checking if screen is from group or stadium match list
        if (getIntent().getStringExtra("screen").equals("group")) {

            setTitle(getIntent().getStringExtra("title"));
            Gson gson = new Gson();
            String json = getIntent().getStringExtra("responseMatchListGroup");
            // The anonymous TypeToken subclass keeps the element type, so Gson builds Match
            // objects; passing plain ArrayList.class would lose the element type.
            Type type = new TypeToken<ArrayList<TeamwiseMatchesResponse.Match>>() {
            }.getType();
            matches = gson.fromJson(json, type);
        } else {
            setTitle(getIntent().getStringExtra("address"));
            Gson gson = new Gson();
            String json = getIntent().getStringExtra("responseMatchListStadium");
            Type type = new TypeToken<ArrayList<TeamwiseMatchesResponse.Match>>() {
            }.getType();
            matches = gson.fromJson(json, type);
        }

        // Both branches must fill matches before this line; a missing JSON extra leaves it null for
        // the adapter.
        MatchAdapter matchAdapter = new MatchAdapter(this, matches);
        groupList = findViewById(R.id.groupwise_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        groupList.setLayoutManager(linearLayoutManager);
        groupList.setItemAnimator(new DefaultItemAnimator());
        groupList.setAdapter(matchAdapter);
        loadAds(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen and returns to whichever screen launched it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
