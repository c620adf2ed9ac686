// Stand-in for play-services-base's internal resolve-account response: its result and account binder.
package u3;

import android.os.IBinder;

import r3.ConnectionResult;

public final class ConnectionRecord {
    public final ConnectionResult result;
    public final IBinder binder;

    public ConnectionRecord(ConnectionResult result, IBinder binder) {
        this.result = result;
        this.binder = binder;
    }
}
