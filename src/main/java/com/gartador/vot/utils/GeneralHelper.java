/*
 * Static helpers with no state of their own beyond the "votApp" SharedPreferences file. Timestamps
 * in the pattern yyyy-MM-dd'T'HH:mm:ss come in from news and radio data and go out as archive
 * audio URLs, Tibetan or Chinese date labels, or last-fetch marks in preferences. getLatestRadio
 * builds a Radio for today or yesterday from the clock, and the home builders put it, section
 * headers and news items into HomeContent rows typed by HomepageAdapter constants. Tibetan numbers
 * are assembled by getTibetanNumber and getTibetanYear from a fixed digit table.
 */
package com.gartador.vot.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartador.vot.R;
import com.gartador.vot.adapter.HomepageAdapter;
import com.gartador.vot.model.HomeContent;
import com.gartador.vot.model.News;
import com.gartador.vot.model.Radio;
import com.gartador.vot.model.Title;
import com.gartador.vot.model.video.Item;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class GeneralHelper {

    /**
     * Parses modifiedDate and builds the archive MP3 path from its year, zero-padded month and
     * dd_MM_yyyy date; "bo" picks the Tibetan host and tib_ prefix, any other language the Chinese
     * host and chi_ prefix. Example: "2019-03-05T10:00:00" with "bo" ends in
     * uploads/2019/03/tib_05_03_2019.mp3. A parse failure or a null language is caught inside the
     * try, and null is returned.
     */
    public static String getRadioUrl(String modifiedDate, String language){

        // The first format parses the incoming timestamp; the second writes the day_month_year
        // part of the file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd_MM_yyyy");

        String separator = "/";
        String url = null;


        try {
            Date date = formatter.parse(modifiedDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // Calendar.MONTH counts from 0, so March reads 2 and becomes 3 here before getMonth
            // pads it.
            int months = (cal.get(Calendar.MONTH)+1);

            if (language.equalsIgnoreCase("bo")){

                url = "https://www.audio-archive.example/wp-content/uploads/" + cal.get(Calendar.YEAR) + separator + getMonth(months) + "/tib_" + formatter2.format(date) + ".mp3";

            } else {
                url = "https://cn.audio-archive.example/wp-content/uploads/" + cal.get(Calendar.YEAR) + separator + getMonth(months) + "/chi_" + formatter2.format(date) + ".mp3";

            }


        } catch (Exception e){

        }


        return url;
    }

    /**
     * Reads the system resources, so no Context is needed; the width is in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * True only when an active network exists and is connected or still connecting; no active
     * network gives false.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();

        // To check for internet connection
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Creates a new Typeface from the bundled font asset on every call; a null context yields null
     * rather than a default font.
     */
    public static Typeface getFontTypeface(Context context){
        if (context != null){
            return Typeface.createFromAsset(context.getAssets(), "fonts/DDC_Uchen.ttf");
        }

        return null;

    }

    /**
     * Zero-pads to two digits for the URL path: 3 gives "03", 12 gives "12".
     */
    public static String getMonth(int month){
        if (month < 10){
            return "0"+month;
        }

        return String.valueOf(month);
    }


    /**
     * Splits milliseconds into hours, minutes and seconds, leaving out the hour field when it is
     * zero. Example: 3725000 ms is 3725 s, giving 1 h, 2 min, 5 s and "1:02:05"; 65000 ms gives
     * "01:05". Integer division drops fractions of a second.
     */
    public static String stringForTime(int timeMs) {

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Formats a yyyy-MM-dd'T'HH:mm:ss timestamp for display: "ch" gets day, abbreviated month name
     * and year, and "bo" gets the Tibetan label from getTibetanDate. Any other language, or text
     * that fails to parse, returns null; only ParseException is caught.
     */
    public static String getNewsTime(String date, String language){

        String finalDate = null;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


        // The comma-separated form is what getTibetanDate splits apart, so the separator here and
        // the one there must match.
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd,MM,yyyy");
        SimpleDateFormat formatter3 = new SimpleDateFormat("dd MMM, yyyy");

        try {
            Date d = formatter.parse(date);


            if (language.equalsIgnoreCase("ch")){

                finalDate = formatter3.format(d);


            } else if (language.equalsIgnoreCase("bo")){

                finalDate = getTibetanDate(formatter2.format(d));


            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return finalDate;
    }


    /**
     * Expects "dd,MM,yyyy" as produced in getNewsTime. Day and month go through getTibetanNumber,
     * so "05,03,2019" reads table entries 5 and 3, and the year goes through getTibetanYear; fixed
     * Tibetan words are placed around each part. Fewer than three comma-separated parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getTibetanDate(String date){

        String finalDate;
        String monthName;
        String dateNumber;
        String yearName;

        String separator = ",";
        String [] date2 = date.split(separator);
        String day = date2[0];
        String month = date2[1];
        String year = date2[2];

        yearName = getTibetanYear(year);

        dateNumber = getTibetanNumber(day);
        monthName = getTibetanNumber(month);

        finalDate = "\u0f55\u0fb1\u0f72\u0f0b\u0f63\u0f7c\u0f0d" + yearName + " \u0f5f\u0fb3\u0f0d" + monthName + " \u0f5a\u0f7a\u0f66\u0f0d" + dateNumber + " \u0f49\u0f72\u0f53\u0f0b\u0f66\u0fa4\u0f7a\u0f63\u0f0d";

        return finalDate;
    }

    /**
     * Parses the string, so leading zeros are accepted ("05" is 5), and returns the table entry at
     * that index. A negative number gives an empty string, non-numeric text throws
     * NumberFormatException, and the index has to stay within the table's 61 entries, 0 to 60.
     */
    public static String getTibetanNumber(String number){

        String tibetanNumber = "";
        // Tibetan digits for 0 to 60, two digits from 1 upwards
        String [] tibetanNumberArray = {"\u0f20", "\u0f20\u0f21", "\u0f20\u0f22", "\u0f20\u0f23", "\u0f20\u0f24",
                "\u0f20\u0f25", "\u0f20\u0f26", "\u0f20\u0f27", "\u0f20\u0f28", "\u0f20\u0f29", "\u0f21\u0f20",
                "\u0f21\u0f21", "\u0f21\u0f22", "\u0f21\u0f23", "\u0f21\u0f24", "\u0f21\u0f25", "\u0f21\u0f26",
                "\u0f21\u0f27", "\u0f21\u0f28", "\u0f21\u0f29", "\u0f22\u0f20", "\u0f22\u0f21", "\u0f22\u0f22",
                "\u0f22\u0f23", "\u0f22\u0f24", "\u0f22\u0f25", "\u0f22\u0f26", "\u0f22\u0f27", "\u0f22\u0f28",
                "\u0f22\u0f29", "\u0f23\u0f20", "\u0f23\u0f21", "\u0f23\u0f22", "\u0f23\u0f23", "\u0f23\u0f24",
                "\u0f23\u0f25", "\u0f23\u0f26", "\u0f23\u0f27", "\u0f23\u0f28", "\u0f23\u0f29", "\u0f24\u0f20",
                "\u0f24\u0f21", "\u0f24\u0f22", "\u0f24\u0f23", "\u0f24\u0f24", "\u0f24\u0f25", "\u0f24\u0f26",
                "\u0f24\u0f27", "\u0f24\u0f28", "\u0f24\u0f29", "\u0f25\u0f20", "\u0f25\u0f21", "\u0f25\u0f22",
                "\u0f25\u0f23", "\u0f25\u0f24", "\u0f25\u0f25", "\u0f25\u0f26", "\u0f25\u0f27", "\u0f25\u0f28",
                "\u0f25\u0f29", "\u0f26\u0f20"
        };

        int theNumber = Integer.valueOf(number);

        if (theNumber >= 0){
            tibetanNumber = tibetanNumberArray[theNumber];
        }

        return tibetanNumber;

    }

    /**
     * 2018 to 2024 come from the table; any other year is written digit by digit.
     */
    public static String getTibetanYear(String year) {
        String tibetanYear = null;

        // Non-numeric text throws NumberFormatException here, before any lookup.
        int theYearSpecify = Integer.valueOf(year);

        switch (theYearSpecify){
            case 2018:
                tibetanYear = "\u0f22\u0f20\u0f21\u0f28";
                break;
            case 2019:
                tibetanYear = "\u0f22\u0f20\u0f21\u0f29";
                break;
            case 2020:
                tibetanYear = "\u0f22\u0f20\u0f22\u0f20";
                break;
            case 2021:
                tibetanYear = "\u0f22\u0f20\u0f22\u0f21";
                break;
            case 2022:
                tibetanYear = "\u0f22\u0f20\u0f22\u0f22";
                break;
            case 2023:
                tibetanYear = "\u0f22\u0f20\u0f22\u0f23";
                break;
            case 2024:
                tibetanYear = "\u0f22\u0f20\u0f22\u0f24";
                break;
            default:
                // "1" + digit is 10 to 19, whose second Tibetan digit is that digit
                tibetanYear = "";
                // Example: "2025" looks up "12", "10", "12" and "15", entries 12, 10, 12 and 15,
                // and keeps the last character of each.
                for (char digit : year.toCharArray()) {
                    tibetanYear += getTibetanNumber("1" + digit).substring(1);
                }
        }
        return tibetanYear;
    }

    /**
     * Builds a new list and leaves the input untouched. Items in category 3 are appended in input
     * order. An item in 19 is put at the front only when its input index is above 1 and the
     * current front item, if any, is not itself in 19. An item in 71 is held while the new list
     * has fewer than four items and otherwise inserted at index 4 unless that slot already holds
     * a 71.
     */
    public static ArrayList<News> sortedNewsList(ArrayList<News> newsList){

        // The result shares the input's News objects. Items in none of 19, 3 or 71 are left out,
        // and so are 19 or 71 items that are not placed.
        ArrayList<News> newNewsList = new ArrayList<>();
        // Holds at most one category-71 item waiting for the list to reach five entries; a later
        // 71 seen while the list is still under four replaces it, and one still held when the loop
        // ends is not added.
        News worldNews = null;

        // Example: inputs A to F with categories [3],[3],[71],[3],[3],[3]: C is held while the
        // list has two items, and once F makes five items C goes in at index 5, giving
        // A,B,D,E,F,C.
        for (int count = 0; count < newsList.size(); count++){

            News theNews = newsList.get(count);

            // Categories are tested 19 first, then 3, then 71, so an item in several of them is
            // handled only by the first match.
            if (theNews.getCategories().contains(Integer.valueOf(19))){

                // Input positions 0 and 1 never go to the front, even when they are in 19.
                if (count > 1){

                    // Only 19 items are ever inserted at index 0, so once a 19 holds the front
                    // every later 19 is skipped.
                    if (newNewsList.isEmpty() || !newNewsList.get(0).getCategories().contains(Integer.valueOf(19))){
                        newNewsList.add(0, theNews);
                    }
                }

            } else if (theNews.getCategories().contains(Integer.valueOf(3))){
                newNewsList.add(theNews);
            } else if (theNews.getCategories().contains(Integer.valueOf(71))){

                if (newNewsList.size() < 4){
                    worldNews = theNews;
                } else {

                    // The size test comes first so get(4) is never called on a four-item list;
                    // with five or more items, a 71 already at index 4 causes this one to be
                    // dropped.
                    if (newNewsList.size() == 4 || !newNewsList.get(4).getCategories().contains(Integer.valueOf(71))) {
                        newNewsList.add(4, theNews);
                        worldNews = null;
                    } else {
                        worldNews = null;
                    }
                }

            }

            // A held 71 item is inserted at index 5 once the list reaches that length.
            if (worldNews != null && newNewsList.size() >= 5){
                newNewsList.add(5, worldNews);
                worldNews = null;
            }

        }

        return newNewsList;

    }

    // Content types: 1 radio, 2 horizontal news pair, 3 single news, 5 section header
    public static ArrayList<HomeContent> getHomeContent(ArrayList<News> newsList, Context context){

        ArrayList<HomeContent> homeContentArrayList = new ArrayList<>();

        // Runs size()+5 passes; pass 4 adds nothing, so the result has size()+4 rows: 0 radio
        // header, 1 Tibetan radio, 2 news[0], 3 pair news[1] and news[2], 5 video header, 6 empty
        // row, 7 news header, 8 onward news[3] to the last item. Example: six news items give ten
        // rows.
        for (int count = 0; count < (newsList.size() + 5); count++){

            HomeContent homeContent = new HomeContent();

            if (count == 0){
                homeContent.setContentType(HomepageAdapter.TYPE_SECTION);
                homeContent.setSection(context.getResources().getString(R.string.radioTitle));
            } else if (count == 5){
                homeContent.setContentType(HomepageAdapter.TYPE_SECTION);
                homeContent.setSection(context.getResources().getString(R.string.weeklyVideo));
            }else if (count == 7){
                homeContent.setContentType(HomepageAdapter.TYPE_SECTION);
                homeContent.setSection(context.getResources().getString(R.string.news));
            } else if (count == 1){
                Radio radio = getLatestRadio("bo");

                radio.setLanguage("bo");
                homeContent.setRadio(radio);
                homeContent.setContentType(HomepageAdapter.TYPE_RADIO);
            } else if (count >= 2 && count < 5){

                // Read before the inner branch, so even count 4 reads index 2; the list needs at
                // least three items or this throws IndexOutOfBoundsException.
                News news = newsList.get((count - 2));

                if (count == 2){
                    homeContent.setNews(news);
                    homeContent.setContentType(HomepageAdapter.TYPE_NEWS);
                } else if (count == 3){
                    ArrayList<News> newsArrayList = new ArrayList<>();
                    newsArrayList.add(news);
                    // count - 1 is 2 here, the item after the one already read, making the pair
                    // news[1] and news[2].
                    news = newsList.get((count - 1));
                    newsArrayList.add(news);
                    homeContent.setHorizontalNewsArrayList(newsArrayList);
                    homeContent.setContentType(HomepageAdapter.TYPE_BREAKING_NEWS);
                } else {
                    // news[2] is already shown in the pair, so pass 4 adds no row.
                    homeContent = null;
                }
            } else if (count == 6){
                // A row with no fields set, so its contentType stays 0.
                homeContent = new HomeContent();
            } else {
                // count - 5 gives 3 at count 8, continuing just after the pair; the last pass,
                // size()+4, reads the final item.
                News news = newsList.get((count - 5));
                homeContent.setNews(news);
                homeContent.setContentType(HomepageAdapter.TYPE_NEWS);
            }

            if (homeContent != null){
                homeContentArrayList.add(homeContent);
            }

        }

        return homeContentArrayList;
    }

    /**
     * Builds a radio header, the latest Chinese radio, a news header, then every news item in
     * order, so the result has size()+3 rows and an empty list still gives the three fixed rows.
     */
    public static ArrayList<HomeContent> getChineseHomeContent(ArrayList<News> newsList, Context context){

        ArrayList<HomeContent> homeContentArrayList = new ArrayList<>();

        for (int count = 0; count < (newsList.size() + 3); count++){

            HomeContent homeContent = new HomeContent();

            if (count == 0){
                homeContent.setContentType(HomepageAdapter.TYPE_SECTION);
                homeContent.setSection(context.getResources().getString(R.string.radioTitleChinese));
            } else if (count == 2){
                homeContent.setContentType(HomepageAdapter.TYPE_SECTION);
                homeContent.setSection(context.getResources().getString(R.string.newsChinese));
            } else if (count == 1){
                Radio radio = getLatestRadio("ch");

                radio.setLanguage("ch");
                homeContent.setRadio(radio);
                homeContent.setContentType(HomepageAdapter.TYPE_RADIO);
            } else {
                // count - 3 maps count 3 to news[0] and the last pass to the final item.
                News news = newsList.get((count - 3));
                homeContent.setNews(news);
                homeContent.setContentType(HomepageAdapter.TYPE_NEWS);
            }

            homeContentArrayList.add(homeContent);

        }

        return homeContentArrayList;
    }

    /**
     * Wraps every item as a single news row with no headers or radio, keeping input order, one row
     * per item.
     */
    public static ArrayList<HomeContent> getChineseHomeContentOnScroll(ArrayList<News> newsList){

        ArrayList<HomeContent> homeContentArrayList = new ArrayList<>();

        for (int count = 0; count < newsList.size(); count++){

            HomeContent homeContent = new HomeContent();

            News news = newsList.get(count);
            homeContent.setNews(news);
            homeContent.setContentType(HomepageAdapter.TYPE_NEWS);

            homeContentArrayList.add(homeContent);

        }

        return homeContentArrayList;
    }

    /**
     * From 18:00 local time the edition is today's, before that yesterday's. The date string keeps
     * the current time of day, so at 10:30 on 5 March it reads 4 March at 10:30, in the pattern
     * that getRadioUrl parses. Any language other than "bo" gets the Chinese title.
     */
    public static Radio getLatestRadio(String language) {

        Radio radio = new Radio();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        String date = null;
        String title = null;

        if (hours >= 18){
            date = formatter.format(calendar.getTime());

            if (language.equalsIgnoreCase("bo")){
                title = getTibetanRadioTitle(calendar, true);
            } else {
                title = getChineseRadioTitle(calendar, true);
            }

        } else {

            // Moving back one day before both the title and the date are computed keeps the two on
            // the same day.
            calendar.add(Calendar.DATE, -1);

            if (language.equalsIgnoreCase("bo")){
                title = getTibetanRadioTitle(calendar, false);
            } else {
                title = getChineseRadioTitle(calendar, false);
            }

            date = formatter.format(calendar.getTime());
        }

        radio.setDate(date);

        Title radioTitle = new Title();
        radioTitle.setRendered(title);
        radio.setTitle(radioTitle);

        return radio;
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7. The year goes through getTibetanYear.
     */
    public static String getTibetanRadioTitle(Calendar calendar, boolean past){

        // DAY_OF_WEEK values 1 to 7 each set a fixed weekday prefix below.
        String theTibDay = null;

        switch (calendar.get(Calendar.DAY_OF_WEEK)){

            case 1:
                theTibDay = "\u0f62\u0f7a\u0f66\u0f0b\u0f42\u0f5f\u0f60\u0f0b\u0f49\u0f72\u0f0b\u0f58\u0f0d";
                break;
            case 2:
                theTibDay = "\u0f62\u0f7a\u0f66\u0f0b\u0f42\u0f5f\u0f60\u0f0b\u0f5f\u0fb3\u0f0b\u0f56\u0f0d ";
                break;
            case 3:
                theTibDay = "\u0f62\u0f7a\u0f66\u0f0b\u0f42\u0f5f\u0f60\u0f0b\u0f58\u0f72\u0f42\u0f0b\u0f51\u0f58\u0f62\u0f0d ";
                break;
            case 4:
                theTibDay = "\u0f62\u0f7a\u0f66\u0f0b\u0f42\u0f5f\u0f60\u0f0b\u0f63\u0fb7\u0f42\u0f0b\u0f54\u0f0d ";
                break;
            case 5:
                theTibDay = "\u0f62\u0f7a\u0f66\u0f0b\u0f42\u0f5f\u0f60\u0f0b\u0f55\u0f74\u0f62\u0f0b\u0f56\u0f74\u0f0d ";
                break;
            case 6:
                theTibDay = "\u0f62\u0f7a\u0f66\u0f0b\u0f42\u0f5f\u0f60\u0f0b\u0f54\u0f0b\u0f66\u0f44\u0f66\u0f0d ";
                break;
            case 7:
                theTibDay = "\u0f62\u0f7a\u0f66\u0f0b\u0f42\u0f5f\u0f60\u0f0b\u0f66\u0fa4\u0f7a\u0f53\u0f0b\u0f54\u0f0d ";
                break;
        }


        String theTibYear = getTibetanYear(String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, hence the +1; months 1 to 12 and days 1 to 31 stay inside
        // the 0 to 60 digit table.
        String theTibMonth = getTibetanNumber(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        String theDay = getTibetanNumber(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        // Year, month and day are joined by the same fixed Tibetan mark, after the weekday prefix.
        String radioTitle = theTibDay + theTibYear + "\u0f0d" + theTibMonth + "\u0f0d" + theDay;

        return radioTitle;
    }

    /**
     * Picks a fixed weekday prefix by DAY_OF_WEEK, 1 being Sunday, and appends day/month/year
     * without padding, so Tuesday 5 March 2019 gives the case 3 prefix followed by "5/3/2019".
     */
    public static String getChineseRadioTitle(Calendar calendar, boolean past){

        String theChiDay = null;

        switch (calendar.get(Calendar.DAY_OF_WEEK)){

            case 1:
                theChiDay = "\u661f\u671f\u5929 ";
                break;
            case 2:
                theChiDay = "\u661f\u671f\u4e00 ";
                break;
            case 3:
                theChiDay = "\u661f\u671f\u4e8c ";
                break;
            case 4:
                theChiDay = "\u661f\u671f\u4e09 ";
                break;
            case 5:
                theChiDay = "\u661f\u671f\u56db ";
                break;
            case 6:
                theChiDay = "\u661f\u671f\u4e94 ";
                break;
            case 7:
                theChiDay = "\u661f\u671f\u516d ";
                break;
        }


        String theDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String theMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String theYear = String.valueOf(calendar.get(Calendar.YEAR));


        String radioTitle = theChiDay + theDay + "/" + theMonth + "/" + theYear;

        return radioTitle;
    }

    /**
     * Returns the first match from a fixed priority order of category IDs: for "bo" 22, 2164, 19,
     * 17, 84, 18, else "3"; for "ch" 9, 12, 11, 10, 13, else "6". An item in both 19 and 22
     * therefore reports 22. Any other language returns null.
     */
    public static String getNewsCategory(News news, String language){

        String categoryID = null;

        if (language.equalsIgnoreCase("bo")){

            if (news.getCategories().contains(Integer.valueOf(22))){
                categoryID = String.valueOf(22);
            } else if (news.getCategories().contains(Integer.valueOf(2164))){
                categoryID = String.valueOf(2164);
            } else if (news.getCategories().contains(Integer.valueOf(19))){
                categoryID = String.valueOf(19);
            } else if (news.getCategories().contains(Integer.valueOf(17))){
                categoryID = String.valueOf(17);
            } else if (news.getCategories().contains(Integer.valueOf(84))){
                categoryID = String.valueOf(84);
            } else if (news.getCategories().contains(Integer.valueOf(18))){
                categoryID = String.valueOf(18);
            } else {
                categoryID = "3";
            }

        } else if (language.equalsIgnoreCase("ch")){

            if (news.getCategories().contains(Integer.valueOf(9))){
                categoryID = String.valueOf(9);
            } else if (news.getCategories().contains(Integer.valueOf(12))){
                categoryID = String.valueOf(12);
            } else if (news.getCategories().contains(Integer.valueOf(11))){
                categoryID = String.valueOf(11);
            } else if (news.getCategories().contains(Integer.valueOf(10))){
                categoryID = String.valueOf(10);
            } else if (news.getCategories().contains(Integer.valueOf(13))){
                categoryID = String.valueOf(13);
            } else {
                categoryID = "6";
            }

        }


        return categoryID;

    }

    /**
     * Joins the IDs with commas in list order, e.g. [4, 9, 12] gives "4,9,12"; an empty list
     * returns null rather than an empty string.
     */
    public static String getTagIds(List<Integer> tagsList){

        String tagIds = null;

        for (int count = 0; count < tagsList.size(); count++){

            if (tagIds == null){
                tagIds =  String.valueOf(tagsList.get(count));
            } else {
                tagIds = tagIds.concat(",") + (String.valueOf(tagsList.get(count)));
            }
        }

        return tagIds;
    }

    /**
     * Adds the step from addFontSize to a base of 20, 15 or 16 for fontSize 1, 2 or 3; any other
     * fontSize gives 0 whatever the type. Example: type 1.0 with fontSize 3 gives 16 + 3 = 19.
     */
    public static float getTheFontSize(float type, int fontSize){

        float size = 0;

        switch (fontSize){

            case 1:
                size = 20f + addFontSize(type);
                break;
            case 2:
                size = 15f + addFontSize(type);
                break;
            case 3:
                size = 16f + addFontSize(type);
                break;
        }

        return size;
    }

    /**
     * The float is truncated, so 1.7 counts as 1 and adds 3; after truncation, values other than
     * 0, 1 and 2 add nothing.
     */
    public static int addFontSize(float type){

        int size = 0;

        switch ((int)type){
            case 0:
                size = 0;
                break;
            case 1:
                size = 3;
                break;
            case 2:
                size = 6;
                break;
        }

        return size;
    }

    /**
     * Sets the category on each item in place and returns the same list. Because parsing happens
     * before the first set, a non-numeric category throws before any item changes, and an empty
     * list never parses it.
     */
    public static ArrayList<News> setNewsWithCategory(ArrayList<News> newsArrayList, String category){

        for (int count = 0; count < newsArrayList.size(); count++){
            News news = newsArrayList.get(count);
            news.setCategory(Integer.parseInt(category));
        }

        return newsArrayList;
    }

    /**
     * Returns a new list of the items whose categories include categoryID, in input order and
     * sharing the same News objects; the int is boxed to Integer for the contains check.
     */
    public static ArrayList<News> getRelatedNews(ArrayList<News> relatedNewsList, int categoryID){

        ArrayList<News> newsArrayList = new ArrayList<>();

        for (int count1 = 0; count1 < relatedNewsList.size(); count1++){
            News news = relatedNewsList.get(count1);

            if (news.getCategories().contains(categoryID)){
               newsArrayList.add(news);
            }
        }

        return newsArrayList;
    }

    /**
     * Moves pubDate to the start of the next minute and stores it under the key lastCallTime in
     * the private "votApp" preferences. Example: "2019-03-05T10:24:37" splits on ':' into
     * "2019-03-05T10", "24" and "37" and is saved as "2019-03-05T10:25:00".
     */
    public static void saveLastCallTimeString(Context context, String pubDate, String lastCallTime){

        SharedPreferences sharedPreferences = context.getSharedPreferences("votApp", Context.MODE_PRIVATE);

        try {

            String [] theCreatedTime = pubDate.split(":");
            String theMinute = theCreatedTime[1];
            int newMin = Integer.valueOf(theMinute);

            // Minute 59 is not carried into the next hour; it stays 59 and only the seconds become
            // 00.
            if (newMin != 59){
                newMin++;
            }

            // Restores the two digits that parsing removed, so minute 6 is written as "06".
            if (newMin < 10){
                pubDate = theCreatedTime[0] + ":" +"0"+newMin + ":00";
            } else {
                pubDate = theCreatedTime[0] + ":" + newMin + ":00";
            }

        } catch (Exception e){

        }

        // When pubDate has no ':' or a non-numeric minute, the exception above is swallowed and
        // pubDate is saved unchanged.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(lastCallTime, pubDate);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();

    }

    /**
     * Maps a category ID to the preferences key that saveLastCallTimeString writes and
     * getLastCallTimeString reads; "3" and "6" match the fallback IDs of getNewsCategory. Any
     * unmapped ID gives null.
     */
    public static String getLastSavedTimeTile(String categoryID){

        String lastSavedTimeText = null;

        if (categoryID.equalsIgnoreCase("3")){
            lastSavedTimeText = "tib_news_last_time";
        } else if (categoryID.equalsIgnoreCase("19")){
            lastSavedTimeText = "tib_radio_last_time";
        } else if (categoryID.equalsIgnoreCase("7674")){
            lastSavedTimeText = "chi_radio_last_time";
        } else if (categoryID.equalsIgnoreCase("6")){
            lastSavedTimeText = "chi_news_last_time";
        }

        return lastSavedTimeText;
    }

    /**
     * Returns "0000-00-00T00:00:00" when nothing has been saved under the key yet.
     */
    public static String getLastCallTimeString(Context context, String lastCallTime){

        String callTimeString = "0000-00-00T00:00:00";

        SharedPreferences sharedPreferences = context.getSharedPreferences("votApp", Context.MODE_PRIVATE);

        callTimeString = sharedPreferences.getString(lastCallTime, callTimeString);

        return callTimeString;
    }

    /**
     * Sets the language on every Radio in place and returns the same list object.
     */
    public static ArrayList<Radio> getRadioListWithLanguage(ArrayList<Radio> radioList, String language) {

        for (int count = 0; count < radioList.size(); count++){
            Radio radio = radioList.get(count);
            radio.setLanguage(language);
        }

        return radioList;

    }

    /**
     * Sets the home flag on every Item in place and returns the same list object.
     */
    public static ArrayList<Item> getVideoListWithHome(ArrayList<Item> itemArrayList, boolean home) {

        for (int count = 0; count < itemArrayList.size(); count++){
            Item item = itemArrayList.get(count);
            item.setHome(home);
        }

        return itemArrayList;

    }
}
