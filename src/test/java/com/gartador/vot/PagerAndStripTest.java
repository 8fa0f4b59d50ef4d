/*
 * Checks two adapters against a two-item news list. MyPagerAdapter gives one page per news, takes
 * each page title from the news title, and shows that title in the view of the page at position 1.
 * HorizontalListAdapter binds a row's title and its date string, which it shows without
 * reformatting.
 */
package com.gartador.vot;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartador.vot.adapter.HorizontalListAdapter;
import com.gartador.vot.adapter.MyPagerAdapter;
import com.gartador.vot.fragment.NewsDetailFragment;
import com.gartador.vot.model.News;
import com.gartador.vot.model.Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PagerAndStripTest {

    /**
     * Only id, title and date are set, and content, image, categories and tags stay null.
     */
    private static News news(int id, String title, String date) {
        News news = new News();
        news.id = id;
        news.title = new Title();
        news.title.setRendered(title);
        news.date = date;
        return news;
    }

    private final ArrayList<News> newsList = new ArrayList<>(Arrays.asList(
            news(1, "one", "2019-03-07T10:00:00"), news(2, "two", "2019-03-08T10:00:00")));

    @Test
    public void pagerGivesOneNewsDetailPageShowingEachNewsItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A fragment pager adapter adds its pages to the container by id, so the ViewPager needs
        // one before the adapter is set.
        pager.setId(R.id.sectionViewPager);
        activity.setContentView(pager);
        MyPagerAdapter adapter = new MyPagerAdapter(activity.getSupportFragmentManager(), newsList, "ch");
        pager.setAdapter(adapter);
        assertEquals(2, adapter.getCount());
        // getPageTitle(1) gives the title of the second news.
        assertEquals("two", adapter.getPageTitle(1));

        pager.setCurrentItem(1, false);
        // Idles the main looper once, so the fragment for page 1 is created and its view is built.
        Wait.until(() -> true);
        // instantiateItem hands back the fragment already made for position 1, not a new one, so
        // the view read below is the one the pager shows.
        NewsDetailFragment page = (NewsDetailFragment) adapter.instantiateItem(pager, 1);
        TextView title = page.getView().findViewById(R.id.newsTitleTextView);
        assertEquals("two", title.getText().toString());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void horizontalStripBindsTitleAndRawDate() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView.Adapter adapter = new HorizontalListAdapter(activity, newsList);
        // A plain FrameLayout serves as the parent, and view type 0 is the only type requested.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("two", ((TextView) holder.itemView.findViewById(R.id.newsTitleTextView)).getText().toString());
        // The date text must equal the stored string exactly, with no formatting applied.
        assertEquals("2019-03-08T10:00:00", ((TextView) holder.itemView.findViewById(R.id.dateTextView)).getText().toString());
        assertEquals(2, adapter.getItemCount());
    }
}
