/*
 * Declares the Retrofit endpoints. Eight are form-encoded POSTs that send auth and User-Agent as
 * form fields, some also with a team, venue or match id. getTeamList is a plain GET with no
 * parameters. Relative paths resolve against the base URL of whichever Retrofit creates the proxy,
 * while getNews uses an absolute URL that Retrofit takes in place of the base.
 */
package com.zalrilia.cricketworldcup.network;

import com.google.gson.JsonElement;
import com.zalrilia.cricketworldcup.schedule.ScheduleResponse;
import com.zalrilia.cricketworldcup.model.Dashboard;
import com.zalrilia.cricketworldcup.model.MatchScheduleResponse;
import com.zalrilia.cricketworldcup.model.MatchSummaryResponse;
import com.zalrilia.cricketworldcup.model.SquadResponse;
import com.zalrilia.cricketworldcup.model.TeamwiseMatchesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CricketApi {
    @GET("api/match_list")
    Call<ScheduleResponse> getTeamList();
    
    @FormUrlEncoded
    @POST("simplehtmldom/example/live_score_dashboard.php")
    Call<Dashboard> getLiveScore(@Field("auth") String auth, @Field("User-Agent") String userAgent);
    
    @FormUrlEncoded
    @POST("simplehtmldom/example/group_list.php")
    Call<MatchSummaryResponse> getGroups(@Field("auth") String auth, @Field("User-Agent") String userAgent);

    @FormUrlEncoded
    @POST("simplehtmldom/example/points_table.php")
    Call<MatchScheduleResponse> getPointsTable(@Field("auth") String auth, @Field("User-Agent") String userAgent);

    @FormUrlEncoded
    @POST("api/fifa_teamwise_match.php")
    Call<TeamwiseMatchesResponse> getTeamwiseMatches(@Field("auth") String auth, @Field("User-Agent") String userAgent, @Field("teamname") String teamName);

    @FormUrlEncoded
    @POST("api/fifa_stadiumwise_match.php")
    Call<TeamwiseMatchesResponse> getStadiumwiseMatches(@Field("auth") String auth, @Field("User-Agent") String userAgent, @Field("stadium") String stadium);
    
    /**
     * Returned as a raw JSON tree, so no model class constrains its shape.
     */
    @GET("http://news.example/cwc/news.json")
    Call<JsonElement> getNews();

    @FormUrlEncoded
    @POST("simplehtmldom/example/match_statistics.php")
    Call<Dashboard> getMatchStatistics(@Field("auth") String auth, @Field("User-Agent") String userAgent, @Field("match_id") String matchId);

    @FormUrlEncoded
    @POST("simplehtmldom/example/match_commentary.php")
    Call<Dashboard> getMatchCommentary(@Field("auth") String auth, @Field("User-Agent") String userAgent, @Field("match_id") String matchId);

    @FormUrlEncoded
    @POST("simplehtmldom/example/match_squad.php")
    Call<SquadResponse> getSquad(@Field("auth") String auth, @Field("User-Agent") String userAgent, @Field("teamname") String teamName);
}
