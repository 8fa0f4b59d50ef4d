/*
 * Hosts the Tibetan news fragment and follows its whole cycle. The first load asks for posts after
 * the saved call time and shows them newest first. Paging goes by offset. A refresh asks only for
 * posts after the time stored by the previous load and puts a new post on top. A tap opens the
 * details. A second fragment created offline shows the stored news without sending any request.
 */
package com.gartador.vot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;
import com.gartador.vot.activity.NewsDetailsActivity;
import com.gartador.vot.model.News;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TibetanNewsFragmentTest extends StandInTest {
    @Test
    public void storesAndShowsNewestFirstRefreshesNewerPagesByOffsetWorksOfflineAndOpensDetails() throws Exception {
        AppCompatActivity activity = Wait.host(AppCompatActivity.class, new TibetanNewsFragment());
        RecyclerView list = activity.findViewById(R.id.homepageRecycleView);
        Wait.until(() -> Wait.rows(list) == 31);
        // Pulls the after= value out of the first request and decodes its colons. With no saved
        // time it equals the default that getLastCallTimeString returns.
        assertEquals("after=0000-00-00T00:00:00", standIns.requestsTo("/posts").get(0).replaceAll(".*(after=[^&]*).*", "$1").replace("%3A", ":"));
        // startsWith is used because each title ends with a place name.
        assertTrue(text(list, 0, R.id.newsTitleTextView).startsWith("གསར་འགྱུར། 40 "));
        assertTrue(text(list, 29, R.id.newsTitleTextView).startsWith("གསར་འགྱུར། 11 "));

        failOnePage(activity, list, "bo");
        Wait.scrollToEnd(list);
        // The next page adds ten news, giving 41 rows.
        Wait.until(() -> Wait.rows(list) == 41);
        assertTrue(standIns.requestsTo("/posts").get(1).contains("offset=30"));
        assertTrue(text(list, 39, R.id.newsTitleTextView).startsWith("གསར་འགྱུར། 1 "));

        JsonObject fresh = new JsonParser().parse("{\"id\":1100,\"date\":\"2024-05-01T08:00:00\",\"title\":{\"rendered\":\"fresh\"},"
                + "\"content\":{\"rendered\":\"<p>x</p>\"},\"categories\":[3],\"tags\":[]}").getAsJsonObject();
        standIns.tibetanSite.addPost(fresh);
        Wait.pull(activity.findViewById(R.id.swipeRefreshLayout));
        Wait.until(() -> Wait.rows(list) == 32);
        List<String> asked = standIns.requestsTo("/posts");
        // The refresh asks only for posts after 2024-04-09T09:55:00, the call time stored from the
        // first load. The failure message shows the request actually sent.
        assertTrue(asked.get(asked.size() - 1), asked.get(asked.size() - 1).contains("after=2024-04-09T09%3A55%3A00"));
        assertEquals("fresh", text(list, 0, R.id.newsTitleTextView));
        Wait.scrollToEnd(list);
        Wait.until(() -> Wait.rows(list) == 42);
        // With one more post held, the next page asks from offset=31.
        assertTrue(standIns.requestsTo("/posts").get(asked.size()).contains("offset=31"));

        // The fresh post is now row 0, so row 1 is post 1040.
        Wait.tap(list, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("bo", details.getStringExtra("news_language"));
        assertEquals(Integer.valueOf(1040), ((News) details.getSerializableExtra("selected_news")).id);

        Wait.offline();
        // The request count is taken before the offline fragment is created, so any request it
        // sent would show.
        int requests = standIns.requests.size();
        AppCompatActivity offline = Wait.host(AppCompatActivity.class, new TibetanNewsFragment());
        RecyclerView stored = offline.findViewById(R.id.homepageRecycleView);
        // The offline fragment shows all 32 stored rows, the fresh post first.
        Wait.until(() -> Wait.rows(stored) == 32);
        assertEquals("fresh", text(stored, 0, R.id.newsTitleTextView));
        assertEquals(requests, standIns.requests.size());
    }
}
