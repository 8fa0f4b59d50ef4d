/*
 * Tests the news detail screen from start to finish. A post is read from a site's JSON data file
 * and passed in the launching intent together with a language code. The test then checks the
 * header views and how the article body is split into child views. It also checks the related-news
 * list requested by the post's tags, the font-size dialog and the share intent, all on one
 * activity instance in that order.
 */
package com.gartador.vot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;
import com.gartador.vot.model.News;
import com.gartador.vot.utils.GeneralHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest extends StandInTest {
    /** A post of a site's data file, as the site serves it. */
    public static News post(String site, int id) throws Exception {
        // The file path is built from the site code, so "bo" reads stubs/data/wordpress-bo.json
        // relative to the directory the tests run in.
        String data = new String(Files.readAllBytes(Paths.get("stubs/data/wordpress-" + site + ".json")), "UTF-8");
        for (News news : new Gson().fromJson(data, News[].class)) {
            if (news.id == id) {
                return news;
            }
        }
        // An unknown id fails the test at once with the id as the message, instead of returning
        // null and failing later with a less clear error.
        throw new AssertionError(id);
    }

    /**
     * Casts without checking, so it throws ClassCastException for any view that is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsArticleAsViewsWithRelatedNewsFontSizesAndShare() throws Exception {
        News news = post("bo", 1038);
        Intent intent = new Intent().putExtra("selected_news", news).putExtra("news_language", "bo");
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        TextView title = details.findViewById(R.id.newsTitleTextView);
        assertEquals("གསར་འགྱུར། 38 Lhasa", text(title));
        // The expected date comes from the same helper with "bo", so this checks that the screen
        // formats the post's GMT date in Tibetan, not the format itself.
        assertEquals(GeneralHelper.getNewsTime(news.getDateGmt(), "bo"), text(details.findViewById(R.id.newsDateTextView)));
        assertEquals("vot.org", text(details.findViewById(R.id.newsWriterNameTextView)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.newsFeaturedImageView).getVisibility());

        LinearLayout body = details.findViewById(R.id.contentLayout);
        // The body is split into five views: a paragraph, an empty text view, an image, its
        // caption and a last paragraph.
        assertEquals(5, body.getChildCount());
        assertEquals("བོད་ཀྱི་གནས་ཚུལ་ Lhasa 1038.", text(body.getChildAt(0)));
        assertEquals("", text(body.getChildAt(1)));
        assertTrue(body.getChildAt(2) instanceof ImageView);
        assertEquals("པར་འདི་ Lhasa ནས་བླངས།", text(body.getChildAt(3)));
        assertEquals("གནས་ཚུལ་ཞིབ་ཕྲ།", text(body.getChildAt(4)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.radioLayout).getVisibility());
        // The radio bar repeats the article title.
        assertEquals(text(title), text(details.findViewById(R.id.radioTitleTextView)));

        RecyclerView related = details.findViewById(R.id.relatedNewsRecycleView);
        Wait.until(() -> Wait.rows(related) > 0);
        // The related request carries the post's tags joined by a comma, URL-encoded as %2C, and
        // asks for four posts. Only three rows appear, and the loop below checks that none of them
        // has the opened post's title.
        assertTrue(standIns.requestsTo("/posts").get(0).contains("tags=51%2C61&per_page=4"));
        assertEquals(3, Wait.rows(related));
        for (int i = 0; i < 3; i++) {
            assertTrue(!text(Wait.row(related, i).findViewById(R.id.newsTitleTextView)).equals(text(title)));
        }

        float size = title.getTextSize();
        shadowOf(details).clickMenuItem(R.id.action_font);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the third entry of the font dialog. After confirming, the title is expected to
        // grow by 26/20: a 20 px title becomes 26 px, within half a pixel.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> true);
        assertEquals(size * 26 / 20, title.getTextSize(), 0.5f);
        // Applying a new size must not add the body views a second time.
        assertEquals(5, body.getChildCount());

        shadowOf(details).clickMenuItem(R.id.action_share);
        // The share action starts a chooser; the send intent itself is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a blank line, then the post's link.
        assertEquals("གསར་འགྱུར། 38 Lhasa\n\nhttps://www.audio-archive.example/1038/", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
