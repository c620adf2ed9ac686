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

import m4.Continuation;
import m4.Executor2;
import m4.TaskException;
import m4.TaskSource;
import m4.Tasks;

import r3.ConnectionResult;

import u3.AccountAccessor;
import u3.ConnectionRecord;

import a7.ErrorResponse;
import a7.MessengerClient;
import a7.PendingRequest;

import k4.SignInResponse;

public final class CallbackTask implements Runnable {
    public final int valueIndex;
    public final Object payload;
    public final Object store;

    @Override
    public final void run() {
        // valueIndex fixes the types of payload and store; any value other than 0, 1 or 2 takes
        // the request-timeout path below, which the two-argument constructor selects with 3.
        switch (valueIndex) {
            case 0: {
                SignInResponse response = (SignInResponse) store;
                int errorCode = response.connectionResult.e;
                if (errorCode != 0) {
                    throw null;
                }
                ConnectionRecord record = response.record;
                ConnectionResult recordResult = record.result;
                if (recordResult.e != 0) {
                    String resultText = String.valueOf(recordResult);
                    Log.wtf("SignInCoordinator",
                            "Sign-in succeeded with resolve account failure: " + resultText,
                            new Exception());
                    throw null;
                }
                int stubValue = AccountAccessor.Stub.value;
                IBinder binder = record.binder;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (localInterface instanceof AccountAccessor) {
                        AccountAccessor accessor = (AccountAccessor) localInterface;
                    }
                }
                throw null;
            }
            case 1:
                // The lock on the reference is needed for notify(); notify sits in finally, so one
                // waiter wakes even when lookup throws, and then sees no new value.
                synchronized ((AtomicReference) store) {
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
                Continuation then;
                // A TaskException is unwrapped to its cause when that cause is an Exception;
                // cancellation maps to onCanceled and any other exception is passed on unchanged.
                try {
                    then = ((TaskSource) payload).executor.apply(((Continuation) store).i());
                } catch (TaskException exception) {
                    Exception exception2 = (Exception) exception;

                    ((TaskSource) payload).onFailure(exception2.getCause() instanceof Exception ? (Exception) exception.getCause() : exception2);
                    return;
                } catch (CancellationException unused) {
                    ((TaskSource) payload).onCanceled();
                    return;
                } catch (Exception exception3) {
                    ((TaskSource) payload).onFailure(exception3);
                    return;
                }

                // A returned continuation gets the source through d, c and a on Tasks.b so its
                // outcome reaches the source; null fails the source rather than leaving it
                // unresolved.
                if (then != null) {
                    Executor2 executor = Tasks.b;

                    then.d(executor, (TaskSource) payload);
                    then.c(executor, (TaskSource) payload);
                    then.a(executor, (TaskSource) payload);
                } else {
                    ((TaskSource) payload).onFailure(new NullPointerException("Continuation returned null"));
                }
                return;
            default:
        }

        // Fails the pending request if it is still waiting for a response.
        MessengerClient client = (MessengerClient) store;

        PendingRequest pendingRequest = (PendingRequest) payload;

        // Holding the client's lock makes lookup and removal one step; a request already removed
        // from pending is left untouched.
        synchronized (client) {
            PendingRequest storedRequest = client.pending.get(pendingRequest.requestId);
            if (storedRequest != null) {
                // 31 is only the starting capacity; the builder grows for longer ids.
                Log.w("MessengerIpcClient", new StringBuilder(31).append("Timing out request: ").append(pendingRequest.requestId).toString());

                client.pending.remove(pendingRequest.requestId);

                storedRequest.fail(new ErrorResponse(3, "Timed out waiting for response"));

                // Runs after the removal, so the map it checks no longer holds this request.
                client.finishIfIdle();
            }
        }
    }

    /**
     * Always selects the timeout branch.
     */
    public CallbackTask(MessengerClient messengerClient, PendingRequest pendingRequest) {
        valueIndex = 3;

        store = messengerClient;
        payload = pendingRequest;
    }

    public CallbackTask(int i, Object obj, Object obj2) {
        valueIndex = i;

        payload = obj;
        store = obj2;
    }
}
