/*
 * Lists scheduled matches, one row_list_match row per fixture, showing the date, stadium, match
 * title, both team names and both flags. bindFixture reads each Match, formats its date and looks
 * up flag drawables through MatchHelper. It then sets two click handlers: the row reports the
 * match title and the venue text reports the stadium, both with the row position. The fixtures
 * list is the caller's own, kept by reference, so the adapter must be notified after it changes.
 */
package com.zalrilia.cricketworldcup.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.MatchHelper;
import com.zalrilia.cricketworldcup.schedule.ScheduleResponse.Match;
import com.zalrilia.cricketworldcup.network.ItemClickListener;
import com.zalrilia.cricketworldcup.network.ItemSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class FixtureAdapter extends RecyclerView.Adapter {

    private Context context;
    private ItemSelectionListener flagListener;
    /**
     * A row click reports the fixture's match title through listener, a click on the venue its
     * stadium through venueListener; the selection listener is stored but attached to no view.
     */
    private ItemClickListener listener, venueListener;
    private List<Match> fixtures;
    /**
     * Holds the date text of the most recently bound fixture; each bind overwrites it.
     */
    private String date = "";

    public FixtureAdapter(Context context, ArrayList<Match> fixtures, ItemClickListener listener, ItemClickListener venueListener, ItemSelectionListener flagListener) {
        this.context = context;
        this.listener = listener;
        this.fixtures = fixtures;
        this.venueListener = venueListener;
        this.flagListener = flagListener;
    }

    @Override
    public int getItemCount() {
        return fixtures.size();
    }

    /**
     * Every fixture uses the same layout, so viewType is ignored.
     */
    public FixtureViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View parentView = inflater.inflate(R.layout.row_list_match, parent, false);

        return new FixtureViewHolder(parentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFixture((FixtureViewHolder) holder, position);
    }

    public void bindFixture(FixtureViewHolder holder, final int position) {
        final Match fixture = fixtures.get(position);
        // Recomputed on every bind, so a recycled holder shows this fixture's date rather than an
        // earlier one.
        date = MatchHelper.formatMatchDate(fixture.getDate());
        TextView grouptime = holder.rootView.findViewById(R.id.grouptime);
        grouptime.setText(date);
        TextView addressvenue = holder.rootView.findViewById(R.id.addressvenue);
        addressvenue.setText(fixture.getStadium());
        TextView group = holder.rootView.findViewById(R.id.group);
        group.setText(fixture.getMatchTitle());
        TextView match1name = holder.rootView.findViewById(R.id.match1name);
        match1name.setText(fixture.getMatchTeam());
        TextView match2name = holder.rootView.findViewById(R.id.match2name);
        match2name.setText(fixture.getMatchOppTeam());
        ((ImageView) holder.rootView.findViewById(R.id.image1)).setImageResource(MatchHelper.getFlagResource(fixture.getMatchTeam()));
        ((ImageView) holder.rootView.findViewById(R.id.image2)).setImageResource(MatchHelper.getFlagResource(fixture.getMatchOppTeam()));
        // The listeners capture position and fixture at bind time, and a new listener replaces the
        // old one on each bind, so a recycled row never reports an earlier fixture.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, fixture.getMatchTitle());
            }
        });
        // The venue text has its own click handler, so a tap on it goes to venueListener with the
        // stadium rather than to the row's listener.
        addressvenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                venueListener.onItemClick(position, fixture.getStadium());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public class FixtureViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public FixtureViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }

    }
}
