// Stand-in for the measurement library's app store (not served): the app id, ready once set.
package j4;

public final class ClientStore {
    public String id;

    public void ensureReady() {
        if (id == null) throw new IllegalStateException("Not initialized");
    }
}
