// Stand-in for play-services-basement's ConnectionResult (shrunk package): an error code, 0 = success.
package r3;

public final class ConnectionResult {
    public final int statusCode;

    public ConnectionResult(int errorCode) {
        statusCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + "}";
    }
}
