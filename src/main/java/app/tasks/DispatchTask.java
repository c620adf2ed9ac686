/*
 * Runs one deferred action chosen by valueIndex on a single payload object, cast per case to the
 * type that case needs. Indexes 1 to 4 each make one call on the payload or an object reached from
 * it, 5 clears a session's token and then flushes it, and any index outside 0 to 5 treats payload
 * as a FirebaseInstanceId and may start a token sync.
 */
package app.tasks;

import com.google.android.gms.internal.ads.g80;
import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.ks;
import com.google.android.gms.internal.ads.we0;
import com.google.android.gms.internal.ads.wn;
import com.google.android.gms.internal.ads.yh;
import com.google.firebase.iid.FirebaseInstanceId;

import a7.Identity;
import j4.ClientSession;
import j4.SessionHolder;
import r3.ConnectionResult;

public final class DispatchTask implements Runnable {
    public final int valueIndex;
    public final Object payload;

    @Override
    public final void run() {
        switch (valueIndex) {
            case 0:
                new ConnectionResult(4);
                throw null;
            case 1:
                ((is) ((ks) payload).e).d.e();
                return;
            case 2:
                ((g80) payload).d();
                return;
            case 3:
                ((wn) payload).b0();
                return;
            case 4:
                ((we0) ((yh) payload).e).g.k();
                return;
            case 5:
                // The token is cleared before flush(), so the flush runs with no token set.
                ClientSession session = ((SessionHolder) payload).session;
                session.token = null;

                session.flush();
                return;
            default:
                FirebaseInstanceId instanceId = (FirebaseInstanceId) payload;

                // startSync() runs only when both checks pass; needsRefresh(...) is not evaluated when autoInit.isEnabled() is
                // false.
                if (instanceId.autoInit.isEnabled() && instanceId.needsRefresh(instanceId.getStoredToken(Identity.forInstance(instanceId.appId), "*"))) {
                    instanceId.startSync();
                }
                return;
        }
    }

    /**
     * Arguments come payload first and index second, the reverse of CallbackTask's three-argument
     * constructor.
     */
    public DispatchTask(Object payloadValue, int index) {
        valueIndex = index;

        payload = payloadValue;
    }
}
