// Stand-in for firebase-iid's MessengerIpcClient request failure (not served): a code and a message.
package a7;

public final class ErrorResponse extends Exception {
    public final int code;

    public ErrorResponse(int code, String message) {
        super(message);
        this.code = code;
    }
}
