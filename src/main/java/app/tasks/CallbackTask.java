/*
 * Runs one of four deferred actions chosen by valueIndex, with payload and store holding that
 * action's inputs as plain Objects cast to the types it needs. Case 0 checks a sign-in response
 * and its record's status codes, case 1 fills a shared AtomicReference under its monitor and wakes
 * a waiter, and case 2 feeds an antecedent task's result through a continuation into a TaskSource.
 * Any other index times out a pending messenger request.
 */
package app.tasks;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import j4.ApiClient;
import j4.ApiScopes;
import j4.ClientSettings;
import j4.ClientStore;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import m4.Task;
import m4.ListenerExecutor;
import m4.TaskException;
import m4.TaskSource;
import m4.TaskExecutors;

import r3.ConnectionResult;

import u3.AccountAccessor;
import u3.ConnectionRecord;

import a7.ErrorResponse;
import a7.MessengerClient;
import a7.PendingRequest;

import k4.SignInResponse;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch of run(); the two-argument constructor fixes it at 3, which reaches the
     * default messenger-timeout code.
     */
    public final int valueIndex;
    /**
     * Holds untyped inputs whose real types depend on valueIndex, e.g. for 2 payload is a
     * TaskSource and store the antecedent Task.
     */
    public final Object payload;
    public final Object store;

    @Override
    public final void run() {
        switch (valueIndex) {
            // A nonzero status on either the response or its record's result stops processing
            // here; otherwise the record's binder is queried for a local account-accessor
            // interface.
            case 0: {
                SignInResponse response = (SignInResponse) store;
                int errorCode = response.connectionResult.statusCode;
                if (errorCode != 0) {
                    throw null;
                }
                ConnectionRecord record = response.record;
                ConnectionResult recordResult = record.result;
                if (recordResult.statusCode != 0) {
                    String resultText = String.valueOf(recordResult);
                    Log.wtf("SignInCoordinator",
                            "Sign-in succeeded with resolve account failure: " + resultText,
                            new Exception());
                    throw null;
                }
                int stubValue = AccountAccessor.Stub.value;
                IBinder binder = record.binder;
                if (binder != null) {
                    // queryLocalInterface returns a non-null IInterface only when the binder lives
                    // in this process, so a binder for a remote object never passes the instanceof
                    // check.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (localInterface instanceof AccountAccessor) {
                        AccountAccessor accessor = (AccountAccessor) localInterface;
                    }
                }
                throw null;
            }
            case 1:
                synchronized ((AtomicReference) store) {
                    // The finally block calls notify() even when the lookup throws, so a thread
                    // waiting on this same AtomicReference monitor is still woken; notify() is
                    // legal only because the monitor is held here.
                    try {
                        ClientSettings settings = ((ApiClient) payload).settings();
                        ClientStore clientStore = ((ApiClient) payload).clientStore();
                        clientStore.ensureReady();
                        String id = clientStore.id;
                        ((AtomicReference) store).set(settings.lookup(id, ApiScopes.DEFAULT));
                    } finally {
                        ((AtomicReference) store).notify();
                    }
                    return;
                }
            case 2:
                Task then;
                // A TaskException is unwrapped to its cause when that cause is an Exception, e.g.
                // a wrapped IOException reaches onFailure as the IOException; cancellation goes to
                // onCanceled, and each catch returns so the source is settled once.
                try {
                    then = ((TaskSource) payload).continuation.apply(((Task) store).getResult());
                } catch (TaskException exception) {
                    ((TaskSource) payload).onFailure(exception.getCause() instanceof Exception ? (Exception) exception.getCause() : exception);
                    return;
                } catch (CancellationException cancelled) {
                    ((TaskSource) payload).onCanceled();
                    return;
                } catch (Exception exception) {
                    ((TaskSource) payload).onFailure(exception);
                    return;
                }

                // A returned task gets the source through addOnSuccessListener, addOnFailureListener and addOnCanceledListener on TaskExecutors.DIRECT so its
                // outcome reaches the source; null fails the source rather than leaving it
                // unresolved.
                if (then != null) {
                    ListenerExecutor executor = TaskExecutors.DIRECT;

                    then.addOnSuccessListener(executor, (TaskSource) payload);
                    then.addOnFailureListener(executor, (TaskSource) payload);
                    then.addOnCanceledListener(executor, (TaskSource) payload);
                } else {
                    ((TaskSource) payload).onFailure(new NullPointerException("Continuation returned null"));
                }
                return;
            default:
        }

        // Fails the pending request if it is still waiting for a response.
        MessengerClient client = (MessengerClient) store;

        PendingRequest pendingRequest = (PendingRequest) payload;

        // The lookup, removal and failure all happen while the client's monitor is held.
        synchronized (client) {
            PendingRequest storedRequest = client.pending.get(pendingRequest.requestId);
            // A request that is no longer in pending, e.g. one already removed, is skipped, so a
            // late timeout does nothing.
            if (storedRequest != null) {
                // 31 is only the builder's initial capacity; longer request ids make it grow.
                Log.w("MessengerIpcClient", new StringBuilder(31).append("Timing out request: ").append(pendingRequest.requestId).toString());

                client.pending.remove(pendingRequest.requestId);

                storedRequest.fail(new ErrorResponse(3, "Timed out waiting for response"));

                // Runs after the removal, so it sees pending without this request.
                client.finishIfIdle();
            }
        }
    }

    /**
     * Messenger-timeout form: index 3 sends run() past the switch to the timeout code.
     */
    public CallbackTask(MessengerClient messengerClient, PendingRequest pendingRequest) {
        valueIndex = 3;

        store = messengerClient;
        payload = pendingRequest;
    }

    /**
     * Payload and store must match the casts done by the chosen index's case, or run() throws
     * ClassCastException; indexes other than 0, 1 and 2 reach the timeout code.
     */
    public CallbackTask(int index, Object payloadValue, Object storeValue) {
        valueIndex = index;

        payload = payloadValue;
        store = storeValue;
    }
}
