/*
 * Maps team names to flag drawables and turns match times from a GMT year-month-day hour:minute
 * string into the device's time zone and locale on a 12-hour clock. Both methods are static and
 * keep no state apart from the two public pattern strings, which formatMatchDate reads on every
 * call.
 */
package com.zalrilia.cricketworldcup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MatchHelper {

    /**
     * The server's times are on the 24-hour clock, e.g. "2019-06-05 13:00".
     */
    public static String inputPattern = "yyyy-MM-dd HH:mm";
    /**
     * For example, "2019-06-05 13:00" parsed as GMT and shown on a device in the GMT zone with an
     * English locale becomes "05-Jun-2019 01:00 PM".
     */
    public static String outputPattern = "dd-MMM-yyyy hh:mm a";

    public static int getFlagResource(String country) {
        // Any name not matched exactly, including case and spacing, keeps the trophy icon; a null
        // name makes the string switch throw NullPointerException.
        int resID = R.drawable.ic_trophy;
        switch (country) {
            case "New Zealand":
                resID = R.drawable.nz;
                break;
            case "Australia":
                resID = R.drawable.au;
                break;
            case "Bangladesh":
                resID = R.drawable.bd;
                break;
            case "England":
                resID = R.drawable.gb;
                break;
            case "Afghanistan":
                resID = R.drawable.af;
                break;
            case "Pakistan":
                resID = R.drawable.pk;
                break;
            case "India":
                resID = R.drawable.in;
                break;
            case "West Indies":
                resID = R.drawable.wi;
                break;
            case "South Africa":
                resID = R.drawable.za;
                break;
            case "Sri Lanka":
                resID = R.drawable.lk;
                break;
        }
        return resID;
    }

    public static String formatMatchDate(String dateString) {

        // Formatters are built on each call, so callers share no formatter state, and a change to
        // either pattern field takes effect on the next call.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        // The input is read as GMT so it names one fixed instant, and the output is set to the
        // device zone so the shown time is local.
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
        outputFormat.setTimeZone(TimeZone.getDefault());

        Date date = null;
        try {
            // On a parse failure the date stays null and the method returns an empty string.
            date = inputFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String strDate = "";
        if (date != null) {
            strDate = outputFormat.format(date);
        }
        return strDate;
    }

}
