// Stand-in for the measurement library's service client (not served): its settings and store.
package j4;

public final class ApiClient {
    public final ClientSettings settings = new ClientSettings();
    public final ClientStore store = new ClientStore();

    public ClientSettings settings() {
        return settings;
    }

    public ClientStore clientStore() {
        return store;
    }
}
