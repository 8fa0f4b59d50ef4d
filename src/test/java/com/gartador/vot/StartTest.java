/*
 * Checks the splash screen: its title shows the app title in a non-default typeface, nothing
 * starts before about two seconds have passed, and then the home screen starts and the splash
 * finishes.
 */
package com.gartador.vot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import com.gartador.vot.activity.HomeActivity;
import com.gartador.vot.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsTitleInItsFontThenOpensHomeAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView title = splash.findViewById(R.id.tibetanTitleVot);
        assertEquals(splash.getString(R.string.appTitle), title.getText().toString());
        // A typeface other than Typeface.DEFAULT shows that a custom font was applied to the
        // title.
        assertTrue(title.getTypeface() != null && title.getTypeface() != Typeface.DEFAULT);

        // Advancing 1900 ms and then another 200 ms brackets the two-second delay. Nothing has
        // started at 1.9 s, and home has started by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also be finishing, so it is not left behind home on the back stack.
        assertTrue(splash.isFinishing());
    }
}
