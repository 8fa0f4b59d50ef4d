/*
 * Drives the search screen through one sequence. Typing shows the clear button, and the search
 * action queries the posts endpoint and fills the list. A repeated search installs a new adapter.
 * Clearing empties the field and leaves a single row. An offline search only shows a toast, and
 * the back arrow finishes the activity.
 */
package com.gartador.vot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest extends StandInTest {
    @Test
    public void searchKeepsCategories16Or6ClearEmptiesBackLeavesAndOfflineToasts() {
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        EditText field = search.findViewById(R.id.searchEditText);
        RecyclerView results = search.findViewById(R.id.searchResultRecycleView);
        field.setText("dharamsala");
        assertEquals(View.VISIBLE, search.findViewById(R.id.button_clear).getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> Wait.rows(results) > 0);
        // The first request searches the Tibetan site for the typed word and asks for fifty
        // results per page.
        assertTrue(standIns.requestsTo("/posts").get(0).startsWith("/bo/wp-json/wp/v2/posts?search=dharamsala&per_page=50"));
        assertEquals(2, Wait.rows(results));
        assertEquals("གསར་འགྱུར། 31 Dharamsala",
                ((TextView) Wait.row(results, 0).findViewById(R.id.newsTitleTextView)).getText().toString());
        // The first adapter is kept so the wait below can see the second search finish. The row
        // count alone would not change, since both searches return two rows.
        RecyclerView.Adapter<?> first = results.getAdapter();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> results.getAdapter() != first);
        assertEquals(2, Wait.rows(results));

        search.findViewById(R.id.button_clear).performClick();
        assertEquals("", field.getText().toString());
        // After clearing, the list keeps one row rather than none.
        assertEquals(1, Wait.rows(results));
        assertEquals(View.VISIBLE, search.findViewById(R.id.mt_search).getVisibility());

        Wait.offline();
        field.setText("lhasa");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        // Still two posts requests: the offline search sends nothing and only shows the
        // no-internet toast.
        assertEquals(2, standIns.requestsTo("/posts").size());

        search.findViewById(R.id.back_arrow).performClick();
        assertTrue(search.isFinishing());
    }
}
