/*
 * Shows a flat list of media items gathered from a MatchSummaryResponse, with two kinds of row
 * decided by whether an item's title contains "Group". Items without it inflate row_list_group and
 * show the name and an image loaded with Glide. They offer two taps: the row reports the title
 * through groupListener, and the player view reports the title and URL through teamListener. Items
 * whose title contains "Group" get a bare view that bind hides. getItemViewType and bindItem apply
 * the same test, so each holder's view matches its item.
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
import com.zalrilia.cricketworldcup.model.MatchSummaryResponse;
import com.zalrilia.cricketworldcup.model.MatchSummaryResponse.MediaItem;
import com.zalrilia.cricketworldcup.network.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GroupTeamAdapter extends RecyclerView.Adapter {

    private List<MediaItem> items;
    private Context context;
    private ItemClickListener groupListener, teamListener;

    public GroupTeamAdapter(Context context, MatchSummaryResponse response, ItemClickListener groupListener, ItemClickListener teamListener) {
        this.context = context;
        this.groupListener = groupListener;
        this.teamListener = teamListener;
        // The eight response lists are copied in a fixed order, scores first and news last, so
        // positions follow that order; the response's own lists are only read.
        this.items = new ArrayList<>();
        items.addAll(response.scores);
        items.addAll(response.wickets);
        items.addAll(response.overs);
        items.addAll(response.partnerships);
        items.addAll(response.highlights);
        items.addAll(response.photos);
        items.addAll(response.videos);
        items.addAll(response.news);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public GroupTeamViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View parentView = inflater.inflate(R.layout.row_list_group, parent, false);

        if (viewType == 1) {
            return new GroupTeamViewHolder(parentView);
        } else {
            // group header rows get an empty placeholder view
            return new GroupTeamViewHolder(new View(context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GroupTeamViewHolder) holder, position);
    }

    public void bindItem(GroupTeamViewHolder holder, final int position) {
        final MediaItem item = items.get(position);
        // The test is case-sensitive: a title "group A" is a normal row, while "Group A" is
        // hidden.
        if (!item.title.contains("Group")) {
            TextView name = holder.rootView.findViewById(R.id.name);
            name.setText(item.title);
            // Image and player views are set visible on every bind, whatever visibility the
            // inflated layout gives them.
            holder.rootView.findViewById(R.id.image).setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getUrl()).into((ImageView) holder.rootView.findViewById(R.id.image));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupListener != null)
                        groupListener.onItemClick(position, item.title);
                }
            });
            holder.rootView.findViewById(R.id.player).setVisibility(View.VISIBLE);
            // teamListener gets the title and URL joined with a colon: a title "India" and URL "u"
            // give "India:u".
            holder.rootView.findViewById(R.id.player).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (teamListener != null)
                        teamListener.onItemClick(position, item.title + ":" + item.getUrl());
                }
            });
        } else {
            // The holder's view here is the empty placeholder, so hiding it leaves no visible row.
            holder.rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (!items.get(position).title.contains("Group")) return 1;
        else return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public class GroupTeamViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public GroupTeamViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }
}
