/*
 * Shows feed items in row_list_rss rows, mapping MatchInfo fields onto the layout: id as the
 * title, score as the date, title as the HTML description, venue as the link text, and date as the
 * logo image URL loaded with Glide. bindRss is the only place data meets the views, and it
 * rewrites each item's date field when binding.
 */
package com.zalrilia.cricketworldcup.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.model.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class RssAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MatchInfo> items;

    public RssAdapter(Context context, ArrayList<MatchInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public RssViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View parentView = inflater.inflate(R.layout.row_list_rss, parent, false);

        return new RssViewHolder(parentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRss((RssViewHolder) holder, position);
    }

    public void bindRss(RssViewHolder holder, int position) {
        // The item is not copied, so changes made during binding stay in the list.
        MatchInfo item = items.get(position);
        TextView title = holder.rootView.findViewById(R.id.title);
        TextView date = holder.rootView.findViewById(R.id.date);
        TextView description = holder.rootView.findViewById(R.id.description);
        TextView link = holder.rootView.findViewById(R.id.link);
        title.setText(item.id);
        // An empty score hides the date view; a recycled holder shows it again for a dated item.
        if (item.score != null && !item.score.isEmpty()) {
            date.setVisibility(View.VISIBLE);
            date.setText(item.score);
        } else date.setVisibility(View.GONE);
        // The title is trimmed and its paragraph tags stripped before HTML parsing, so no
        // paragraph spacing is added around the description text.
        String data = item.title.trim();
        data = data.replace("<p>", "");
        data = data.replace("</p>", "");
        description.setText(Html.fromHtml(data));
        link.setText(item.venue);
        // Removes every backslash-quote pair from the image URL and stores the result back in the
        // item, so the cleaned URL persists across later binds.
        item.date = item.date.replace("\\\"", "");
        Glide.with(context).load(item.date).into((ImageView) holder.rootView.findViewById(R.id.iv_logo_news));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public class RssViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public RssViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }
}
