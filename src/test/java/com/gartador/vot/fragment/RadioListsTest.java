/*
 * Runs one shared check on the Tibetan and the Chinese radio fragments. Each list loads thirty
 * radios from its category and stores them in the app database under its language. A scroll to the
 * end after failOnePage loads the next page by offset. After a refresh brings one new radio,
 * paging goes on from offset 31.
 */
package com.gartador.vot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.Radio;
import com.gartador.vot.stubs.WordPressStandIn;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioListsTest extends StandInTest {
    /**
     * category is the site category id, used in the request check and in the new post; language is
     * the key the radios are stored under; newest is the expected first title; more is how many
     * rows the next page adds.
     */
    private void showsAndStores(Fragment fragment, WordPressStandIn site, String category, String language, String newest, int more) throws Exception {
        AppCompatActivity activity = Wait.host(AppCompatActivity.class, fragment);
        RecyclerView list = activity.findViewById(R.id.radioRecycleView);
        // 31 rows: thirty radios plus one more row.
        Wait.until(() -> Wait.rows(list) == 31);
        List<String> asked = standIns.requestsTo("/posts");
        assertTrue(asked.get(asked.size() - 1).contains("categories=" + category));
        assertEquals(newest, ((TextView) Wait.row(list, 0).findViewById(R.id.radioTitleTextView)).getText().toString());
        // The stored radios are read off the main thread through the app database's radio model.
        List<Radio> stored = Wait.offMain(() -> VoTApplication.getAppDatabase(activity).radioModel().getRadioByLanguage(language));
        assertEquals(30, stored.size());

        failOnePage(activity, list, language);
        Wait.scrollToEnd(list);
        Wait.until(() -> Wait.rows(list) == 31 + more);
        // The request at index asked.size() is the first one after those seen so far, which is the
        // page request.
        assertTrue(standIns.requestsTo("/posts").get(asked.size()).contains("offset=30"));

        // After a refresh brings one new radio, paging goes on from the stored ones.
        site.addPost(new JsonParser().parse("{\"id\":9" + category + ",\"date\":\"2030-01-01T08:00:00\",\"title\":{\"rendered\":\"new\"},"
                + "\"content\":{\"rendered\":\"\"},\"categories\":[" + category + "],\"tags\":[]}").getAsJsonObject());
        Wait.pull(activity.findViewById(R.id.swipeRefreshLayout));
        Wait.until(() -> Wait.rows(list) == 32);
        Wait.scrollToEnd(list);
        Wait.until(() -> Wait.rows(list) == 32 + more);
        asked = standIns.requestsTo("/posts");
        assertTrue(asked.get(asked.size() - 1).contains("offset=31"));
    }

    @Test
    public void tibetanAndChineseRadioListsAreStoredShownAndPaged() throws Exception {
        // The Tibetan list uses category 19 and gets six more rows on its next page. The Chinese
        // list uses category 7674 and gets five.
        showsAndStores(new TibetanRadioFragment(), standIns.tibetanSite, "19", "bo", "རླུང་འཕྲིན། 35", 6);
        showsAndStores(new ChineseRadioFragment(), standIns.chineseSite, "7674", "ch", "中文廣播 35", 5);
    }
}
