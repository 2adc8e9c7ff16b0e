/*
 * Shows seven rows of match figures, each with a value for the left side, a fixed label and a
 * value for the right side, all taken from the Dashboard.Stats handed in by setStats. The object
 * is written to the saved state as JSON and read back in onViewCreated, so a fragment that the
 * system recreates can fill the same rows.
 */
package com.zalrilia.cricketworldcup.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.model.Dashboard;

public class StatsFragment extends BaseFragment {

    private Dashboard.Stats stats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment that the system recreates gets back what setStats was given.
        if (savedInstanceState != null) {
            // The key "stats" must match the one written in onSaveInstanceState; a saved null
            // comes back as null.
            stats = new Gson().fromJson(savedInstanceState.getString("stats"), Dashboard.Stats.class);
        }

            // Row R uses the ids nameR1, nameR2 and nameR3 for leftR, the label and rightR, so row
            // 4 shows left4, "Red card" and right4. If stats is null, the first setText throws,
            // the catch prints it and no row is filled.
            try {
                ((TextView) getView().findViewById(R.id.name11)).setText(stats.left1);
                ((TextView) getView().findViewById(R.id.name12)).setText("Name");
                ((TextView) getView().findViewById(R.id.name13)).setText(stats.right1);

                ((TextView) getView().findViewById(R.id.name21)).setText(stats.left2);
                ((TextView) getView().findViewById(R.id.name22)).setText("Fouls");
                ((TextView) getView().findViewById(R.id.name23)).setText(stats.right2);

                ((TextView) getView().findViewById(R.id.name31)).setText(stats.left3);
                ((TextView) getView().findViewById(R.id.name32)).setText("Yellow");
                ((TextView) getView().findViewById(R.id.name33)).setText(stats.right3);

                ((TextView) getView().findViewById(R.id.name41)).setText(stats.left4);
                ((TextView) getView().findViewById(R.id.name42)).setText("Red card");
                ((TextView) getView().findViewById(R.id.name43)).setText(stats.right4);

                ((TextView) getView().findViewById(R.id.name51)).setText(stats.left5);
                ((TextView) getView().findViewById(R.id.name52)).setText("Offside");
                ((TextView) getView().findViewById(R.id.name53)).setText(stats.right5);

                ((TextView) getView().findViewById(R.id.name61)).setText(stats.left6);
                ((TextView) getView().findViewById(R.id.name62)).setText("won corners");
                ((TextView) getView().findViewById(R.id.name63)).setText(stats.right6);

                ((TextView) getView().findViewById(R.id.name71)).setText(stats.left7);
                ((TextView) getView().findViewById(R.id.name72)).setText("saves");
                ((TextView) getView().findViewById(R.id.name73)).setText(stats.right7);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
                 }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes a null stats as "null", which reads back as null.
        outState.putString("stats", new Gson().toJson(stats));
    }

    /**
     * Read only in onViewCreated, so calling it after the view exists does not redraw the rows.
     */
    public void setStats(Dashboard.Stats stats)
    {
        this.stats = stats;
    }
}
