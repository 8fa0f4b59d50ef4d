/*
 * Gives tests blocking helpers. They idle the main looper until a condition holds, run work on a
 * worker thread, make the device look offline, host a fragment, and find, tap or scroll list rows.
 * row, tap and scrollToEnd each end by calling until, so main-thread work they caused has run
 * before they return.
 */
package com.gartador.vot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/** Drives the app as a user would while background work (AsyncTask, Retrofit) finishes. */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        // A 15-second deadline. Between checks the test thread sleeps 10 ms so background threads
        // have time to post their results to the main looper.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Queued main-thread tasks run before the condition is checked, so until(() -> true)
            // idles the looper exactly once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test with "timed out" once the deadline has passed and the condition still
            // does not hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Room refuses the main thread, which is the test's. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        // Slot 0 holds the result and slot 1 any exception. The join below ensures the worker's
        // writes are visible to the test thread before they are read.
        Object[] result = new Object[2];
        Thread thread = new Thread(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                result[1] = e;
            }
        });
        thread.start();
        thread.join();
        if (result[1] != null) {
            // Rethrows the worker's exception on the test thread, so the test fails with the
            // original exception.
            throw (Exception) result[1];
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    public static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, connectivity checks report that the device is offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Shows a fragment in an activity of the given class. */
    public static <A extends AppCompatActivity> A host(Class<A> activityClass, Fragment fragment) {
        A activity = Robolectric.buildActivity(activityClass).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The number of rows a list shows, with its footer. */
    public static int rows(RecyclerView list) {
        // Counts every adapter item, including a footer row, and returns 0 when no adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static View row(RecyclerView list, int position) {
        // Scrolls first because a row that is off screen has no view holder, then idles until
        // layout has bound the row at that position.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // The touch lands at the centre of the row in the list's own coordinates. For example, a
        // row with top 100 and height 80 is hit at y 140.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, well inside the long-press timeout, so the
        // gesture counts as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        until(() -> true);
    }

    /** Scrolls to the last row, where the lists ask for their next page. */
    public static void scrollToEnd(RecyclerView list) {
        // The last position is rows minus one, so a list with 10 rows including its footer scrolls
        // to 9.
        list.scrollToPosition(rows(list) - 1);
        until(() -> true);
    }

    /** Pulls to refresh. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener by reflection so the refresh callback can run directly, as a
        // pull gesture would run it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) shows the spinner but does not call the listener, so the callback is
        // invoked by hand on the next line.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
