/*
 * Checks that TaskDispatcher.getInstance returns one shared instance, that postToMainThread runs
 * work on the main looper's thread, and that the static backgroundExecutor runs work on some other
 * thread.
 */
package dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    @Test
    public void postsToTheMainThreadAndRunsOnTheBackgroundExecutor() throws Exception {
        TaskDispatcher dispatcher = TaskDispatcher.getInstance();
        assertSame(dispatcher, TaskDispatcher.getInstance());

        AtomicReference<Thread> mainRun = new AtomicReference<>();
        dispatcher.postToMainThread(() -> mainRun.set(Thread.currentThread()));
        // The posted runnable only runs once the Robolectric main looper is idled, so mainRun is
        // still empty before this line.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), mainRun.get());

        AtomicReference<Thread> backgroundRun = new AtomicReference<>();
        // The latch makes the test wait for the background write, and the AtomicReference makes
        // the thread stored there visible to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        TaskDispatcher.backgroundExecutor.execute(() -> {
            backgroundRun.set(Thread.currentThread());
            done.countDown();
        });
        // await returns false after 5 seconds, so an executor that never runs the task fails the
        // test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), backgroundRun.get());
    }
}
