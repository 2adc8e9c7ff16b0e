/*
 * Shows one match's comments in a list that opens the full commentary screen on click. Its parent
 * hands in the comments and match id through the setters before the view is built.
 * onSaveInstanceState writes both to the bundle, and onViewCreated reads them back when the system
 * recreates the fragment, since the setters are not called again then.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.adapter.CommentAdapter;
import com.zalrilia.cricketworldcup.activities.CommenteryActivity;
import com.zalrilia.cricketworldcup.model.Dashboard;

import java.util.ArrayList;

public class CommentaryFragment extends BaseFragment {

    private ArrayList<Dashboard.Comment> comments;
    private String matchId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment that the system recreates gets back what its setters were given.
        if (savedInstanceState != null) {
            comments = new Gson().fromJson(savedInstanceState.getString("comments"),
                    new TypeToken<ArrayList<Dashboard.Comment>>() {
                    }.getType());
            matchId = savedInstanceState.getString("id");
        }
        try {
            // The listener ignores which view was clicked: each click opens CommenteryActivity
            // with this fragment's match id under the key "id".
            CommentAdapter commentAdapter = new CommentAdapter(getActivity(
                    ), comments, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CommenteryActivity.class);
                    intent.putExtra("id", matchId);
                    startActivity(intent);
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            RecyclerView recyclerView = getView().findViewById(R.id.comment_list);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(commentAdapter);
        } catch (Exception e)
        {
            // Any failure while building the list is only printed, which leaves the list without
            // an adapter.
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes a null list as "null", which fromJson reads back as null; the keys here must
        // match those read in onViewCreated.
        outState.putString("comments", new Gson().toJson(comments));
        outState.putString("id", matchId);
    }

    /**
     * Read only in onViewCreated, so it must be called before the view is created to show
     * anything.
     */
    public void setComments(ArrayList<Dashboard.Comment> comments)
    {
        this.comments = comments;
    }

    /**
     * Like setComments, this value is read only when the view is built and when a row is clicked.
     */
    public void setMatchId(String matchId)
    {
        this.matchId = matchId;
    }
}
