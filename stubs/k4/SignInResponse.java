// Stand-in for play-services-base's internal sign-in response: its result and resolve-account record.
package k4;

import r3.ConnectionResult;
import u3.ConnectionRecord;

public final class SignInResponse {
    public final ConnectionResult connectionResult;
    public final ConnectionRecord record;

    public SignInResponse(ConnectionResult connectionResult, ConnectionRecord record) {
        this.connectionResult = connectionResult;
        this.record = record;
    }
}
