/*
 * Checks the video player screen for a video passed in the intent. It covers the title, the date
 * and the player view, and a related list filled from playlist pages. It also covers swapping the
 * playing video by tapping a row, sharing, and loading one more page each time the activity is
 * paused and resumed. A second test shows that a publish time with milliseconds leaves the date
 * blank.
 */
package com.gartador.vot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;
import com.gartador.vot.model.video.Item;
import com.gartador.vot.utils.GeneralHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest extends StandInTest {
    @Test
    public void playsTheVideoWithTitleAndDateListsOthersSwapsOnTapAndShares() {
        // The selected video is parsed from JSON so it has the same shape as the items in the
        // playlist feed.
        Item selected = new Gson().fromJson("{\"id\":\"vid055\",\"snippet\":{\"publishedAt\":\"2024-04-24T09:15:00Z\","
                + "\"title\":\"playing\"},\"contentDetails\":{\"duration\":\"PT3M\"}}", Item.class);
        Intent intent = new Intent().putExtra("selected_video", selected);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity player = controller.get();
        TextView title = player.findViewById(R.id.videoTitleTextView);
        // The first child of the player container is a text view that shows the id being played.
        TextView screen = (TextView) ((ViewGroup) player.findViewById(R.id.youtube_view)).getChildAt(0);
        RecyclerView related = player.findViewById(R.id.relatedVideoRecycleView);
        // The first playlist page gives 25 rows.
        Wait.until(() -> Wait.rows(related) == 25);
        assertEquals("playing", title.getText().toString());
        // The expected date is the helper's output for the publish time without its trailing Z.
        assertEquals(GeneralHelper.getNewsTime("2024-04-24T09:15:00", "bo"),
                ((TextView) player.findViewById(R.id.videoDateTextView)).getText().toString());
        assertEquals("\u25b6 vid055", screen.getText().toString());
        assertTrue(standIns.requestsTo("/playlistItems").get(0).contains("maxResults=25"));
        // None of the first 24 rows is the video already playing.
        for (int i = 0; i < 24; i++) {
            assertFalse(text(related, i, R.id.videoTitleTextView).equals("བརྙན་འཕྲིན། 55"));
        }

        // Tapping row 0 plays video 54, and the video that was playing appears in the list at row
        // 23.
        Wait.tap(related, 0);
        assertEquals("བརྙན་འཕྲིན། 54", title.getText().toString());
        assertEquals("\u25b6 vid054", screen.getText().toString());
        assertEquals("playing", text(related, 23, R.id.videoTitleTextView));

        player.findViewById(R.id.shareImageView).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, a blank line, then the video id.
        assertEquals("བརྙན་འཕྲིན། 54\n\nvid054", share.getStringExtra(Intent.EXTRA_TEXT));

        // Each return to the screen adds the next page, until the last one.
        View progress = player.findViewById(R.id.main_progress);
        // The first resume takes the list from 25 to 48 rows and the second to 53. The third adds
        // nothing, because the last page has been read.
        for (int rows : new int[] {48, 53, 53}) {
            controller.pause().resume();
            // A page load is taken as finished once the progress view is no longer visible.
            Wait.until(() -> progress.getVisibility() != View.VISIBLE);
            assertEquals(rows, Wait.rows(related));
        }
        // Three playlist requests in all: the initial one and two from resumes, none from the
        // third resume.
        assertEquals(3, standIns.requestsTo("/playlistItems").size());
    }

    @Test
    public void aPublishTimeInAnotherFormLeavesTheDateEmpty() {
        // Same video, but the publish time has milliseconds (".000Z").
        Item selected = new Gson().fromJson("{\"id\":\"vid055\",\"snippet\":{\"publishedAt\":\"2024-04-24T09:15:00.000Z\","
                + "\"title\":\"playing\"}}", Item.class);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("selected_video", selected)).setup().get();
        // A time in this form gives an empty date instead of an error.
        assertEquals("", ((TextView) player.findViewById(R.id.videoDateTextView)).getText().toString());
    }
}
