/*
 * Plain holder for one match's text fields and two image references, with getters only for the
 * images.
 */
package com.zalrilia.cricketworldcup.model;

public class MatchInfo {
    public String status;
    public String id;
    public String date;
    public String title;
    public String venue;
    public String score;
    public String image1;
    public String image2;

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }
}
