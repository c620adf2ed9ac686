// Stand-in for firebase-iid's FirebaseInstanceId (not served): the app id, the auto-init flag,
// stored tokens by sender and scope, and the count of syncs started.
package com.google.firebase.iid;

import java.util.HashMap;
import java.util.Map;

public class FirebaseInstanceId {
    public static final class AutoInit {
        public boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public final AutoInit autoInit = new AutoInit();
    public final Object appId;
    public final Map<String, String> tokens = new HashMap<>();
    public int syncs;

    public FirebaseInstanceId(Object appId) {
        this.appId = appId;
    }

    /** The stored token. */
    public String getStoredToken(String senderId, String scope) {
        return tokens.get(senderId + "|" + scope);
    }

    /** Whether the token needs a refresh: there is none yet. */
    public boolean needsRefresh(String token) {
        return token == null;
    }

    /** Starts a token sync. */
    public void startSync() {
        syncs++;
    }
}
