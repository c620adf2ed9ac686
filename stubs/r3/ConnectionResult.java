// Stand-in for play-services-basement's ConnectionResult (shrunk package): an error code, 0 = success.
package r3;

public final class ConnectionResult {
    public final int e;

    public ConnectionResult(int errorCode) {
        e = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + e + "}";
    }
}
