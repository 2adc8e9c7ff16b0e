/*
 * Turns a MatchScheduleResponse into one flat list of ScheduledMatch rows shown in row_list_point
 * layouts. Rows whose matchId contains "Group" act as headers showing only that id. The rest also
 * show home team, away team, date, venue and result in the views played, won, draw, loss and
 * points, and report taps with their position and matchId to pointsListener. Every row uses one
 * layout, so header and match rows share recycled holders.
 */
package com.zalrilia.cricketworldcup.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.model.MatchScheduleResponse;
import com.zalrilia.cricketworldcup.model.MatchScheduleResponse.ScheduledMatch;
import com.zalrilia.cricketworldcup.network.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PointsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ScheduledMatch> rows;
    private ItemClickListener pointsListener;

    public PointsAdapter(Context context, MatchScheduleResponse schedule, ItemClickListener pointsListener) {
        this.context = context;
        // The eight schedule lists are appended in a fixed order, fixtures first and squads last;
        // row positions and tap positions refer to this combined list.
        this.rows = new ArrayList<>();
        this.pointsListener = pointsListener;
        rows.addAll(schedule.fixtures);
        rows.addAll(schedule.results);
        rows.addAll(schedule.upcoming);
        rows.addAll(schedule.live);
        rows.addAll(schedule.completed);
        rows.addAll(schedule.abandoned);
        rows.addAll(schedule.postponed);
        rows.addAll(schedule.squads);
    }


    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * A single layout serves headers and matches; the header branch clears the fields that a match
     * row filled.
     */
    public PointsViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View parentView = inflater.inflate(R.layout.row_list_point, parent, false);

        return new PointsViewHolder(parentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((PointsViewHolder) holder, position);
    }

    public void bindRow(final PointsViewHolder holder, final int position) {
        final ScheduledMatch row = rows.get(position);
        TextView name = holder.rootView.findViewById(R.id.name);
        // The id is set for both kinds of row, so only the other five views need branching.
        name.setText(row.matchId);
        // The header test is a case-sensitive substring check on matchId, so "Group B" is a header
        // and "group b" is a match row.
        if (!row.matchId.contains("Group")) {
            TextView played = holder.rootView.findViewById(R.id.played);
            played.setText(row.homeTeam);
            TextView won = holder.rootView.findViewById(R.id.won);
            won.setText(row.awayTeam);
            TextView draw = holder.rootView.findViewById(R.id.draw);
            draw.setText(row.date);
            TextView loss = holder.rootView.findViewById(R.id.loss);
            loss.setText(row.venue);
            TextView points = holder.rootView.findViewById(R.id.points);
            points.setText(row.result);
            // The listener captures position and row when bound and is replaced on each bind, so a
            // reused holder reports its current row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pointsListener.onItemClick(position, row.matchId);
                }
            });
        } else {
            // group header rows show only the name, and a recycled match row's tap is dropped
            holder.itemView.setOnClickListener(null);
            ((TextView) holder.rootView.findViewById(R.id.played)).setText("");
            ((TextView) holder.rootView.findViewById(R.id.won)).setText("");
            ((TextView) holder.rootView.findViewById(R.id.draw)).setText("");
            ((TextView) holder.rootView.findViewById(R.id.loss)).setText("");
            ((TextView) holder.rootView.findViewById(R.id.points)).setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public class PointsViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public PointsViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }
}
