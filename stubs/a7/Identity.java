// Stand-in for firebase-iid's Metadata (not served): the default sender id, the project number
// inside an app id such as "1:1234:android:abc".
package a7;

public final class Identity {
    public static String forInstance(Object appId) {
        return String.valueOf(appId).split(":")[1];
    }
}
