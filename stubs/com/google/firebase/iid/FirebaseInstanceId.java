// Stand-in for firebase-iid's FirebaseInstanceId (not served): the app id, the auto-init flag,
// stored tokens by sender and scope, and the count of syncs started.
package com.google.firebase.iid;

import java.util.HashMap;
import java.util.Map;

public class FirebaseInstanceId {
    public static final class AutoInit {
        public boolean enabled = true;

        public boolean a() {
            return enabled;
        }
    }

    public final AutoInit h = new AutoInit();
    public final Object b;
    public final Map<String, String> tokens = new HashMap<>();
    public int syncs;

    public FirebaseInstanceId(Object appId) {
        b = appId;
    }

    /** The stored token. */
    public String g(String senderId, String scope) {
        return tokens.get(senderId + "|" + scope);
    }

    /** Whether the token needs a refresh: there is none yet. */
    public boolean f(String token) {
        return token == null;
    }

    /** Starts a token sync. */
    public void k() {
        syncs++;
    }
}
