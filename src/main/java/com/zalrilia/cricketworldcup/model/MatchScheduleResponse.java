/*
 * Response of the points table request. It holds eight lists of scheduled matches grouped by
 * state, each left null when its key is missing from the JSON, plus the message and status from
 * BaseResponse.
 */
package com.zalrilia.cricketworldcup.model;

import java.util.ArrayList;

public class MatchScheduleResponse extends BaseResponse {

    public ArrayList<ScheduledMatch> upcoming;
    public ArrayList<ScheduledMatch> live;
    public ArrayList<ScheduledMatch> squads;
    public ArrayList<ScheduledMatch> fixtures;
    public ArrayList<ScheduledMatch> results;
    public ArrayList<ScheduledMatch> completed;
    public ArrayList<ScheduledMatch> abandoned;
    public ArrayList<ScheduledMatch> postponed;

    public static class ScheduledMatch {
        public String matchId;
        public String date;
        public String homeTeam;
        public String awayTeam;
        public String venue;
        public String result;
    }

}
