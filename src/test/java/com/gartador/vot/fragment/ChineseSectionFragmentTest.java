/*
 * Hosts the Chinese section fragment in an activity and checks its list. The list shows a radio
 * header, the latest Chinese radio, a news header, then news from category 6. Further news loads
 * by offset when the list is scrolled to the end, including after failOnePage. A tap opens details
 * in Chinese, and a refresh that brings one new post moves the next offset by one.
 */
package com.gartador.vot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;
import com.gartador.vot.activity.NewsDetailsActivity;
import com.gartador.vot.model.News;
import com.gartador.vot.utils.GeneralHelper;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChineseSectionFragmentTest extends StandInTest {
    @Test
    public void showsRadioHeaderRadioNewsHeaderAndNewsPagesAndOpensNewsInChinese() throws Exception {
        AppCompatActivity activity = Wait.host(AppCompatActivity.class, new ChineseSectionFragment());
        RecyclerView list = activity.findViewById(R.id.homepageRecycleView);
        // 34 rows: three leading rows, thirty news at rows 3 to 32, and one more row after them.
        Wait.until(() -> Wait.rows(list) == 34);
        assertTrue(standIns.requestsTo("/posts").get(0).contains("categories=6"));
        assertEquals(activity.getString(R.string.radioTitleChinese), text(list, 0, R.id.sectionTitleTextView));
        // The radio row matches the title of GeneralHelper.getLatestRadio("ch").
        assertEquals(GeneralHelper.getLatestRadio("ch").getTitle().getRendered(), text(list, 1, R.id.radioTitleTextView));
        assertEquals(activity.getString(R.string.newsChinese), text(list, 2, R.id.sectionTitleTextView));
        assertEquals("中文新聞 40", text(list, 3, R.id.newsTitleTextView));
        assertEquals("中文新聞 11", text(list, 32, R.id.newsTitleTextView));

        failOnePage(activity, list, "ch");
        Wait.scrollToEnd(list);
        // The next page adds ten news, giving 44 rows, and the empty view stays hidden.
        Wait.until(() -> Wait.rows(list) == 44);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // The second posts request pages by offset=30, counting news items, not list rows.
        assertTrue(standIns.requestsTo("/posts").get(1).contains("offset=30"));
        assertEquals("中文新聞 10", text(list, 33, R.id.newsTitleTextView));

        // Row 4 is the second news item. It opens the detail screen with language "ch" and post
        // 3039.
        Wait.tap(list, 4);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ch", details.getStringExtra("news_language"));
        assertEquals(Integer.valueOf(3039), ((News) details.getSerializableExtra("selected_news")).id);

        // The added post is dated later than the others, so the refresh shows it and brings the
        // list to 35 rows.
        standIns.chineseSite.addPost(new JsonParser().parse("{\"id\":3100,\"date\":\"2030-01-01T08:00:00\",\"title\":{\"rendered\":\"fresh\"},"
                + "\"content\":{\"rendered\":\"\"},\"categories\":[6],\"tags\":[]}").getAsJsonObject());
        Wait.pull(activity.findViewById(R.id.swipeRefreshLayout));
        Wait.until(() -> Wait.rows(list) == 35);
        Wait.scrollToEnd(list);
        Wait.until(() -> Wait.rows(list) == 45);
        List<String> asked = standIns.requestsTo("/posts");
        // With 31 news now held, the next page asks from offset=31.
        assertTrue(asked.get(asked.size() - 1).contains("offset=31"));
    }
}
