/*
 * Shows a squad sorted by player name, one row_list_player row per member, with the name and the
 * team image passed to the constructor. Sorting happens once, in the constructor, through
 * PlayerNameComparator, so later changes to the list are not re-sorted.
 */
package com.zalrilia.cricketworldcup.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.model.SquadResponse.SquadMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlayerAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<SquadMember> players;
    private String teamImage;


    public PlayerAdapter(Context context, String teamImage, ArrayList<SquadMember> playerList) {
        this.context = context;
        this.teamImage = teamImage;
        this.players = playerList;
        // Sorts the caller's own list in place, so its order changes outside the adapter too.
        Collections.sort(playerList, new PlayerNameComparator());

    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public PlayerViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View parentView = inflater.inflate(R.layout.row_list_player, parent, false);

        return new PlayerViewHolder(parentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlayer((PlayerViewHolder) holder, position);
    }

    public void bindPlayer(PlayerViewHolder holder, int position) {
        final SquadMember item = players.get(position);
        TextView name = holder.rootView.findViewById(R.id.name);
        name.setText(item.getName());
        // Every row loads the same team image.
        Glide.with(context).load(teamImage).into((ImageView) holder.rootView.findViewById(R.id.image));
        // Logs the team image at debug level on each bind.
        Log.d("tag", "" + teamImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public PlayerViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }

    /**
     * This is a raw Comparator: compare casts both arguments to SquadMember, so only squad members
     * may be sorted with it.
     */
    class PlayerNameComparator implements Comparator {
        public int compareByName(SquadMember p1, SquadMember p2) {
            // String.compareTo orders by character code, so it is case-sensitive: "Zed" sorts
            // before "amy" because uppercase letters come first.
            return p1.getName().compareTo(p2.getName());
        }

        @Override
        public int compare(Object o, Object t1) {
            return compareByName((SquadMember) o, (SquadMember) t1);
        }
    }
}
