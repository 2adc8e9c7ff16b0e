/*
 * Shows a list of comments, each with a title and description, and, when a click listener is
 * given, one extra footer row that passes taps to that listener. getItemViewType marks positions
 * past the last comment as type 2 and the rest as type 1. onCreateViewHolder inflates the load
 * layout or the comment layout for that type, and bindComment either wires the footer's click or
 * fills the two text views. The comments list is the caller's own, kept by reference, so changes
 * to it show only after the adapter is notified.
 */
package com.zalrilia.cricketworldcup.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.model.Dashboard.Comment;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter {

    private Context context;
    private View.OnClickListener clickListener;
    private ArrayList<Comment> comments;

    public CommentAdapter(Context context, ArrayList<Comment> comments, View.OnClickListener clickListener) {
        this.context = context;
        this.comments = comments;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // one extra row for the load-more footer when a listener is set
        return clickListener != null ? comments.size() + 1 : comments.size();
    }

    public CommentViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater;
        int layout;
        // Type 1 inflates the comment row; any other type, in practice 2, inflates the load row.
        if (viewType == 1) {
            layoutInflater = LayoutInflater.from(parent.getContext());
            layout = R.layout.row_list_comment;
        } else {
            layoutInflater = LayoutInflater.from(parent.getContext());
            layout = R.layout.row_list_load;
        }
        View root = layoutInflater.inflate(layout, parent, false);
        return new CommentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    public void bindComment(CommentViewHolder holder, int position) {
        // With three comments and a listener, position 3 is the footer and only gets the listener;
        // RecyclerView recycles holders per view type, so a footer holder is never reused for
        // comment text.
        if (clickListener != null && position >= comments.size()) {
            holder.itemView.setOnClickListener(clickListener);
        } else {
            Comment item = comments.get(position);
            TextView title = holder.rootView.findViewById(R.id.title);
            TextView description = holder.rootView.findViewById(R.id.description);
            title.setText(item.title);
            description.setText(item.description);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (clickListener != null && position >= comments.size()) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public CommentViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }
}
