/*
 * Asks the repository for the points table once the view exists and, on a good answer, lists it
 * with a section header every four rows; tapping a row opens TeamActivity for the tapped team.
 * Both answer paths close the progress dialog opened in onViewCreated, and a failure puts its
 * message into the loading text.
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
import com.zalrilia.cricketworldcup.adapter.PointsAdapter;
import com.zalrilia.cricketworldcup.api.CricketRepository;
import com.zalrilia.cricketworldcup.activities.TeamActivity;
import com.zalrilia.cricketworldcup.decoration.GroupHeaderDecoration;
import com.zalrilia.cricketworldcup.network.ItemClickListener;
import com.zalrilia.cricketworldcup.network.ResponseCallback;
import com.zalrilia.cricketworldcup.model.MatchScheduleResponse;

/**
 * Loads the points table through CricketRepository and shows it once the MatchScheduleResponse
 * arrives.
 */
public class PointFragment extends BaseFragment implements ResponseCallback<MatchScheduleResponse> {
    /**
     * Set only when an answer succeeds and null until then; the decoration step checks it before
     * adding headers.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_point, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLoading();
        CricketRepository.loadPoints(this);
    }

    @Override
    public void onSuccess(final MatchScheduleResponse response, int requestCode) {
        stopLoading();
        // An answer that arrives after the screen was left has no view to fill.
        if (getView() == null) return;
        // An unsuccessful answer shows a fixed "No data found." and leaves recyclerView unset.
        if (response.isSuccessful()) {
            PointsAdapter pointsAdapter = new PointsAdapter(getActivity(), response, new ItemClickListener() {
                @Override
                public void onItemClick(int position, String name) {
                    Intent intent = new Intent(getActivity(), TeamActivity.class);
                    // The tapped name is trimmed before it is passed on under the key "name".
                    intent.putExtra("name", name.trim());
                    startActivity(intent);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView = getView().findViewById(R.id.point_list);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(pointsAdapter);
            // The loading text is hidden only once the list has an adapter.
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        } else {
            ((TextView) getView().findViewById(R.id.loading)).setText("No data found.");
        }


        // Every fourth row starts a new section.
        GroupHeaderDecoration groupHeaderDecoration =
                new GroupHeaderDecoration(getResources().
                        getDimensionPixelSize(R.dimen.recycler_section_header_height),true, new GroupHeaderDecoration.SectionCallback() {

                    @Override
                    public boolean isHeaderPosition(int position) {
                        // Headers fall on positions 0, 4, 8 and so on; 0 would also pass the
                        // modulo test.
                        if(position==0) return true;
                        return position%4==0;
                    }

                });
        // After an unsuccessful first answer, recyclerView is still null, so the decoration is
        // built but not added.
        if (recyclerView != null) {
            recyclerView.addItemDecoration(groupHeaderDecoration);
        }
    }

    @Override
    public void onFailure(String message, int requestCode) {
        stopLoading();
        // With no view, getView returns null and the exception is printed and ignored.
        try {
            ((TextView) getView().findViewById(R.id.loading)).setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
