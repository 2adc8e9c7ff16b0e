/*
 * Fetches a news feed from the URL in the rss_url resource and lists its entries. onSuccess turns
 * each element of the JSON array into a MatchInfo, reading each field with getJsonString. It then
 * shows the list, or a "No data found." message when the array is empty.
 */
package com.zalrilia.cricketworldcup.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalrilia.cricketworldcup.R;
import com.zalrilia.cricketworldcup.adapter.RssAdapter;
import com.zalrilia.cricketworldcup.api.CricketRepository;
import com.zalrilia.cricketworldcup.network.ResponseCallback;
import com.zalrilia.cricketworldcup.model.MatchInfo;

import java.util.ArrayList;

public class RssFragment extends BaseFragment implements ResponseCallback<JsonElement> {

    /**
     * Refilled from scratch by each answer and handed to the list's adapter.
     */
    ArrayList<MatchInfo> rssItems = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rss, container, false);
    }

    /**
     * Returns the value under key as plain text, or an empty string when the key is missing or the
     * value is JSON null. toString gives "null" for JSON null, which the check catches. A missing
     * key makes get return null, so toString throws, and a value Gson cannot read as a string
     * throws in getAsString; both land in the catch and give an empty string.
     */
    public String getJsonString(JsonElement json,String key)
    {
        String newString = "";
        try
        {
            newString = json.getAsJsonObject().get(key).toString();
            if(newString.equals("null"))
            {
                newString ="";
            } else
            {
                newString = json.getAsJsonObject().get(key).getAsString();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            newString = "";
        }
        return newString;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLoading();
        CricketRepository.loadNews(getString(R.string.rss_url), this);
    }

    @Override
    public void onSuccess(JsonElement response, int requestCode) {
        stopLoading();
        // An answer that arrives after the screen was left has no view to fill.
        if (getView() == null) return;
        BaseFragment.Logger.debug("onResponseComplete " + response.toString());
        // Each answer replaces the items of the one before.
        rssItems.clear();
        // The answer is read as a JSON array; any other kind of JSON makes getAsJsonArray throw
        // here.
        for(int i = 0; i < response.getAsJsonArray().size(); i++)
        {
            MatchInfo rssItem = new MatchInfo();
            // Feed fields land in MatchInfo fields of other names: title goes in id, content in
            // title, coverImages in date, guid in status, link in venue and pubDate in score.
            rssItem.id = getJsonString(response.getAsJsonArray().get(i), "title");
            rssItem.title = getJsonString(response.getAsJsonArray().get(i), "content");
            rssItem.date = getJsonString(response.getAsJsonArray().get(i), "coverImages");
            rssItem.status = getJsonString(response.getAsJsonArray().get(i), "guid");
            rssItem.venue = getJsonString(response.getAsJsonArray().get(i), "link");
            rssItem.score = getJsonString(response.getAsJsonArray().get(i), "pubDate");
            rssItems.add(rssItem);
        }
        // An empty array leaves the list untouched and puts "No data found." in the loading text.
        if(!rssItems.isEmpty())
        {
            RssAdapter rssAdapter = new RssAdapter(getActivity(), rssItems);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            RecyclerView recyclerView = getView().findViewById(R.id.rss_list);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(rssAdapter);
            getView().findViewById(R.id.loading).setVisibility(View.GONE);
        } else
        {
            ((TextView) getView().findViewById(R.id.loading)).setText("No data found.");
        }

    }

    @Override
    public void onFailure(String message, int requestCode) {
        stopLoading();
        try {
            ((TextView) getView().findViewById(R.id.loading)).setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
