/*
 * Each loader fetches one kind of cricket data through ApiClient and delivers it to the caller's
 * ResponseCallback under a fixed request code. On the network path, an ApiCallback wraps an inner
 * callback that writes each successful response to PreferenceStore under a per-loader key before
 * passing it on. Failures pass straight through and leave the store untouched. The offline path
 * reads that key back and hands the result to serveStored, except in loadTeams, which serves the
 * stored list in more cases, and loadNews, which stores nothing. Keys for per-team, per-venue and
 * per-match data append the argument to a fixed prefix.
 */
package com.zalrilia.cricketworldcup.api;

import com.google.gson.JsonElement;
import com.zalrilia.cricketworldcup.PreferenceStore;
import com.zalrilia.cricketworldcup.activities.AdActivity;
import com.zalrilia.cricketworldcup.schedule.ScheduleResponse;
import com.zalrilia.cricketworldcup.model.Dashboard;
import com.zalrilia.cricketworldcup.model.MatchScheduleResponse;
import com.zalrilia.cricketworldcup.model.MatchSummaryResponse;
import com.zalrilia.cricketworldcup.model.SquadResponse;
import com.zalrilia.cricketworldcup.model.TeamwiseMatchesResponse;
import com.zalrilia.cricketworldcup.network.ResponseCallback;

/**
 * Each loader uses the network when available and stores the result by key; when offline it serves
 * the stored copy instead, or reports being offline when nothing is stored. The request codes are
 * 1, 2, 3, 4, 5, 6, 7, 8, 9 and 10.
 */
public class CricketRepository {

    /**
     * Request code 7, stored under DASHBOARD. The auth token and the http.agent system property go
     * out as form fields.
     */
    public static void loadDashboard(final ResponseCallback<Dashboard> callback){
        if(AdActivity.isNetworkAvailable())
            ApiClient.getCricketApi().getLiveScore("YOUR_AUTH_TOKEN", System.getProperty("http.agent"))
                    .enqueue(new ApiCallback<>(new ResponseCallback<Dashboard>() {
                        @Override
                        public void onSuccess(Dashboard response, int requestCode) {
                            // The response is stored before the caller is told, so a later offline
                            // call can already read this copy back.
                            PreferenceStore.getInstance().putObjectIfChanged("DASHBOARD",response);
                            callback.onSuccess(response,requestCode);
                        }

                        @Override
                        public void onFailure(String error, int requestCode) {
                            callback.onFailure(error,requestCode);
                        }
                    }, 7));
        else
            try {
                Dashboard response=PreferenceStore.getInstance().getObject("DASHBOARD", Dashboard.class);
                serveStored(response,callback,7);
            }catch (Exception e){
                // A read that throws is reported with the exception's message under the same code
                // 7.
                callback.onFailure(e.getMessage(),7);
            }
    }
    
    /**
     * Serves a stored copy when offline, or reports being offline when nothing is stored.
     */
    private static <T> void serveStored(T response, ResponseCallback<T> callback, int requestCode){
        // Example: an offline loadGroups with nothing stored under GROUPS gets onFailure("Internet
        // Connection seems to be offline", 2).
        if(response==null)
            callback.onFailure("Internet Connection seems to be offline",requestCode);
        else
            callback.onSuccess(response,requestCode);
    }

    /**
     * Request code 2; the group list is kept under GROUPS.
     */
    public static void loadGroups(final ResponseCallback<MatchSummaryResponse> callback){
        if(AdActivity.isNetworkAvailable())
            ApiClient.getCricketApi().getGroups("YOUR_AUTH_TOKEN", System.getProperty("http.agent"))
                    .enqueue(new ApiCallback<>(new ResponseCallback<MatchSummaryResponse>() {
                        @Override
                        public void onSuccess(MatchSummaryResponse response, int requestCode) {
                            PreferenceStore.getInstance().putObjectIfChanged("GROUPS",response);
                            callback.onSuccess(response,requestCode);
                        }

                        @Override
                        public void onFailure(String error, int requestCode) {
                            callback.onFailure(error,requestCode);
                        }
                    }, 2));
        else
            try {
                MatchSummaryResponse response=PreferenceStore.getInstance().getObject("GROUPS", MatchSummaryResponse.class);
                serveStored(response,callback,2);
            }catch (Exception e){
                callback.onFailure(e.getMessage(),2);
            }
    }

    /**
     * Request code 3; the points table is kept under POINTS.
     */
    public static void loadPoints(final ResponseCallback<MatchScheduleResponse> callback){
        if(AdActivity.isNetworkAvailable())
            ApiClient.getCricketApi().getPointsTable("YOUR_AUTH_TOKEN", System.getProperty("http.agent"))
                    .enqueue(new ApiCallback<>(new ResponseCallback<MatchScheduleResponse>() {
                        @Override
                        public void onSuccess(MatchScheduleResponse response, int requestCode) {
                            PreferenceStore.getInstance().putObjectIfChanged("POINTS",response);
                            callback.onSuccess(response,requestCode);
                        }

                        @Override
                        public void onFailure(String error, int requestCode) {
                            callback.onFailure(error,requestCode);
                        }
                    }, 3));
        else
            try {
                MatchScheduleResponse response=PreferenceStore.getInstance().getObject("POINTS", MatchScheduleResponse.class);
                serveStored(response,callback,3);
            }catch (Exception e){
                callback.onFailure(e.getMessage(),3);
            }
    }

    /**
     * Request code 1. isRefresh is unboxed, so it must not be null. With isRefresh true the
     * network is always tried, even offline, and the error then comes from ApiCallback. This
     * request sends no auth or agent fields.
     */
    public static void loadTeams(final ResponseCallback<ScheduleResponse> callback, Boolean isRefresh) {
        // Without a refresh, the stored list is used when offline or when one is already stored
        if (!isRefresh &&(!AdActivity.isNetworkAvailable() || PreferenceStore.getInstance().getObject("TEAM_LIST",ScheduleResponse.class)!=null)){
            try {
                ScheduleResponse response=PreferenceStore.getInstance().getObject("TEAM_LIST",ScheduleResponse.class);
                // Unlike serveStored, this path does not turn a missing list into a failure:
                // offline with nothing stored, onSuccess receives null.
                callback.onSuccess(response,1);
            }catch (Exception e){
                callback.onFailure(e.getMessage(),1);
            }
        }else
        ApiClient.getCricketApi().getTeamList()
                .enqueue(new ApiCallback<>(new ResponseCallback<ScheduleResponse>() {
                    @Override
                    public void onSuccess(ScheduleResponse response, int requestCode) {
                        // Once TEAM_LIST holds a value, later non-refresh calls skip the network
                        // entirely.
                        PreferenceStore.getInstance().putObjectIfChanged("TEAM_LIST",response);
                        callback.onSuccess(response,requestCode);
                    }
                    
                    @Override
                    public void onFailure(String error, int requestCode) {
                        callback.onFailure(error,requestCode);
                    }
                }, 1));
    }
    
    /**
     * Request code 5. Each team's matches are kept under TEAMGROUP followed by the team string, so
     * team X uses the key TEAMGROUPX.
     */
    public static void loadTeamGroup(final String team, final ResponseCallback<TeamwiseMatchesResponse> callback) {
        if(AdActivity.isNetworkAvailable())
            ApiClient.getCricketApi().getTeamwiseMatches("YOUR_AUTH_TOKEN", System.getProperty("http.agent"), team)
                .enqueue(new ApiCallback<>(new ResponseCallback<TeamwiseMatchesResponse>() {
                    @Override
                    public void onSuccess(TeamwiseMatchesResponse response, int requestCode) {
                        PreferenceStore.getInstance().putObjectIfChanged("TEAMGROUP"+team,response);
                        callback.onSuccess(response,requestCode);
                    }
                    
                    @Override
                    public void onFailure(String error, int requestCode) {
                        callback.onFailure(error,requestCode);
                    }
                }, 5));
        else try {
            TeamwiseMatchesResponse response=PreferenceStore.getInstance().getObject("TEAMGROUP"+team,TeamwiseMatchesResponse.class);
            serveStored(response,callback,5);
        }catch (Exception ex){
            callback.onFailure(ex.getMessage(),5);
        }
    }

    /**
     * Request code 4. The key is STADIUM plus the venue string, so each venue keeps its own stored
     * copy.
     */
    public static void loadStadium(final String stadium, final ResponseCallback<TeamwiseMatchesResponse> callback) {
        if(AdActivity.isNetworkAvailable())
            ApiClient.getCricketApi().getStadiumwiseMatches("YOUR_AUTH_TOKEN", System.getProperty("http.agent"), stadium)
                .enqueue(new ApiCallback<>(new ResponseCallback<TeamwiseMatchesResponse>() {
                    @Override
                    public void onSuccess(TeamwiseMatchesResponse response, int requestCode) {
                        PreferenceStore.getInstance().putObjectIfChanged("STADIUM"+stadium,response);
                        callback.onSuccess(response,requestCode);
                    }

                    @Override
                    public void onFailure(String error, int requestCode) {
                        callback.onFailure(error,requestCode);
                    }
                }, 4));
        else try {
            TeamwiseMatchesResponse response=PreferenceStore.getInstance().getObject("STADIUM"+stadium,TeamwiseMatchesResponse.class);
            serveStored(response,callback,4);
        }catch (Exception ex){
            callback.onFailure(ex.getMessage(),4);
        }
    }

    /**
     * Request code 6. The key is STATESTIC plus the match id, and the result is parsed into the
     * same Dashboard type as the live score.
     */
    public static void loadStatistics(final String matchId, final ResponseCallback<Dashboard> callback){
        if(AdActivity.isNetworkAvailable())
            ApiClient.getCricketApi().getMatchStatistics("YOUR_AUTH_TOKEN", System.getProperty("http.agent"), matchId)
                    .enqueue(new ApiCallback<Dashboard>(new ResponseCallback<Dashboard>() {
                        @Override
                        public void onSuccess(Dashboard response, int requestCode) {
                            PreferenceStore.getInstance().putObjectIfChanged("STATESTIC"+matchId,response);
                            callback.onSuccess(response,requestCode);
                        }

                        @Override
                        public void onFailure(String error, int requestCode) {
                            callback.onFailure(error,requestCode);
                        }
                    },6));
        else
            try {
                Dashboard response=PreferenceStore.getInstance().getObject("STATESTIC"+matchId, Dashboard.class);
                serveStored(response,callback,6);
            }catch (Exception ex){
                callback.onFailure(ex.getMessage(),6);
            }
    }

    /**
     * Request code 8. The key is COMMENTORY plus the match id, and the result is also parsed as
     * Dashboard.
     */
    public static void loadCommentary(final String matchId, final ResponseCallback<Dashboard> callback){
        if(AdActivity.isNetworkAvailable())
            ApiClient.getCricketApi().getMatchCommentary("YOUR_AUTH_TOKEN", System.getProperty("http.agent"), matchId)
                    .enqueue(new ApiCallback<>(new ResponseCallback<Dashboard>() {
                        @Override
                        public void onSuccess(Dashboard response, int requestCode) {
                            PreferenceStore.getInstance().putObjectIfChanged("COMMENTORY"+matchId,response);
                            callback.onSuccess(response,requestCode);
                        }

                        @Override
                        public void onFailure(String error, int requestCode) {
                            callback.onFailure(error,requestCode);
                        }
                    },8));
        else
            try {
                Dashboard response=PreferenceStore.getInstance().getObject("COMMENTORY"+matchId, Dashboard.class);
                serveStored(response,callback,8);
            }catch (Exception ex){
                callback.onFailure(ex.getMessage(),8);
            }
    }

    /**
     * Request code 9. The key is SQUAD plus the team string.
     */
    public static void loadSquad(final String team, final ResponseCallback<SquadResponse> callback){
        if(AdActivity.isNetworkAvailable())
            ApiClient.getCricketApi().getSquad("YOUR_AUTH_TOKEN", System.getProperty("http.agent"), team)
                    .enqueue(new ApiCallback<SquadResponse>(new ResponseCallback<SquadResponse>() {
                        @Override
                        public void onSuccess(SquadResponse response, int requestCode) {
                            PreferenceStore.getInstance().putObjectIfChanged("SQUAD"+team,response);
                            callback.onSuccess(response,requestCode);
                        }

                        @Override
                        public void onFailure(String error, int requestCode) {
                            callback.onFailure(error,requestCode);
                        }
                    },9));
        else
            try {
                SquadResponse response=PreferenceStore.getInstance().getObject("SQUAD"+team, SquadResponse.class);
                serveStored(response,callback,9);
            }catch (Exception ex){
                callback.onFailure(ex.getMessage(),9);
            }
    }

    /**
     * The name argument is unused. When offline the failure is reported at once, as there is no
     * stored copy of the news.
     */
    public static void loadNews(String name,final ResponseCallback<JsonElement> callback){
        // The JsonElement goes through the news client and is passed on without being written to
        // PreferenceStore.
        if(AdActivity.isNetworkAvailable())
            ApiClient.getNewsApi().getNews().enqueue(new ApiCallback<JsonElement>(new ResponseCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement response, int requestCode) {
                    callback.onSuccess(response,requestCode);
                }

                @Override
                public void onFailure(String error, int requestCode) {
                    callback.onFailure(error,requestCode);
                }
            },10));
        else
            callback.onFailure("Internet Connection seems to be offline",10);
    }
}
