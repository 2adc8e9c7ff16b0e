/*
 * Lists teamwise matches in row_list_match rows, showing both scores, the team names, the group,
 * and a venue line with the local start time; the group-time view is hidden. bindMatch turns each
 * match's GMT date into device-local time through formatDate, then loads both flag images with
 * Glide. The adapter reads the caller's list by reference. The startTime and formatted fields hold
 * only the result of the latest bind.
 */
package com.zalrilia.cricketworldcup.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.model.TeamwiseMatchesResponse.Match;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MatchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Match> matches;
    private String startTime = "";
    private String formatted;

    public MatchAdapter(Context context, ArrayList<Match> matches) {
        this.context = context;
        this.matches = matches;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    public MatchViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View parentView = inflater.inflate(R.layout.row_list_match, parent, false);

        return new MatchViewHolder(parentView);
    }

    // converts a GMT date string to the device time zone; returns the string itself if parsing fails
    public String formatDate(String startFormat, String endFormat, String date) {
        // The input is parsed in GMT and the output rendered in the device zone, so 10:30:00 GMT
        // on a device at GMT+5:30 becomes 04:00 PM of the same day.
        SimpleDateFormat inputFormat = new SimpleDateFormat(startFormat);
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(endFormat, Locale.getDefault());
        outputFormat.setTimeZone(TimeZone.getDefault());
        Date dateTime = null;
        try {
            dateTime = inputFormat.parse(date);
        } catch (ParseException e) {
            // A parse failure does not stop the bind; only its stack trace is printed.
            e.printStackTrace();
        }
        formatted = dateTime != null ? outputFormat.format(dateTime) : date;

        return formatted;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMatch((MatchViewHolder) holder, position);
    }

    public void bindMatch(MatchViewHolder holder, int position) {
        final Match match = matches.get(position);
        // Output "yyyy-MM-dd hh:mm a" gives e.g. "2019-05-30 03:00 PM" for the venue line.
        startTime = formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm a", match.getDate());
        TextView match1 = holder.rootView.findViewById(R.id.match1);
        TextView match2 = holder.rootView.findViewById(R.id.match2);
        TextView match1name = holder.rootView.findViewById(R.id.match1name);
        TextView match2name = holder.rootView.findViewById(R.id.match2name);
        TextView group = holder.rootView.findViewById(R.id.group);
        TextView addressvenue = holder.rootView.findViewById(R.id.addressvenue);
        TextView grouptime = holder.rootView.findViewById(R.id.grouptime);
        match1.setText(match.score1);
        match2.setText(match.score2);
        match1name.setText(match.team1);
        match2name.setText(match.team2);
        group.setText(match.group);
        // Venue, city and the converted start time are joined into one line: venue "V", city "C"
        // and time "T" give "V, C (T)".
        addressvenue.setText(match.venue + ", " + match.city + " (" + startTime + ")");
        // The time already appears in the venue line, so the separate time view is hidden; this is
        // done on every bind because holders are reused.
        grouptime.setVisibility(View.GONE);

        Glide.with(context).load("http://" + match.flag1Url).into((ImageView) holder.rootView.findViewById(R.id.image1));
        Glide.with(context).load("http://" + match.flag2Url).into((ImageView) holder.rootView.findViewById(R.id.image2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public MatchViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }
}
