/*
 * Runs the runnables of this package synchronously on the test thread, each built directly around
 * plain test objects, and asserts on the public fields they leave behind. CallbackTask is
 * exercised in three constructor forms: around a pending request, around a settings lookup, and
 * around a task continuation. DispatchTask is exercised around a session holder and around a
 * Firebase instance id. HandlerNotifier is checked to turn a state change into a message on the
 * Handler it is given.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import a7.MessengerClient;
import a7.PendingRequest;
import j4.ApiClient;
import j4.SessionHolder;
import m4.Task;
import m4.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Test
    public void timesOutAPendingRequestOnce() {
        MessengerClient client = new MessengerClient();
        PendingRequest request = new PendingRequest(4);
        client.pending.put(4, request);
        new CallbackTask(client, request).run();
        // The first run fails the pending request with code 3 and the timeout message and leaves
        // the client unbound.
        assertEquals(3, request.error.code);
        assertEquals("Timed out waiting for response", request.error.getMessage());
        assertFalse(client.bound);

        // Clearing the error makes any second failure visible, so the null below shows that a
        // request that has already timed out is not failed again.
        request.error = null;
        new CallbackTask(client, request).run();
        assertNull(request.error);
    }

    @Test
    public void looksUpAFlagAndWakesTheWaiter() {
        ApiClient apiClient = new ApiClient();
        apiClient.store.id = "app";
        // The setting is stored under the store id, a slash and DEFAULT, which is the key the
        // lookup must build to find "on".
        apiClient.settings.values.put("app/DEFAULT", "on");
        AtomicReference<Object> value = new AtomicReference<>();
        new CallbackTask(1, apiClient, value).run();
        assertEquals("on", value.get());
    }

    @Test
    public void successContinuationPassesItsOutcomeOn() {
        // Four outcomes are covered: success passes the result through the continuation, failure
        // passes the same exception on, cancellation marks the chained source canceled, and a
        // continuation returning null fails it.
        TaskSource chained = new TaskSource(result -> new Task(result + "!", null, false));
        new CallbackTask(2, chained, new Task("done", null, false)).run();
        assertEquals("done!", chained.result);

        IOException cause = new IOException("io");
        TaskSource failed = new TaskSource(result -> null);
        new CallbackTask(2, failed, new Task(null, cause, false)).run();
        assertSame(cause, failed.failure);

        TaskSource canceled = new TaskSource(result -> null);
        new CallbackTask(2, canceled, new Task(null, null, true)).run();
        assertTrue(canceled.canceled);

        // Returning null from a successful continuation fails the chained source with a message
        // instead of leaving it unresolved.
        TaskSource nothing = new TaskSource(result -> null);
        new CallbackTask(2, nothing, new Task("x", null, false)).run();
        assertEquals("Continuation returned null", nothing.failure.getMessage());
    }

    @Test
    public void flushesASessionAndRefreshesAMissingToken() {
        SessionHolder holder = new SessionHolder();
        holder.session.token = "pending";
        // A session with a token is flushed exactly once, with a single null entry.
        new DispatchTask(holder, 5).run();
        assertEquals(1, holder.session.flushed.size());
        assertNull(holder.session.flushed.get(0));

        FirebaseInstanceId instanceId = new FirebaseInstanceId("1:1234:android:abc");
        // With no stored token and auto-init left on, the first dispatch syncs once. A stored
        // token under the app id's number plus "|*" then prevents a sync. A missing token with
        // auto-init off also prevents one, so the count stays at 1.
        new DispatchTask(instanceId, 6).run();
        assertEquals(1, instanceId.syncs);
        instanceId.tokens.put("1234|*", "token");
        new DispatchTask(instanceId, 6).run();
        instanceId.tokens.clear();
        instanceId.autoInit.enabled = false;
        new DispatchTask(instanceId, 6).run();
        assertEquals(1, instanceId.syncs);
    }

    @Test
    public void backgroundStateReachesTheHandlerAsMessageOne() {
        List<Message> received = new ArrayList<>();
        // The copy is needed because the looper recycles the message after the callback returns,
        // which would clear what and obj.
        Handler handler = new Handler(Looper.getMainLooper(), message -> received.add(Message.obtain(message)));
        new HandlerNotifier(new ServiceHost(handler)).notifyState(true);
        // The notifier only posts the message, so the main looper must be idled before anything
        // has been received.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.get(0).what);
        assertEquals(Boolean.TRUE, received.get(0).obj);
    }
}
