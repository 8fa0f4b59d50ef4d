package com.gartador.vot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/** Runs the main looper while background work (AsyncTask, Retrofit) finishes. */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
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
            throw (Exception) result[1];
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }
}
