/*
 * Hosts the app's main sections as fragments swapped into R.id.frame_container, chosen from a
 * navigation drawer. onCreate links the toolbar to the drawer toggle, registers this activity as
 * the navigation listener and shows MatchFragment under the time table title.
 * onNavigationItemSelected replaces the fragment, sets the title from the menu item and closes the
 * drawer. The share, rate and other-apps items only start external intents and return early.
 * onBackPressed closes an open drawer first. Otherwise it returns to MatchFragment, and uses the
 * default Back behaviour only when MatchFragment is already showing.
 */
package com.zalrilia.cricketworldcup.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.fragments.DashboardFragment;
import com.zalrilia.cricketworldcup.fragments.GroupFragment;
import com.zalrilia.cricketworldcup.fragments.MatchFragment;
import com.zalrilia.cricketworldcup.fragments.PointFragment;
import com.zalrilia.cricketworldcup.fragments.RssFragment;

import java.util.Objects;

public class MainActivity extends AdActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon on the toolbar and animates it with the drawer; the two
        // strings describe the open and closed states for accessibility.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the indicator match the drawer's current open or closed state.
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // MatchFragment is the starting section, which is why the title below is the time table
        // string.
        showFragment(new MatchFragment());

        // requireNonNull throws if there is no action bar; setSupportActionBar above supplies one.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.time_table));

        loadAds(true);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each section branch creates a new fragment instance, so selecting the current item again
        // rebuilds that section.
        int itemId = item.getItemId();
        if (itemId == R.id.nav_news) {
            showFragment(new RssFragment());
            // News and time table call loadAds(true) here. Like every section item, they then also
            // reach loadAds(false) below, so each makes two calls.
            loadAds(true);
        } else if (itemId == R.id.nav_dashboard) {
            showFragment(new DashboardFragment());
        } else if (itemId == R.id.nav_time_table) {
            loadAds(true);
            showFragment(new MatchFragment());
        } else if (itemId == R.id.nav_group) {
            showFragment(new GroupFragment());
        } else if (itemId == R.id.nav_point) {
            showFragment(new PointFragment());
        } else if (itemId == R.id.nav_share) {
            // Share, rate and other apps return at once, so the drawer stays open and the title
            // and fragment are unchanged.
            shareApp();
            return true;
        } else if (itemId == R.id.nav_rate) {
            openStorePage();
            return true;
        } else if (itemId == R.id.nav_other_apps) {
            openDeveloperPage();
            return true;
        }

        if (getSupportActionBar() != null) {

            // The toolbar title is taken from the menu item's own title text.
            getSupportActionBar().setTitle(item.getTitle().toString());
        }

        loadAds(false);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * replace removes whatever fragment is in frame_container. No back stack entry is added, so
     * Back never pops fragments and onBackPressed does its own return to the time table.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment);
            fragmentTransaction.commit();
        }
    }

    private void openStorePage() {
        // The listing URL is built from the runtime package name, so it follows whichever
        // application id the app is built with.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(browserIntent);
    }
   @Override
    public void onBackPressed() {
       // An open drawer takes priority: Back only closes it and does nothing else.
       if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // With more than one fragment in the manager the second entry is checked, otherwise
            // the first, by simple class name. Only MatchFragment lets the default Back run.
            if (getSupportFragmentManager().getFragments().size() > 1) {
                if (getSupportFragmentManager().getFragments().get(1).getClass().getSimpleName().equals(MatchFragment.class.getSimpleName())) {
                    super.onBackPressed();
                } else {
                    if (getSupportActionBar() != null) {

                        getSupportActionBar().setTitle(getString(R.string.time_table));
                    }
                    loadAds(true);
                    // Returning to the time table also checks the first drawer menu item, which is
                    // taken to be the time table entry.
                    showFragment(new MatchFragment());
                    ((NavigationView) findViewById(R.id.nav_view)).getMenu().getItem(0).setChecked(true);
                }
            } else {
                if (getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName().equals(MatchFragment.class.getSimpleName())) {
                    super.onBackPressed();
                } else {
                    if (getSupportActionBar() != null) {

                        getSupportActionBar().setTitle(getString(R.string.time_table));
                    }
                    loadAds(true);
                    showFragment(new MatchFragment());
                    ((NavigationView) findViewById(R.id.nav_view)).getMenu().getItem(0).setChecked(true);
                }

            }
        }
    }

    private void shareApp() {
        // Plain-text ACTION_SEND with the app name and store link, offered through a chooser so
        // the user picks the target app.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n Download now : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
    }

    private void openDeveloperPage() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example-developer"));
        startActivity(browserIntent);
    }
}
