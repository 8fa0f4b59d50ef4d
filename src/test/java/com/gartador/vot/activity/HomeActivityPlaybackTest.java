/*
 * Drives radio playback from the home screen against the servers its base class starts for each
 * test. A Robolectric media info provider records every source the player opens, and assertPlayed
 * checks and removes the oldest one. One test plays from both radio tabs and from the home page,
 * and it checks the player bar's title, play/pause state and clock. The other test opens news
 * details, hands the result back to home, and checks that home then plays the latest Tibetan radio
 * or the article's own audio.
 */
package com.gartador.vot.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartador.vot.R;
import com.gartador.vot.StandInTest;
import com.gartador.vot.Wait;
import com.gartador.vot.adapter.SmartFragmentStatePagerAdapter;
import com.gartador.vot.utils.GeneralHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityPlaybackTest extends StandInTest {
    /**
     * Holds each data source the player opens, oldest first, and assertPlayed consumes it from the
     * front.
     */
    private final List<DataSource> played = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void startHome() {
        // Installed before the activity is built, so a source opened during setup is recorded too.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            // Each source reports 600000 ms, which the player shows as a total of 10:00. The
            // second argument, 0, is the preparation delay.
            return new ShadowMediaPlayer.MediaInfo(600000, 0);
        });
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void assertPlayed(String url) {
        // Waits until a source has been opened, because playback can start only after background
        // loading finishes.
        Wait.until(() -> !played.isEmpty());
        assertEquals(DataSource.toDataSource(url), played.remove(0));
    }

    private RecyclerView radioList(int tab) {
        ((ViewPager) home.findViewById(R.id.sectionViewPager)).setCurrentItem(2, false);
        Wait.until(() -> home.findViewById(R.id.radioViewpager) != null);
        ViewPager radioTabs = home.findViewById(R.id.radioViewpager);
        radioTabs.setCurrentItem(tab, false);
        Wait.until(() -> true);
        RecyclerView list = radioTabs.getChildAt(tab).findViewById(R.id.radioRecycleView);
        // The list must hold more than one row, including its footer, before a row is tapped.
        Wait.until(() -> Wait.rows(list) > 1);
        return list;
    }

    @Test
    public void radioListTapsPlayTheFileOfTheirDateWithPlayPauseAndTime() {
        Wait.tap(radioList(0), 0);
        assertPlayed("https://www.audio-archive.example/wp-content/uploads/2024/04/tib_04_04_2024.mp3");
        assertEquals(View.VISIBLE, home.findViewById(R.id.playerLayout).getVisibility());
        assertEquals("རླུང་འཕྲིན། 35", text(R.id.playerTitleTextView));
        // After 3.5 s of playback the elapsed clock shows 00:03, since it counts whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("10:00", text(R.id.playerTotalTextView));
        assertEquals("00:03", text(R.id.playerElapsedTextView));
        View playPause = home.findViewById(R.id.playPauseButton);
        assertEquals(home.getString(R.string.pause), playPause.getContentDescription());

        playPause.performClick();
        assertEquals(home.getString(R.string.play), playPause.getContentDescription());
        // While paused, five more seconds pass and the clock does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:03", text(R.id.playerElapsedTextView));
        playPause.performClick();
        // After resuming, 62 more seconds take playback from 3.5 s to 65.5 s, which shows as
        // 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("01:05", text(R.id.playerElapsedTextView));

        // Tapping the first row of the second radio tab opens another file and changes the
        // player's title.
        Wait.tap(radioList(1), 0);
        assertPlayed("https://cn.audio-archive.example/wp-content/uploads/2024/04/chi_04_04_2024.mp3");
        assertEquals("中文廣播 35", text(R.id.playerTitleTextView));

        ViewPager sections = home.findViewById(R.id.sectionViewPager);
        sections.setCurrentItem(0, false);
        Wait.until(() -> true);
        RecyclerView homePage = ((SmartFragmentStatePagerAdapter) sections.getAdapter()).getRegisteredFragment(0)
                .getView().findViewById(R.id.homepageRecycleView);
        // The home page must show at least three rows before row 1 is tapped.
        Wait.until(() -> Wait.rows(homePage) > 2);
        Wait.tap(homePage, 1);
        // Row 1 of the home page must play the url GeneralHelper builds from the date of the
        // latest "bo" radio.
        assertPlayed(GeneralHelper.getRadioUrl(GeneralHelper.getLatestRadio("bo").getDate(), "bo"));
    }

    @Test
    public void newsDetailsResultsPlayTodaysTibetanRadioAndTheArticleAudio() {
        ViewPager sections = home.findViewById(R.id.sectionViewPager);
        sections.setCurrentItem(1, false);
        Wait.until(() -> true);
        RecyclerView news = ((SmartFragmentStatePagerAdapter) sections.getAdapter()).getRegisteredFragment(1)
                .getView().findViewById(R.id.homepageRecycleView);
        Wait.until(() -> Wait.rows(news) > 1);

        Wait.tap(news, 0);
        // The tap starts the details screen for a result. The test builds that activity by hand
        // from the same intent and hands its result back to home.
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity details = Robolectric.buildActivity(NewsDetailsActivity.class, opened).setup().get();
        // A toolbar click in the first news item's details sets a result, and once home receives
        // it, home plays the latest "bo" radio.
        details.findViewById(R.id.toolbar).performClick();
        // receiveResult gives home the details screen's result code and data, as onActivityResult
        // would.
        shadowOf(home).receiveResult(opened, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertPlayed(GeneralHelper.getRadioUrl(GeneralHelper.getLatestRadio("bo").getDate(), "bo"));

        Wait.tap(news, 2);
        opened = shadowOf(home).getNextStartedActivityForResult().intent;
        details = Robolectric.buildActivity(NewsDetailsActivity.class, opened).setup().get();
        // In the third news item's details, clicking the radio layout sets a result that makes
        // home play that article's audio, with the article's title shown in the player.
        details.findViewById(R.id.radioLayout).performClick();
        shadowOf(home).receiveResult(opened, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertPlayed("https://www.audio-archive.example/wp-content/uploads/2024/03/news-1038.mp3");
        assertEquals("གསར་འགྱུར། 38 Lhasa", text(R.id.playerTitleTextView));
    }
}
