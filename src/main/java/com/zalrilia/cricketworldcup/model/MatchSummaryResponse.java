/*
 * Response of the groups request, holding eight lists of titled media links plus BaseResponse's
 * message and status.
 */
package com.zalrilia.cricketworldcup.model;

import java.util.ArrayList;

public class MatchSummaryResponse extends BaseResponse{

    public ArrayList<MediaItem> news;
    public ArrayList<MediaItem> highlights;
    public ArrayList<MediaItem> videos;
    public ArrayList<MediaItem> photos;
    public ArrayList<MediaItem> wickets;
    public ArrayList<MediaItem> overs;
    public ArrayList<MediaItem> scores;
    public ArrayList<MediaItem> partnerships;

    public static class MediaItem {
        public String title;
        public String url;

        public String getUrl(){
            if (url.startsWith("http"))
                return url;
            else
                return "http://"+url;
        }
    }

}
