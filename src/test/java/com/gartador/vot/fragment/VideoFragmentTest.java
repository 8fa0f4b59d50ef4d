/*
 * Hosts the video list fragment and checks playlist paging by token. The first page lists fifty
 * videos, and their durations come from a second request made by id. A refresh starts again from
 * the first page. Scrolling to the end loads the next page by its token. After the last page the
 * end row shows its no-data text and no request is sent. A tap opens the player with the chosen
 * video.
 */
package com.gartador.vot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;
import com.gartador.vot.activity.VideoPlayerActivity;
import com.gartador.vot.model.video.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest extends StandInTest {
    @Test
    public void listsPlaylistVideosWithDurationsPagesByTokenRefreshesAndOpensThePlayer() throws Exception {
        AppCompatActivity activity = Wait.host(AppCompatActivity.class, new VideoFragment());
        RecyclerView list = activity.findViewById(R.id.videoRecycleView);
        Wait.until(() -> Wait.rows(list) == 50);
        List<String> playlist = standIns.requestsTo("/playlistItems");
        // The first page asks for fifty items and carries no page token.
        assertTrue(playlist.get(0).contains("maxResults=50") && !playlist.get(0).contains("pageToken"));
        // Durations come from a videos request that lists the ids joined by commas, encoded as
        // %2C.
        assertTrue(standIns.requestsTo("/videos").get(0).contains("id=vid055%2Cvid054%2C"));
        assertEquals("བརྙན་འཕྲིན། 55", text(list, 0, R.id.videoTitleTextView));
        assertEquals("01:04:18", text(list, 0, R.id.videoLengthTextView));
        // A video under an hour is shown as minutes and seconds only.
        assertEquals("06:11", text(list, 1, R.id.videoLengthTextView));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        Wait.pull(refresh);
        Wait.until(() -> !refresh.isRefreshing());
        // A refresh asks for the first page again, without a token.
        assertFalse(standIns.requestsTo("/playlistItems").get(1).contains("pageToken"));
        assertEquals(50, Wait.rows(list));

        Wait.scrollToEnd(list);
        Wait.until(() -> Wait.rows(list) == 55);
        // The third playlist request uses the token page50, and the list reaches 55 rows.
        assertTrue(standIns.requestsTo("/playlistItems").get(2).contains("pageToken=page50"));
        assertEquals("བརྙན་འཕྲིན། 1", text(list, 53, R.id.videoTitleTextView));
        // After the last page the list ends, and the first page is not asked for again.
        Wait.scrollToEnd(list);
        // Row 54 is the end row, whose no-data text becomes visible.
        Wait.until(() -> Wait.row(list, 54).findViewById(R.id.noDataTextView).getVisibility() == View.VISIBLE);
        assertEquals(3, standIns.requestsTo("/playlistItems").size());
        assertEquals(55, Wait.rows(list));

        Wait.tap(list, 2);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Row 2 opens the player with video vid053.
        assertEquals("vid053", ((Item) player.getSerializableExtra("selected_video")).getId());
    }
}
