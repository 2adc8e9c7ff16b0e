/*
 * Shows one match's score header and two tabs, Stats and Commentery. onCreate fills the team names
 * and logos from intent extras right away, so the header is visible while loading, and requests
 * statistics by the "name" extra. onSuccess overwrites the header with the response's match data
 * and hides the loading text. It then builds the ViewPager adapter, with a StatsFragment and a
 * CommentaryFragment fed from the same response, and links the TabLayout. setupTabs must run after
 * setupViewPager: setupWithViewPager creates tabs from the adapter, and populateTabTitles reads
 * tabs 0 and 1. onFailure ignores the message it is given and shows fixed "Server error." text.
 */
package com.zalrilia.cricketworldcup.activities;

import android.os.Build;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.adapter.FragmentTabsAdapter;
import com.zalrilia.cricketworldcup.api.CricketRepository;
import com.zalrilia.cricketworldcup.fragments.CommentaryFragment;
import com.zalrilia.cricketworldcup.fragments.StatsFragment;
import com.zalrilia.cricketworldcup.model.Dashboard;
import com.zalrilia.cricketworldcup.network.ResponseCallback;

public class StatisticsActivity extends AdActivity implements ResponseCallback<Dashboard> {


    @Override
    public void onSuccess(Dashboard response, int requestCode) {
        hideProgressDialog();
        // On an unsuccessful response the header keeps the intent values from onCreate and no tabs
        // are built.
        if (response.isSuccessful()) {
            ((TextView) findViewById(R.id.match1)).setText(response.match.score1);
            ((TextView) findViewById(R.id.match2)).setText(response.match.score2);
            ((TextView) findViewById(R.id.match1name)).setText(response.match.team1);
            ((TextView) findViewById(R.id.match2name)).setText(response.match.team2);
            Glide.with(this)
                    .load(response.match.getTeam1Logo())
                    .into(((ImageView) findViewById(R.id.image1)));
            Glide.with(this)
                    .load(response.match.getTeam2Logo())
                    .into(((ImageView) findViewById(R.id.image2)));
            findViewById(R.id.loading).setVisibility(View.GONE);

            // The pager needs its adapter before setupTabs links the tabs to it.
            setupViewPager(findViewById(R.id.frg_dashboard_viewpager),response);
            setupTabs();
        } else {
            ((TextView) findViewById(R.id.loading)).setText("No data found.");
        }
    }

    @Override
    public void onFailure(String message, int requestCode) {
        hideProgressDialog();
        try {
            ((TextView) findViewById(R.id.loading)).setText("Server error.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager(ViewPager viewPager,Dashboard dashboard) {
        // The adapter uses the activity's fragment manager, so both pages are owned by this
        // activity.
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        StatsFragment statsFragment = new StatsFragment();
        // Data reaches both fragments through setters called before the pager adds them.
        statsFragment.setStats(dashboard.stats);
        CommentaryFragment commentaryFragment = new CommentaryFragment();
        commentaryFragment.setComments(dashboard.comments);
        // The "name" extra, also used as the statistics request key, is handed to the commentary
        // page as the match id.
        commentaryFragment.setMatchId(getIntent().getExtras().getString("name"));
        adapter.addFragment(statsFragment, "Stats");
        adapter.addFragment(commentaryFragment, "Commentery");
        // With only two pages, a limit of 2 keeps both pages created as the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
    }

    private void setupTabs() {
        ((TabLayout) findViewById(R.id.frg_dashboard_tabs)).setupWithViewPager(findViewById(R.id.frg_dashboard_viewpager));
        // setupWithViewPager has already created tabs with the adapter's titles; these set the
        // same two labels again by index.
        populateTabTitles();
        ((TabLayout) findViewById(R.id.frg_dashboard_tabs)).setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selecting a tab moves the pager to the same index, as the tabs and pages are paired
            // by position.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ViewPager) findViewById(R.id.frg_dashboard_viewpager)).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void populateTabTitles() {
        // The indices 0 and 1 rely on setupViewPager always adding exactly two fragments.
        String[] titles = {"Stats", "Commentery"};
        ((TabLayout) findViewById(R.id.frg_dashboard_tabs)).getTabAt(0).setText(titles[0]);
        ((TabLayout) findViewById(R.id.frg_dashboard_tabs)).getTabAt(1).setText(titles[1]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Statistics");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.match1name)).setText(getIntent().getExtras().getString("team_1"));
        ((TextView) findViewById(R.id.match2name)).setText(getIntent().getExtras().getString("team_2"));

        // The logos from the intent are placeholders until onSuccess loads the response's logo
        // URLs into the same views.
        Glide.with(this)
                .load(getIntent().getExtras().getString("Team1Logo"))
                .into(((ImageView) findViewById(R.id.image1)));
        Glide.with(this)
                .load(getIntent().getExtras().getString("Team2Logo"))
                .into(((ImageView) findViewById(R.id.image2)));

        showProgressDialog();
        // The "name" extra here is also passed to the commentary page as its match id.
        CricketRepository.loadStatistics(getIntent().getExtras().getString("name"), this);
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
