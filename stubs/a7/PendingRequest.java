// Stand-in for firebase-iid's MessengerIpcClient request (not served): its id and its failure.
package a7;

public final class PendingRequest {
    public final int requestId;
    public ErrorResponse error;

    public PendingRequest(int requestId) {
        this.requestId = requestId;
    }

    public void fail(ErrorResponse response) {
        error = response;
    }
}
