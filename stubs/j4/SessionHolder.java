// Stand-in for a Play-services internal owner of a ClientSession (not served).
package j4;

public final class SessionHolder {
    public final ClientSession session = new ClientSession();
}
