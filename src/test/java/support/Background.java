/*
 * Lets a Robolectric test wait for AsyncTask work that runs on real threads: track() sends each
 * task to a cached pool and counts it until it ends, even by throwing, and settle() polls that
 * count down to zero, then idles the paused main looper so the results the tasks posted run on it.
 */
package support;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Counts the AsyncTasks in flight, so a test can wait for them and run what they post. */
public final class Background {
    private static final AtomicInteger pending = new AtomicInteger();
    private static final ExecutorService threads = Executors.newCachedThreadPool();

    /** Call before each test: Robolectric resets the override after every test. */
    public static void track() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            threads.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
    }

    /** Waits for the background work, then runs the results that it posted to the main thread. */
    public static void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (pending.get() > 0) {
            // A hung task fails the test after 20 seconds instead of blocking it.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("background work did not end");
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }
}
