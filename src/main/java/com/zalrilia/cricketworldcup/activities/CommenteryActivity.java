/*
 * Shows the commentary entries of one match in a list. onCreate sets up the toolbar, shows a
 * progress dialog and asks CricketRepository for commentary by the "id" extra, passing this
 * activity as the callback. The repository answers through onSuccess or onFailure, and each of
 * them hides the dialog first. A successful response fills the RecyclerView and swaps the loading
 * text for the list; any other outcome writes a message into the loading text view. Both callbacks
 * look up views in the layout set in onCreate, so the content view must be in place before a
 * response can arrive.
 */
package com.zalrilia.cricketworldcup.activities;

import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.adapter.CommentAdapter;
import com.zalrilia.cricketworldcup.api.CricketRepository;
import com.zalrilia.cricketworldcup.fragments.BaseFragment;
import com.zalrilia.cricketworldcup.model.Dashboard;
import com.zalrilia.cricketworldcup.network.ResponseCallback;

public class CommenteryActivity extends AdActivity implements ResponseCallback<Dashboard> {

    @Override
    public void onSuccess(Dashboard response, int requestCode) {
        hideProgressDialog();
        BaseFragment.Logger.debug("onResponseComplete " + response.toString());
        // An unsuccessful response leaves the list hidden and puts fixed "No data found." text in
        // the loading view.
        if (response.isSuccessful()) {

            CommentAdapter commentAdapter = new CommentAdapter(this, response.comments, null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            RecyclerView commentList = findViewById(R.id.match_list);
            commentList.setLayoutManager(linearLayoutManager);
            commentList.setItemAnimator(new DefaultItemAnimator());
            commentList.setAdapter(commentAdapter);

            // The list is revealed only after its adapter is attached, and the loading view is
            // removed from layout at the same time.
            findViewById(R.id.match_list).setVisibility(View.VISIBLE);
            findViewById(R.id.loading).setVisibility(View.GONE);
        } else {
            ((TextView)findViewById(R.id.loading)).setText("No data found.");
        }
    }
    @Override
    public void onFailure(String message, int requestCode) {
        hideProgressDialog();
        // A lookup or cast failure here is printed and otherwise ignored, so the screen stays as
        // it was.
        try {
            ((TextView)findViewById(R.id.loading)).setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above installed the toolbar, so the action bar is
        // present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Commentary List");
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        showProgressDialog();

        // getExtras() returns null when the intent carries no extras, so the launching screen must
        // always supply the "id" extra.
        CricketRepository.loadCommentary(getIntent().getExtras().getString("id"), this);
        loadAds(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled in onCreate closes this screen instead of navigating to a parent
        // activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
