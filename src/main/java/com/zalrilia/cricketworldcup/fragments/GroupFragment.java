/*
 * Asks the repository for the groups as soon as the view exists and, on a good answer, lists the
 * teams with section headers every four rows. Two click paths leave the list: a team row opens
 * TeamActivity and a player row opens PlayerActivity, each with data taken from the clicked name.
 * Both answer paths close the progress dialog opened in onViewCreated.
 */
package com.zalrilia.cricketworldcup.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.adapter.GroupTeamAdapter;
import com.zalrilia.cricketworldcup.api.CricketRepository;
import com.zalrilia.cricketworldcup.activities.PlayerActivity;
import com.zalrilia.cricketworldcup.activities.TeamActivity;
import com.zalrilia.cricketworldcup.decoration.FixedGroupDecoration;
import com.zalrilia.cricketworldcup.network.ItemClickListener;
import com.zalrilia.cricketworldcup.network.ResponseCallback;
import com.zalrilia.cricketworldcup.model.MatchSummaryResponse;

/**
 * Loads the groups through CricketRepository and shows their teams once the MatchSummaryResponse
 * arrives.
 */
public class GroupFragment extends BaseFragment  implements ResponseCallback<MatchSummaryResponse> {
    /**
     * Set only when an answer succeeds and null until then, which tells the decoration step
     * whether a list exists.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLoading();
        CricketRepository.loadGroups(this);
    }

    @Override
    public void onSuccess(final MatchSummaryResponse response, int requestCode) {
        stopLoading();
        // An answer that arrives after the screen was left has no view to fill.
        if (getView() == null) return;
        // An unsuccessful answer shows a fixed "No data found." rather than its message, and
        // leaves recyclerView unset.
        if (response.isSuccessful()) {
            GroupTeamAdapter groupTeamAdapter = new GroupTeamAdapter(getActivity(), response, new ItemClickListener() {
                @Override
                public void onItemClick(int position, String name) {
                    Intent intent = new Intent(getActivity(), TeamActivity.class);
                    // Team names are trimmed so that stray spaces around the name do not reach
                    // TeamActivity.
                    intent.putExtra("name", name.trim());
                    startActivity(intent);
                }
            }, new ItemClickListener() {
                @Override
                public void onItemClick(int position, String name) {
                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    // The name must hold at least three colon-separated parts, or the indexing
                    // throws. The first part is the player name and the next two are rejoined as
                    // the image, so "A:b:c" gives name "A" and image "b:c"; text after a third
                    // colon is dropped.
                    String[] parts = name.split(":");
                    intent.putExtra("name", parts[0]);
                    intent.putExtra("image", parts[1] + ":" + parts[2]);
                    startActivity(intent);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView = getView().findViewById(R.id.group_list);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(groupTeamAdapter);
            // Keeps up to 1000 off-screen row views built instead of recycling them.
            recyclerView.setItemViewCacheSize(1000);
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        } else {
            ((TextView) getView().findViewById(R.id.loading)).setText("No data found.");
        }

        // Every fourth row starts a new section.
        FixedGroupDecoration fixedGroupDecoration= new FixedGroupDecoration(getResources().
                getDimensionPixelSize(R.dimen.recycler_section_header_height),true, new FixedGroupDecoration.SectionCallback() {
            @Override
            public boolean isHeaderPosition(int position) {
                if(position==0) return true;
                return position%4==0;
            }

            @Override
            public CharSequence getSectionTitle(int position) {
                // Titles count rows from one at each header: position 0 gives "1", 4 gives "5" and
                // 8 gives "9"; other positions get "0".
                if(position==0) return "1";
                return position%4==0?String.valueOf(position+1):"0";
            }

        });
        // The decoration is built even after an unsuccessful answer, but it is added only when a
        // list was set up.
        if (recyclerView != null) {
            recyclerView.addItemDecoration(fixedGroupDecoration);
        }

    }

    @Override
    public void onFailure(String message, int requestCode) {
        stopLoading();
        // If the view is gone, getView returns null and the exception is printed and ignored.
        try {
            ((TextView) getView().findViewById(R.id.loading)).setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
