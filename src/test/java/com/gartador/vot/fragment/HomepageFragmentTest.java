/*
 * Hosts the home page fragment and checks the order of its mixed list. The list shows a radio
 * header and the latest radio, the news ordered by sortedNewsList, a nested pair of news, the
 * weekly video with its length, and a news header followed by the news list. Taps on a news row,
 * on an image in the nested pair and on the video row each start the matching screen with the
 * right extra.
 */
package com.gartador.vot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;
import com.gartador.vot.activity.NewsDetailsActivity;
import com.gartador.vot.activity.VideoPlayerActivity;
import com.gartador.vot.model.News;
import com.gartador.vot.model.video.Item;
import com.gartador.vot.utils.GeneralHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest extends StandInTest {

    /**
     * Takes the next started intent and checks its target class and the "bo" language, then
     * returns its news extra. Each call consumes one started intent, so calls must follow the taps
     * in the same order.
     */
    private static News opened(AppCompatActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("bo", intent.getStringExtra("news_language"));
        return (News) intent.getSerializableExtra("selected_news");
    }

    @Test
    public void showsRadioNewsPairWeeklyVideoAndNewsInHelperOrderAndOpensEachKind() {
        AppCompatActivity activity = Wait.host(AppCompatActivity.class, new HomepageFragment());
        RecyclerView list = activity.findViewById(R.id.homepageRecycleView);
        // The full list has 35 rows once every part has loaded.
        Wait.until(() -> Wait.rows(list) == 35);
        assertEquals(activity.getString(R.string.radioTitle), text(list, 0, R.id.sectionTitleTextView));
        assertEquals(GeneralHelper.getLatestRadio("bo").getTitle().getRendered(), text(list, 1, R.id.radioTitleTextView));
        // sortedNewsList puts the news that is also a radio (category 19) first.
        assertEquals("གསར་འགྱུར། 34 Lhasa", text(list, 2, R.id.newsTitleTextView));
        // Row 3 holds its own horizontal list of two news. That inner list fills separately, so it
        // needs its own wait.
        RecyclerView pair = Wait.row(list, 3).findViewById(R.id.newsHorizontalRecycleView);
        Wait.until(() -> Wait.rows(pair) == 2);
        assertEquals("གསར་འགྱུར། 39 Lhasa", text(pair, 1, R.id.newsTitleTextView));
        assertEquals(activity.getString(R.string.weeklyVideo), text(list, 4, R.id.sectionTitleTextView));
        assertEquals("བརྙན་འཕྲིན། 55", text(list, 5, R.id.videoTitleTextView));
        // The length is the video's duration from the videos request, shown with hours.
        assertEquals("01:04:18", text(list, 5, R.id.videoLengthTextView));
        // The weekly video's details are requested by its id.
        assertTrue(standIns.requestsTo("/videos").get(0).contains("id=vid055&"));
        assertEquals(activity.getString(R.string.news), text(list, 6, R.id.sectionTitleTextView));
        assertEquals("གསར་འགྱུར། 38 Lhasa", text(list, 7, R.id.newsTitleTextView));
        assertEquals("གསར་འགྱུར། 11 Dharamsala", text(list, 33, R.id.newsTitleTextView));

        Wait.tap(list, 7);
        assertEquals(Integer.valueOf(1038), opened(activity, NewsDetailsActivity.class).id);
        // In the nested pair, a click on the item's image opens the news, here post 1039.
        pair.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.newsImageView).performClick();
        assertEquals(Integer.valueOf(1039), opened(activity, NewsDetailsActivity.class).id);
        Wait.tap(list, 5);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The video row opens the player with the video as an Item extra.
        assertEquals("vid055", ((Item) video.getSerializableExtra("selected_video")).getId());
    }
}
