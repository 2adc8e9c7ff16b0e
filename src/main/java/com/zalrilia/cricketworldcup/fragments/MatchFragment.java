/*
 * Shows the match list. On view creation it asks CricketRepository for the team list (request 1)
 * and acts as its own callback, filling a RecyclerView through FixtureAdapter. Tapping a match
 * opens StatisticsActivity; tapping a venue loads that venue's matches and opens GroupActivity. A
 * SectionHeaderDecoration adds a header wherever the first word of the formatted date changes.
 * Pull-to-refresh removes the current decoration and reloads; success then adds a fresh
 * decoration, and failure puts the old one back.
 */
package com.zalrilia.cricketworldcup.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrilia.cricketworldcup.MatchHelper;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.activities.GroupActivity;
import com.zalrilia.cricketworldcup.activities.StatisticsActivity;
import com.zalrilia.cricketworldcup.adapter.FixtureAdapter;
import com.zalrilia.cricketworldcup.decoration.SectionHeaderDecoration;
import com.zalrilia.cricketworldcup.network.ItemClickListener;
import com.zalrilia.cricketworldcup.network.ItemSelectionListener;
import com.zalrilia.cricketworldcup.network.ResponseCallback;
import com.zalrilia.cricketworldcup.api.CricketRepository;
import com.zalrilia.cricketworldcup.model.TeamwiseMatchesResponse;
import com.zalrilia.cricketworldcup.schedule.ScheduleResponse;

import java.util.Objects;

public class MatchFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ResponseCallback<ScheduleResponse> {

    /**
     * Scratch arrays that the header callbacks overwrite on each call and read only within that
     * same call.
     */
    private String[] headerParts;
    private String[] currentParts;
    private String[] previousParts;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView matchList;
    /**
     * Kept so that onRefresh can remove it and onFailure can add it back.
     */
    private SectionHeaderDecoration headerDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        assert inflater != null;
        View rootView = inflater.inflate(R.layout.fragment_match, container, false);
        swipeRefresh = rootView.findViewById(R.id.swipe_timetable);
        matchList = Objects.requireNonNull(rootView).findViewById(R.id.match_list);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Whichever of onSuccess or onFailure runs stops the spinner started here. With a stored
        // list, the callback can run before this method returns.
        startLoading();
        CricketRepository.loadTeams(this,false);
    }

    /**
     * Every arrival stops the loading indicator first, even when the view is already gone.
     */
    @Override
    public void onSuccess(final ScheduleResponse response, int requestCode) {
        stopLoading();
        // An answer that arrives after the screen was left has no view to fill.
        if (getView() == null) return;
        // A pull-to-refresh spinner stays visible until a response or a failure arrives.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        if (null != response) {
            // The first listener handles match taps and the second handles venue taps. The
            // selection listener has no methods to implement.
            FixtureAdapter fixtureAdapter = new FixtureAdapter(getActivity(), response.getMatches(), new ItemClickListener() {
                @Override
                public void onItemClick(int position, String value) {
                    // The extras come from the tapped row: the listener's value becomes name, and
                    // the two team fields come from the match at that position in the response
                    // list.
                    Intent intent = new Intent(getActivity(), StatisticsActivity.class);
                    intent.putExtra("name", value);
                    intent.putExtra("team_1", response.getMatches().get(position).getMatchTeam());
                    intent.putExtra("team_2", response.getMatches().get(position).getMatchOppTeam());
                    startActivity(intent);
                }
            }, new ItemClickListener() {
                @Override
                public void onItemClick(int position, final String value) {
                    // A venue's matches open in GroupActivity's stadium mode, titled with the venue.
                    startLoading();
                    CricketRepository.loadStadium(value, new ResponseCallback<TeamwiseMatchesResponse>() {
                        @Override
                        public void onSuccess(TeamwiseMatchesResponse stadium, int requestCode) {
                            stopLoading();
                            if (getView() == null) return;
                            // A response that does not report success is handed to this callback's
                            // own onFailure below, so its message shows in the loading text.
                            if (stadium.isSuccessful()) {
                                Intent intent = new Intent(getActivity(), GroupActivity.class);
                                intent.putExtra("screen", "stadium");
                                intent.putExtra("address", value);
                                intent.putExtra("responseMatchListStadium", new Gson().toJson(stadium.matches));
                                startActivity(intent);
                            } else {
                                onFailure(stadium.getMessage(), requestCode);
                            }
                        }

                        @Override
                        public void onFailure(String error, int requestCode) {
                            stopLoading();
                            if (getView() == null) return;
                            // Errors for a venue tap reuse the fragment's loading TextView and
                            // make it visible.
                            TextView loading = getView().findViewById(R.id.loading);
                            loading.setVisibility(View.VISIBLE);
                            loading.setText(error);
                        }
                    });
                }
            }, new ItemSelectionListener() {
            });
            if (null != matchList) {
                matchList.setAdapter(fixtureAdapter);
            }
            // The message view is hidden once a list is shown. With a null response it stays and
            // reads "No data found." instead.
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(getView())
                    .findViewById(R.id.loading)).setText("No data found.");
        }
        if (null != matchList) {
            // A new decoration is built on every success, including after a refresh whose old
            // decoration onRefresh removed.
            headerDecoration = new SectionHeaderDecoration(
                    getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height), true,
                    new SectionHeaderDecoration.SectionCallback() {

                        @Override
                        public boolean isHeaderPosition(int pos) {
                            // Position 0 always starts a section.
                            if (pos == 0) {
                                return true;
                            }
                            // Only the first space-separated word of each formatted date is
                            // compared, ignoring case. Example: if two dates format to "Sat 10:30"
                            // and "sat 14:00", the first words match, so no header is drawn.
                            String currentDate = MatchHelper.formatMatchDate(response.getMatches().get(pos).getDate());
                            String previousDate = MatchHelper.formatMatchDate(response.getMatches().get(pos - 1).getDate());
                            currentParts = currentDate.split(" ");
                            previousParts = previousDate.split(" ");
                            return !currentParts[0].equalsIgnoreCase(previousParts[0]);
                        }

                        @Override
                        public CharSequence getSectionTitle(int pos) {
                            // The title is the same first word that isHeaderPosition compares, so
                            // each section is named by it.
                            headerParts = MatchHelper.formatMatchDate(response.getMatches().get(pos)
                                    .getDate()).split(" ");
                            return headerParts[0];
                        }

                    });
            matchList.addItemDecoration(headerDecoration);
        }
    }

    /**
     * Handles request 1 failures from loadTeams. Venue-tap failures go to their own callback
     * instead.
     */
    @Override
    public void onFailure(String error, int requestCode) {
        stopLoading();
        // A failed pull-to-refresh stops its spinner and puts back the headers that onRefresh
        // removed.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            if (null != headerDecoration) matchList.addItemDecoration(headerDecoration);
        }
        // If the view is gone, the lookup throws and the exception is only printed.
        try {
            ((TextView) getView()
                    .findViewById(R.id.loading)).setText(error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * onCreateView must already have set swipeRefresh and matchList, since both are used here
     * without checks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        matchList.setLayoutManager(layoutManager);
        matchList.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * The old decoration is removed so the fresh one built in onSuccess is not added beside it.
     * onFailure adds the old one back.
     */
    @Override
    public void onRefresh() {
        if (null != headerDecoration && null != matchList) {
            matchList.removeItemDecoration(headerDecoration);
        }
        CricketRepository.loadTeams(this,true);
    }
}
