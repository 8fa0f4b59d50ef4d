/*
 * Checks that the home screen's section pager holds five pages in a fixed order, that selecting
 * each page builds its fragment and view, and that the search menu item starts the search screen.
 * The test clears the active network before building the activity, so every section is created
 * with no connection.
 */
package com.gartador.vot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gartador.vot.activity.HomeActivity;
import com.gartador.vot.activity.SearchResultActivity;
import com.gartador.vot.adapter.SmartFragmentStatePagerAdapter;
import com.gartador.vot.fragment.ChineseSectionFragment;
import com.gartador.vot.fragment.HomepageFragment;
import com.gartador.vot.fragment.RadioTabFragment;
import com.gartador.vot.fragment.TibetanNewsFragment;
import com.gartador.vot.fragment.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachSectionOpensAndSearchOpensSearchScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, connectivity checks in the app find no connection while the
        // sections are built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.sectionViewPager);
        SmartFragmentStatePagerAdapter adapter = (SmartFragmentStatePagerAdapter) pager.getAdapter();

        Class<?>[] sections = {HomepageFragment.class, TibetanNewsFragment.class, RadioTabFragment.class, VideoFragment.class,
                ChineseSectionFragment.class};
        // The adapter must report exactly as many pages as the expected class list has, which is
        // five here.
        assertEquals(sections.length, adapter.getCount());
        for (int i = 0; i < sections.length; i++) {
            pager.setCurrentItem(i, false);
            // A condition that is already true still idles the main looper once. That lets the
            // pager attach the fragment for the newly selected page before it is looked up.
            Wait.until(() -> true);
            // The fragment is looked up by the pager's current position, so it is the one
            // registered for page i, and its class must match the entry at sections[i].
            Fragment fragment = adapter.getRegisteredFragment(pager.getCurrentItem());
            assertEquals(sections[i], fragment.getClass());
            assertNotNull(fragment.getView());
        }

        // Clicking the search item should start an activity whose component class is
        // SearchResultActivity.
        shadowOf(home).clickMenuItem(R.id.action_search);
        assertEquals(SearchResultActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
