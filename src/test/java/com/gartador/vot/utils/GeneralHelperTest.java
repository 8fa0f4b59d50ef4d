/*
 * Unit checks of GeneralHelper's date formatting, Tibetan digits, radio file addresses, saved call
 * times, category and tag handling, news ordering and font sizes. They also check how
 * RelatedVideoAdapter and HomepageAdapter show ISO 8601 durations. Each test calls the helpers
 * directly or binds an adapter's holder by hand, with no activity.
 */
package com.gartador.vot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.adapter.HomepageAdapter;
import com.gartador.vot.adapter.RelatedVideoAdapter;
import com.gartador.vot.model.HomeContent;
import com.gartador.vot.model.News;
import com.gartador.vot.model.video.Item;
import com.gartador.vot.model.video.Video;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GeneralHelperTest {

    /**
     * Builds a News that has only the given categories set; every other field keeps its default.
     */
    private static News news(Integer... categories) {
        News news = new News();
        news.categories = Arrays.asList(categories);
        return news;
    }

    @Test
    public void datesInChineseAndTibetan() {
        // Chinese dates read as a two-digit day, short month name, comma and year.
        assertEquals("07 Mar, 2019", GeneralHelper.getNewsTime("2019-03-07T10:00:00", "ch"));
        assertEquals("\u0f55\u0fb1\u0f72\u0f0b\u0f63\u0f7c\u0f0d\u0f22\u0f20\u0f21\u0f29 \u0f5f\u0fb3\u0f0d\u0f20\u0f23 "
                        + "\u0f5a\u0f7a\u0f66\u0f0d\u0f20\u0f27 \u0f49\u0f72\u0f53\u0f0b\u0f66\u0fa4\u0f7a\u0f63\u0f0d",
                GeneralHelper.getNewsTime("2019-03-07T10:00:00", "bo"));
        // getTibetanDate takes day, month and year separated by commas.
        assertEquals("\u0f55\u0fb1\u0f72\u0f0b\u0f63\u0f7c\u0f0d\u0f22\u0f20\u0f22\u0f25 \u0f5f\u0fb3\u0f0d\u0f20\u0f26 "
                        + "\u0f5a\u0f7a\u0f66\u0f0d\u0f21\u0f23 \u0f49\u0f72\u0f53\u0f0b\u0f66\u0fa4\u0f7a\u0f63\u0f0d",
                GeneralHelper.getTibetanDate("13,06,2025"));
        // A date not in yyyy-MM-ddTHH:mm:ss form gives null, and so does the language "en".
        assertNull(GeneralHelper.getNewsTime("7 March 2019", "ch"));
        assertNull(GeneralHelper.getNewsTime("2019-03-07T10:00:00", "en"));
    }

    @Test
    public void tibetanNumbersAndYears() {
        assertEquals("\u0f20", GeneralHelper.getTibetanNumber("0"));
        assertEquals("\u0f21\u0f22", GeneralHelper.getTibetanNumber("12"));
        assertEquals("\u0f26\u0f20", GeneralHelper.getTibetanNumber("60"));
        // A negative number gives an empty string.
        assertEquals("", GeneralHelper.getTibetanNumber("-1"));
        assertEquals("\u0f22\u0f20\u0f22\u0f24", GeneralHelper.getTibetanYear("2024"));
    }

    @Test
    public void radioUrlsFromDateAndLanguage() {
        // The path holds the year and month of the date, and the file name is tib_ for "bo" or
        // chi_ for "ch" followed by day_month_year.
        assertEquals("https://www.audio-archive.example/wp-content/uploads/2019/03/tib_07_03_2019.mp3",
                GeneralHelper.getRadioUrl("2019-03-07T10:00:00", "bo"));
        assertEquals("https://cn.audio-archive.example/wp-content/uploads/2019/12/chi_25_12_2019.mp3",
                GeneralHelper.getRadioUrl("2019-12-25T18:30:00", "ch"));
        // An unreadable date or a null language gives null.
        assertNull(GeneralHelper.getRadioUrl("yesterday", "bo"));
        assertNull(GeneralHelper.getRadioUrl("2019-03-07T10:00:00", null));
    }

    @Test
    public void lastCallTimeIsAMinuteLaterUnderTheCategoryKey() {
        Context context = RuntimeEnvironment.getApplication();
        // Category 3 maps to the key tib_news_last_time.
        String key = GeneralHelper.getLastSavedTimeTile("3");
        assertEquals("tib_news_last_time", key);
        // With nothing saved under the key, the default time is returned.
        assertEquals("0000-00-00T00:00:00", GeneralHelper.getLastCallTimeString(context, key));
        GeneralHelper.saveLastCallTimeString(context, "2019-03-07T10:08:42", key);
        // The saved time moves up to the next whole minute: 10:08:42 is stored as 10:09:00.
        assertEquals("2019-03-07T10:09:00", GeneralHelper.getLastCallTimeString(context, key));
        GeneralHelper.saveLastCallTimeString(context, "2019-03-07T10:59:42", key);
        // At minute 59 the minute stays and only the seconds are zeroed: 10:59:42 is stored as
        // 10:59:00.
        assertEquals("2019-03-07T10:59:00", GeneralHelper.getLastCallTimeString(context, key));
        GeneralHelper.saveLastCallTimeString(context, "no time", key);
        // A value that is not a time is stored as given.
        assertEquals("no time", GeneralHelper.getLastCallTimeString(context, key));
        assertEquals("tib_radio_last_time", GeneralHelper.getLastSavedTimeTile("19"));
        assertEquals("chi_radio_last_time", GeneralHelper.getLastSavedTimeTile("7674"));
        assertEquals("chi_news_last_time", GeneralHelper.getLastSavedTimeTile("6"));
        // A category without a key, such as 71, gives null.
        assertNull(GeneralHelper.getLastSavedTimeTile("71"));
    }

    @Test
    public void categoriesAndTags() {
        // For "bo", 22 is chosen over 3 and 19, 19 over 17, and 71 alone gives 3. For "ch", 9 is
        // chosen from 12 and 9, and 7674 gives 6. Any other language gives null.
        assertEquals("22", GeneralHelper.getNewsCategory(news(3, 19, 22), "bo"));
        assertEquals("19", GeneralHelper.getNewsCategory(news(17, 19), "bo"));
        assertEquals("3", GeneralHelper.getNewsCategory(news(71), "bo"));
        assertEquals("9", GeneralHelper.getNewsCategory(news(12, 9), "ch"));
        assertEquals("6", GeneralHelper.getNewsCategory(news(7674), "ch"));
        assertNull(GeneralHelper.getNewsCategory(news(3), "en"));
        // Tag ids are joined with commas, and an empty list gives null.
        assertEquals("4,7,9", GeneralHelper.getTagIds(Arrays.asList(4, 7, 9)));
        assertNull(GeneralHelper.getTagIds(Collections.<Integer>emptyList()));
        News tibetan = news(3, 16);
        // For category 3, only the news item that has category 3 is kept.
        ArrayList<News> related = GeneralHelper.getRelatedNews(new ArrayList<>(Arrays.asList(news(6), tibetan, news(19))), 3);
        assertEquals(Collections.singletonList(tibetan), related);
    }

    @Test
    public void sortedNewsPutsARadioFirstAndHoldsWorldNewsForALongerList() {
        News radio = news(19);
        ArrayList<News> radiosFirst = new ArrayList<>(Arrays.asList(news(19), news(19), radio, news(3)));
        // Among three category-19 items, the one at index 2 comes out first.
        assertEquals(radio, GeneralHelper.sortedNewsList(radiosFirst).get(0));
        News world = news(71);
        ArrayList<News> four = new ArrayList<>(Arrays.asList(news(3), news(3), news(3), news(3), world));
        // In a five-item list the category-71 item stays last, at index 4.
        assertEquals(world, GeneralHelper.sortedNewsList(four).get(4));
        ArrayList<News> held = new ArrayList<>(Arrays.asList(news(3), world, news(3), news(3), news(3), news(3), news(3)));
        ArrayList<News> sorted = GeneralHelper.sortedNewsList(held);
        assertEquals(7, sorted.size());
        // In a seven-item list the category-71 item moves from index 1 to index 5, and no item is
        // lost.
        assertEquals(world, sorted.get(5));
    }

    @Test
    public void fontSizesByRoleAndChoice() {
        // (0, 1) gives 20, (1.0, 2) gives 18 and (2.7, 3) gives 22. A second argument of 4 gives
        // 0, and addFontSize(5) gives 0 as well.
        assertEquals(20f, GeneralHelper.getTheFontSize(0, 1), 0f);
        assertEquals(18f, GeneralHelper.getTheFontSize(1.0f, 2), 0f);
        assertEquals(22f, GeneralHelper.getTheFontSize(2.7f, 3), 0f);
        assertEquals(0f, GeneralHelper.getTheFontSize(1, 4), 0f);
        assertEquals(0, GeneralHelper.addFontSize(5));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void videoDurationText() {
        Context context = RuntimeEnvironment.getApplication();
        // Hours are shown only when the duration has them, and each field is padded to two digits:
        // PT1H5S gives 01:00:05 and PT45S gives 00:45.
        String[][] cases = {{"PT1H4M3S", "01:04:03"}, {"PT4M13S", "04:13"}, {"PT10M", "10:00"}, {"PT12M5S", "12:05"},
                {"PT45S", "00:45"}, {"PT2H", "02:00:00"}, {"PT1H5S", "01:00:05"}};
        ArrayList<Item> items = new ArrayList<>();
        for (String[] c : cases) {
            items.add(new Gson().fromJson("{\"id\":\"v\",\"snippet\":{\"title\":\"t\",\"publishedAt\":\"2024-03-01T09:15:00Z\"},"
                    + "\"contentDetails\":{\"duration\":\"" + c[0] + "\"}}", Item.class));
        }
        RecyclerView.Adapter adapter = new RelatedVideoAdapter(items, context);
        for (int i = 0; i < cases.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            assertEquals(cases[i][1], ((TextView) holder.itemView.findViewById(R.id.videoLengthTextView)).getText().toString());
        }
        // stringForTime takes milliseconds. 3725000 ms is 1 h 2 min 5 s, shown with an unpadded
        // hour as 1:02:05, and 65000 ms gives 01:05.
        assertTrue(GeneralHelper.stringForTime(3725000).equals("1:02:05") && GeneralHelper.stringForTime(65000).equals("01:05"));

        // The home page's weekly video, with a publish time in another form.
        HomeContent weekly = new HomeContent();
        // The weekly video has a publish time with milliseconds, but its length must still show.
        weekly.setVideo(new Gson().fromJson("{\"items\":[{\"id\":\"v\",\"snippet\":{\"title\":\"t\",\"publishedAt\":"
                + "\"2024-03-01T09:15:00.000Z\",\"thumbnails\":{\"medium\":{}}},\"contentDetails\":{\"duration\":\"PT45S\"}}]}", Video.class));
        weekly.setContentType(HomepageAdapter.TYPE_VIDEO);
        RecyclerView.Adapter home = new HomepageAdapter(Collections.singletonList(weekly), context);
        // The view type is given directly, since the only row is a video row.
        RecyclerView.ViewHolder row = home.createViewHolder(new FrameLayout(context), HomepageAdapter.TYPE_VIDEO);
        home.bindViewHolder(row, 0);
        assertEquals("00:45", ((TextView) row.itemView.findViewById(R.id.videoLengthTextView)).getText().toString());
    }
}
