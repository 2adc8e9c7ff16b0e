/*
 * Loads the live match dashboard, fills the match card and, on the first good answer, builds a
 * Stats and a Commentery tab from it. Each good answer schedules the next load 15 seconds later,
 * so the screen reloads in a loop until it is left. A failed or unsuccessful answer schedules
 * none, which ends the loop. Both outcomes close the progress dialog that onViewCreated opened.
 */
package com.zalrilia.cricketworldcup.fragments;

import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.adapter.FragmentTabsAdapter;
import com.zalrilia.cricketworldcup.api.CricketRepository;
import com.zalrilia.cricketworldcup.network.ResponseCallback;
import com.zalrilia.cricketworldcup.model.Dashboard;

public class DashboardFragment extends BaseFragment implements ResponseCallback<Dashboard> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    /**
     * Hands the answer's stats and comments to new tab fragments before they are added, because
     * those fragments read them only when their views are built.
     */
    private void setupPager(ViewPager pager, Dashboard response) {
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getChildFragmentManager());
        StatsFragment statsFragment = new StatsFragment();
        statsFragment.setStats(response.stats);
        CommentaryFragment commentaryFragment = new CommentaryFragment();
        commentaryFragment.setMatchId(response.matchId);
        commentaryFragment.setComments(response.comments);
        adapter.addFragment(statsFragment, "Stats");
        adapter.addFragment(commentaryFragment, "Commentery");
        // With two pages, a limit of 2 keeps both tab fragments alive while the other one is
        // shown.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
    }

    // Reloads the dashboard after 15 seconds while the fragment is still added.
    private void startRefreshTimer() {
        // The Handler posts to the looper of the thread that calls this method, and that thread
        // must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the fragment is removed, isAdded is false and the reload loop stops here.
                if (isAdded()) CricketRepository.loadDashboard(DashboardFragment.this);
            }
        }, 15000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLoading();
        CricketRepository.loadDashboard(this);
    }

    /**
     * Links the tab row to the pager and then names the tabs; the titles must be set after
     * linking, because setupWithViewPager rebuilds the tabs.
     */
    private void setupTabs() {
        ((TabLayout) getView().findViewById(R.id.frg_dashboard_tabs)).setupWithViewPager(getView()
                .findViewById(R.id.frg_dashboard_viewpager));
        setTabTitles();
        ((TabLayout) getView().findViewById(R.id.frg_dashboard_tabs)).setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Picking a tab moves the pager to the page at the same index.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ViewPager)getView()
                        .findViewById(R.id.frg_dashboard_viewpager)).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    private void setTabTitles() {
        // Indexes 0 and 1 match the order in which setupPager adds the Stats and Commentery
        // fragments.
        String[] tabTitles=new String[]{"Stats","Commentery"};
        ((TabLayout)getView().findViewById(R.id.frg_dashboard_tabs)).getTabAt(0).setText(tabTitles[0]);
        ((TabLayout)getView().findViewById(R.id.frg_dashboard_tabs)).getTabAt(1).setText(tabTitles[1]);
    }

    @Override
    public void onSuccess(Dashboard response, int requestCode) {
        stopLoading();
        // An answer that arrives after the screen was left has no view to fill.
        if (getView() == null) return;
        // isSuccessful comes from the answer itself; a false one puts the answer's own message
        // into the loading text.
        if (response.isSuccessful()) {
            startRefreshTimer();
            getView().findViewById(R.id.cardview).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.match1)).setText(response.matchInfo.status);
            ((TextView) getView().findViewById(R.id.match2)).setText(response.matchInfo.score);
            ((TextView) getView().findViewById(R.id.match1name)).setText(response.matchInfo.id);
            ((TextView) getView().findViewById(R.id.match2name)).setText(response.matchInfo.title);
            // Glide.with(this) ties each image load to this fragment's lifecycle.
            Glide.with(this).load(response.matchInfo.getImage1()).into(((ImageView) getView()
                    .findViewById(R.id.image1)));
            Glide.with(this).load(response.matchInfo.getImage2()).into(((ImageView) getView()
                    .findViewById(R.id.image2)));
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
            // The tabs are set up by the first load only, so a reload keeps the tab in view; the
            // tab fragments keep the first load's stats and comments.
            if (((ViewPager) getView().findViewById(R.id.frg_dashboard_viewpager)).getAdapter() == null) {
                setupPager(getView().findViewById(R.id.frg_dashboard_viewpager), response);
                setupTabs();
            }
        } else {
            ((TextView) getView().findViewById(R.id.loading)).setText(response.getMessage());
        }
    }

    @Override
    public void onFailure(String message, int requestCode) {
        stopLoading();
        // Once the screen is left, getView returns null; the resulting exception is printed and
        // ignored.
        try {
            ((TextView) getView().findViewById(R.id.loading)).setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
