package com.gartador.vot;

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

    /** The text of a view in a row of a list. */
    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) Wait.row(list, position).findViewById(id)).getText().toString();
    }
}
