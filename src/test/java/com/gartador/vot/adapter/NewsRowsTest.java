/*
 * Checks that every news adapter clears an old image from a reused row. A holder first shows a
 * news item with a featured image and is then rebound to one without. The image view must then
 * show the placeholder drawable. News items are built from JSON with or without a
 * better_featured_image block, and wrapped as HomeContent rows for the adapters that take rows.
 */
package com.gartador.vot.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartador.vot.R;
import com.gartador.vot.Wait;
import com.gartador.vot.model.HomeContent;
import com.gartador.vot.model.News;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsRowsTest {
    /**
     * The image address names a drawable in the app's own resources, so Glide can load it without
     * a network.
     */
    private static final String IMAGE = "\"android.resource://com.gartador.vot/drawable/ic_radio_vol\"";

    private static News news(String image) {
        // The image argument is spliced into the JSON just before the closing brace, so it must be
        // empty or start with a comma.
        return new Gson().fromJson("{\"date\":\"2024-05-01T08:00:00\",\"title\":{\"rendered\":\"t\"}" + image + "}", News.class);
    }

    private static HomeContent row(News news) {
        HomeContent content = new HomeContent();
        content.setNews(news);
        content.setContentType(HomepageAdapter.TYPE_NEWS);
        return content;
    }

    /** Binds a row with an image, then the same holder to a row without one. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void recycledRowShowsThePlaceholder(RecyclerView.Adapter adapter, int with) {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh Glide: a placeholder already in its memory would be shown at once, in place of
        // the loading one.
        Glide.tearDown();
        // A plain FrameLayout is enough as the parent, and the view type is asked from the adapter
        // for that position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(with));
        adapter.bindViewHolder(holder, with);
        ImageView image = holder.itemView.findViewById(R.id.newsImageView);
        // Waits until the real image has replaced the loading placeholder. The later check then
        // sees a change back to the placeholder, not one left over from the first load.
        Wait.until(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
        adapter.bindViewHolder(holder, with + 1);
        // The adapter's class name is the failure message, so a failure says which adapter kept
        // the old image.
        assertEquals(adapter.getClass().getSimpleName(), R.drawable.placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecycledRowForNewsWithoutAFeaturedImageShowsThePlaceholder() {
        Context context = RuntimeEnvironment.getApplication();
        News with = news(",\"better_featured_image\":{\"source_url\":" + IMAGE
                + ",\"media_details\":{\"sizes\":{\"medium_large\":{\"source_url\":" + IMAGE + "}}}}");
        News without = news("");
        ArrayList<News> pair = new ArrayList<>(Arrays.asList(with, without));
        // Each adapter is bound at index 0 and then rebound at index 1, the news item without an
        // image.
        recycledRowShowsThePlaceholder(new NewsAdapter(pair, context), 0);
        recycledRowShowsThePlaceholder(new SearchNewsAdapter(pair, context), 0);
        recycledRowShowsThePlaceholder(new RelatedNewsAdapter(pair, context, "bo"), 0);
        recycledRowShowsThePlaceholder(new GridListAdapter(context, pair), 0);
        recycledRowShowsThePlaceholder(new HomepageAdapter(Arrays.asList(row(with), row(without)), context), 0);
        // Here a featured image with no address and no sizes is the missing one.
        List<HomeContent> chinese = Arrays.asList(null, null, null, row(with), row(news(",\"better_featured_image\":{}")));
        recycledRowShowsThePlaceholder(new ChineseSectionAdapter(chinese, context), 3);
    }
}
