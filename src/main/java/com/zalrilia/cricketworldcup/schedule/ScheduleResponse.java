/*
 * Holds a parsed schedule response: Gson fills the "success" array into Match objects, each
 * carrying a title, date, stadium and two team strings, which callers read through getters only.
 */
package com.zalrilia.cricketworldcup.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScheduleResponse {



    /**
     * The list is filled from the JSON key "success", not "matches", and stays null when that key
     * is absent.
     */
    @SerializedName("success")
    @Expose

    private ArrayList<Match> matches = null;

    public ArrayList<Match> getMatches() {
        return matches;
    }

    public class Match {

        /**
         * Here the JSON key "matches" holds the match title string.
         */
        @SerializedName("matches")
        @Expose
        private String matchTitle;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("stadium")
        @Expose
        private String stadium;
        @SerializedName("match_team")
        @Expose
        private String matchTeam;
        @SerializedName("match_opp_team")
        @Expose
        private String matchOppTeam;


        public String getMatchTitle() {
            return matchTitle;
        }


        public String getDate() {
            return date;
        }


        public String getStadium() {
            return stadium;
        }


        public String getMatchTeam() {
            return matchTeam;
        }


        public String getMatchOppTeam() {
            return matchOppTeam;
        }


    }
}
