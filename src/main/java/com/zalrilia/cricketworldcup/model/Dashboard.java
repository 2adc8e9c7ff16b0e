package com.zalrilia.cricketworldcup.model;

import java.util.ArrayList;

/**
 * One match as the dashboard, statistics and commentary requests return it: the live summary in
 * matchInfo, or the teams and scores in match, with its stats and comments.
 */
public class Dashboard extends BaseResponse {

    /**
     * Gson fills these fields by name, so renaming one makes its value from the answer arrive as
     * null.
     */
    public String matchId;
    public MatchInfo matchInfo;
    public Match match;
    public Stats stats;
    public ArrayList<Comment> comments;

    public static class Match {
        public String team1;
        public String team2;
        public String score1;
        public String score2;
        public String team1Logo;
        public String team2Logo;

        public String getTeam1Logo() {
            return team1Logo;
        }

        public String getTeam2Logo() {
            return team2Logo;
        }
    }

    /**
     * Seven rows of paired values, the first team's on the left.
     */
    public static class Stats {
        /**
         * Row n pairs leftN with rightN. There are no arrays here, so an eighth row needs two new
         * fields.
         */
        public String left1, left2, left3, left4, left5, left6, left7;
        public String right1, right2, right3, right4, right5, right6, right7;
    }

    public static class Comment {
        public String title;
        public String description;
    }
}
