package com.zalrilia.cricketworldcup.model;

import java.util.ArrayList;

/**
 * The matches of one team; flag URLs come without a scheme.
 */
public class TeamwiseMatchesResponse extends BaseResponse {

    /**
     * Gson leaves this null when the answer has no matches key, so check it before iterating.
     */
    public ArrayList<Match> matches;

    public static class Match {
        public String score1;
        public String score2;
        public String team1;
        public String team2;
        public String group;
        public String venue;
        public String city;
        public String flag1Url;
        public String flag2Url;
        /**
         * GMT, as "yyyy-MM-dd HH:mm:ss".
         */
        public String date;

        public String getDate() {
            return date;
        }
    }
}
