package com.gartador.vot;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.stubs.StandIns;

import org.junit.After;
import org.junit.Before;

/** A test against the server stand-ins, started for each test. */
public abstract class StandInTest {
    protected StandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new StandIns();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /**
     * Scrolls a list to its end while the named server (vot.url.NAME) can't be reached, waits
     * for the failure to show, and scrolls back to the top with the server back.
     */
    protected static void failOnePage(Activity activity, RecyclerView list, String server) {
        String up = System.getProperty("vot.url." + server);
        System.setProperty("vot.url." + server, "http://localhost:1/");
        Wait.scrollToEnd(list);
        Wait.until(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        System.setProperty("vot.url." + server, up);
        list.scrollToPosition(0);
        Wait.until(() -> true);
    }

    /** The text of a view in a row of a list. */
    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) Wait.row(list, position).findViewById(id)).getText().toString();
    }
}
