// Stand-in for firebase-iid's MessengerIpcClient connection (not served): pending requests by id;
// it unbinds once none is left.
package a7;

import android.util.SparseArray;

public final class MessengerClient {
    public final SparseArray<PendingRequest> pending = new SparseArray<>();
    public boolean bound = true;

    public synchronized void finishIfIdle() {
        if (pending.size() == 0) bound = false;
    }
}
